// Stand-in for the Bukkit API: a place, known only by the player standing there.
package org.bukkit;

public class Location {
    final String standing;

    public Location(String standing) { this.standing = standing; }
}
