// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    String getName();
    boolean hasPermission(String name);
}
