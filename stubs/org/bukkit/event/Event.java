// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();
}
