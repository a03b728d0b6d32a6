package GarriMex.Handler;

/**
 * A member's stored attributes: contribution, title, and the level of each skill under the name of
 * its Conf.技能 constant.
 */
public enum MemberAttribute {
    贡献度, 称号,

    /**
     * Each skill constant has to keep exactly the name of its Conf.技能 constant.
     */
    攻击上升, 防御上升, 百分比攻击上升, 百分比防御上升,

    攻击附加燃烧, 攻击附加闪电, 攻击附加凋零;
}
