// Stand-in for a Bukkit server: java org.bukkit.Server WORLD... enables the plug-in of plugin.yml;
// its main thread runs the scheduler's tasks and input lines as commands until "stop".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final List<World> worlds = new ArrayList<World>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		JavaPlugin plugin = server.load(args);
		Scanner in = new Scanner(System.in);
		new Thread(() -> {
			for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop");) {
				String command = line;
				server.scheduler.tasks.add(() -> server.dispatch(command));
			}
			server.scheduler.tasks.add(() -> {
				plugin.onDisable();
				System.exit(0);
			});
		}).start();
		while (true)
			server.scheduler.tasks.take().run();
	}

	public JavaPlugin load(String... worldNames) throws Exception {
		for (String name : worldNames)
			worlds.add(new World(name));
		Map<String, String> yml = new HashMap<String, String>();
		BufferedReader in = new BufferedReader(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml")));
		for (String line; (line = in.readLine()) != null;) {
			String[] pair = line.split(":", 2);
			if (line.matches("  \\S+:"))
				commands.put(pair[0].trim(), new PluginCommand());
			else if (pair.length == 2)
				yml.put(pair[0], pair[1].trim());
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.get("main")).newInstance();
		plugin.init(this, new File("plugins", yml.get("name")));
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Drops the executor's boolean result, while Bukkit shows the command's usage message when an
	 * executor returns false.
	 */
	public void dispatch(String line){
		String[] words = line.trim().split(" +");
		PluginCommand command = commands.get(words[0]);
		if (command == null)
			System.out.println("Unknown command: " + words[0]);
		else
			command.executor.onCommand(() -> this, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public List<World> getWorlds(){
		return worlds;
	}

	/**
	 * Only prints to standard output and returns nothing; Bukkit's broadcastMessage sends the
	 * message to players and returns the number of recipients.
	 */
	public void broadcastMessage(String message){
		System.out.println(message);
	}

	public File getWorldContainer(){
		return new File(".");
	}

	public BukkitScheduler getScheduler(){
		return scheduler;
	}

	public PluginCommand getPluginCommand(String name){
		return commands.get(name);
	}
}
