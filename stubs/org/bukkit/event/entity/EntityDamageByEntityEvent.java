// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Damage done by another entity: a player, an arrow, a lightning bolt... */
public class EntityDamageByEntityEvent extends EntityDamageEvent {

    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager, Entity damagee, DamageCause cause, double damage) {
        super(damagee, cause, damage);
        this.damager = damager;
    }

    public Entity getDamager() { return damager; }
}
