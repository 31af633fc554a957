/*
 * Drives the plug-in through the stub server: each test enables it with Server.load, which reads
 * plugin.yml and calls onEnable, then checks files under the working directory. The @Before step
 * deletes every folder the plug-in or a test creates, so no test sees another's files. Each test
 * ends with onDisable so the thread in ServerSaverCore.Saver.t can stop.
 */
package com.quatatix.ServerSaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.Random;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Test;

public class ServerSaverTest {

	/**
	 * Deletes children before their folder, since File.delete fails on a non-empty folder;
	 * listFiles gives null for a plain file or a missing path, which ends the recursion.
	 */
	private static void delete(File file){
		File[] entries = file.listFiles();
		if (entries != null)
			for (File entry : entries)
				delete(entry);
		file.delete();
	}

	private static void writeConfig(String text) throws Exception {
		new File("ServerSaver").mkdir();
		Files.write(Paths.get("ServerSaver/config.properties"), text.getBytes());
	}

	@Before
	public void clearServerFolder(){
		for (String name : new String[] {"ServerSaver", "Backups", "world", "notes"})
			delete(new File(name));
	}

	@Test
	public void enableWritesDefaultConfig() throws Exception {
		JavaPlugin plugin = new Server().load();
		Properties props = new Properties();
		props.load(new FileInputStream("ServerSaver/config.properties"));
		assertEquals("Backups", props.getProperty("Backup-Folder"));
		assertEquals("30", props.getProperty("Backup-Time-In-Minutes"));
		plugin.onDisable();
	}

	@Test
	public void configWithoutBackupFolderEnablesWithDefault() throws Exception {
		writeConfig("Backup-Time-In-Minutes=30");
		JavaPlugin plugin = new Server().load();
		assertTrue(new File("Backups").isDirectory());
		plugin.onDisable();
	}

	@Test
	public void ssbackupCopiesEveryWorldFolder() throws Exception {
		new File("world/region").mkdirs();
		new File("world/level.dat").createNewFile();
		new File("notes").mkdir();
		// The fixed seed gives the same 3000 bytes on every run, and the test compares them byte
		// for byte with the copy.
		byte[] region = new byte[3000];
		new Random(1).nextBytes(region);
		Files.write(Paths.get("world/region/r.0.0.mca"), region);
		Server server = new Server();
		JavaPlugin plugin = server.load("world");
		server.dispatch("ssbackup");
		plugin.onDisable();
		File[] backups = new File("Backups").listFiles();
		assertEquals(1, backups.length);
		assertTrue(backups[0].getName().endsWith(" world"));
		assertArrayEquals(region, Files.readAllBytes(new File(backups[0], "world/region/r.0.0.mca").toPath()));
		// Only world was loaded, so the notes folder beside it must stay out of the backup.
		assertFalse(new File(backups[0], "notes").exists());
	}

	@Test(timeout = 10000)
	public void backupThreadRepeatsUntilDisabled() throws Exception {
		writeConfig("Backup-Folder=Backups\nBackup-Time-In-Minutes=0");
		Server server = new Server();
		JavaPlugin plugin = server.load("world");
		// Queued scheduler tasks run here, as the stub's main thread would run them, until two
		// backup entries exist; the zero period from the config keeps this within the timeout.
		while (new File("Backups").list().length < 2)
			server.getScheduler().tasks.take().run();
		Thread thread = ServerSaverCore.Saver.t;
		assertTrue(thread.isAlive());
		plugin.onDisable();
		// Returns only once onDisable has let the thread finish; if the thread never finishes, the
		// timeout fails the test.
		thread.join();
	}
}
