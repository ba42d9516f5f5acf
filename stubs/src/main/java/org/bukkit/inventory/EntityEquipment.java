// Stand-in for the Bukkit 1.8 API, not the real one: what a mob wears and holds.
package org.bukkit.inventory;

public class EntityEquipment {
    private ItemStack helmet;
    private ItemStack chestplate;
    private ItemStack leggings;
    private ItemStack boots;
    private ItemStack itemInHand;

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    public void setChestplate(ItemStack chestplate) {
        this.chestplate = chestplate;
    }

    public void setLeggings(ItemStack leggings) {
        this.leggings = leggings;
    }

    public void setBoots(ItemStack boots) {
        this.boots = boots;
    }

    public void setItemInHand(ItemStack itemInHand) {
        this.itemInHand = itemInHand;
    }

    /** The pieces in order helmet, chestplate, leggings, boots, and the item in hand. */
    public ItemStack[] getAll() {
        return new ItemStack[] {helmet, chestplate, leggings, boots, itemInHand};
    }
}
