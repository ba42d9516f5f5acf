// Stand-in for the Bukkit 1.8 API, not the real one: who runs a command.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    boolean hasPermission(String permission);

    void sendMessage(String message);
}
