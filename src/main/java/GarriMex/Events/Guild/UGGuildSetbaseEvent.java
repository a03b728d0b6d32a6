/*
 * Passes the guild and the proposed base to listeners, who can cancel or swap the location;
 * handlers live in one static list returned by both getHandlers and getHandlerList.
 */
package GarriMex.Events.Guild;

import GarriMex.Events.UGCancellableEvent;
import GarriMex.Handler.Guild;

import org.bukkit.Location;
import org.bukkit.event.HandlerList;

/**
 * Fired before a guild's base is set; a listener may replace the location.
 */
public class UGGuildSetbaseEvent extends UGCancellableEvent {

    private static final HandlerList handlers = new HandlerList();
    private final Guild guild;
    /**
     * In ApiTest a listener replaces it with (7, 70, 7) in world, and the guild's info then
     * reports world: 7, 70, 7.
     */
    private Location newBase;

    public UGGuildSetbaseEvent(Guild guild, Location newBase) {
        this.guild = guild;
        this.newBase = newBase;
    }

    public Guild getGuild() {
        return guild;
    }

    public Location getNewBase() {
        return newBase;
    }

    public void setNewBase(Location newBase) {
        this.newBase = newBase;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
