/*
 * Keeps one YAML file in memory as nested LinkedHashMaps, read and written by dotted paths and
 * written back to disk only by forceSave. load replaces the whole tree from disk, first copying
 * the bundled template when the file is missing, so setTemplateName must come before load. set and
 * setProperty change only the in-memory tree, and every typed getter goes through get, which walks
 * the sections and falls back to a default.
 */
package GarriMex.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A YAML file held as nested sections; paths are dotted, so "data.fund" is the key fund in the
 * section data.
 */
public class FileLoader {

    private final File file;
    private String templateName;
    private Class<?> templateOwner;
    /**
     * Starts empty, so reads before load return their defaults and a save then writes an empty
     * document.
     */
    private Map<String, Object> root = new LinkedHashMap<>();

    public FileLoader(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /**
     * The resource, read through owner, that load copies into the file while it does not exist.
     */
    public void setTemplateName(String resource, Class<?> owner) {
        this.templateName = resource;
        this.templateOwner = owner;
    }

    @SuppressWarnings("unchecked")
    public void load() {
        try {
            // The template is copied only while the file is absent, so an existing file is never
            // overwritten; mkdirs creates the data folder on first run.
            if (!file.exists() && templateName != null) {
                file.getParentFile().mkdirs();
                try (InputStream in = templateOwner.getResourceAsStream(templateName)) {
                    Files.copy(in, file.toPath());
                }
            }
            // Reset before reading: an empty file, which SnakeYAML loads as null, or one whose top
            // level is a list or scalar leaves the tree empty instead of keeping earlier data.
            root = new LinkedHashMap<>();
            if (file.exists()) {
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    Object loaded = new Yaml().load(reader);
                    if (loaded instanceof Map) {
                        root = (Map<String, Object>) loaded;
                    }
                }
            }
        }
        catch (IOException e) {
            // I/O failures surface as unchecked exceptions, so callers see them without a throws
            // clause.
            throw new UncheckedIOException(e);
        }
    }

    public Object get(String path) {
        return get(path, null);
    }

    /**
     * Each dotted key descends one section. With {data: {fund: 5}}, "data.fund" gives 5, while
     * "data.fund.x" meets 5, which is not a map, and returns the default; a stored null also
     * counts as missing.
     */
    public Object get(String path, Object defaultValue) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return defaultValue;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value != null ? value : defaultValue;
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int defaultValue) {
        // A stored value that is not a Number, such as text, throws ClassCastException rather than
        // falling back to the default.
        return ((Number) get(path, defaultValue)).intValue();
    }

    public double getDouble(String path) {
        // A missing path gives 0.0; the same cast rule as getInt applies.
        return ((Number) get(path, 0.0)).doubleValue();
    }

    public String getString(String path) {
        Object value = get(path);
        // Any scalar is turned into text, so a stored 5 comes back as "5"; a missing path gives
        // null.
        return value != null ? value.toString() : null;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            // A non-list value yields an empty list; each item goes through String.valueOf, so a
            // null item becomes "null".
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public boolean getBoolean(String path) {
        // A missing path gives false; a stored string, even "true" in quotes, throws
        // ClassCastException.
        return (Boolean) get(path, false);
    }

    /**
     * Makes the sections on the way; a null value removes the key.
     */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = section.get(keys[i]);
            // A missing key or a non-map value on the way is replaced by a new section, so
            // set("a.b", 1) over {a: 3} discards the 3. When removing, a missing section means
            // there is nothing to remove, so it returns without creating one.
            if (!(next instanceof Map)) {
                if (value == null) {
                    return;
                }
                next = new LinkedHashMap<String, Object>();
                section.put(keys[i], next);
            }
            section = (Map<String, Object>) next;
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        }
        else {
            section.put(keys[keys.length - 1], value);
        }
    }

    /**
     * As set, but a Location is kept as its world's name and coordinates.
     */
    public void setProperty(String path, Object value) {
        if (value instanceof Location) {
            Location loc = (Location) value;
            Map<String, Object> map = new LinkedHashMap<>();
            // Only the world's name and x, y, z are kept, so yaw and pitch are dropped; the
            // location must have a world.
            map.put("world", loc.getWorld().getName());
            map.put("x", loc.getX());
            map.put("y", loc.getY());
            map.put("z", loc.getZ());
            value = map;
        }
        set(path, value);
    }

    /**
     * The Location that setProperty kept, its world found through the server; null when unset.
     */
    public Location getLocation(String path, Server server) {
        if (get(path) == null) {
            return null;
        }
        // A world the server has not loaded gives a Location with a null world, and missing
        // coordinates read as 0.0.
        return new Location(server.getWorld(getString(path + ".world")),
                getDouble(path + ".x"), getDouble(path + ".y"), getDouble(path + ".z"));
    }

    public void forceSave() {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        // Block style writes nested sections as indented lines rather than inline braces.
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Rewrites the whole file from the tree, so edits made on disk after load are overwritten.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(root, writer);
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
