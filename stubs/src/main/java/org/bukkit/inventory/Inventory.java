// Stand-in for the Bukkit 1.8 API, not the real one: numbered slots with a title and a holder.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] items;
    private final Object holder;
    private String name;

    public Inventory(int size, String name, Object holder) {
        items = new ItemStack[size];
        this.name = name;
        this.holder = holder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    /** The stack in the slot, null when it is empty; changing it changes the slot. */
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    /** Puts a copy of the stack in the slot; null or air empties it. */
    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    /** Fills similar stacks up to 64, then empty slots; what does not fit is lost. */
    public void addItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            int left = stack.getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < items.length && left > 0; slot++) {
                    if (pass == 0 ? stack.isSimilar(items[slot]) : items[slot] == null) {
                        if (items[slot] == null) {
                            items[slot] = stack.clone();
                            items[slot].setAmount(0);
                        }
                        int added = Math.min(left, 64 - items[slot].getAmount());
                        items[slot].setAmount(items[slot].getAmount() + added);
                        left -= added;
                    }
                }
            }
        }
    }

    /** Takes each stack's amount away from the similar stacks held. */
    public void removeItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            int left = stack.getAmount();
            for (int slot = 0; slot < items.length && left > 0; slot++) {
                if (stack.isSimilar(items[slot])) {
                    int taken = Math.min(left, items[slot].getAmount());
                    items[slot].setAmount(items[slot].getAmount() - taken);
                    left -= taken;
                    if (items[slot].getAmount() == 0) {
                        items[slot] = null;
                    }
                }
            }
        }
    }

    public boolean containsAtLeast(ItemStack item, int amount) {
        int held = 0;
        for (ItemStack stack : items) {
            if (item.isSimilar(stack)) {
                held += stack.getAmount();
            }
        }
        return held >= amount;
    }
}
