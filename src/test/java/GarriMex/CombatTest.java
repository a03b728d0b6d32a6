/*
 * Checks the guild's combat rules through scripted hits and shots: friendly fire between guild
 * mates, percent and flat attack and defense skills, and the burn, lightning and wither skills
 * that mark a victim so that later damage of that cause is replaced by the skill's value.
 */
package GarriMex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Bukkit;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CombatTest extends StandInTest {

    @BeforeEach
    void guildsWithContribution() {
        // The tests rely on alice and bob sharing the knights guild and carol being in another;
        // donating 2000 gives alice and carol 200 contribution each to spend on skills.
        run(TWO_GUILDS);
        run("alice /guild donate 2000", "carol /guild donate 2000");
    }

    @Test
    void friendlyFireIsBlockedUntilTheOwnerTogglesIt() {
        String out = run("hit alice bob 5", "shoot alice bob 5", "hit alice carol 5", "hit bob bob 5",
                "bob /guild togglefire");
        // Guild mates cannot hurt each other by melee or arrow, while hitting a member of another
        // guild and self-damage go through; only the owner may toggle.
        assertPrinted(out, "damage bob: cancelled\n[alice] [GarriMex] 公会关闭了队伤, 无法攻击\ndamage bob: cancelled",
                "damage carol: 5", "damage bob: 5", "[bob] [GarriMex] 你不是会长");
        // Once alice, the owner, turns friendly fire on, both the hit and the shot land in full.
        assertPrinted(run("alice /guild togglefire", "hit alice bob 5", "shoot alice bob 6"), "公会队伤: 开",
                "damage bob: 5", "damage bob: 6");
    }

    @Test
    void attackAndDefenseSkillsApplyPercentBeforeFlat() {
        // Flat 攻击上升 at level 1 adds 2, so 10 becomes 12.
        assertPrinted(run("alice /guild learn 攻击上升", "hit alice carol 10"), "damage carol: 12");
        // Percent comes first, then flat: 10 × 1.25 = 12.5, plus 2 gives 14.5; flat first would
        // have given 12 × 1.25 = 15.
        assertPrinted(run("alice /guild learn 百分比攻击上升", "shoot alice carol 10"), "damage carol: 14.5");
        // Defense applies even with no attacker (the dash), cutting 10 to 6.5.
        assertPrinted(run("carol /guild learn 百分比防御上升", "carol /guild learn 防御上升", "hit - carol 10"),
                "damage carol: 6.5");
    }

    @Test
    void burnLightningAndWitherMarkTheVictim() {
        String out = run("alice /guild learn 攻击附加燃烧", "alice /guild learn 攻击附加闪电", "alice /guild learn 攻击附加凋零",
                "hit alice carol 1", "status carol", "hit - carol 4 FIRE_TICK", "hit - alice 4 FIRE_TICK",
                "hit - carol 7 LIGHTNING", "hit - carol 7 LIGHTNING", "hit - carol 3 WITHER");
        // The first carol line comes from the fire tick: carol is marked, so her 4 becomes the
        // burn value 1, while alice is not marked and takes 4. The first lightning hit of 7
        // becomes 5 and the second is 7 again, so the lightning mark is used up after one hit;
        // wither turns 3 into 1.
        assertPrinted(out, "lightning at world 0 64 0", "status carol: world 0 64 0 exp=0 fire=60 effects=[WITHER:100:1]",
                "damage carol: 1\ndamage alice: 4\ndamage carol: 5\ndamage carol: 7\ndamage carol: 1");
        // On a server, burning and wither damage come with no damager.
        for (DamageCause cause : new DamageCause[] {DamageCause.FIRE_TICK, DamageCause.WITHER}) {
            EntityDamageEvent tick = new EntityDamageEvent(Bukkit.getPlayerExact("carol"), cause, 4);
            Bukkit.getPluginManager().callEvent(tick);
            // Both marks still hold without a damager, so each 4 becomes 1.
            assertEquals(1, tick.getDamage(), cause.name());
        }
        // The burn mark lasts 60 ticks, the fire=60 seen above and the 3 seconds shown as the
        // skill's duration, so after waiting 60 the fire tick does its full 4.
        assertPrinted(run("wait 60", "hit - carol 4 FIRE_TICK"), "damage carol: 4");
    }
}
