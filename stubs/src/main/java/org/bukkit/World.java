// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    public void dropItem(Location location, ItemStack item) {
        Bukkit.getServer().print("[" + location.standing + "] drops " + item);
    }
}
