package com.quatatix.ServerSaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Test;

// Runs in the server folder that surefire's workingDirectory names.
public class ServerSaverTest {

	private static void delete(File file){
		File[] entries = file.listFiles();
		if (entries != null)
			for (File entry : entries)
				delete(entry);
		file.delete();
	}

	@Before
	public void clearServerFolder(){
		for (String name : new String[] {"ServerSaver", "Backups", "world", "notes"})
			delete(new File(name));
	}

	@Test
	public void enableWritesDefaultConfigAndRunsSsbackup() throws Exception {
		Server server = new Server();
		JavaPlugin plugin = server.load("world");
		Properties props = new Properties();
		props.load(new FileInputStream("ServerSaver/config.properties"));
		assertEquals("Backups", props.getProperty("Backup-Folder"));
		assertEquals("30", props.getProperty("Backup-Time-In-Minutes"));
		assertTrue(new File("Backups").isDirectory());
		server.dispatch("ssbackup");
		plugin.onDisable();
	}

	@Test
	public void configWithoutBackupFolderEnablesWithDefault() throws Exception {
		new File("ServerSaver").mkdir();
		Files.write(Paths.get("ServerSaver/config.properties"), "Backup-Time-In-Minutes=30".getBytes());
		JavaPlugin plugin = new Server().load();
		assertTrue(new File("Backups").isDirectory());
		plugin.onDisable();
	}
}
