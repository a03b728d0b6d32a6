package GarriMex.Handler;

/**
 * A member's standing in one skill: its level, the value that level gives and how long it lasts.
 */
public class AbilityValue {

    private final Conf.技能 ability;
    private final Member member;

    public AbilityValue(Conf.技能 ability, Member member) {
        this.ability = ability;
        this.member = member;
    }

    public Conf.技能 getAbility() {
        return ability;
    }

    /**
     * 0 until the skill is learned.
     */
    public int getLevel() {
        // A plain cast, so the stored level must be an Integer; any other Number type throws
        // ClassCastException.
        return (Integer) member.getValue(ability, 0);
    }

    public double getValue() {
        return UGAPI.calculateAbilityValue(ability, member);
    }

    /**
     * In ticks; 0 or less lasts for ever.
     */
    public int getDuration() {
        // Goes through Number, so a duration stored as Long or Double also works; 2.9 becomes 2.
        return ((Number) ability.getValue(Conf.技能.AbilityKey.持续时间, 0)).intValue();
    }
}
