// Stand-in for the server's player entity, not the real one: it holds the player's connection.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
    public final PlayerConnection playerConnection;

    public EntityPlayer(PlayerConnection playerConnection) {
        this.playerConnection = playerConnection;
    }
}
