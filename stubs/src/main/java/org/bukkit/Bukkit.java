// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static CommandSender getConsoleSender() { return server.console; }
    public static Collection<? extends Player> getOnlinePlayers() { return server.online.values(); }
    public static OfflinePlayer getOfflinePlayer(String name) { return server.getOfflinePlayer(name); }

    /**
     * An unknown id yields a nameless player with a different id here; Bukkit keeps the id.
     */
    public static OfflinePlayer getOfflinePlayer(UUID id) {
        return server.known.stream().map(Bukkit::getOfflinePlayer).filter(p -> p.getUniqueId().equals(id))
                .findFirst().orElse(new OfflinePlayer(null, false));
    }

    public static Inventory createInventory(InventoryHolder owner, int size) { return createInventory(owner, size, "Chest"); }
    public static Inventory createInventory(InventoryHolder owner, int size, String title) { return new Inventory(owner, size, title); }
}
