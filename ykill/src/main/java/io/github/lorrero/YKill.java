/*
 * Plugin entry point that, when the server enables it, builds a heyListener from this plugin.
 */
package io.github.lorrero;

import org.bukkit.plugin.java.JavaPlugin;

public class YKill extends JavaPlugin {
    @Override
    public void onEnable() {
        new heyListener(this);
    }

    @Override
    public void onDisable() {

    }
}
