// Stand-in for the Bukkit server API: runs tasks as the server ticks. Asynchronous tasks run on
// the tick too, which keeps the stand-in single-threaded.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private int nextId = 1;

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return runTaskLater(plugin, task, 0);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, -1);
	}

	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, period);
	}

	private synchronized Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(nextId++, plugin, runnable, currentTick + Math.max(1, delay), period);
		tasks.add(task);
		return task;
	}

	/**
	 * One server tick: runs every task that is due, in the order they were scheduled.
	 */
	public void tick() {
		currentTick++;
		List<Task> due = new ArrayList<Task>();
		synchronized (this) {
			for (Task task : tasks) {
				if (task.nextRun <= currentTick) {
					due.add(task);
				}
			}
		}
		for (Task task : due) {
			if (task.cancelled) {
				continue;
			}
			// A period of 0 runs once here; Bukkit's scheduler treats 0 as 1 and repeats every
			// tick.
			if (task.period > 0) {
				task.nextRun = currentTick + task.period;
			} else {
				task.cancel();
			}
			// Only RuntimeException is caught here, so an Error leaves tick; Bukkit's scheduler
			// catches any Throwable and logs it.
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				System.err.println("Task #" + task.id + " of " + task.owner.getName() + " threw an exception");
				e.printStackTrace();
			}
		}
	}

	private final class Task implements BukkitTask {
		final int id;
		final Plugin owner;
		final Runnable runnable;
		long nextRun;
		final long period;
		boolean cancelled;

		Task(int id, Plugin owner, Runnable runnable, long nextRun, long period) {
			this.id = id;
			this.owner = owner;
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}

		@Override
		public int getTaskId() {
			return id;
		}

		public void cancel() {
			cancelled = true;
			synchronized (BukkitScheduler.this) {
				tasks.remove(this);
			}
		}
	}
}
