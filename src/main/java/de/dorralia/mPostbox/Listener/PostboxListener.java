/*
 * Handles clicks and closes on postbox inventories, which it recognises by a PostboxHolder holder,
 * and the unread-mail notice on join. In a sending view, slot 49 passes the view and its target to
 * PostboxManager.processSending, and slot 53 closes the view. Closing an inbox saves its contents.
 * Closing a sending view hands back whatever is left in slots 0 to 44.
 */
package de.dorralia.mPostbox.Listener;

import de.dorralia.mPostbox.MPostbox;
import de.dorralia.mPostbox.manager.PostboxManager.PostboxHolder;
import de.dorralia.mPostbox.manager.PostboxManager.PostboxType;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Runs the postbox views (control row 45-53, buttons, saving) and the unread mail notice on join.
 */
public class PostboxListener implements Listener {

    private final MPostbox plugin;

    public PostboxListener(MPostbox plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!(event.getInventory().getHolder() instanceof PostboxHolder holder)) return;

        int slot = event.getRawSlot();
        // Clicks outside raw slots 45 to 53, say slot 10, are left uncancelled, so items can be
        // moved freely there.
        if (slot < 45 || slot > 53) return;

        // Cancelling before the type check also locks the control row of inbox views.
        event.setCancelled(true);
        if (holder.getType() != PostboxType.SENDING) return;

        Player player = (Player) event.getWhoClicked();

        if (slot == 49) {
            String targetName = Bukkit.getOfflinePlayer(holder.getTarget()).getName();
            plugin.getPostboxManager().processSending(player, event.getInventory(), holder.getTarget(), targetName);
        } else if (slot == 53) {
            player.closeInventory();
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        if (!(event.getInventory().getHolder() instanceof PostboxHolder holder)) return;

        Player player = (Player) event.getPlayer();

        // Returning here keeps the loop below from also handing the saved items to the player.
        if (holder.getType() == PostboxType.INBOX) {
            plugin.getPostboxManager().saveMyPostbox(player, event.getInventory());
            return;
        }

        // processSending empties the view before it closes it, so sent items never come back here.
        for (int i = 0; i < 45; i++) {
            ItemStack item = event.getInventory().getItem(i);
            if (item != null && item.getType() != Material.AIR) plugin.getPostboxManager().giveItemBack(player, item);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        if (plugin.getPostboxManager().hasUnreadMail(player.getUniqueId())) {
            player.sendMessage(plugin.getMsg("unread_mail"));
        }
    }
}
