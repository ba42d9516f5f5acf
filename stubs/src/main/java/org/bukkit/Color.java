// Stand-in for the Bukkit 1.8 API, not the real one: firework colours.
package org.bukkit;

public enum Color {
    RED, YELLOW, ORANGE
}
