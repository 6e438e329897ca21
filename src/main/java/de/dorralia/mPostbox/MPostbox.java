/*
 * Sets up the postbox plugin when it is enabled. It writes the default config and messages.yml if
 * they are absent, builds one PostboxManager, and connects the /postbox command executor and the
 * event listener to this instance. Message lookups read a path from messages.yml, put the
 * configured prefix in place of %prefix%, and turn '&' codes into color codes. A missing key falls
 * back to a visible placeholder. Stored postboxes live in the main config under postboxes, and the
 * startup banner counts them.
 */
package de.dorralia.mPostbox;

import de.dorralia.mPostbox.Listener.PostboxListener;
import de.dorralia.mPostbox.commands.PostboxCommand;
import de.dorralia.mPostbox.manager.PostboxManager;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class MPostbox extends JavaPlugin {

    /**
     * Set first in onEnable, so getInstance works for anything created afterwards; it is null
     * before the plugin is enabled.
     */
    private static MPostbox instance;
    private PostboxManager postboxManager;
    private FileConfiguration messagesConfig;

    @Override
    public void onEnable() {
        instance = this;

        // Config and messages must be loaded before the manager and command exist, because both
        // read them through this instance.
        saveDefaultConfig();
        loadMessages();

        this.postboxManager = new PostboxManager(this);

        getCommand("postbox").setExecutor(new PostboxCommand(this));
        getServer().getPluginManager().registerEvents(new PostboxListener(this), this);

        printStartupMessage();
    }

    @Override
    public void onDisable() {
        // Null if onEnable stopped before the manager was built.
        if (postboxManager != null) {
            postboxManager.closeAllMenus();
        }
    }

    public void loadMessages() {
        File file = new File(getDataFolder(), "messages.yml");
        // The bundled file is copied only when none exists, so edits on disk are kept.
        if (!file.exists()) saveResource("messages.yml", false);
        messagesConfig = YamlConfiguration.loadConfiguration(file);
    }

    public String getMsg(String path) {
        // A missing key gives a red "Message missing" line naming the path instead of null; for
        // example "%prefix%&aSent" becomes the prefix followed by a green "Sent".
        String msg = messagesConfig.getString(path, "&cMessage missing: " + path);
        String prefix = messagesConfig.getString("prefix", "&8[&bMPostbox&8] &r");
        return ChatColor.translateAlternateColorCodes('&', msg.replace("%prefix%", prefix));
    }

    public List<String> getMsgList(String path) {
        // An absent key gives an empty list, so callers get empty lore rather than null.
        List<String> list = messagesConfig.getStringList(path);
        String prefix = messagesConfig.getString("prefix", "&8[&bMPostbox&8] &r");

        return list.stream()
                .map(s -> ChatColor.translateAlternateColorCodes('&', s.replace("%prefix%", prefix)))
                .collect(Collectors.toList());
    }

    private void printStartupMessage() {
        int count = 0;

        // Counts one entry per stored player UUID, and zero when no postboxes section exists yet.
        if (getConfig().isConfigurationSection("postboxes")) {
            ConfigurationSection sec = getConfig().getConfigurationSection("postboxes");

            if (sec != null) {
                count = sec.getKeys(false).size();
            }
        }

        Bukkit.getConsoleSender().sendMessage("§b§m                                        ");
        Bukkit.getConsoleSender().sendMessage("§b   MPostbox");
        Bukkit.getConsoleSender().sendMessage(" ");
        Bukkit.getConsoleSender().sendMessage("§8  ▶ §7Version: §f1.0");
        Bukkit.getConsoleSender().sendMessage("§8  ▶ §7Autor: §aexampledev");
        Bukkit.getConsoleSender().sendMessage("§8  ▶ §7Loaded Boxes: §e" + count);
        Bukkit.getConsoleSender().sendMessage(" ");
        Bukkit.getConsoleSender().sendMessage("§b§m                                        ");
    }

    public static MPostbox getInstance() { return instance; }
    public PostboxManager getPostboxManager() { return postboxManager; }
}
