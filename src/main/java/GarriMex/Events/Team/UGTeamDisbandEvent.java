/*
 * Lets listeners cancel a team's disbanding; it holds only the team, and one static handler list
 * serves every instance through getHandlers and getHandlerList.
 */
package GarriMex.Events.Team;

import GarriMex.Events.UGCancellableEvent;
import GarriMex.Handler.Team;

import org.bukkit.event.HandlerList;

/**
 * Fired before a team is disbanded.
 */
public class UGTeamDisbandEvent extends UGCancellableEvent {

    private static final HandlerList handlers = new HandlerList();
    private final Team team;

    public UGTeamDisbandEvent(Team team) {
        this.team = team;
    }

    public Team getTeam() {
        return team;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
