// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.UUID;
import org.bukkit.command.CommandSender;

public class OfflinePlayer extends CommandSender {
    private final boolean playedBefore;

    public OfflinePlayer(String name, boolean playedBefore) {
        super(name);
        this.playedBefore = playedBefore;
    }

    public boolean hasPlayedBefore() { return playedBefore; }
    /**
     * Compares objects, where Bukkit matches players by id.
     */
    public boolean isOnline() { return Bukkit.getOnlinePlayers().contains(this); }
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes()); }
}
