/*
 * Handles /postbox for players only. With no arguments it opens the caller's own inbox. With one
 * argument it shows help, plugin info, or a sending view addressed to the named player, and with
 * more arguments it falls back to help. Target lookups go through Bukkit's offline player data,
 * and the UUID and name are passed to PostboxManager, which builds the inventory.
 */
package de.dorralia.mPostbox.commands;

import de.dorralia.mPostbox.MPostbox;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PostboxCommand implements CommandExecutor {

    private final MPostbox plugin;

    public PostboxCommand(MPostbox plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        // The console and command blocks have no inventory to open, so they only get the no_player
        // message.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(plugin.getMsg("no_player"));
            return true;
        }

        if (args.length == 0) {
            plugin.getPostboxManager().openMyPostbox(player);
            return true;
        }

        if (args.length == 1) {
            String sub = args[0];

            // The words help and info are tested before any player lookup, so they always act as
            // subcommands and are never treated as player names.
            if (sub.equalsIgnoreCase("help")) {
                sendHelp(player);
                return true;
            }

            if (sub.equalsIgnoreCase("info")) {
                sendInfo(player);
                return true;
            }

            String targetName = args[0];

            // The comparison ignores case, so typing one's own name in any letter case counts as
            // sending to oneself.
            if (targetName.equalsIgnoreCase(player.getName())) {
                player.sendMessage(plugin.getMsg("self_send_error"));
                player.playSound(player.getLocation(), Sound.BLOCK_RESPAWN_ANCHOR_DEPLETE, 1f, 1f);
                return true;
            }

            OfflinePlayer target = Bukkit.getOfflinePlayer(targetName);

            // getOfflinePlayer returns an object even for unknown names, so a name that has never
            // joined and is not online is treated as not found.
            if (!target.hasPlayedBefore() && !target.isOnline()) {
                player.sendMessage(plugin.getMsg("player_not_found").replace("%player%", targetName));
                player.playSound(player.getLocation(), Sound.BLOCK_RESPAWN_ANCHOR_DEPLETE, 1f, 1f);
                return true;
            }

            // Passes the name stored for the looked-up player, not the typed one; it fills the
            // %player% placeholder in the title.
            plugin.getPostboxManager().openSenderView(player, target.getUniqueId(), target.getName());
            return true;
        }

        // Two or more arguments are not a valid form, so help is shown.
        sendHelp(player);
        return true;
    }

    private void sendHelp(Player player) {
        player.playSound(player.getLocation(), Sound.ITEM_BOOK_PAGE_TURN, 1f, 1f);

        player.sendMessage("§8§m--------------------------------");
        player.sendMessage("§b§l  MPostbox");
        player.sendMessage(" ");
        player.sendMessage(" §8● §f/postbox §7Öffne dein Postfach");
        player.sendMessage(" §8● §f/postbox <name>  §7Sende Items an jemanden");
        player.sendMessage(" §8● §f/postbox info §7Plugin Informationen");
        player.sendMessage("§8§m--------------------------------");
    }

    private void sendInfo(Player player) {
        player.playSound(player.getLocation(), Sound.BLOCK_AMETHYST_BLOCK_HIT, 1f, 0.5f);

        player.sendMessage("§8§m--------------------------------");
        player.sendMessage(" §b§lMPostbox");
        player.sendMessage(" §7Version: §f1.0");
        player.sendMessage(" §7Autor: §fexampledev");
        player.sendMessage("§8§m--------------------------------");
    }
}
