// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.event;

/** Each event class holds one; empty here, as the PluginManager finds handlers by parameter type. */
public class HandlerList {
}
