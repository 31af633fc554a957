/*
 * Bukkit plugin entry point that, on enable, creates its settings folder, writes a default
 * config.properties if none exists, reads the backup folder and interval from it, starts a Backup
 * worker and registers the ssbackup command. On disable it interrupts that worker's thread. The
 * folders and worker sit in static fields.
 */
package com.quatatix.ServerSaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class ServerSaverCore extends JavaPlugin
{
	public static Logger log = Logger.getLogger("Minecraft");
	public static File Directory, Config, Backup;
	public static Backup Saver;

	public ServerSaverCore()
	{

	}

	@Override
	public void onDisable()
	{
		// Relies on onEnable having reached the point where Saver is assigned.
		Saver.t.interrupt();
	}

	@Override
	public void onEnable()
	{
		log.info("[ServerSaver] Loading!");
		// Only the data folder's last name is kept, so this path resolves against the working
		// directory.
		Directory = new File(this.getDataFolder().getName());
		if(!Directory.exists())
			Directory.mkdir();

		Properties props = new Properties();
		Config = new File(Directory , "config.properties");
		if(!Config.exists())
			try
			{
				Config.createNewFile();
				props.setProperty("Backup-Folder", "Backups");
				props.setProperty("Backup-Time-In-Minutes", "30");
				// The defaults are written here, then read back by the load below.
				props.store(new FileOutputStream(Config), "");
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		try
		{
			props.load(new FileInputStream(Config));
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// Relative, so the backups lie beside the worlds, as the ServerSaver folder does.
		Backup = new File(props.getProperty("Backup-Folder", "Backups"));
		if(!Backup.exists())
			Backup.mkdir();
		// A non-integer value makes parseInt throw NumberFormatException, which ends enabling
		// before the worker starts.
		Integer WaitTime = Integer.parseInt(props.getProperty("Backup-Time-In-Minutes" , "30"));

		Saver = new Backup(WaitTime, this);
		Saver.Start();

		this.getServer().getPluginCommand("ssbackup").setExecutor(new Cmdssbackup());
		log.info("[ServerSaver] Done! ServerSaver Is Now Backing Up Your Worlds!");
	}

}
