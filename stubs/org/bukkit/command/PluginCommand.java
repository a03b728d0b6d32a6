// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.command;

/** A command that plugin.yml declares; the host hands it to the executor the plugin set. */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public CommandExecutor getExecutor() { return executor; }
}
