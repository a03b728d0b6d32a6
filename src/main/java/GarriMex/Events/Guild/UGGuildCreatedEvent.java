/*
 * Carries a newly founded guild to listeners as a plain Bukkit event that cannot be cancelled; its
 * one static handler list is returned both by getHandlers and by the static getHandlerList that
 * Bukkit looks up when registering listeners.
 */
package GarriMex.Events.Guild;

import GarriMex.Handler.Guild;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired on the tick after a guild was founded.
 */
public class UGGuildCreatedEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final Guild guild;

    public UGGuildCreatedEvent(Guild guild) {
        this.guild = guild;
    }

    public Guild getGuild() {
        return guild;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
