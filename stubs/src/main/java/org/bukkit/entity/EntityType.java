// Stand-in for the Bukkit 1.8 API, not the real one: the kinds of entity the plug-ins meet.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, FIREWORK, DROPPED_ITEM
}
