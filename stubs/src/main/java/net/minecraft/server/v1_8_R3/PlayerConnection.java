// Stand-in for the server's connection to a player, not the real one: a chat packet is printed,
// at position 2 as the action bar.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerConnection {
    private final Player player;

    public PlayerConnection(Player player) {
        this.player = player;
    }

    public void sendPacket(PacketPlayOutChat packet) {
        Bukkit.getServer().print((packet.position == 2 ? "[action bar to " : "[to ") + player.getName() + "] " + packet.component.text);
    }
}
