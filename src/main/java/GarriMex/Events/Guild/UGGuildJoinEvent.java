/*
 * Carries the guild and the accepted player's name, both fixed, to listeners, who may cancel
 * through the flag inherited from UGCancellableEvent; one static handler list serves every
 * instance through getHandlers and the static getHandlerList Bukkit needs.
 */
package GarriMex.Events.Guild;

import GarriMex.Events.UGCancellableEvent;
import GarriMex.Handler.Guild;

import org.bukkit.event.HandlerList;

/**
 * Fired when a player was accepted into a guild.
 */
public class UGGuildJoinEvent extends UGCancellableEvent {

    private static final HandlerList handlers = new HandlerList();
    private final Guild guild;
    private final String playerName;

    public UGGuildJoinEvent(Guild guild, String playerName) {
        this.guild = guild;
        this.playerName = playerName;
    }

    public Guild getGuild() {
        return guild;
    }

    public String getPlayerName() {
        return playerName;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
