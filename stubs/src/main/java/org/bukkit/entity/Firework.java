// Stand-in for the Bukkit 1.8 API, not the real one: a firework; detonate prints its effects and
// removes it.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
    private FireworkMeta meta = new FireworkMeta();

    public Firework(Location location) {
        super(EntityType.FIREWORK, location);
    }

    public FireworkMeta getFireworkMeta() {
        return meta;
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta;
    }

    public void detonate() {
        Bukkit.getServer().print("[firework] at " + getLocation() + ": " + meta);
        getWorld().getEntities().remove(this);
    }
}
