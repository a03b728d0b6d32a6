/*
 * Plugin entry point: the constructor publishes the instance for static lookup, and onEnable loads
 * the stored files before attaching the guild command executor and registering the listeners.
 */
package GarriMex;

import GarriMex.Handler.UGAPI;
import GarriMex.Listeners.CmdExecutor;
import GarriMex.Listeners.EventListeners;

import org.bukkit.plugin.java.JavaPlugin;

public class GarriMex_2 extends JavaPlugin {

    private static GarriMex_2 instance;

    public GarriMex_2() {
        instance = this;
    }

    public static GarriMex_2 getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        UGAPI.loadFiles();
        // Bukkit's getCommand returns null unless plugin.yml declares guild, so this line depends
        // on that declaration.
        getCommand("guild").setExecutor(new CmdExecutor());
        getServer().getPluginManager().registerEvents(new EventListeners(), this);
    }
}
