// Stand-in for the Bukkit 1.8 API, not the real one: a flat world, solid at y 63 and below, with
// its changed blocks and its entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit, getEntities hands out the world's own list rather than a new one, so changes to
 * it change the world.
 */
public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
    }

    /** One above the highest block that is not air. */
    public int getHighestBlockYAt(int x, int z) {
        int y = 255;
        while (y >= 0 && getBlockAt(x, y, z).getType() == Material.AIR) {
            y--;
        }
        return y + 1;
    }

    /** The live list of the world's entities. */
    public List<Entity> getEntities() {
        return entities;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Location here = new Location(this, location.getX(), location.getY(), location.getZ());
        // Any type other than zombie or skeleton spawns a Firework here, unlike Bukkit, which
        // spawns the type asked for.
        Entity entity = type == EntityType.ZOMBIE ? new Zombie(here) : type == EntityType.SKELETON ? new Skeleton(here) : new Firework(here);
        entities.add(entity);
        Bukkit.getServer().print("[spawned] " + type + " at " + here);
        return entity;
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        return type.cast(spawnEntity(location, type == Zombie.class ? EntityType.ZOMBIE : type == Skeleton.class ? EntityType.SKELETON : EntityType.FIREWORK));
    }

    public Item dropItem(Location location, ItemStack stack) {
        Item item = new Item(location, stack);
        entities.add(item);
        Bukkit.getServer().print("[dropped] " + stack + " at " + location);
        return item;
    }
}
