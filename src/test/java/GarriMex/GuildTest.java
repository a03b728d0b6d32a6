/*
 * Walks the guild commands through scripted players and the console, checking the printed
 * messages, balances, guild info and the data files that appear or vanish. It covers founding,
 * joining, the member limit, leaving and kicking, handover, disbanding, the fund, upgrades,
 * skills, titles, the base, and the checks for owners and members, as well as the order
 * Util.sortMap returns.
 */
package GarriMex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import GarriMex.Handler.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class GuildTest extends StandInTest {

    @Test
    void createChargesTheFeeAndBroadcasts() {
        String out = run("money alice 5000", "alice /guild create Knights", "balance alice", "console /guild list");
        // Founding takes a 1000 fee, from 5000 to 4000, is announced to everyone including the
        // console, and stores the name lower-cased as knights.
        assertPrinted(out, "[console] [GarriMex] alice创立公会 ---- 【Knights】", "balance alice: 4000",
                "[console] [GarriMex] 公会列表: [knights]");
        // The guild is written to disk at once, under its lower-case name.
        assertTrue(dataFile("guilds/knights.dat").exists());
    }

    @Test
    void createIsRefusedInAGuildForATakenNameOrShortMoneyAndCutsTheName() {
        String out = run("money alice 5000", "money bob 500", "money carol 5000", "money dave 5000",
                "alice /guild create Knights", "alice /guild create Other", "bob /guild create Bobs",
                "carol /guild create KNIGHTS", "dave /guild create Dragonslayers", "balance bob",
                "console /guild create Console", "console /guild info dragonslay");
        // split gives one piece more than the number of messages, so 4 means three refusals: alice
        // is already in a guild, bob has only 500, and carol's KNIGHTS clashes with knights
        // whatever the case.
        assertTrue(out.split("你已加入公会、公会名已存在或所需物品/金钱不足").length == 4, out);
        // bob keeps his 500, the console cannot found a guild, and Dragonslayers is cut to its
        // first 10 characters, dragonslay, with dave as owner.
        assertPrinted(out, "balance bob: 500", "[console] [GarriMex] 不是玩家", "公会会长: dave");
        assertFalse(dataFile("guilds/other.dat").exists() || dataFile("guilds/bobs.dat").exists());
    }

    @Test
    void infoListTopViewAndListmembers() {
        run(TWO_GUILDS);
        String out = run("alice /guild donate 5000", "alice /guild upgrade", "console /guild top",
                "console /guild info knights", "console /guild view alice", "bob /guild listmembers",
                "console /guild list");
        // knights, shown with 2, must come before red, shown with 1.
        assertTrue(out.indexOf("1. knights - 2") < out.indexOf("2. red - 1") && out.contains("2. red - 1"), out);
        // The upgrade uses the whole 5000 fund, leaving 0, and level 2 allows 12 members. Donating
        // 5000 gave alice 500 contribution, one point per 10, and an unlearned skill shows level 0
        // and value 0.0 with either forever or its configured duration.
        assertPrinted(out, "公会会长: alice", "公会规模: 2", "成员上限: 12", "公会资金: 0", "公会基地: 无",
                "所属公会: knights", "贡献度: 500", "称号: 无", "攻击上升: 等级: 0, 数值: 0.0, 持续: 永久",
                "攻击附加燃烧: 等级: 0, 数值: 0.0, 持续: 3秒", "[bob] [GarriMex] 公会成员: [");
        // Either order is accepted, so the test does not fix the list's order.
        assertTrue(out.contains("公会列表: [knights, red]") || out.contains("公会列表: [red, knights]"), out);
        Map<String, Integer> levels = new HashMap<>();
        for (int i = 0; i < 100; i++) {
            // Levels cycle 1, 2, 3 over 100 names, so the ends of the sorted list must be 1 and 3.
            levels.put("g" + i, i % 3 + 1);
        }
        List<Map.Entry<String, Integer>> sorted = Util.sortMap(levels);
        assertEquals(1, sorted.get(0).getValue());
        // sortMap orders by ascending value, smallest first and largest last.
        assertEquals(3, sorted.get(99).getValue());
    }

    @Test
    void joinThenAcceptOrReject() {
        String out = run("money alice 5000", "alice /guild create Knights", "bob /guild join knights",
                "dave /guild join knights", "alice /guild accept", "alice /guild accept bob",
                "alice /guild reject dave", "console /guild info knights");
        // accept with no name lists the pending requests; the owner accepts bob and rejects dave,
        // each is told the outcome, and two members and no requests remain.
        assertPrinted(out, "[bob] [GarriMex] 入会申请发送成功", "[alice] [GarriMex] 请求入会: [",
                "[bob] [GarriMex] knights同意了你的入会请求", "[alice] [GarriMex] 已同意 bob 的入会申请",
                "[dave] [GarriMex] knights拒绝了你的入会请求", "公会规模: 2", "请求加入: 0");
        // A member's second join is refused, accepting or rejecting a player who sent no request
        // is refused with a message for each, and joining an unknown guild fails.
        assertPrinted(run("bob /guild join knights", "alice /guild accept erin", "alice /guild reject erin",
                "dave /guild join nowhere"), "[bob] [GarriMex] 已经发送申请或已有公会",
                "[alice] [GarriMex] 该玩家未发送申请或已有公会", "[alice] [GarriMex] 该玩家未发送申请",
                "[dave] [GarriMex] 未找到此公会");
    }

    @Test
    void theMemberLimitKeepsRequestsPendingAndGrowsWithTheLevel() throws Exception {
        // Sets the base member limit to 1, which takes effect at the reload below.
        setConf("公会基础人数", "1");
        String out = run("console /guild reload", "money alice 20000", "alice /guild create Knights",
                "bob /guild join knights", "alice /guild accept bob", "console /guild info knights");
        // Accepting at the limit keeps bob's request pending, so one request is still counted and
        // the guild stays at one member.
        assertPrinted(out, "[alice] [GarriMex] 成员已达上限", "公会规模: 1", "请求加入: 1", "成员上限: 1");
        out = run("alice /guild donate 5000", "alice /guild upgrade", "alice /guild accept bob",
                "console /guild info knights");
        // Level 2 adds 2 places, taking the limit from 1 to 3 as it took the default from 10 to
        // 12, so the same pending request can now be accepted.
        assertPrinted(out, "[bob] [GarriMex] knights同意了你的入会请求", "公会规模: 2", "成员上限: 3");
    }

    @Test
    void leaveAndKick() throws Exception {
        run(TWO_GUILDS);
        run("dave /guild join knights", "alice /guild accept dave");
        String out = run("bob /guild leave", "alice /guild leave", "alice /guild kick dave",
                "alice /guild kick carol", "console /guild info knights");
        // Members may leave but the owner may not; kicking dave tells him, and kicking carol, who
        // is in another guild, is refused.
        assertPrinted(out, "[bob] [GarriMex] 成功退出公会", "[alice] [GarriMex] 必须是本公会成员且非会长才可离开公会",
                "[dave] [GarriMex] 你被踢出公会", "[alice] [GarriMex] 成功踢出玩家 dave",
                "[alice] [GarriMex] 对方不在本公会当中", "公会规模: 1");
        // A player's file is deleted when they leave or are kicked.
        assertFalse(dataFile("players/bob.dat").exists() || dataFile("players/dave.dat").exists());
        run("erin /guild join knights", "alice /guild accept erin");
        assertTrue(dataFile("players/erin.dat").delete());
        // With erin's file removed and the plugin started again, kicking erin still leaves the
        // guild at one member.
        start();
        assertPrinted(run("alice /guild kick erin", "console /guild info knights"), "公会规模: 1");
    }

    @Test
    void deliverHandsTheGuildToAMember() {
        run(TWO_GUILDS);
        String out = run("alice /guild deliver carol", "alice /guild deliver bob", "console /guild info knights",
                "bob /guild togglefire");
        // Handover needs a member of the guild; afterwards bob can use owner-only commands such as
        // togglefire.
        assertPrinted(out, "[alice] [GarriMex] 新会长必须是本公会成员", "公会会长: bob", "[bob] [GarriMex] 公会队伤: 开");
    }

    @Test
    void disbandRemovesTeamsMembersAndTheGuild() {
        run(TWO_GUILDS);
        String out = run("alice /guild team create", "bob /guild team join alice", "alice /guild team accept bob",
                "alice /guild disband", "console /guild list", "console /guild team view bob",
                "console /guild view bob");
        // Disbanding tells the members and announces it, drops the guild from the list and leaves
        // bob with neither a team nor a guild.
        assertPrinted(out, "[bob] [GarriMex] 你所在的【knights】公会已解散", "[console] [GarriMex] 【knights】公会宣布解散",
                "公会列表: [red]", "玩家 bob 未加入队伍", "玩家 bob 未加入任何公会");
        // The guild, member and team files are all removed.
        for (String path : new String[] {"guilds/knights.dat", "players/alice.dat", "players/bob.dat", "teams/alice.dat"}) {
            assertFalse(dataFile(path).exists(), path);
        }
        // The name is free again once the guild is disbanded.
        assertPrinted(run("bob /guild create Knights"), "bob创立公会");
    }

    @Test
    void donateAndWithdraw() {
        run("money alice 5000", "alice /guild create Knights");
        // Donating 255 gives 25 contribution, dropping the remainder, and moves the full 255 into
        // the fund.
        assertPrinted(run("alice /guild donate 255", "balance alice", "console /guild info knights",
                "console /guild view alice"), "捐赠获得 25 点贡献度", "balance alice: 3745", "公会资金: 255", "贡献度: 25");
        // Withdrawing 100 takes 100 from the fund, 255 to 155, but pays alice only 50, 3745 to
        // 3795.
        assertPrinted(run("alice /guild withdraw 100", "balance alice", "console /guild info knights"),
                "公会资金提取成功", "balance alice: 3795", "公会资金: 155");
        // Asking for more than the 155 in the fund is refused, and nothing changes.
        assertPrinted(run("alice /guild withdraw 1000", "balance alice", "console /guild info knights"),
                "[alice] [GarriMex] 金钱不足或不足以获得贡献度", "balance alice: 3795", "公会资金: 155");
        // Donating more than alice's 3795 is refused in the same way.
        assertPrinted(run("alice /guild donate 9000", "balance alice", "console /guild info knights"),
                "[alice] [GarriMex] 金钱不足或不足以获得贡献度", "balance alice: 3795", "公会资金: 155");
    }

    @Test
    void upgradeIsPaidFromTheFundUpToTheCap() throws Exception {
        run("money alice 20000", "alice /guild create Knights");
        // The fund starts at 0, so the first upgrade is refused.
        assertPrinted(run("alice /guild upgrade"), "[alice] [GarriMex] 公会等级已达上限或公会资金不足");
        // alice has 19000 after the fee; of the 6000 donated, the upgrade to level 2 costs 5000,
        // leaving 1000.
        assertPrinted(run("alice /guild donate 6000", "alice /guild upgrade", "console /guild info knights"),
                "[alice] [GarriMex] 公会升级成功, 目前等级为 2", "公会等级: 2", "公会资金: 1000");
        setConf("公会等级上限", "2");
        // With the cap set to 2, a fund of 6000 no longer buys an upgrade, and the fund stays
        // whole.
        assertPrinted(run("console /guild reload", "alice /guild donate 5000", "alice /guild upgrade",
                "console /guild info knights"), "公会等级已达上限或公会资金不足", "公会等级: 2", "公会资金: 6000");
    }

    @Test
    void learnSpendsContributionUpToTheGuildLevel() {
        // Donating 300 gives 30 contribution.
        run("money alice 20000", "alice /guild create Knights", "alice /guild donate 300");
        String out = run("alice /guild learn 攻击上升", "alice /guild learn 攻击上升", "alice /guild learn 攻击附加闪电",
                "alice /guild learn 飞行", "console /guild view alice");
        // Level 1 costs 10 contribution, 30 to 20, and gives the value 2.0.
        assertPrinted(out, "成功将技能攻击上升修炼到1级", "贡献度: 20", "攻击上升: 等级: 1, 数值: 2.0",
                "攻击附加闪电: 等级: 0", "未找到技能: 飞行");
        // Two refusals, so 3 pieces: 攻击上升 cannot pass the guild's level 1, and 攻击附加闪电 is not
        // learned either; the unknown skill name gets its own message.
        assertTrue(out.split("贡献度不足或技能已修习到最高等级").length == 3, out);
        // Upgrading the guild to level 2 lets 攻击上升 reach level 2.
        assertPrinted(run("alice /guild donate 5000", "alice /guild upgrade", "alice /guild learn 攻击上升"),
                "成功将技能攻击上升修炼到2级");
    }

    @Test
    void titleIsGivenByTheOwnerWithinTheLength() {
        run(TWO_GUILDS);
        String out = run("alice /guild title bob 骑士", "console /guild view bob", "alice /guild title bob 12345678901",
                "alice /guild title carol 骑士", "bob /guild title alice 骑士", "alice /guild title bob");
        // Eleven characters exceed the 10-character limit, the target must be in the owner's
        // guild, only the owner grants titles, and a missing title gets a usage prompt.
        assertPrinted(out, "[bob] [GarriMex] 你被授予称号 骑士", "称号: 骑士", "[alice] [GarriMex] 称号最多 10 个字",
                "[alice] [GarriMex] 对方不在本公会当中", "[bob] [GarriMex] 你不是会长", "请输入玩家名称及称号");
    }

    @Test
    void setbaseAndSpawn() {
        run(TWO_GUILDS);
        String out = run("bob /guild spawn", "move alice world 5 64 5", "alice /guild setbase", "move bob world 99 64 9",
                "bob /guild spawn", "status bob", "console /guild info knights");
        // Spawning fails while no base exists; the base is alice's position when she sets it, and
        // spawn moves bob there from 99 64 9.
        assertPrinted(out, "[bob] [GarriMex] 传送失败", "[alice] [GarriMex] 设置基地成功",
                "[bob] [GarriMex] 你成功传送到了公会基地", "status bob: world 5 64 5", "公会基地: world: 5, 64, 5");
    }

    @Test
    void membersOnlyAndOwnersOnly() {
        run(TWO_GUILDS);
        String out = run("dave /guild donate 10", "dave /guild leave", "dave /guild listmembers", "dave /guild learn 攻击上升",
                "dave /guild togglechat", "dave /guild spawn", "dave /guild view");
        // Seven pieces mean six messages: each of the first six commands prints the no-guild
        // message, while view prints its own wording for dave.
        assertTrue(out.split("你没有加入任何公会").length == 7, out);
        assertPrinted(out, "玩家 dave 未加入任何公会");
        out = run("bob /guild upgrade", "bob /guild withdraw 10", "bob /guild kick alice", "bob /guild disband",
                "bob /guild setbase", "bob /guild togglefire", "bob /guild accept", "bob /guild deliver bob");
        // Each of the eight owner-only commands refuses bob, which gives 9 pieces.
        assertTrue(out.split("\\[bob\\] \\[GarriMex\\] 你不是会长").length == 9, out);
        // An unknown subcommand prints the usage line.
        assertPrinted(run("bob /guild fly"), "[bob] /guild <create|");
    }
}
