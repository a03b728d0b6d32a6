// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit;

import java.io.PrintStream;

import standin.Host;

/** A world is only a name here: no blocks, no weather; lightning is a printed line. */
public class World {

    private final String name;
    private final PrintStream out;

    public World(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() { return name; }

    /** Prints `lightning at WORLD X Y Z`. */
    public void strikeLightning(Location loc) {
        out.println("lightning at " + name + " " + Host.number(loc.getX()) + " "
                + Host.number(loc.getY()) + " " + Host.number(loc.getZ()));
    }
}
