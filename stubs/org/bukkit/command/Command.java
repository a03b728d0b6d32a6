// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.command;

public class Command {

    private final String name;
    private final String usage;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() { return name; }
    /** The usage text from plugin.yml, `<command>` standing for the label typed; "" when none. */
    public String getUsage() { return usage; }
}
