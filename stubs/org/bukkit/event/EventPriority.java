// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.event;

/** The order handlers run in, first to last. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
