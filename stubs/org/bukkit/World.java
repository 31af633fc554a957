// Stand-in for the Bukkit API's World: a world folder of the stand-in server.
package org.bukkit;

public class World {
	private final String name;

	public World(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	// The stand-in holds no world in memory.
	public void save(){
	}
}
