/*
 * Drives the plug-in end to end through the Server's console. Each test builds a new Server, which
 * loads and enables the plug-in, then types lines at it and checks the printed replies and the
 * blocks of the flat world. System.out goes to a buffer first, so type() sees every message,
 * including the snow count each wait line prints. The worlds file is deleted before and after
 * every test so enabled worlds do not carry over.
 */
package lordenia.snowgrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Loads the plug-in in the stand-in server and types at its console, as a user does.
 */
public class SnowGrowTest {
	
	/**
	 * Only the file WorldData uses while the plug-in's name, from plugin.yml, is SnowGrow.
	 */
	private static final Path SAVED = Paths.get("plugins", "SnowGrow", "worlds.txt");
	
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Server server;
	private World world;
	
	@Before
	public void start() throws Exception {
		Files.deleteIfExists(SAVED);
		// Redirected before the Server is built so that anything printed while the plug-in is
		// enabled also lands in the buffer.
		System.setOut(new PrintStream(printed, true));
		server = new Server();
		world = server.getWorld("world");
	}
	
	@After
	public void restore() throws Exception {
		System.setOut(stdout);
		Files.deleteIfExists(SAVED);
	}
	
	/**
	 * Types each line at the console; returns what was printed since the last call.
	 */
	private String type(String... lines) {
		for (String line : lines)
			server.dispatch(line);
		String output = printed.toString();
		printed.reset();
		return output;
	}
	
	private boolean snowAt(int x, int z) {
		return world.getBlockAt(x, 65, z).getType() == Material.SNOW;
	}
	
	/**
	 * Leaves nothing but air at x, z, as in a void world.
	 */
	private void clearColumn(World world, int x, int z) {
		// Clearing y 0 to 64 leaves the column all air, for which getHighestBlockYAt falls to 0.
		for (int y = 0; y <= 64; y++)
			world.getBlockAt(x, y, z).setType(Material.AIR);
	}
	
	@Test
	public void enablesAndAnswersHelpWithVersion() {
		String help = type("join Steve 0 0 op", "as Steve snow help");
		assertTrue(help.contains("[Steve] /snow stop                     - Stops snow growth by you."));
		assertTrue(help.contains("[Steve] -----------------1.0----------------"));
	}
	
	@Test
	public void snowPilesUpInACircleUntilTimeRunsOut() {
		assertTrue(type("join Steve 10 10 op", "as Steve snow 5 60").contains("[Steve] You let it snow for 1 minutes and 0 seconds."));
		assertEquals("world: 69 snow blocks, at most 1 layers\n", type("wait 20"));
		// Radius 5 covers points strictly inside the circle, distance squared under 25, so 10,15
		// stays bare; by x offset 0, ±1, ±2, ±3, ±4 that is 9 + 18 + 18 + 14 + 10 = 69 blocks.
		for (int x = 0; x <= 20; x++) {
			for (int z = 0; z <= 20; z++)
				assertEquals(x + "," + z, (x - 10) * (x - 10) + (z - 10) * (z - 10) < 25, snowAt(x, z));
		}
		assertEquals("world: 69 snow blocks, at most 2 layers\n", type("wait 30"));
		String half = type("wait 570");
		assertTrue(half.contains("[Steve] Remaining time: 0 minutes 30 seconds.\n"));
		// The count shows data + 1 layers, so 8 layers is data 7, where SnowGrowSchedule stops
		// adding.
		assertTrue(half.contains("at most 8 layers"));
		assertTrue(type("wait 600").contains("[Steve] It has stopped snowing."));
		world.getBlockAt(10, 65, 10).setType(Material.AIR);
		type("wait 100");
		assertFalse(snowAt(10, 10));
	}
	
	@Test(timeout = 60000)
	public void snowReplacesPlantsButNotWater() {
		// An all-air column; the timeout fails the test if the plug-in never finishes with it.
		clearColumn(world, 9, 10);
		world.getBlockAt(11, 65, 10).setType(Material.RED_ROSE);
		world.getBlockAt(10, 64, 11).setType(Material.WATER);
		type("join Steve 10 10 op", "as Steve snow 2 5", "wait 20");
		assertTrue(snowAt(11, 10));
		// Snow is not set on top of water: the block above stays air and the water is kept.
		assertEquals(Material.AIR, world.getBlockAt(10, 65, 11).getType());
		assertEquals(Material.WATER, world.getBlockAt(10, 64, 11).getType());
	}
	
