// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.*;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
    private final Map<String, Object> data;

    public ItemMeta(Map<String, Object> data) { this.data = new HashMap<>(data); }

    public void setDisplayName(String name) { data.put("name", name); }
    /**
     * A null lore throws here; Bukkit takes null as no lore.
     */
    public void setLore(List<String> lore) { data.put("lore", List.copyOf(lore)); }

    public void addItemFlags(ItemFlag... itemFlags) {
        for (ItemFlag flag : itemFlags) data.merge("flags", flag.name(), (flags, added) -> flags + "," + added);
    }

    public Map<String, Object> serialize() { return Map.copyOf(data); }
}
