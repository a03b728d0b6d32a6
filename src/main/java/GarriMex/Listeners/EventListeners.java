/*
 * Adjusts player combat, chat and experience from guild and team data that UGAPI looks up by
 * player name. Damage passes through the handlers in Bukkit priority order. onFriendFire at LOW
 * cancels hits between members of one guild unless that guild allows friendly fire, and since the
 * later handlers ignore cancelled events, a cancelled hit gets no bonuses. onAttack at NORMAL
 * raises the attacker's damage and tags the target with metadata. onDefense at HIGH turns that
 * metadata into the damage of later lightning, fire and wither hits, then applies the defender's
 * reductions.
 */
package GarriMex.Listeners;

import GarriMex.Handler.AbilityValue;
import GarriMex.Handler.Conf;
import GarriMex.Handler.Member;
import GarriMex.Handler.MetaKey;
import GarriMex.Handler.Team;
import GarriMex.Handler.UGAPI;
import GarriMex.Handler.Util;

import java.util.Set;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EventListeners implements Listener {
    /**
     * The attacker is resolved to a player, either directly or as the shooter of a projectile; any
     * other damager, or a non-player target, leaves the event untouched.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.LOW)
    private void onFriendFire(EntityDamageByEntityEvent e) {
        // 如果玩家收到伤害
        if (e.getEntity() instanceof Player) {
            // 看看伤害来源是不是一个队友
            Player damager = null;
            // 伤害来源为玩家
            if (e.getDamager() instanceof Player) {
                damager = (Player) e.getDamager();
            }
            // 伤害来源为弹射物
            else if (e.getDamager() instanceof Projectile) {
                // 不是玩家射出来的
                Projectile projectile = (Projectile) e.getDamager();
                if (projectile.getShooter() == null || !(projectile.getShooter() instanceof Player)) {
                    return;
                }
                damager = (Player) projectile.getShooter();
            }
            if (damager == null) {
                return;
            }

            Player defender = (Player) e.getEntity();
            // 是自己伤害的自己
            if (defender.getName().equals(damager.getName())) {
                return;
            }

            Member damagerMember = UGAPI.getMember(damager.getName());
            // 看看防御者和攻击者是不是同一公会的
            if (damagerMember != null && damagerMember.inSameGuild(defender.getName()) && !damagerMember.getGuild().isFriendlyFire()) {
                // 不允许攻击自己的公会成员
                Util.info(damager, "公会关闭了队伤, 无法攻击");
                e.setCancelled(true);
            }
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    private void onAttack(EntityDamageByEntityEvent e) {
        // Bonuses belong to the attacking player, resolved the same way as in onFriendFire, so the
        // shooter of an arrow gets them too.
        if (e.getDamager() != null) {
            Player player = null;
            if (e.getDamager() instanceof Player) {
                player = (Player) e.getDamager();
            }
            // 伤害来源为弹射物
            else if (e.getDamager() instanceof Projectile) {
                // 不是玩家射出来的
                Projectile projectile = (Projectile) e.getDamager();
                if (projectile.getShooter() == null || !(projectile.getShooter() instanceof Player)) {
                    return;
                }
                player = (Player) projectile.getShooter();
            }
            if (player == null) {
                return;
            }

            Member member = UGAPI.getMember(player.getName());
            if (member != null) {
                // The percent bonus is applied before the flat one, so 10 damage with 0.2 and 3
                // gives 10 * 1.2 + 3 = 15, where the other order would give 15.6. Each ability
                // counts only when it is enabled and its level is above 0.
                AbilityValue 百分比攻击上升 = new AbilityValue(Conf.技能.百分比攻击上升, member);
                if (百分比攻击上升.getAbility().isEnabled() && 百分比攻击上升.getLevel() > 0) {
                    e.setDamage(e.getDamage() * (1 + 百分比攻击上升.getValue()));
                }
                AbilityValue 攻击上升 = new AbilityValue(Conf.技能.攻击上升, member);
                if (攻击上升.getAbility().isEnabled() && 攻击上升.getLevel() > 0) {
                    e.setDamage(e.getDamage() + 攻击上升.getValue());
                }
                // The effects need a LivingEntity, so hits on other entities get only the damage
                // bonus.
                if (e.getEntity() != null && e.getEntity() instanceof LivingEntity) {
                    LivingEntity entity = (LivingEntity) e.getEntity();
                    AbilityValue 攻击附加燃烧 = new AbilityValue(Conf.技能.攻击附加燃烧, member);
                    AbilityValue 攻击附加闪电 = new AbilityValue(Conf.技能.攻击附加闪电, member);
                    AbilityValue 攻击附加凋零 = new AbilityValue(Conf.技能.攻击附加凋零, member);

                    if (攻击附加燃烧.getAbility().isEnabled() && 攻击附加燃烧.getLevel() > 0) {
                        // Stores the per-tick damage on the entity hit for the duration of the burn,
                        // where onDefense reads the Fire key.
                        UGAPI.setTempMetadata(entity, MetaKey.Fire, 攻击附加燃烧.getValue(), 攻击附加燃烧.getDuration());
                        entity.setFireTicks(攻击附加燃烧.getDuration());
                    }
                    if (攻击附加闪电.getAbility().isEnabled() && 攻击附加闪电.getLevel() > 0) {
                        // Unlike Fire and Wither, this key is set without a duration. onDefense
                        // reads it with checkMetadataAndRemove on lightning damage, and it
                        // replaces the damage only when the struck entity is a Player.
                        UGAPI.setMetadata(entity, MetaKey.Lightning, 攻击附加闪电.getValue());
                        entity.getLocation().getWorld().strikeLightning(entity.getLocation());
                    }
                    if (攻击附加凋零.getAbility().isEnabled() && 攻击附加凋零.getLevel() > 0) {
                        UGAPI.setTempMetadata(entity, MetaKey.Wither, 攻击附加凋零.getValue(), 攻击附加凋零.getDuration());
                        // The duration is shared with the temp metadata, so the stored wither
                        // damage lasts as long as the effect. The level is used as the amplifier,
                        // and true is Bukkit's force flag for replacing an existing wither effect.
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 攻击附加凋零.getDuration(), 攻击附加凋零.getLevel()), true);
                    }
                }
            }
        }
    }

    /**
     * EntityDamageEvent also covers damage dealt by entities, so this runs for the hits handled
     * above as well, after them because of its HIGH priority.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    private void onDefense(EntityDamageEvent e) {
        if (e.getEntity() != null && e.getEntity() instanceof Player) {
            Player player = (Player) e.getEntity();

            // The stored value replaces the damage outright. Lightning is read with
            // checkMetadataAndRemove, while Fire and Wither use checkMetadata, because burning and
            // wither deal damage on many ticks from one tag.
            if (e.getCause() == EntityDamageEvent.DamageCause.LIGHTNING) {
                MetadataValue metaValue = UGAPI.checkMetadataAndRemove(player, MetaKey.Lightning);
                if (metaValue != null) {
                    e.setDamage(metaValue.asDouble());
                }
            }
            else if (e.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK) {
                MetadataValue metaValue = UGAPI.checkMetadata(player, MetaKey.Fire);
                if (metaValue != null) {
                    e.setDamage(metaValue.asDouble());
                }
            }
            else if (e.getCause() == EntityDamageEvent.DamageCause.WITHER) {
                MetadataValue metaValue = UGAPI.checkMetadata(player, MetaKey.Wither);
                if (metaValue != null) {
                    e.setDamage(metaValue.asDouble());
                }
            }

            Member member = UGAPI.getMember(player.getName());
            if (member != null) {
                AbilityValue 百分比防御上升 = new AbilityValue(Conf.技能.百分比防御上升, member);
                if (百分比防御上升.getAbility().isEnabled() && 百分比防御上升.getLevel() > 0) {
                    double defense = 百分比防御上升.getValue();
                    // The percent reduction runs before the flat one: 10 damage with 0.3 and 2
                    // gives 10 * 0.7 = 7, then 7 - 2 = 5. A negative result is raised to 0, and
                    // any defense above 1 gives 0.
                    double damage = e.getDamage() * (1 - defense);
                    if (damage < 0) {
                        damage = 0;
                    } else if (defense > 1) {
                        damage = 0;
                    }
                    e.setDamage(damage);
                }
                // The flat reduction is skipped once the percent step has brought the damage to 0;
                // a result below 0, such as 1 - 2, becomes 0.
                if (e.getDamage() > 0) {
                    AbilityValue 防御上升 = new AbilityValue(Conf.技能.防御上升, member);
                    if (防御上升.getAbility().isEnabled() && 防御上升.getLevel() > 0) {
                        double defense = 防御上升.getValue();
                        double damage = e.getDamage() - defense;
                        if (damage < 0) {
                            damage = 0;
                        }
                        e.setDamage(damage);
                    }
                }
            }
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    private void onChat(AsyncPlayerChatEvent e) {
        Member member = UGAPI.getMember(e.getPlayer().getName());
        if (member != null) {
            if (member.isGuildChat()) {
                // Guild chat narrows the recipients to the guild's online members and swaps in the
                // configured guild format. Its color codes are translated by Util.colorCode, and
                // the message is appended as %2$s, Bukkit's message argument.
                e.getRecipients().clear();
                e.getRecipients().addAll(member.getGuild().getOnlineMembers());
                e.setFormat(Util.colorCode((String) Conf.聊天.公会内部聊天格式.getValue("")) + "§r%2$s");
            }
            // This runs after the guild format is set, so that format's placeholders are filled
            // too: <guild> becomes the guild name in brackets with § color codes, and <player>,
            // <title> and <owner> are removed.
            e.setFormat(e.getFormat()
                    .replace("<guild>", "§f[§e" + member.getGuildName() + "§f]")
                    .replace("<player>", "")
                    .replace("<title>", "")
                    .replace("<owner>", ""));
        }
        else {
            // Players without a member record get every placeholder removed, so none of them shows
            // literally in chat.
            e.setFormat(e.getFormat()
                    .replace("<guild>", "")
                    .replace("<player>", "")
                    .replace("<title>", "")
                    .replace("<owner>", ""));
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    private void onExpGeted(PlayerExpChangeEvent e) {
        // Only positive gains are shared; a member without a team keeps the full amount.
        if (e.getAmount() > 0) {
            Member member = UGAPI.getMember(e.getPlayer().getName());
            if (member != null) {
                Team team = member.getTeam();
                if (team != null) {
                    // 50 and false are the defaults passed to getValue for the sharing radius and
                    // for cross-world sharing.
                    Set<Player> teamMembers = team.getNearByTeamMembers(e.getPlayer(), ((Number) Conf.组队.经验共享半径.getValue(50)).doubleValue(), (boolean) Conf.组队.是否跨世界共享经验.getValue(false));
                    // 加上自己
                    teamMembers.add(e.getPlayer());

                    // Integer division floors the share, e.g. 10 exp over 3 players gives 3 each
                    // and the remainder is not shared.
                    int memberCanGetExp = e.getAmount() / teamMembers.size();
                    // The player's own event keeps the remainder, e.g. 10 - 3 * 3 = 1, on top of the
                    // share given in the loop below, so the amount is split, not multiplied.
                    int playerCanGetExp = e.getAmount() - memberCanGetExp * teamMembers.size();

                    // The earner is in the set, so they get a share here as well. When the share
                    // floors to 0, as with 2 exp over 3 players, the loop gives nothing and the
                    // earner keeps all 2 through the event.
                    for (Player player : teamMembers) {
                        player.giveExp(memberCanGetExp);
                    }
                    e.setAmount(playerCanGetExp);
                }
            }
        }
    }
}