	@Test
	public void stopEndsThePlayersSnowAtOnce() {
		type("join Steve 10 10 op", "as Steve snow 5 60");
		assertTrue(type("as Steve snow stop").contains("[Steve] It has stopped snowing."));
		assertEquals("world: 0 snow blocks, at most 0 layers\n", type("wait 100"));
		assertTrue(type("as Steve snow stop").contains("[Steve] There was no snow to stop."));
	}
	
	@Test
	public void commandsCheckPermissionsAndArguments() {
		type("join Alex 0 0", "join Bob 0 30 sg.snow");
		assertTrue(type("as Alex snow 5 60").contains("[Alex] You do not have permission to start snow."));
		assertTrue(type("as Bob snow 5 60").contains("[Bob] You let it snow"));
		assertTrue(type("as Bob snow 5 60").contains("[Bob] It is already snowing."));
		assertTrue(type("as Bob snow stop").contains("[Bob] You do not have permission to stop snow."));
		// No arguments, one, or three each make the command return false, so the usage from
		// plugin.yml is shown.
		for (String args : new String[] {"", " 5", " a b c"})
			assertTrue(type("as Bob snow" + args).contains("[Bob] /snow [radius] [time] | /snow stop"));
	}
	
	@Test
	public void enableAndDisableWorlds() {
		assertTrue(type("snow enable world").contains("world is now set to pile-up snow"));
		assertTrue(type("snow enable world").contains("world is already enabled"));
		assertTrue(type("snow disable world").contains("world will no longer pile up snow"));
		assertTrue(type("snow disable world").contains("world is already disabled"));
		assertTrue(type("snow enable nowhere").contains("nowhere cannot be found"));
	}
	
	@Test(timeout = 60000)
	public void snowPilesUpByItselfInSnowBiomesWhileItStorms() {
		type("join Steve 10 10");
		assertEquals("world: 0 snow blocks, at most 0 layers\n", type("storm on", "wait 40"));
		// setStorm only fires an event on a change, so the storm is turned off and on again after
		// enabling the world.
		type("storm off", "snow enable world", "storm on");
		String snow = type("wait 40");
		// x runs 0 to 109, since plains west of 0 get none, and z -89 to 109 around the player at
		// 10,10: 110 × 199 = 21890.
		assertEquals("world: 21890 snow blocks, at most 1 layers\n", snow);
		assertTrue(snowAt(0, -89) && snowAt(109, 109));
		assertFalse(snowAt(-1, 10) || snowAt(110, 10));
		assertEquals(snow, type("storm off", "wait 100"));
		
		World other = new World("other");
		other.getPlayers().add(new Player("Alex", new Location(other, 10, 65, 10), false, Set.of()));
		clearColumn(other, 20, 10);
		// Server.getWorld knows only world, so other is added straight to the enabled list.
		SnowGrow.worldData.list.add(other);
		other.setStorm(true);
		type("storm on", "wait 40");
		assertEquals(1, world.getBlockAt(10, 65, 10).getData());
		assertEquals(Material.SNOW, other.getBlockAt(10, 65, 10).getType());
		assertEquals(Material.AIR, other.getBlockAt(20, 1, 10).getType());
		// Only other's weather changes: world still storms and gains a layer while other keeps its
		// first.
		other.setStorm(false);
		type("wait 40");
		assertEquals(2, world.getBlockAt(10, 65, 10).getData());
		assertEquals(0, other.getBlockAt(10, 65, 10).getData());
	}
	
	@Test
	public void stoppingTheServerStopsSnowAndKeepsEnabledWorlds() throws Exception {
		type("join Steve 10 10 op", "join Alex 40 40 op", "join Bob 70 70 op", "as Steve snow 5 60", "as Alex snow 3 60", "as Bob snow 2 60", "snow enable world", "wait 40");
		world.getPlayers().remove(server.getPlayer("Bob"));
		server.stop();
		String stopped = type();
		assertTrue(stopped.contains("[Steve] It has stopped snowing."));
		assertTrue(stopped.contains("[Alex] It has stopped snowing."));
		// A name the server has no world for; loading skips it, so the next save writes world
		// alone.
		Files.write(SAVED, "nowhere\n".getBytes(), StandardOpenOption.APPEND);
		server = new Server();
		assertTrue(type("snow enable world").contains("world is already enabled"));
		server.stop();
		assertEquals("world\n", Files.readString(SAVED));
	}
}
