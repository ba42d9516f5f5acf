// Stand-in for the Bukkit 1.8 API, not the real one.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class InventoryCloseEvent extends Event {
    private final Inventory inventory;

    public InventoryCloseEvent(Player player, Inventory inventory) {
        super(player);
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
