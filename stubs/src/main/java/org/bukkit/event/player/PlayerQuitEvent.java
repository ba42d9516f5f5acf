// Stand-in for the Bukkit 1.8 API, not the real one: called before the leaving player's data is saved.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerQuitEvent extends Event {
    public PlayerQuitEvent(Player player) {
        super(player);
    }
}
