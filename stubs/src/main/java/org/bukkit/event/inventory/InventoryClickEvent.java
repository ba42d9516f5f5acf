// Stand-in for the Bukkit 1.8 API, not the real one.
package org.bukkit.event.inventory;

import org.bukkit.inventory.ItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class InventoryClickEvent extends Event {
    private final ItemStack current;

    public InventoryClickEvent(Player player, ItemStack current) {
        super(player);
        this.current = current;
    }

    /** The stack in the clicked slot, null when it is empty. */
    public ItemStack getCurrentItem() {
        return current;
    }
}
