// Stand-in for the server's chest state, not the real one: it reaches its tile entity through the
// private field chest.
package org.bukkit.craftbukkit.v1_8_R3.block;

import net.minecraft.server.v1_8_R3.TileEntityChest;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;

public class CraftChest extends Chest {
    private final TileEntityChest chest;

    public CraftChest(Block block, TileEntityChest chest) {
        super(block);
        this.chest = chest;
    }

    @Override
    public Inventory getInventory() {
        return chest.getInventory();
    }
}
