// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ARROW, LIGHTNING
}
