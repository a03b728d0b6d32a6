/*
 * Carries the guild and the level it is about to reach; listeners may cancel or choose another
 * level through setNewLevel, and one static handler list serves every instance.
 */
package GarriMex.Events.Guild;

import GarriMex.Events.UGCancellableEvent;
import GarriMex.Handler.Guild;

import org.bukkit.event.HandlerList;

/**
 * Fired before a guild's level changes; a listener may replace the new level.
 */
public class UGGuildSetlevelEvent extends UGCancellableEvent {

    private static final HandlerList handlers = new HandlerList();
    private final Guild guild;
    /**
     * Any int a listener sets is kept; this class applies no range check.
     */
    private int newLevel;

    public UGGuildSetlevelEvent(Guild guild, int newLevel) {
        this.guild = guild;
        this.newLevel = newLevel;
    }

    public Guild getGuild() {
        return guild;
    }

    public int getNewLevel() {
        return newLevel;
    }

    public void setNewLevel(int newLevel) {
        this.newLevel = newLevel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
