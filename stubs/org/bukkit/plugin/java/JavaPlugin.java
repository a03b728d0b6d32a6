// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** The base of a plug-in's main class; the host calls init, then onEnable. */
public abstract class JavaPlugin implements Plugin {

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();

    /** Gives the plugin its server, description and data folder, and makes plugin.yml's commands. */
    public void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        commands.clear();
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            // Only usage is read; Bukkit also takes aliases, description and permission.
            Object usage = entry.getValue().get("usage");
            commands.put(entry.getKey().toLowerCase(Locale.ROOT),
                    new PluginCommand(entry.getKey(), usage == null ? "" : String.valueOf(usage)));
        }
    }

    public void onEnable() {
    }

    @Override
    public File getDataFolder() { return dataFolder; }
    @Override
    public PluginDescriptionFile getDescription() { return description; }
    @Override
    public Server getServer() { return server; }
    /** The command of that name (any case) that plugin.yml declares, or null. */
    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }
}
