// Stand-in for the Bukkit API: nested maps by dotted path; an ItemStack is kept as its map.
package org.bukkit.configuration;

import java.util.*;
import org.bukkit.inventory.ItemStack;

public class ConfigurationSection {
    protected Map<String, Object> map = new LinkedHashMap<>();

    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> section ? section.get(key) : null;
        return value;
    }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = map;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<>());
            section = (Map<String, Object>) section.get(keys[i]);
        }
        // Item stacks in a list are stored as maps at once here; Bukkit keeps the objects until
        // saving.
        if (value instanceof List<?> list) value = list.stream().map(v -> v instanceof ItemStack item ? item.serialize() : v).toList();
        if (value == null) section.remove(keys[keys.length - 1]);
        else section.put(keys[keys.length - 1], value);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        if (!isConfigurationSection(path)) return null;
        ConfigurationSection section = new ConfigurationSection();
        section.map = (Map<String, Object>) get(path);
        return section;
    }

    /**
     * Deep keys throw here; Bukkit lists every nested path.
     */
    public Set<String> getKeys(boolean deep) {
        if (deep) throw new UnsupportedOperationException("only the keys of the section itself");
        return map.keySet();
    }

    public boolean contains(String path) { return get(path) != null; }
    public boolean isConfigurationSection(String path) { return get(path) instanceof Map; }
    public String getString(String path, String def) { return Objects.toString(get(path), def); }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean value ? value : def; }

    public List<?> getList(String path) {
        if (!(get(path) instanceof List<?> list)) return null;
        return list.stream().map(v -> v instanceof Map item && item.containsKey("==") ? ItemStack.deserialize(item) : v).toList();
    }

    /**
     * Every element becomes text here; Bukkit skips elements that are neither text nor primitive
     * values.
     */
    public List<String> getStringList(String path) {
        List<?> list = getList(path);
        return list == null ? List.of() : list.stream().map(String::valueOf).toList();
    }
}
