// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {
    File getDataFolder();
    PluginDescriptionFile getDescription();
    Server getServer();
}
