// Stand-in for the Bukkit 1.8 API, not the real one.
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends Entity {
    public Zombie(Location location) {
        super(EntityType.ZOMBIE, location);
    }
}
