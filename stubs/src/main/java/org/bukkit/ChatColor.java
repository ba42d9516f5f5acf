// Stand-in for the Bukkit 1.8 API, not the real one: chat colour codes.
package org.bukkit;

public enum ChatColor {
    DARK_GREEN('2'), GOLD('6'), BLUE('9'), GREEN('a'), RED('c'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
