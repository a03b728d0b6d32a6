// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

/** An entity that takes potion effects. Effects are only stored: they do not run out here. */
public class LivingEntity extends Entity {

    private final List<PotionEffect> effects = new ArrayList<PotionEffect>();

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    /** Adds the effect; one of the same type already there is replaced when force, else kept (false). */
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        for (PotionEffect had : effects) {
            if (had.getType() == effect.getType() && !force) {
                return false;
            }
        }
        effects.removeIf(had -> had.getType() == effect.getType());
        effects.add(effect);
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<PotionEffect>(effects); }
}
