/*
 * Periodically backs up the server's worlds from a dedicated background thread. The thread sleeps
 * for the configured number of minutes, then hands a job to the Bukkit scheduler so that saving
 * and copying run on the main server thread. For each loaded world, BackupWorld saves it, finds
 * every folder in the world container that holds a level.dat, and recursively copies those folders
 * into a new timestamped directory under ServerSaverCore.Backup.
 */
package com.quatatix.ServerSaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutionException;
import java.util.logging.Logger;

import org.bukkit.World;
import org.bukkit.plugin.Plugin;

public class Backup implements Runnable {
	public Thread t;
	public Integer WT;
	private static Plugin CraftPlugin;
	public static Logger log = Logger.getLogger("Minecraft");

	public Backup(Integer Time, Plugin plugin){
		this.WT = Time;
		CraftPlugin = plugin;
	    this.t = new Thread(this, "ServerSaver Backup Thread");
	}
	
	public void Start(){
		this.t.start();
	}
	
	/**
	 * Blocking on get() makes the background thread wait for the main-thread pass to finish, so
	 * the next sleep only starts after a full pass.
	 */
	public void run() {
		while (true) {
			try {
				// WT is in minutes, so 5 sleeps 300000 ms.
				Thread.sleep(this.WT * 60000L);
				// One pass over all worlds on the main thread, then the next sleep.
				CraftPlugin.getServer().getScheduler().callSyncMethod(CraftPlugin, () -> {
					for(World w : CraftPlugin.getServer().getWorlds()){
						BackupWorld(w);
					}
					return null;
				}).get();
			} catch (InterruptedException e1) {
				// Interrupting the thread is the only way the loop ends normally.
				return;
			} catch (ExecutionException e) {
				// A failure inside the scheduled job escapes run and stops this thread, so no
				// further backups occur.
				throw new RuntimeException(e);
			}
		}
    }
	
	public void BackupWorld(World world){

		CraftPlugin.getServer().broadcastMessage("Server World Saving Expect Lag");
	        world.save();
		CraftPlugin.getServer().broadcastMessage("Save Complete");
		CraftPlugin.getServer().broadcastMessage("Backing up World");
			
		ArrayList<File> worldDirs = new ArrayList<File>();

		
		File worldContainer = CraftPlugin.getServer().getWorldContainer();
		if (worldContainer.isDirectory()) {
			for (File file : worldContainer.listFiles()) {
				if (file.isDirectory()) {
					// a directory holding level.dat is a world folder
					boolean isworld = false;
					for (File file2 : file.listFiles()){
						if (file2.getName().equals("level.dat")){
							isworld = true;
							break;
						}
					}
					if (isworld){
						worldDirs.add(file);
					}
				}
			}
		}
		
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
		Calendar cal = Calendar.getInstance();

		// The name combines a timestamp at second resolution with the world name, for example
		// "Backup <date> <time> world".
		File BackupTime = new File(ServerSaverCore.Backup, "Backup " + dateFormat.format(cal.getTime()) + " " +
			world.getName());
		BackupTime.mkdir();
		
		for (File file : worldDirs){
			copyfile(file.getPath(), new File(BackupTime, file.getName()).getPath());
		}
		log.info("[ServerSaver] Backup Finished!");
		CraftPlugin.getServer().broadcastMessage("Backup Complete");
	}
	
	private static void copyfile(String srFile, String dtFile){
		try{
		  File source = new File(srFile);
		  File destination = new File(dtFile);
		  // Directories are recreated at the destination and their entries copied by recursion.
		  if (source.isDirectory()){
			  destination.mkdir();
			  for (String name : source.list()){
				  copyfile(new File(source, name).getPath(), new File(destination, name).getPath());
			  }
			  return;
		  }

		  try (InputStream input = new FileInputStream(source);
			  OutputStream output = new FileOutputStream(destination)){
			  byte[] buf = new byte[1024];
			  int len;
			  // read returns -1 at end of stream, so each pass copies up to 1024 bytes until the
			  // file is exhausted.
			  while ((len = input.read(buf)) > 0){
				  output.write(buf, 0, len);
			  }
		  }

	  }
	  catch(FileNotFoundException ex){
	      ex.printStackTrace();
	  }
	  catch(IOException e){
	      e.printStackTrace();
	  }
	
	}
}
