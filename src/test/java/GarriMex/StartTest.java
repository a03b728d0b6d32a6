package GarriMex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest extends StandInTest {

    @Test
    void startWritesTheSettingsMakesTheFoldersAndTakesTheCommand() {
        for (String path : new String[] {"conf.yml", "players", "guilds", "teams"}) {
            assertTrue(dataFile(path).exists(), path);
        }
        // A bare /guild shows bob the command's usage, and with no guild created the console's
        // list is empty.
        assertPrinted(run("bob /guild", "console /guild list"), "[bob] /guild <create|info|", "[console] [GarriMex] 公会列表: []");
    }

    @Test
    void reloadReadsTheChangedSettingsAndVersionPrintsPluginYml() throws Exception {
        run("money alice 5000", "alice /guild create Knights");
        // Knights is created before the length changes; after the reload both guilds must still be
        // found, including bob's by the short name dra.
        setConf("公会名称长度", "3");
        String out = run("console /guild reload", "money bob 5000", "bob /guild create Dragons", "console /guild info knights",
                "console /guild info dra", "alice /guild version");
        assertPrinted(out, "[console] [GarriMex] 配置加载完毕", "公会会长: alice", "公会会长: bob", "[alice] [GarriMex] 2.0");
    }

    @Test
    void everythingSurvivesARestart() throws Exception {
        run(TWO_GUILDS);
        run("alice /guild donate 5000", "alice /guild upgrade", "alice /guild donate 255", "alice /guild learn 攻击上升",
                "alice /guild title bob 骑士", "move alice world 5 64 5", "alice /guild setbase",
                "alice /guild team create", "bob /guild team join alice", "alice /guild team accept bob",
                "alice /guild togglefire", "dave /guild join knights");
        // Restart: every line checked below must come back from the saved files.
        start();
        String out = run("console /guild info knights", "console /guild view alice", "console /guild view bob",
                "console /guild team view bob", "hit alice bob 1", "shoot carol alice 1", "console /guild list");
        assertPrinted(out, "公会会长: alice", "公会等级: 2", "公会规模: 2", "请求加入: 1", "公会资金: 255",
                "公会基地: world: 5, 64, 5", "贡献度: 515", "攻击上升: 等级: 1", "称号: 骑士", "团队成员: [",
                "damage bob: 3", "damage alice: 1");
        // The two guilds may be listed in either order, so both are accepted.
        assertTrue(out.contains("公会列表: [knights, red]") || out.contains("公会列表: [red, knights]"), out);
        // With red's file gone, the next start must drop carol's membership, and her hit on alice
        // does the plain 1 damage.
        assertTrue(dataFile("guilds/red.dat").delete());
        start();
        assertPrinted(run("console /guild view carol", "hit carol alice 1"), "玩家 carol 未加入任何公会", "damage alice: 1");
    }
}
