// Stand-in for the Bukkit server: one flat world, "world", and the plug-in that plugin.yml on the classpath names.
// Its console (main) reads lines from standard input:
//   join NAME X Z [op] [PERMISSION...]   a player stands on the ground at X, Z
//   as NAME COMMAND ARGS...              that player types /COMMAND ARGS...
//   wait N                               N ticks pass, then the snow of the world is counted
//   storm on|off                         the weather of the world
//   stop, or the end of the input        the plug-in is disabled
//   anything else                        the console types it, e.g. snow enable world
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World("world");
	private final CommandSender console = new CommandSender("CONSOLE");
	private final JavaPlugin plugin;

	/**
	 * Loads the plug-in from plugin.yml and enables it.
	 */
	public Server() throws ReflectiveOperationException {
		Bukkit.setServer(this);
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null && !line.trim().equals("stop");) {
			if (!line.isBlank())
				server.dispatch(line);
		}
		server.stop();
	}

	/**
	 * Does what one line typed at the console says. An exception is printed and the server goes on.
	 */
	public void dispatch(String line) {
		String[] words = line.trim().split(" +");
		try {
			if (words[0].equals("join")) {
				int x = Integer.parseInt(words[2]);
				int z = Integer.parseInt(words[3]);
				Set<String> permissions = new HashSet<String>(Arrays.asList(words).subList(4, words.length));
				Location location = new Location(world, x, world.getHighestBlockYAt(x, z) + 1, z);
				world.getPlayers().add(new Player(words[1], location, permissions.remove("op"), permissions));
			} else if (words[0].equals("as")) {
				command(getPlayer(words[1]), Arrays.copyOfRange(words, 2, words.length));
			} else if (words[0].equals("wait")) {
				for (int i = Integer.parseInt(words[1]); i > 0; i--)
					scheduler.tick();
				int snow = 0;
				int layers = 0;
				for (Block block : world.blocks.values()) {
					if (block.getType() == Material.SNOW) {
						snow++;
						layers = Math.max(layers, block.getData() + 1);
					}
				}
				System.out.println("world: " + snow + " snow blocks, at most " + layers + " layers");
			} else if (words[0].equals("storm")) {
				world.setStorm(words[1].equals("on"));
			} else {
				command(console, words);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	private void command(CommandSender sender, String[] words) {
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null)
			sender.sendMessage("Unknown command.");
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * Disables the plug-in.
	 */
	public void stop() {
		plugin.onDisable();
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Player getPlayer(String name) {
		for (Player player : world.getPlayers()) {
			if (player.getName().equals(name))
				return player;
		}
		return null;
	}
}
