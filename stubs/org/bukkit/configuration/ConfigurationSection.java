package org.bukkit.configuration;

import java.util.Map;
import java.util.Set;

/** Stand-in for the server API's config section: loaded YAML maps read by dotted paths. */
public class ConfigurationSection {

    private final Object values;

    public ConfigurationSection(Object values) {
        this.values = values;
    }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> map ? new ConfigurationSection(map) : null;
    }

    /**
     * The deep flag is ignored, so only top-level keys come back; Bukkit with true also lists
     * nested paths.
     */
    public Set<String> getKeys(boolean deep) {
        // SnakeYAML loads maps in the file's order.
        return ((Map<String, ?>) values).keySet();
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }
}
