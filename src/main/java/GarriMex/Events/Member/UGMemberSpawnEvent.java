/*
 * Lets listeners cancel a member's teleport to the guild base; it carries only the member, with
 * the flag from UGCancellableEvent and one shared static handler list.
 */
package GarriMex.Events.Member;

import GarriMex.Events.UGCancellableEvent;
import GarriMex.Handler.Member;

import org.bukkit.event.HandlerList;

/**
 * Fired before a member is teleported to the guild's base.
 */
public class UGMemberSpawnEvent extends UGCancellableEvent {

    private static final HandlerList handlers = new HandlerList();
    private final Member member;

    public UGMemberSpawnEvent(Member member) {
        this.member = member;
    }

    public Member getMember() {
        return member;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
