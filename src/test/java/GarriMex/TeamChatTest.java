package GarriMex;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TeamChatTest extends StandInTest {

    @BeforeEach
    void guilds() {
        run(TWO_GUILDS);
        run("dave /guild join knights", "alice /guild accept dave");
    }

    @Test
    void teamCommands() throws Exception {
        // Dave's request is rejected. A bare accept with no name lists the pending requests, shown
        // as 申请入队: [.
        String out = run("alice /guild team create", "bob /guild team join alice", "dave /guild team join alice",
                "alice /guild team accept", "alice /guild team accept bob", "alice /guild team reject dave",
                "bob /guild team list", "console /guild team view bob");
        assertPrinted(out, "[alice] [GarriMex] 队伍创建成功", "[alice] [GarriMex] bob申请加入队伍", "[bob] [GarriMex] 入队申请发送成功",
                "[alice] [GarriMex] 申请入队: [", "[bob] [GarriMex] bob加入队伍", "你同意了bob的入队请求",
                "[dave] [GarriMex] alice拒绝了你的入队请求", "本公会团队: [alice]", "团队规模: 2");
        // Bob is kicked, rejoins, then leaves. Alice, as leader, cannot leave and must disband,
        // after which she has no team.
        out = run("alice /guild team kick bob", "alice /guild team view", "bob /guild team join alice",
                "alice /guild team accept bob", "bob /guild team leave", "alice /guild team leave", "alice /guild team disband",
                "console /guild team view alice");
        assertPrinted(out, "[alice] [GarriMex] 你将bob踢出了团队", "团队规模: 1", "[bob] [GarriMex] 你将离开了团队",
                "[alice] [GarriMex] 你不在团队中或是队长", "[alice] [GarriMex] 你解散了团队", "玩家 alice 未加入队伍");
        // Leaving the team must also remove the team from bob's saved player file.
        assertFalse(new String(Files.readAllBytes(dataFile("players/bob.dat").toPath()), StandardCharsets.UTF_8).contains("team"));
    }

    @Test
    void teamRefusals() throws Exception {
        // The cap of 2 takes effect only after the reload. Carol, of another guild, and dave,
        // after bob fills the team, both get the same refusal.
        setConf("人数上限", "2");
        String out = run("console /guild reload", "alice /guild team create", "alice /guild team create",
                "carol /guild team join alice", "bob /guild team join alice", "alice /guild team accept bob",
                "dave /guild team join alice", "bob /guild team kick alice", "alice /guild team kick dave",
                "dave /guild team leave", "alice /guild team accept erin", "alice /guild team");
        assertPrinted(out, "[alice] [GarriMex] 你已经加入了队伍", "[carol] [GarriMex] 你已经提交过申请、或已加入团队",
                "[dave] [GarriMex] 你已经提交过申请、或已加入团队", "[bob] [GarriMex] 你不是队长", "[alice] [GarriMex] dave不在团队中",
                "[dave] [GarriMex] 你没有加入队伍", "[alice] [GarriMex] erin已有队伍或不在申请队列中", "[alice] /guild <create|");
    }

    @Test
    void teamSharesExperienceWithinTheRadiusOrAcrossWorlds() throws Exception {
        run("alice /guild team create", "bob /guild team join alice", "alice /guild team accept bob");
        // Alice's 10 experience is split between the two team members, 5 each. Dave is in the
        // guild but not the team, so he gets 0.
        assertPrinted(run("exp alice 10", "status alice", "status bob", "status dave"), "status alice: world 0 64 0 exp=5",
                "status bob: world 0 64 0 exp=5", "status dave: world 0 64 0 exp=0");
        // With bob 60 blocks away, and then in another world, he gets nothing, so he stays at
        // exp=5.
        assertPrinted(run("move bob world 60 64 0", "exp alice 10", "move bob nether 0 64 0", "exp alice 10", "status bob"),
                "status bob: nether 0 64 0 exp=5");
        setConf("是否跨世界共享经验", "true");
        // Once cross-world sharing is on, bob in the nether gets half of the 10 again: 5 + 5 = 10.
        assertPrinted(run("console /guild reload", "exp alice 10", "status bob"), "status bob: nether 0 64 0 exp=10");
    }

    /** A chat format of another plugin, with the placeholders this one fills in. */
    public static class Format implements Listener {
        /**
         * Runs at LOW, so the plugin's handlers can still fill the placeholders afterwards. Per
         * the stub event, %1$s becomes the player name and %2$s the message.
         */
        @EventHandler(priority = EventPriority.LOW)
        public void onChat(AsyncPlayerChatEvent e) {
            e.setFormat("<guild><title><owner><player>%1$s: %2$s");
        }
    }

    @Test
    void guildChatReachesOnlineMembersAndPlaceholdersAreFilled() {
        // Guild chat goes only to the online members of alice's guild, bob included, while carol
        // of red must not see it.
        String out = run("alice /guild togglechat", "chat alice hello");
        assertPrinted(out, "公会聊天模式: 开", "[alice] [公会][knights] alice: hello", "[bob] [公会][knights] alice: hello");
        assertFalse(out.contains("[carol] [公会]"), out);
        Bukkit.getPluginManager().registerEvents(new Format(), GarriMex_2.getInstance());
        // Bob toggles twice, so he is back in normal chat and erin, who is in no guild, sees him.
        // Carol, erin and bob show that <guild> is filled, and that <title> and <owner> become
        // empty.
        assertPrinted(run("chat carol hi", "chat erin yo", "bob /guild togglechat", "bob /guild togglechat", "chat bob hey"),
                "[alice] [red]carol: hi", "[alice] erin: yo", "[erin] [knights]bob: hey");
    }
}
