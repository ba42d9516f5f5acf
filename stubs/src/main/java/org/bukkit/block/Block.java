// Stand-in for the Bukkit 1.8 API, not the real one: one block of the world; a chest block keeps
// its tile entity, which holds the inventory and its title.
package org.bukkit.block;

import net.minecraft.server.v1_8_R3.TileEntityChest;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type;
    private TileEntityChest chest;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        type = y > 63 ? Material.AIR : y == 63 ? Material.GRASS : Material.DIRT;
    }

    public Material getType() {
        return type;
    }

    /** A new type replaces the block and its contents; the same type leaves it as it is. */
    public void setType(Material type) {
        if (type != this.type) {
            this.type = type;
            chest = type == Material.CHEST ? new TileEntityChest(this) : null;
            Bukkit.getServer().print("[block] " + getLocation() + " is now " + type);
        }
    }

    public BlockState getState() {
        return chest != null ? chest.getState() : new BlockState(this);
    }

    /** Leaves air; a chest's contents fall out as items. */
    public boolean breakNaturally() {
        if (chest != null) {
            for (ItemStack item : chest.getInventory().getContents()) {
                if (item != null) {
                    world.dropItem(getLocation(), item);
                }
            }
        }
        setType(Material.AIR);
        return true;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
