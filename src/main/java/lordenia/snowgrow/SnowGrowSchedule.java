package lordenia.snowgrow;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * Adds a layer of snow at each location every time it runs. (Extends runnable)
 */
public class SnowGrowSchedule implements Runnable {
	private ArrayList<Location> locations;
	
	public SnowGrowSchedule(ArrayList<Location> locations) {
		this.locations = locations;
	}
	
	@Override
	public void run() {
		for (Location location : locations) {
			Block block = location.getBlock();
			
			if (block.getType() == Material.SNOW) {
				//One more layer, up to a full block (data 7).
				if (block.getData() < 7)
					block.setData((byte) (block.getData() + 1));
			} else if (block.getType() == Material.AIR || SnowGrowCommands.ToReplace.contains(block.getType())) {
				//Air, tall grass, a flower or a dead bush becomes one layer of snow. Anything built since is left alone.
				block.setType(Material.SNOW);
				block.setData((byte) 0);
			}
		}
	}
}
