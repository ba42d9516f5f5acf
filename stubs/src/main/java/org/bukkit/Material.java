// Stand-in for the Bukkit 1.8 API, not the real one: the materials that the plug-ins and their
// config.yml files name, and the ground of the flat world.
package org.bukkit;

public enum Material {
    AIR, DIRT, GRASS, CHEST, TRIPWIRE_HOOK, STAINED_GLASS_PANE,
    IRON_ORE, IRON_INGOT, IRON_BLOCK, GOLD_ORE, GOLD_INGOT, GOLD_BLOCK, DIAMOND_ORE, DIAMOND, DIAMOND_BLOCK,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS,
    STONE_SWORD, IRON_SWORD, DIAMOND_SWORD, BOW, ARROW, GOLDEN_APPLE, COOKED_BEEF, BREAD;

    /** The material of that name, or null when there is none. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
