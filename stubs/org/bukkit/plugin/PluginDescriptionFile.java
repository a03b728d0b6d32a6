// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What plugin.yml says: name, version, main class, prefix and commands. */
public class PluginDescriptionFile {

    private final Map<?, ?> yaml;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();

    /**
     * Nothing is checked; Bukkit throws InvalidDescriptionException when name, version or main is
     * missing.
     */
    public PluginDescriptionFile(InputStream stream) {
        yaml = (Map<?, ?>) new Yaml().load(stream);
        Object section = yaml.get("commands");
        if (section instanceof Map) {
            for (Map.Entry<?, ?> command : ((Map<?, ?>) section).entrySet()) {
                Map<String, Object> settings = new LinkedHashMap<String, Object>();
                if (command.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> setting : ((Map<?, ?>) command.getValue()).entrySet()) {
                        settings.put(String.valueOf(setting.getKey()), setting.getValue());
                    }
                }
                commands.put(String.valueOf(command.getKey()), settings);
            }
        }
    }

    private String text(String key) {
        return yaml.get(key) == null ? null : String.valueOf(yaml.get(key));
    }

    public String getName() { return text("name"); }
    public String getVersion() { return text("version"); }
    public String getMain() { return text("main"); }
    public String getPrefix() { return text("prefix"); }
    /** Each command's name and its settings (usage, description...), in the order of plugin.yml. */
    public Map<String, Map<String, Object>> getCommands() { return commands; }
}
