// Stand-in for the Bukkit 1.8 API, not the real one: a stack of a material with its data value,
// amount and meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private Material type;
    private int amount;
    /**
     * Fixed once the stack is made, since this stub has no setDurability, unlike Bukkit's stack,
     * which can change it.
     */
    private final short durability;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount, stack.durability);
        meta = stack.meta.clone();
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy of the meta. */
    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        // Takes any meta and always reports true in this stub, whereas Bukkit returns false when
        // the meta does not suit the material.
        this.meta = meta.clone();
        return true;
    }

    public boolean hasItemMeta() {
        return !meta.equals(new ItemMeta());
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        meta.addEnchant(enchantment, level, true);
    }

    /** The same in all but the amount. */
    public boolean isSimilar(ItemStack stack) {
        return stack != null && stack.type == type && stack.durability == durability && stack.meta.equals(meta);
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        return amount + " " + type + (durability != 0 ? ":" + durability : "") + (hasItemMeta() ? " " + meta : "");
    }
}
