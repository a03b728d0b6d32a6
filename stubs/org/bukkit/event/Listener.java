// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.event;

/** Marks a class whose @EventHandler methods a PluginManager registers. */
public interface Listener {
}
