/*
 * Offers the founder's name, the wanted guild name and the price to listeners before any guild
 * exists, which is why no Guild is attached; cancellation and a rewritten price are read back from
 * the same instance.
 */
package GarriMex.Events.Guild;

import GarriMex.Events.UGCancellableEvent;

import org.bukkit.event.HandlerList;

/**
 * Fired before a guild is founded; a listener may cancel it or change the price.
 */
public class UGGuildPreCreateEvent extends UGCancellableEvent {

    private static final HandlerList handlers = new HandlerList();
    private final String owner;
    private final String name;
    /**
     * Mutable through setPrice; the listener in ApiTest doubles it, so founding costs 2000 where
     * GuildTest shows 1000 taken.
     */
    private double price;

    public UGGuildPreCreateEvent(String owner, String name, double price) {
        this.owner = owner;
        this.name = name;
        this.price = price;
    }

    public String getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
