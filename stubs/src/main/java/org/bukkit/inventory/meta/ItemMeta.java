// Stand-in for the Bukkit 1.8 API, not the real one: an item's display name, lore and
// enchantments.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // The flag is ignored and the result is always true in this stub; Bukkit refuses a level
        // outside the enchantment's range unless the flag is set, and returns whether the meta
        // changed.
        enchants.put(enchantment, level);
        return true;
    }

    /** The level, 0 when the enchantment is not there. */
    public int getEnchantLevel(Enchantment enchantment) {
        return enchants.getOrDefault(enchantment, 0);
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.enchants.putAll(enchants);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) other).displayName)
                && Objects.equals(lore, ((ItemMeta) other).lore) && enchants.equals(((ItemMeta) other).enchants);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchants);
    }

    @Override
    public String toString() {
        return (displayName != null ? "'" + displayName + "'" : "") + (lore != null ? " " + lore : "") + (enchants.isEmpty() ? "" : " " + enchants);
    }
}
