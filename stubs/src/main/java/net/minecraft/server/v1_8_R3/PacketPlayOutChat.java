// Stand-in for the server's chat packet, not the real one: a text and where it shows.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat {
    final IChatBaseComponent component;
    final byte position;

    public PacketPlayOutChat(IChatBaseComponent component, byte position) {
        this.component = component;
        this.position = position;
    }
}
