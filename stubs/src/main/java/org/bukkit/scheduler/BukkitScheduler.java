// Stand-in for the Bukkit 1.8 API, not the real one: repeating tasks that run as ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Integer, Task> tasks = new TreeMap<>();
    private int lastId;
    private long now;

    /** First run after delay ticks (0 meaning the next tick), then every period ticks. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, new Task(task, now + Math.max(1, delay), Math.max(1, period)));
        return lastId;
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    /** One tick passes: each task that is due runs. */
    public void tick() {
        now++;
        for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
            Task task = entry.getValue();
            if (task.next <= now && tasks.get(entry.getKey()) == task) {
                task.next += task.period;
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    Bukkit.getServer().print("[error] task " + entry.getKey() + ": " + e);
                }
            }
        }
    }

    private static class Task {
        final Runnable runnable;
        long next;
        final long period;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }
}
