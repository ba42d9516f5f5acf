// Stand-in for the Bukkit 1.8 API, not the real one: sounds played to a player.
package org.bukkit;

public enum Sound {
    NOTE_PLING, LEVEL_UP
}
