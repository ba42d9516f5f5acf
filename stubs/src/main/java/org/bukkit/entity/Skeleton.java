// Stand-in for the Bukkit 1.8 API, not the real one.
package org.bukkit.entity;

import org.bukkit.Location;

public class Skeleton extends Entity {
    public Skeleton(Location location) {
        super(EntityType.SKELETON, location);
    }
}
