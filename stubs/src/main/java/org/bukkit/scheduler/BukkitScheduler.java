// Stand-in for the Bukkit server API: runs tasks on the server's ticks, 20 a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final TreeMap<Integer, Task> tasks = new TreeMap<Integer, Task>();
	private int nextID = 1;
	private long currentTick;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(nextID, new Task(task, currentTick + delay, period));
		return nextID++;
	}

	/**
	 * Runs on the same ticks as the others.
	 */
	public int scheduleAsyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		return scheduleSyncRepeatingTask(plugin, task, delay, period);
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	public void cancelTask(int taskID) {
		tasks.remove(taskID);
	}

	/**
	 * Lets one tick pass, running each task that is due. A task scheduled meanwhile waits for a later tick.
	 */
	public void tick() {
		currentTick++;
		for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task != null && task.next <= currentTick) {
				if (task.period > 0)
					task.next += task.period;
				else
					tasks.remove(id);
				task.runnable.run();
			}
		}
	}

	private static class Task {
		private final Runnable runnable;
		private long next;
		private final long period;

		private Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
