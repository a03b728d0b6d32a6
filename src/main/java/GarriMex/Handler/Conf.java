/*
 * Maps configuration entries to keys read through UGAPI.conf. Constants of Conf use their bare
 * name as the key. Constants of the nested enums 技能, 组队 and 聊天 prefix the enum's simple name, and
 * 技能 also appends an AbilityKey name. Every lookup ends in one of the two static getValue methods
 * at the bottom.
 */
package GarriMex.Handler;

public enum Conf {

    // 价格部分
    公会建立费用,
    公会等级上限,
    每次升级公会价格,
    每点贡献度价格,

    公会名称长度,
    会长提取兑换比例;

    public enum 技能 {

        攻击上升, 防御上升, 百分比攻击上升, 百分比防御上升,

        攻击附加燃烧, 攻击附加闪电, 攻击附加凋零,

        ;

        public static enum AbilityKey {
            基础数值, 每级增加, 等级上限, 所需贡献度,
            持续时间, 是否启用;
        }

        public String getKey(AbilityKey key) {
            // For 攻击上升 with 基础数值 this builds "技能.攻击上升.基础数值". The simple name of a nested enum
            // carries no "Conf." part.
            return getClass().getSimpleName() + "." + name()
                    + "." + key.name();
        }

        public Object getValue(AbilityKey key) {
            return Conf.getValue(getKey(key));
        }

        public Object getValue(AbilityKey key, Object defaultValue) {
            return Conf.getValue(getKey(key), defaultValue);
        }

        public boolean isEnabled() {
            // A missing 是否启用 entry counts as enabled. The stored value is cast to boolean, so it
            // must be a Boolean.
            return (boolean) getValue(AbilityKey.是否启用, true);
        }

    }

    public enum 组队 {

        人数上限,
        经验共享半径,
        是否跨世界共享经验;

        public String getKey() {
            return getClass().getSimpleName() + "." + name();
        }

        public Object getValue() {
            return Conf.getValue(getKey());
        }

        public Object getValue(Object defaultValue) {
            return Conf.getValue(getKey(), defaultValue);
        }

    }

    public enum 聊天 {
        公会内部聊天格式, 会长称号,
        默认称号;

        public String getKey() {
            return getClass().getSimpleName() + "." + name();
        }

        public Object getValue() {
            return Conf.getValue(getKey());
        }

        public Object getValue(Object defaultValue) {
            return Conf.getValue(getKey(), defaultValue);
        }

        public static Object getValue(String path, Object defaultValue) {
            // Reads any key under the 聊天 section, not only the three listed constants; for
            // example, path "x" becomes "聊天.x".
            return Conf.getValue(聊天.class.getSimpleName()
                    + "." + path, defaultValue);
        }
    }

    public String getKey() {
        return name();
    }

    public Object getValue() {
        // The String argument selects the static getValue(String) overload, not this enum's
        // instance getValue(Object).
        return getValue(getKey());
    }

    public Object getValue(Object defaultValue) {
        return getValue(getKey(), defaultValue);
    }

    public static Object getValue(String key) {
        return UGAPI.conf.get(key);
    }

    public static Object getValue(String key, Object defaultValue) {
        // A null default returns null without reading the configuration at all.
        return defaultValue != null
                ? UGAPI.conf.get(key, defaultValue) : null;
    }

}
