// Stand-in for the server's player, not the real one: it hands out the connection's handle.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Collection;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
    private final EntityPlayer handle = new EntityPlayer(new PlayerConnection(this));

    public CraftPlayer(String name, Location location, Collection<String> permissions) {
        super(name, location, permissions);
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
