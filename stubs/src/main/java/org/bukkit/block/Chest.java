// Stand-in for the Bukkit 1.8 API, not the real one: the state of a chest block.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public abstract class Chest extends BlockState {
    protected Chest(Block block) {
        super(block);
    }

    public abstract Inventory getInventory();

    public Inventory getBlockInventory() {
        return getInventory();
    }
}
