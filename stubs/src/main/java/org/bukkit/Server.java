// Stand-in for the Bukkit server: loads the plug-in that plugin.yml names and runs the console of README.md.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final CommandSender console = new CommandSender("CONSOLE");
    final Map<String, Player> online = new LinkedHashMap<>();
    final List<String> known = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final File root;
    private final PrintStream out;
    private JavaPlugin plugin;

    public Server(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        server.start();
        Scanner in = new Scanner(System.in);
        boolean running = true;
        while (running) running = server.handle(in.hasNextLine() ? in.nextLine() : "stop");
    }

    public void start() throws Exception {
        Map<?, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(root, "plugins/" + description.get("name")), description);
        plugin.onEnable();
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public void print(String line) { out.println(line); }

    OfflinePlayer getOfflinePlayer(String name) {
        if (online.containsKey(name.toLowerCase())) return online.get(name.toLowerCase());
        return known.stream().filter(name::equalsIgnoreCase).findFirst().map(n -> new OfflinePlayer(n, true))
                .orElse(new OfflinePlayer(name, false));
    }

    public boolean handle(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            if (w[0].equals("stop")) {
                // Stop only disables the plug-in here, so players stay online, unlike a Bukkit
                // server, which disconnects every player.
                plugin.onDisable();
                return false;
            } else if (w[0].startsWith("/")) {
                dispatch(console, w, 0);
            } else if (w[0].equals("join")) {
                OfflinePlayer before = getOfflinePlayer(w[1]);
                if (!before.hasPlayedBefore()) known.add(w[1]);
                Player player = new Player(before.getName(), before.hasPlayedBefore());
                online.put(w[1].toLowerCase(), player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
            } else if (w[0].equals("quit")) {
                // No PlayerQuitEvent is fired here, unlike Bukkit; only an open view's close event
                // is.
                player(w[1]).closeInventory();
                online.remove(w[1].toLowerCase());
            } else {
                act(player(w[0]), w);
            }
        } catch (Exception e) {
            print("Cannot read: " + line + " (" + e + ")");
        }
        return true;
    }

    private Player player(String name) {
        return Objects.requireNonNull(online.get(name.toLowerCase()), name);
    }

    private void dispatch(CommandSender sender, String[] w, int at) {
        PluginCommand command = plugin.getCommand(w[at].substring(1));
        // The boolean that onCommand returns is ignored here; Bukkit shows the command's usage
        // from plugin.yml when it is false.
        command.getExecutor().onCommand(sender, command, w[at].substring(1), Arrays.copyOfRange(w, at + 1, w.length));
    }

    private void act(Player player, String[] w) {
        Inventory own = player.getInventory();
        Inventory top = player.getOpenInventory().getTopInventory();
        if (w[1].startsWith("/")) dispatch(player, w, 1);
        else if (w[1].equals("give")) own.addItem(new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3])));
        else if (w[1].equals("close")) player.closeInventory();
        else if (w[1].equals("inv")) player.show(own);
        else if (top == own || !w[1].matches("put|click")) throw new IllegalArgumentException(w[1]);
        else {
            int slot = Integer.parseInt(w[2]);
            InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), slot);
            pluginManager.callEvent(event);
            if (event.isCancelled()) return;
            ItemStack taken = top.getItem(slot);
            if (w[1].equals("put")) {
                top.setItem(slot, own.getItem(Integer.parseInt(w[3])));
                own.setItem(Integer.parseInt(w[3]), taken);
            } else if (taken != null) {
                top.setItem(slot, own.addItem(taken).get(0));
            }
        }
    }
}
