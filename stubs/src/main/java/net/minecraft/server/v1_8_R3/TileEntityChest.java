// Stand-in for the server's chest tile entity, not the real one: a chest's 27 slots and title.
package net.minecraft.server.v1_8_R3;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftChest;
import org.bukkit.inventory.Inventory;

public class TileEntityChest {
    private final CraftChest state;
    private final Inventory inventory;

    public TileEntityChest(Block block) {
        state = new CraftChest(block, this);
        inventory = new Inventory(27, "Chest", state);
    }

    /** Sets the title. */
    public void a(String title) {
        inventory.setName(title);
    }

    public CraftChest getState() {
        return state;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
