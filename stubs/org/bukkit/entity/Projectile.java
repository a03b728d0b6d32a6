// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.entity;

/** An arrow, shot by a living entity from where it stands. */
public class Projectile extends Entity {

    private final LivingEntity shooter;

    public Projectile(LivingEntity shooter) {
        super(EntityType.ARROW, shooter.getLocation());
        this.shooter = shooter;
    }

    public LivingEntity getShooter() { return shooter; }
}
