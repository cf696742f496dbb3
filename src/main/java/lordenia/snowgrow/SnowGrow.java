package lordenia.snowgrow;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class SnowGrow extends JavaPlugin {
	
	public static PluginDescriptionFile info; //Gets plugin name, description, version, etc.
	private static Logger log; //Logs with Minecraft to console.
	
	public static WorldData worldData; //Object holding a list of worlds and related data.
	
	private SnowGrowCommands commands; //Object holding command executor.

	public void onEnable() {

		info = this.getDescription();
		log = Logger.getLogger("Minecraft");

		worldData = new WorldData();

		/**
		 * See SnowGrowCommands.java
		 */
		commands = new SnowGrowCommands(this);

		Log("is enabled, version: " + info.getVersion());
		Log("written by [Snowmaker, Frostwright]");

		if (!worldData.loadWorldData())
			Log(Level.SEVERE, "Error loading world data");

		/*
		 * Register the executor for "snow" commands (See SnowGrowCommands.java)
		 */
		getCommand("snow").setExecutor(commands);

		getServer().getPluginManager().registerEvents(new AutoGrowListeners(this), this);
	}
	
	public static void Log(String message) {
        log.log(Level.INFO, "[" + info.getName() + "] " + message);
    }
     
    public static void Log(Level logLevel, String message) {
        log.log(logLevel, "[" + info.getName() + "] " + message);
    }

	@Override
	public void onDisable() {
		
		/*
		 * Stop the snow of each player still managing snow when the server stops.
		 * A copy of the names is iterated since stopping removes the entry.
		 * A player who has left is not told; the server cancels the plug-in's tasks.
		 */
		for (String playerName: new ArrayList<String>(commands.playerSnow.keySet())) {
			Player player = getServer().getPlayer(playerName);
			if (player != null)
				commands.new StopTasks(player, commands.playerSnow.get(playerName)).run();
		}

		if (!worldData.saveWorldData())
			Log(Level.SEVERE, "Error saving world data");

		Log("was successfully disabled.");

		info = null;
		log = null;
		worldData = null;
		commands = null;
	}
}
