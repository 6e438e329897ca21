// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
    AIR, BARRIER, ENDER_CHEST, GRAY_STAINED_GLASS_PANE, LIME_CONCRETE,
    BREAD, DIAMOND, GOLD_INGOT, IRON_INGOT, OAK_LOG, STONE
}
