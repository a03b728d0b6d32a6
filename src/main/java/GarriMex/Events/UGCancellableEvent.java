package GarriMex.Events;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * The cancelled flag of the UG events that a listener may cancel.
 */
public abstract class UGCancellableEvent extends Event implements Cancellable {

    /**
     * Starts false, so an event goes through unless some listener cancels it.
     */
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
