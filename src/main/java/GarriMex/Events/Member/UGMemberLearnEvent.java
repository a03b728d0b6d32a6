/*
 * Carries the member, the Conf.技能 constant being trained and the level about to be stored, so
 * listeners can cancel the training or change the level; one static handler list serves all
 * instances.
 */
package GarriMex.Events.Member;

import GarriMex.Events.UGCancellableEvent;
import GarriMex.Handler.Conf;
import GarriMex.Handler.Member;

import org.bukkit.event.HandlerList;

/**
 * Fired when a member's skill level is set; a listener may replace the level.
 */
public class UGMemberLearnEvent extends UGCancellableEvent {

    private static final HandlerList handlers = new HandlerList();
    private final Member member;
    /**
     * Final, so a listener can change the level but not which skill it applies to.
     */
    private final Conf.技能 ability;
    private Integer newLevel;

    public UGMemberLearnEvent(Member member, Conf.技能 ability, Integer newLevel) {
        this.member = member;
        this.ability = ability;
        this.newLevel = newLevel;
    }

    public Member getMember() {
        return member;
    }

    public Conf.技能 getAbility() {
        return ability;
    }

    public Integer getNewLevel() {
        return newLevel;
    }

    public void setNewLevel(Integer newLevel) {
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
