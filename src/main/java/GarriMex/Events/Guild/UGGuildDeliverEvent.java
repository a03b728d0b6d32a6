/*
 * Lets listeners veto a change of guild owner or name someone else, with cancellation inherited
 * from UGCancellableEvent; every instance shares the static handler list that getHandlers and
 * getHandlerList both return.
 */
package GarriMex.Events.Guild;

import GarriMex.Events.UGCancellableEvent;
import GarriMex.Handler.Guild;

import org.bukkit.event.HandlerList;

/**
 * Fired before a guild gets a new owner; a listener may replace the owner's name.
 */
public class UGGuildDeliverEvent extends UGCancellableEvent {

    private static final HandlerList handlers = new HandlerList();
    private final Guild guild;
    /**
     * Not final, so a name set by a listener replaces the constructor's, and reading it after
     * dispatch gives the final choice.
     */
    private String newOwner;

    public UGGuildDeliverEvent(Guild guild, String newOwner) {
        this.guild = guild;
        this.newOwner = newOwner;
    }

    public Guild getGuild() {
        return guild;
    }

    public String getNewOwner() {
        return newOwner;
    }

    public void setNewOwner(String newOwner) {
        this.newOwner = newOwner;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
