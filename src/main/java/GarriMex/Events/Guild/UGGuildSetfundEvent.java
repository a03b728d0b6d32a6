/*
 * Carries the guild and its proposed fund total so listeners can cancel the change or put in
 * another amount; all instances share the static handler list.
 */
package GarriMex.Events.Guild;

import GarriMex.Events.UGCancellableEvent;
import GarriMex.Handler.Guild;

import org.bukkit.event.HandlerList;

/**
 * Fired before a guild's fund changes; a listener may replace the new fund.
 */
public class UGGuildSetfundEvent extends UGCancellableEvent {

    private static final HandlerList handlers = new HandlerList();
    private final Guild guild;
    /**
     * ApiTest cancels this event while the fund is 5000: the fund stays 5000 through a donation, a
     * withdrawal and an upgrade, and the upgrade is refused.
     */
    private double newFund;

    public UGGuildSetfundEvent(Guild guild, double newFund) {
        this.guild = guild;
        this.newFund = newFund;
    }

    public Guild getGuild() {
        return guild;
    }

    public double getNewFund() {
        return newFund;
    }

    public void setNewFund(double newFund) {
        this.newFund = newFund;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
