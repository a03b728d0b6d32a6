// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/** A chat line; unless cancelled each recipient gets String.format(format, player name, message). */
public class AsyncPlayerChatEvent extends Event implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;
    private final String message;
    private final Set<Player> recipients;
    private String format = "<%1$s> %2$s";
    private boolean cancelled;

    /** async is taken as in the real API and not used here. */
    public AsyncPlayerChatEvent(boolean async, Player who, String message, Set<Player> players) {
        this.player = who;
        this.message = message;
        this.recipients = players;
    }

    public Player getPlayer() { return player; }
    public String getMessage() { return message; }
    public String getFormat() { return format; }
    /**
     * Not checked here; Bukkit tries String.format on it and throws for an invalid format.
     */
    public void setFormat(String format) { this.format = format; }
    /** Mutable: handlers may remove or add recipients. */
    public Set<Player> getRecipients() { return recipients; }
    @Override
    public boolean isCancelled() { return cancelled; }
    @Override
    public void setCancelled(boolean cancel) { cancelled = cancel; }
    @Override
    public HandlerList getHandlers() { return HANDLERS; }
}
