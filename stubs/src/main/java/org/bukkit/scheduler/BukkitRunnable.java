// Stand-in for the Bukkit server API: a task that schedules itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public synchronized BukkitTask runTask(Plugin plugin) {
		return setup(Bukkit.getScheduler().runTask(plugin, this));
	}

	public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
		return setup(Bukkit.getScheduler().runTaskLater(plugin, this, delay));
	}

	private BukkitTask setup(BukkitTask task) {
		if (this.task != null) {
			throw new IllegalStateException("Already scheduled as " + this.task.getTaskId());
		}
		this.task = task;
		return task;
	}
}
