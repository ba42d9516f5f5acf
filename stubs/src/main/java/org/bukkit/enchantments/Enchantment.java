// Stand-in for the Bukkit 1.8 API, not the real one: enchantments by their 1.8 names.
package org.bukkit.enchantments;

public enum Enchantment {
    PROTECTION_ENVIRONMENTAL, PROTECTION_FIRE, PROTECTION_FALL, DAMAGE_ALL, DIG_SPEED, DURABILITY, ARROW_DAMAGE;

    /** The enchantment of that name, or null when there is none. */
    public static Enchantment getByName(String name) {
        for (Enchantment enchantment : values()) {
            if (enchantment.name().equals(name)) {
                return enchantment;
            }
        }
        return null;
    }
}
