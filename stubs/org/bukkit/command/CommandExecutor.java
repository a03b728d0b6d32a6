// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.command;

public interface CommandExecutor {
    /** Returns false to have the sender shown the command's usage. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
