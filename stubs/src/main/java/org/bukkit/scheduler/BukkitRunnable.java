// Stand-in for the Bukkit server API: a task that schedules itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public synchronized void cancel() {
		if (task == null) {
			throw new IllegalStateException("Not scheduled yet");
		}
		task.cancel();
	}

	public synchronized int getTaskId() {
		if (task == null) {
			throw new IllegalStateException("Not scheduled yet");
		}
		return task.getTaskId();
	}

	public synchronized BukkitTask runTask(Plugin plugin) {
		return setup(Bukkit.getScheduler().runTask(plugin, this));
	}

	public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
		return setup(Bukkit.getScheduler().runTaskLater(plugin, this, delay));
	}

	public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		return setup(Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period));
	}

	public synchronized BukkitTask runTaskAsynchronously(Plugin plugin) {
		return setup(Bukkit.getScheduler().runTaskAsynchronously(plugin, this));
	}

	public synchronized BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
		return setup(Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, this, delay, period));
	}

	private BukkitTask setup(BukkitTask task) {
		if (this.task != null) {
			throw new IllegalStateException("Already scheduled as " + this.task.getTaskId());
		}
		this.task = task;
		return task;
	}
}
