// Stand-in for the Bukkit 1.8 API, not the real one.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerMoveEvent extends Event {
    private final Location from;
    private final Location to;

    public PlayerMoveEvent(Player player, Location from, Location to) {
        super(player);
        this.from = from;
        this.to = to;
    }

    public Location getFrom() {
        return from;
    }

    /**
     * Bukkit's move event also has setTo for handlers to change the destination; this stub offers
     * no way to change it.
     */
    public Location getTo() {
        return to;
    }
}
