/*
 * Carries a member and the contribution value about to be stored; listeners may cancel or put in
 * another value through setNewValue, and the static handler list is shared by every instance.
 */
package GarriMex.Events.Member;

import GarriMex.Events.UGCancellableEvent;
import GarriMex.Handler.Member;

import org.bukkit.event.HandlerList;

/**
 * Fired when a member's contribution is set; a listener may replace the value.
 */
public class UGMemberContributionEvent extends UGCancellableEvent {

    private static final HandlerList handlers = new HandlerList();
    private final Member member;
    /**
     * A boxed Long, unlike the primitive fields of the guild events, so a listener can also set it
     * to null.
     */
    private Long newValue;

    public UGMemberContributionEvent(Member member, Long newValue) {
        this.member = member;
        this.newValue = newValue;
    }

    public Member getMember() {
        return member;
    }

    public Long getNewValue() {
        return newValue;
    }

    public void setNewValue(Long newValue) {
        this.newValue = newValue;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
