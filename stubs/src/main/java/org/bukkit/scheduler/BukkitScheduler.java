// Stand-in for the Bukkit API, not the real one: runs each task once its delay in ticks has passed.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<Long, List<Runnable>>();
	private long now;

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		this.tasks.computeIfAbsent(this.now + Math.max(delay, 1), key -> new ArrayList<Runnable>()).add(task);
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			this.now++;
			while (!this.tasks.isEmpty() && (this.tasks.firstKey() <= this.now)) {
				for (Runnable task : this.tasks.pollFirstEntry().getValue()) {
					task.run();
				}
			}
		}
	}
}
