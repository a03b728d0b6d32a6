// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/**
 * An online player: messages print as `[name] text` without colour codes; every permission is held.
 * Equal by name ignoring case (the real server compares by account), so sets of players iterate in
 * the same order on every run.
 */
public class Player extends LivingEntity implements CommandSender {

    private final String name;
    private final PrintStream out;
    private int totalExperience;

    public Player(String name, Location location, PrintStream out) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.out = out;
    }

    @Override
    public String getName() { return name; }
    @Override
    public void sendMessage(String message) { out.println("[" + name + "] " + ChatColor.stripColor(message)); }
    @Override
    public boolean hasPermission(String permission) { return true; }
    /**
     * Only the total grows here; Bukkit also raises the level and the exp bar.
     */
    public void giveExp(int amount) { totalExperience += amount; }
    public int getTotalExperience() { return totalExperience; }

    @Override
    public boolean equals(Object other) {
        return other instanceof Player && ((Player) other).name.equalsIgnoreCase(name);
    }

    @Override
    public int hashCode() { return name.toLowerCase(Locale.ROOT).hashCode(); }
}
