// Stand-in for the Bukkit 1.8 API, not the real one: a player's 36 slots, 0 to 8 the hotbar.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    private int heldSlot;

    public PlayerInventory(Object holder) {
        super(36, "Inventory", holder);
    }

    public int getHeldItemSlot() {
        return heldSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    /** The held stack, or air when the hand is empty. */
    public ItemStack getItemInHand() {
        ItemStack held = getItem(heldSlot);
        return held != null ? held : new ItemStack(Material.AIR);
    }
}
