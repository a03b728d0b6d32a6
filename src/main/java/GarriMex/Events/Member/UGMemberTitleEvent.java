/*
 * Carries a member and the title about to be stored; listeners may cancel or rewrite it, and all
 * instances share one static handler list.
 */
package GarriMex.Events.Member;

import GarriMex.Events.UGCancellableEvent;
import GarriMex.Handler.Member;

import org.bukkit.event.HandlerList;

/**
 * Fired when a member's title is set; a listener may replace it.
 */
public class UGMemberTitleEvent extends UGCancellableEvent {

    private static final HandlerList handlers = new HandlerList();
    private final Member member;
    /**
     * The listener in ApiTest wraps it in brackets, so granting 王 stores and shows [王].
     */
    private String newTitle;

    public UGMemberTitleEvent(Member member, String newTitle) {
        this.member = member;
        this.newTitle = newTitle;
    }

    public Member getMember() {
        return member;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public void setNewTitle(String newTitle) {
        this.newTitle = newTitle;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
