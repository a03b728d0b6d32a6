/*
 * Lets listeners stop a guild from being disbanded by cancelling; it carries only the guild, and
 * all instances share one static handler list returned by getHandlers and getHandlerList.
 */
package GarriMex.Events.Guild;

import GarriMex.Events.UGCancellableEvent;
import GarriMex.Handler.Guild;

import org.bukkit.event.HandlerList;

/**
 * Fired before a guild is disbanded.
 */
public class UGGuildDisbandEvent extends UGCancellableEvent {

    private static final HandlerList handlers = new HandlerList();
    private final Guild guild;

    public UGGuildDisbandEvent(Guild guild) {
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
