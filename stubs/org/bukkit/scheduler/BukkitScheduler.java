// Stand-in for the Bukkit API (not the real one): only the members GarriMex calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;

/**
 * Delayed tasks on a clock of ticks that the host advances. A task with delay d, scheduled during
 * tick t, runs when tick t+d ends, after the tasks scheduled before it for that tick.
 */
public class BukkitScheduler {

    private final List<Task> tasks = new ArrayList<Task>();
    private long currentTick;
    private int lastId;

    /** Returns the task's id; a negative delay counts as 0. */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        // The plugin is ignored; Bukkit rejects a null or disabled one.
        tasks.add(new Task(currentTick + Math.max(0, delay), task));
        return ++lastId;
    }

    /**
     * Bukkit's runTaskLater returns the BukkitTask; this returns nothing.
     */
    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        scheduleSyncDelayedTask(plugin, task, delay);
    }

    /**
     * Ends the current tick: runs every task due, also those the running tasks schedule with delay
     * 0, then moves to the next tick. A task that throws is handed to failed; the others still run.
     */
    public void endTick(Consumer<RuntimeException> failed) {
        for (Task due = nextDue(); due != null; due = nextDue()) {
            tasks.remove(due);
            try {
                due.runnable.run();
            }
            catch (RuntimeException e) {
                failed.accept(e);
            }
        }
        currentTick++;
    }

    /** The first task scheduled of those due the soonest, if that is by now; else null. */
    private Task nextDue() {
        Task first = null;
        for (Task task : tasks) {
            if (task.runAt <= currentTick && (first == null || task.runAt < first.runAt)) {
                first = task;
            }
        }
        return first;
    }

    private static final class Task {

        final long runAt;
        final Runnable runnable;

        Task(long runAt, Runnable runnable) {
            this.runAt = runAt;
            this.runnable = runnable;
        }
    }
}
