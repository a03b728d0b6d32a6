// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    ServicesManager getServicesManager();
    /** The online player of that name, ignoring case, or null. */
    Player getPlayerExact(String name);
    ConsoleCommandSender getConsoleSender();
    /** Sends the message to every online player and the console; returns how many players got it. */
    int broadcastMessage(String message);
    /** The world of that name, or null when there is none. */
    World getWorld(String name);
    Collection<? extends Player> getOnlinePlayers();
}
