// Stand-in for the Bukkit 1.8 API, not the real one: a player with a name, permissions and an
// inventory; health 0 kills.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory(this);

    public Player(String name, Location location, Collection<String> permissions) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.permissions = new HashSet<>(permissions);
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public Player getPlayer() {
        return this;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only exact strings from the set count in this stub, unlike Bukkit, where operator
        // status, permission defaults and child permissions also decide the answer.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[to " + name + "] " + message);
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print("[sound to " + name + "] " + sound);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    /** 0 kills: the death event gets the inventory as drops, then the drops (not air) fall. */
    public void setHealth(double health) {
        // A positive health changes nothing in this stub, whereas Bukkit sets the player's health
        // to it; only a value of 0 or less acts.
        if (health > 0) {
            return;
        }
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : inventory.getContents()) {
            if (item != null) {
                drops.add(item.clone());
            }
        }
        Bukkit.getServer().getPluginManager().callEvent(new PlayerDeathEvent(this, drops));
        Bukkit.getServer().print("[death] " + name + " died at " + getLocation());
        inventory.clear();
        for (ItemStack drop : drops) {
            if (drop.getType() != Material.AIR) {
                getWorld().dropItem(getLocation(), drop);
            }
        }
    }
}
