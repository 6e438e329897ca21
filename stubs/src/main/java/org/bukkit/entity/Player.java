// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.*;

public class Player extends OfflinePlayer {
    private final Inventory inventory = new Inventory(null, 36, "Inventory");
    private InventoryView view = new InventoryView(inventory, this);

    public Player(String name, boolean playedBefore) { super(name, playedBefore); }

    @Override
    public void sendMessage(String message) { super.sendMessage("[" + getName() + "] " + message); }

    public Inventory getInventory() { return inventory; }
    public InventoryView getOpenInventory() { return view; }
    public Location getLocation() { return new Location(getName()); }
    public World getWorld() { return new World(); }

    /**
     * Plays nothing; the sound is printed as a message to the player.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendMessage("sound " + sound);
    }

    public InventoryView openInventory(Inventory opened) {
        closeInventory();
        view = new InventoryView(opened, this);
        sendMessage("opens " + view.getTitle());
        show(opened);
        return view;
    }

    public void closeInventory() {
        InventoryView closed = view;
        view = new InventoryView(inventory, this);
        if (closed.getTopInventory() != inventory) Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(closed));
    }

    public void show(Inventory shown) {
        for (int i = 0; i < shown.getSize(); i++) {
            if (shown.getItem(i) != null) sendMessage("  " + i + " " + shown.getItem(i));
        }
    }
}
