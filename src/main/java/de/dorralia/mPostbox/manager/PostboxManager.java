/*
 * Builds and stores the two 54-slot postbox views. Slots 0-44 hold items, and the bottom row 45-53
 * holds gray filler panes and buttons. A PostboxHolder on each inventory records whether it is an
 * inbox or a sending view, and for sending it also records the recipient's UUID. Items and an
 * unread flag are kept per player UUID under postboxes.<uuid> in the plugin config, and every
 * change saves the config file at once. Sending appends to the recipient's stored list up to 45
 * stacks, and saveMyPostbox writes an inbox back from its item slots.
 */
package de.dorralia.mPostbox.manager;

import de.dorralia.mPostbox.MPostbox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public class PostboxManager {

    private final MPostbox plugin;

    public PostboxManager(MPostbox plugin) {
        this.plugin = plugin;
    }

    public enum PostboxType { INBOX, SENDING }

    /**
     * Marks postbox inventories so they can be recognised by their holder; target is null for an
     * inbox, which belongs to whoever opened it.
     */
    public static class PostboxHolder implements InventoryHolder {
        private final PostboxType type;
        private final UUID target;

        public PostboxHolder(PostboxType type, UUID target) {
            this.type = type;
            this.target = target;
        }

        public PostboxType getType() { return type; }
        public UUID getTarget() { return target; }

        @Override
        public @NotNull Inventory getInventory() {
            return Bukkit.createInventory(null, 54);
        }
    }

    public void openMyPostbox(Player player) {
        String title = plugin.getMsg("gui.inbox_title");
        Inventory inv = Bukkit.createInventory(new PostboxHolder(PostboxType.INBOX, null), 54, title);

        List<ItemStack> savedItems = loadItems(player.getUniqueId());
        // Entries past index 44 are not shown, since only the top five rows hold items.
        for (int i = 0; i < 45; i++) {
            if (i < savedItems.size() && savedItems.get(i) != null) {
                inv.setItem(i, savedItems.get(i));
            }
        }

        fillBottomRow(inv);

        String name = plugin.getMsg("gui.icon_inbox_name");
        List<String> lore = plugin.getMsgList("gui.icon_inbox_lore");
        inv.setItem(49, createGuiItem(Material.ENDER_CHEST, name, lore));

        // Opening the inbox counts as reading it, even if the inbox is empty.
        setUnread(player.getUniqueId(), false);

        player.playSound(player.getLocation(), Sound.BLOCK_BARREL_OPEN, 1f, 1f);
        player.openInventory(inv);
    }

    public void openSenderView(Player sender, UUID targetUUID, String targetName) {
        String title = plugin.getMsg("gui.sending_title").replace("%player%", targetName);
        Inventory inv = Bukkit.createInventory(new PostboxHolder(PostboxType.SENDING, targetUUID), 54, title);

        // Buttons are placed after the filler, so they replace the panes at slots 49 and 53.
        fillBottomRow(inv);

        String sendName = plugin.getMsg("gui.button_send_name");
        List<String> sendLore = plugin.getMsgList("gui.button_send_lore");
        inv.setItem(49, createGuiItem(Material.LIME_CONCRETE, sendName, sendLore));

        String cancelName = plugin.getMsg("gui.button_cancel_name");
        List<String> cancelLore = plugin.getMsgList("gui.button_cancel_lore");
        inv.setItem(53, createGuiItem(Material.BARRIER, cancelName, cancelLore));

        sender.playSound(sender.getLocation(), Sound.UI_BUTTON_CLICK, 1f, 1f);
        sender.openInventory(inv);
    }

    private void fillBottomRow(Inventory inv) {
        ItemStack glass = createGuiItem(Material.GRAY_STAINED_GLASS_PANE, "§0", new ArrayList<>());

        for (int i = 45; i < 54; i++) {
            inv.setItem(i, glass);
        }
    }

    public void processSending(Player sender, Inventory inv, UUID targetUUID, String targetName) {

        List<ItemStack> itemsToSend = new ArrayList<>();

        // Only slots 0-44 are read, so the filler and buttons are never sent.
        for (int i = 0; i < 45; i++) {
            ItemStack item = inv.getItem(i);
            if (item != null && item.getType() != Material.AIR) itemsToSend.add(item);
        }

        if (itemsToSend.isEmpty()) {
            sender.sendMessage(plugin.getMsg("no_items_inserted"));
            sender.playSound(sender.getLocation(), Sound.BLOCK_NOTE_BLOCK_DIDGERIDOO, 1f, 0.8f);
            return;
        }

        // The view is emptied first, so each collected stack now exists only in itemsToSend and
        // ends up either in the stored list or back with the sender.
        inv.clear();

        List<ItemStack> targetPostbox = loadItems(targetUUID);
        boolean full = false;

        for (ItemStack item : itemsToSend) {
            // Each stack takes one entry whatever its amount; with 40 stored and 8 sent, five are
            // added to reach 45, and the last three go back to the sender and set full.
            if (targetPostbox.size() < 45) {
                targetPostbox.add(item);
            } else {
                full = true;
                giveItemBack(sender, item);
            }
        }

        saveItems(targetUUID, targetPostbox);
        // The recipient is flagged even when only some of the items fit.
        setUnread(targetUUID, true);

        sender.closeInventory();

        if (full) {
            sender.sendMessage(plugin.getMsg("box_full_return").replace("%player%", targetName));
            sender.playSound(sender.getLocation(), Sound.BLOCK_ANVIL_LAND, 0.5f, 1f);
        } else {
            sender.sendMessage(plugin.getMsg("send_success").replace("%player%", targetName));
            sender.playSound(sender.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_BLAST, 0.5f, 1.2f);
        }
    }

    public void giveItemBack(Player player, ItemStack item) {
        // addItem returns the stacks it could not place, and each one is dropped at the player's
        // location so nothing is lost.
        HashMap<Integer, ItemStack> left = player.getInventory().addItem(item);

        if (!left.isEmpty()) {
            for (ItemStack drop : left.values()) {
                player.getWorld().dropItem(player.getLocation(), drop);
            }
        }
    }

    public void saveMyPostbox(Player player, Inventory inv) {
        List<ItemStack> contents = new ArrayList<>();

        // Only non-empty slots are kept, so gaps close up: items in slots 0 and 10 come back in
        // slots 0 and 1 the next time the inbox opens.
        for (int i = 0; i < 45; i++) {
            ItemStack is = inv.getItem(i);
            if (is != null && is.getType() != Material.AIR) contents.add(is);
        }

        saveItems(player.getUniqueId(), contents);
        player.playSound(player.getLocation(), Sound.BLOCK_BARREL_CLOSE, 0.8f, 1f);
    }

    /**
     * Reads postboxes.<uuid>.items and skips any entry that is not an ItemStack; a missing path
     * gives a new empty list that callers may append to.
     */
    private List<ItemStack> loadItems(UUID uuid) {
        FileConfiguration config = plugin.getConfig();
        String path = "postboxes." + uuid.toString() + ".items";

        if (config.contains(path)) {
            List<?> list = config.getList(path);

            if (list != null) {
                List<ItemStack> items = new ArrayList<>();

                for (Object obj : list) {
                    if (obj instanceof ItemStack item) items.add(item);
                }

                return items;
            }
        }

        return new ArrayList<>();
    }

    private void saveItems(UUID uuid, List<ItemStack> items) {
        plugin.getConfig().set("postboxes." + uuid.toString() + ".items", items);
        plugin.saveConfig();
    }

    public void setUnread(UUID uuid, boolean status) {
        // Saves the whole config file on every call, like saveItems.
        plugin.getConfig().set("postboxes." + uuid.toString() + ".unread", status);
        plugin.saveConfig();
    }

    public boolean hasUnreadMail(UUID uuid) {
        return plugin.getConfig().getBoolean("postboxes." + uuid.toString() + ".unread", false);
    }

    public void closeAllMenus() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Only the holder of the top inventory is checked, so other open views stay open.
            if (p.getOpenInventory().getTopInventory().getHolder() instanceof PostboxHolder) {
                p.closeInventory();
            }
        }
    }

    private ItemStack createGuiItem(Material material, String name, List<String> lore) {
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();

        // Item meta is null for materials such as air, and in that case the plain stack is
        // returned; otherwise attributes are hidden so the tooltip shows only the name and lore.
        if (meta != null) {
            meta.setDisplayName(name);
            meta.setLore(lore);
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            item.setItemMeta(meta);
        }

        return item;
    }
}
