/*
 * Runs the ssbackup command by handing each world of the sender's server to
 * ServerSaverCore.Saver.BackupWorld in turn, then always returns true.
 */
package com.quatatix.ServerSaver;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Cmdssbackup implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		for(World w : sender.getServer().getWorlds()){
			ServerSaverCore.Saver.BackupWorld(w);
		}
		return true;
	}
}
