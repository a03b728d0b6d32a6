// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.metadata.Metadatable;
import org.bukkit.plugin.Plugin;

/** A thing with a type and a place. Fire ticks are only stored: nothing burns or counts down here. */
public class Entity implements Metadatable {

    private final EntityType type;
    private Location location;
    private int fireTicks;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<String, List<MetadataValue>>();

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public EntityType getType() { return type; }
    public World getWorld() { return location.getWorld(); }
    public Location getLocation() { return location; }
    public void setFireTicks(int ticks) { fireTicks = ticks; }
    public int getFireTicks() { return fireTicks; }

    public boolean teleport(Location target) {
        // Always true here; in Bukkit a cancelled teleport event makes it return false.
        location = target;
        return true;
    }

    /** The online players other than this one in its world, within x, y and z of it on each axis. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        // Only players are checked, unlike Bukkit, which returns entities of every kind in the
        // box.
        List<Entity> near = new ArrayList<Entity>();
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            Location at = player.getLocation();
            if (player != this && at.getWorld() == getWorld() && Math.abs(at.getX() - location.getX()) <= x
                    && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
                near.add(player);
            }
        }
        return near;
    }

    /** Replaces the value that the same plugin set earlier for that key. */
    @Override
    public void setMetadata(String key, MetadataValue value) {
        removeMetadata(key, value.getOwningPlugin());
        if (!metadata.containsKey(key)) {
            metadata.put(key, new ArrayList<MetadataValue>());
        }
        metadata.get(key).add(value);
    }

    @Override
    public List<MetadataValue> getMetadata(String key) {
        List<MetadataValue> values = metadata.get(key);
        return values == null ? new ArrayList<MetadataValue>() : new ArrayList<MetadataValue>(values);
    }

    @Override
    public boolean hasMetadata(String key) { return metadata.containsKey(key); }

    @Override
    public void removeMetadata(String key, Plugin owningPlugin) {
        List<MetadataValue> values = metadata.get(key);
        if (values != null) {
            values.removeIf(value -> value.getOwningPlugin() == owningPlugin);
            if (values.isEmpty()) {
                metadata.remove(key);
            }
        }
    }
}
