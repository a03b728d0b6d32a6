// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/** A player is about to get experience; the amount that handlers leave is what the player gets. */
public class PlayerExpChangeEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;
    private int amount;

    public PlayerExpChangeEvent(Player player, int expAmount) {
        this.player = player;
        this.amount = expAmount;
    }

    public Player getPlayer() { return player; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    @Override
    public HandlerList getHandlers() { return HANDLERS; }
}
