// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.command;

import java.io.PrintStream;

import org.bukkit.ChatColor;

/** The server console: it holds every permission and prints `[console] text` without colour codes. */
public class ConsoleCommandSender implements CommandSender {

    private final PrintStream out;

    public ConsoleCommandSender(PrintStream out) {
        this.out = out;
    }

    @Override
    public void sendMessage(String message) { out.println("[console] " + ChatColor.stripColor(message)); }
    @Override
    public String getName() { return "console"; }
    @Override
    public boolean hasPermission(String name) { return true; }
}
