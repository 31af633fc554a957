// Stand-in for the Bukkit API's BukkitScheduler: tasks queue for the stand-in server's main thread.
package org.bukkit.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	public final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

	/**
	 * Ignores plugin; the task runs only when a caller drains tasks.
	 */
	public <T> FutureTask<T> callSyncMethod(Plugin plugin, Callable<T> task){
		FutureTask<T> future = new FutureTask<>(task);
		tasks.add(future);
		return future;
	}
}
