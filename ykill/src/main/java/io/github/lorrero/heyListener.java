/*
 * Kills a player whose move ends below y 0; creating the listener is enough, as its constructor
 * registers it with the plugin's server.
 */
package io.github.lorrero;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class heyListener implements Listener {

	public heyListener(YKill plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void belowWorld(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		// A player who moves below y 0 is killed.
		if (event.getTo().getY() < 0) {
			player.setHealth(0);
		}
	}
}
