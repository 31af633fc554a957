// Stand-in for the Bukkit API's PluginCommand: a command declared in plugin.yml.
package org.bukkit.command;

public class PluginCommand extends Command {
	public CommandExecutor executor;

	/**
	 * Stores null as given, while Bukkit falls back to the owning plugin as executor.
	 */
	public void setExecutor(CommandExecutor executor){
		this.executor = executor;
	}
}
