// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
    Object value();
    double asDouble();
    Plugin getOwningPlugin();
}
