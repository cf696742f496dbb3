package lordenia.snowgrow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.WeatherChangeEvent;

public class AutoGrowListeners implements Listener {
	
	private SnowGrow plugin;
	private int playerUpdateTaskID;
	private int snowUpdateTaskID;
	
	public AutoGrowListeners(SnowGrow plugin) {
		this.plugin = plugin;
		
		playerUpdateTaskID = -1;
		snowUpdateTaskID = -1;
	}
	
	@EventHandler
	public void onWeatherChange(WeatherChangeEvent event) {
		if (SnowGrow.worldData.list.contains(event.getWorld())) {
			//Snow keeps growing while another enabled world still storms.
			boolean otherStorm = false;
			for (World world : SnowGrow.worldData.list)
				otherStorm |= world != event.getWorld() && world.hasStorm();
			
			//One task updates all storming worlds; it is started anew so it sees this change.
			Bukkit.getServer().getScheduler().cancelTask(playerUpdateTaskID);
			
			if (event.toWeatherState() || otherStorm) {
				playerUpdateTaskID = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new UpdatePlayerBlockInfo(plugin), 2, 600);
			} else {
				Bukkit.getServer().getScheduler().cancelTask(snowUpdateTaskID);
				
				playerUpdateTaskID = -1;
				snowUpdateTaskID = -1;
			}
		}
	}
	
	public HashSet<Location> getAffectedBlocks(Player player) {
		HashSet<Location> affectedBlocks = new HashSet<Location>();
		
		double sourceX = player.getLocation().getBlockX();
		double sourceZ = player.getLocation().getBlockZ();
		
		//Offset by half a block away from zero.
		sourceX += (sourceX >= 0 ? .5 : -.5);
		sourceZ += (sourceZ >= 0 ? .5 : -.5);
		
		int radius = 100;
		double minX = sourceX - radius;
		double maxX = sourceX + radius;
		double minZ = sourceZ - radius;
		double maxZ = sourceZ + radius;
		
		Block temp = null;
		World world = player.getWorld();
		
		//Start at minX, iterate through all whole number values until maxX
		for (double x = minX; x < maxX; x++) {
			//Start at minZ, iterate through all wholenumber values until maxZ
			for (double z = minZ; z < maxZ; z++) {
				
				//Get the highest possible y block at these coordinates
				int highestBlockY = world.getHighestBlockYAt((int) x, (int) z);
				temp = world.getBlockAt((int) x, highestBlockY, (int) z);
				
				//While this block is an air block, drop the y value down to the bottom of the world.
				while (temp.getType() == Material.AIR && temp.getY() > 0) {
					temp = temp.getRelative(BlockFace.DOWN);
				}
				
				//A column of nothing but air gets no snow.
				if (temp.getType() == Material.AIR)
					continue;
				
				//If this is one of the allowed biomes
				if (temp.getBiome() == Biome.TAIGA || temp.getBiome() == Biome.TAIGA_HILLS || temp.getBiome() == Biome.TUNDRA || temp.getBiome() == Biome.ICE_DESERT || temp.getBiome() == Biome.ICE_MOUNTAINS || temp.getBiome() == Biome.ICE_PLAINS || temp.getBiome() == Biome.SEASONAL_FOREST) {
					//If this is one of the types which needs replacing
					if (SnowGrowCommands.ToReplace.contains(temp.getType())) {
						affectedBlocks.add(temp.getLocation());
					} else {
						//If it is not one of the types that are not allowed
						if (!SnowGrowCommands.NotAllowed.contains(temp.getType())) {
							affectedBlocks.add(temp.getRelative(BlockFace.UP).getLocation());
						}
					}
				}
			}
		}
		return affectedBlocks;
	}
	
	public ArrayList<Location> getBlockList(List<Player> players) {
		HashSet<Location> newBlocks = new HashSet<Location>();
		for (Player player : players) {
			HashSet<Location> affectedBlocks = getAffectedBlocks(player);
			
			SnowGrow.Log("Got " + affectedBlocks.size() + " blocks for player: " + player.getName());
			
			if (!affectedBlocks.isEmpty()) {
				newBlocks.addAll(affectedBlocks);
			}
			
			SnowGrow.Log("newBlocks new size: " + newBlocks.size());
		}
		
		return new ArrayList<Location>(newBlocks);
	}
	
	public class UpdatePlayerBlockInfo implements Runnable {
		private SnowGrow plugin;
		
		public UpdatePlayerBlockInfo(SnowGrow plugin) {
			this.plugin = plugin;
		}
		
		@Override
		public void run() {
			ArrayList<Location> newBlocks = new ArrayList<Location>();
			for (World world : SnowGrow.worldData.list) {
				if (world.hasStorm()) {
					newBlocks.addAll(getBlockList(world.getPlayers()));
				}
			}
			
			Bukkit.getServer().getScheduler().cancelTask(snowUpdateTaskID);
			
			if (!newBlocks.isEmpty()) {
				snowUpdateTaskID = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new SnowGrowSchedule(new ArrayList<Location>(newBlocks)), 30, 30);
			}
		}
	}
}
