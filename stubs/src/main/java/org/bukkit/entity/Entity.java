// Stand-in for the Bukkit 1.8 API, not the real one: an entity with its place, name and equipment.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class Entity {
    private final EntityType type;
    private final EntityEquipment equipment = new EntityEquipment();
    private Location location;
    private String customName;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Just replaces the location and returns nothing in this stub, whereas Bukkit's teleport
     * returns a boolean telling whether the move happened.
     */
    public void teleport(Location location) {
        this.location = location;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(type + (customName != null ? " '" + customName + "'" : "") + " at " + location);
        for (ItemStack piece : equipment.getAll()) {
            if (piece != null) {
                text.append("\n  wears or holds ").append(piece);
            }
        }
        return text.toString();
    }
}
