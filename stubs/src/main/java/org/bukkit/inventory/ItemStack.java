// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Map;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private Map<String, Object> meta = Map.of();

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public ItemMeta getItemMeta() { return type == Material.AIR ? null : new ItemMeta(meta); }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta.serialize();
        return true;
    }

    public Map<String, Object> serialize() {
        // Writes amount, meta and the "==" tag every time; Bukkit omits defaults and adds the tag
        // only when saving YAML.
        return Map.of("==", "ItemStack", "type", type.name(), "amount", amount, "meta", meta);
    }

    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
        item.meta = Map.copyOf((Map<String, Object>) map.get("meta"));
        return item;
    }

    @Override
    public String toString() { return type + " x" + amount + (meta.containsKey("name") ? " " + meta.get("name") : ""); }
}
