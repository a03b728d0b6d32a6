// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

/** A value a plugin stores on an entity; it stays until removed. */
public class FixedMetadataValue implements MetadataValue {

    private final Plugin owningPlugin;
    private final Object value;

    public FixedMetadataValue(Plugin owningPlugin, Object value) {
        this.owningPlugin = owningPlugin;
        this.value = value;
    }

    @Override
    public Object value() { return value; }
    /** The value as a double when it is a number, else 0. */
    @Override
    public double asDouble() { return value instanceof Number ? ((Number) value).doubleValue() : 0; }
    @Override
    public Plugin getOwningPlugin() { return owningPlugin; }
}
