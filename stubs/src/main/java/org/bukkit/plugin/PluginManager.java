// Stand-in for the Bukkit 1.8 API, not the real one: keeps the listeners and hands each event to
// every @EventHandler method whose parameter type fits it.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /** Calls the handlers, prints when the event ends cancelled, and returns it. */
    public <T extends Event> T callEvent(T event) {
        for (Listener listener : new ArrayList<>(listeners)) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        Bukkit.getServer().print("[error] " + method + ": " + (e.getCause() != null ? e.getCause() : e));
                    }
                }
            }
        }
        if (event.isCancelled()) {
            Bukkit.getServer().print("[cancelled] " + event.getClass().getSimpleName());
        }
        return event;
    }
}
