package GarriMex.Handler;

/**
 * Metadata keys that carry a skill's damage value on the entity it was used on.
 */
public enum MetaKey {
    /**
     * One key per damage mark that CombatTest checks on the victim: burning, lightning and wither.
     */
    Fire, Lightning, Wither;
}
