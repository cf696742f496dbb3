package lordenia.snowgrow;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class WorldData {
	
	//The worlds where snow piles up by itself while it storms.
	public ArrayList<World> list = new ArrayList<World>();
	
	/**
	 * The file holding the name of each world in list, one a line: plugins/<plug-in name>/worlds.txt
	 */
	private Path getFile() {
		return Paths.get("plugins", SnowGrow.info.getName(), "worlds.txt");
	}
	
	/**
	 * Writes the name of each world in list to the file.
	 * 
	 * @return False on an I/O error.
	 */
	public boolean saveWorldData() {
		ArrayList<String> names = new ArrayList<String>();
		for (World world : list)
			names.add(world.getName());
		
		try {
			Files.createDirectories(getFile().getParent());
			Files.write(getFile(), names);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Adds each world named in the file that the server has to list.
	 * 
	 * @return False when the file cannot be read. No file yet is a first start: nothing to load.
	 */
	public boolean loadWorldData() {
		if (!Files.exists(getFile()))
			return true;
		
		try {
			for (String name : Files.readAllLines(getFile())) {
				World world = Bukkit.getServer().getWorld(name);
				if (world != null)
					list.add(world);
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
