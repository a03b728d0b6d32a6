/*
 * Exercises the plugin from outside, as another plugin would: a registered listener cancels or
 * rewrites the UG events, and direct UGAPI calls create guilds, members and teams. Each step is
 * checked against what the scripted commands print.
 */
package GarriMex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import GarriMex.Events.Guild.UGGuildCreatedEvent;
import GarriMex.Events.Guild.UGGuildPreCreateEvent;
import GarriMex.Events.Guild.UGGuildSetbaseEvent;
import GarriMex.Events.Guild.UGGuildSetfundEvent;
import GarriMex.Events.Member.UGMemberTitleEvent;
import GarriMex.Handler.Guild;
import GarriMex.Handler.Member;
import GarriMex.Handler.UGAPI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

class ApiTest extends StandInTest {

    /** Another plugin's listener: cancels or replaces what the test sets. */
    public static class Watcher implements Listener {
        /**
         * Each entry is the guild's name and whether UGAPI already finds that guild when the event
         * arrives.
         */
        final List<String> created = new ArrayList<>();
        boolean cancelCreate, cancelFund;
        Location base;

        @EventHandler
        public void onPreCreate(UGGuildPreCreateEvent e) {
            e.setCancelled(cancelCreate);
            // Doubling runs even when the event is cancelled; on the accepted create below it
            // makes the fee 2000, taking alice from 5000 to 3000.
            e.setPrice(e.getPrice() * 2);
        }

        @EventHandler
        public void onCreated(UGGuildCreatedEvent e) {
            created.add(e.getGuild().getGuildName() + " " + (UGAPI.getGuild(e.getGuild().getGuildName()) != null));
        }

        @EventHandler
        public void onFund(UGGuildSetfundEvent e) {
            e.setCancelled(cancelFund);
        }

        @EventHandler
        public void onBase(UGGuildSetbaseEvent e) {
            e.setNewBase(base);
        }

        @EventHandler
        public void onTitle(UGMemberTitleEvent e) {
            e.setNewTitle("[" + e.getNewTitle() + "]");
        }
    }

    @Test
    void listenersCancelOrReplaceWhatTheEventsSay() {
        Watcher watcher = new Watcher();
        Bukkit.getPluginManager().registerEvents(watcher, GarriMex_2.getInstance());
        watcher.cancelCreate = true;
        // A cancelled create is refused with the usual message and takes nothing: the balance
        // stays 5000 and the list is empty.
        assertPrinted(run("money alice 5000", "alice /guild create Knights", "balance alice", "console /guild list"),
                "你已加入公会、公会名已存在或所需物品/金钱不足", "balance alice: 5000", "公会列表: []");
        watcher.cancelCreate = false;
        assertTrue(UGAPI.createGuild("alice", "Knights"));
        // UGAPI.createGuild succeeds at once, but the created event is delivered only after one
        // tick has passed.
        assertTrue(watcher.created.isEmpty());
        run("wait 1");
        // The name arrives lower-cased, and the guild is already registered when listeners see it.
        assertEquals("[knights true]", watcher.created.toString());
        // The money is added to the 3000 left, making 8000; donating 5000 sets the fund to 5000
        // and leaves alice 3000.
        run("money alice 5000", "alice /guild donate 5000");
        watcher.cancelFund = true;
        watcher.base = new Location(Bukkit.getServer().getWorld("world"), 7, 70, 7);
        String out = run("balance alice", "alice /guild donate 500", "alice /guild withdraw 100", "alice /guild upgrade",
                "balance alice", "alice /guild setbase", "alice /guild title alice 王", "console /guild info knights",
                "console /guild view alice");
        // With fund changes cancelled, the 500 donation still moves alice from 3000 to 2500 while
        // the fund stays 5000. The withdrawal pays nothing, and the upgrade is refused at level 1,
        // although 5000 is the upgrade cost in GuildTest. The base and the title show the
        // listener's replacements.
        assertPrinted(out, "balance alice: 3000", "公会资金: 5000", "balance alice: 2500", "公会等级已达上限或公会资金不足",
                "公会等级: 1", "公会基地: world: 7, 70, 7", "称号: [王]");
    }

    @Test
    void otherPluginsUseTheGuildsMembersAndTeams() {
        run("money dave 5000", "money erin 5000");
        // Names are stored lower-case: Dave and Blue become dave and blue, and BLUE still finds
        // the guild.
        assertTrue(UGAPI.createGuild("Dave", "Blue"));
        // Refused because dave already owns a guild.
        assertFalse(UGAPI.createGuild("dave", "Green"));
        Guild guild = UGAPI.getGuild("BLUE");
        assertEquals("dave", guild.getOwnerName());
        // receiveReq records erin's request and accept turns it into membership; both report
        // success.
        assertTrue(guild.receiveReq("erin") && guild.accept("erin"));
        Member erin = UGAPI.getMember("Erin");
        assertEquals("blue", erin.getGuildName());
        assertTrue(UGAPI.createTeam(erin));
        // One team per leader, so the second call for erin returns false.
        assertFalse(UGAPI.createTeam(erin));
        assertEquals("erin", UGAPI.getTeam("erin").getLeaderName());
        assertEquals(guild, UGAPI.getGuildByMember("erin"));
        // Teams are named after their leader, so the guild's single team is listed as erin.
        assertEquals("[erin]", UGAPI.getAllTeamsNameByGuild(guild).toString());
        assertEquals(1, UGAPI.getAllGuild().size());
        assertEquals("[blue]", UGAPI.getAllGuildName().toString());
        // frank has never joined a guild, so UGAPI returns null for him.
        assertNull(UGAPI.getMember("frank"));
        assertNotNull(UGAPI.getAbilityByName("攻击上升"));
        // The size counts dave and erin, and the API create took the standard 1000 fee from dave's
        // 5000.
        assertPrinted(run("console /guild info blue", "balance dave"), "公会规模: 2", "balance dave: 4000");
    }
}
