package lordenia.snowgrow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SnowGrowCommands implements CommandExecutor {
	
	private SnowGrow plugin;
	
	//A hashmap of player names to an array of task IDs (stop, snow, info) of the snow the player made.
	public HashMap<String, int[]> playerSnow = new HashMap<String, int[]>();

	public SnowGrowCommands(SnowGrow plugin) {

		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] arg) {

		/*
		 * We're going to output every snow command executed by a player to the console,
		 * and we want to contruct it in a readable format first.
		 */
		String log = "[" + sender.getName() + "] /" + command.getName();
		for (int i = 0; i < arg.length; i++)
			log += " " + arg[i];
		
		System.out.println(log);

		// "/snow [radius] [time] (square)" or "/snow [enable/disable] [world]"
		if (arg.length == 2 || (arg.length == 3 && arg[2].equals("square"))) {

			/*
			 * Enable snow growth around the player and schedule it to stop later on.
			 */
			if (!arg[0].equals("enable") && !arg[0].equals("disable")) {

				if (!(sender instanceof Player))
					return false;
				Player player = ((Player) sender);

				if (!player.isOp() && !player.hasPermission("sg.snow")) {
					player.sendMessage(ChatColor.RED + "You do not have permission to start snow.");
					return true;
				}

				if (playerSnow.containsKey(player.getName())) {

					player.sendMessage(ChatColor.RED + "It is already snowing.");
					player.sendMessage(ChatColor.GRAY + "/snow stop");
					return true;
				}

				int radius, time;
				try {
					radius = Integer.parseInt(arg[0]);
					time = Integer.parseInt(arg[1]);
				} catch (NumberFormatException e) {
					return false;
				}
				int min = time / 60;
				int sec = time % 60;

				boolean circular = true;
				if (arg.length == 3) {
					// circular is already true, so just worry about if it needs to be false
					if (arg[2].equals("square"))
						circular = false;
				}

				// Message player
				player.sendMessage(ChatColor.GRAY + "You let it snow for " + ChatColor.AQUA + min + ChatColor.GRAY + " minutes and " + ChatColor.AQUA + sec + ChatColor.GRAY + " seconds.");

				/*
				 * This will run the given task (SnowGrowSchedule.java) synchronously every 30 ticks (1.5 seconds)
				 * with an initial delay of 20 ticks.
				 */
				int snowID = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin,
						new SnowGrowSchedule(getAffectedBlocks(player.getLocation().getBlock().getRelative(BlockFace.DOWN), radius, circular)), 20, 30);

				// Message remaining time every 30 seconds
				int infoID = plugin.getServer().getScheduler().scheduleAsyncRepeatingTask(plugin, new RemainingTime(player, time), 600, 600);

				// And finally, set a timer to count this many seconds - and then stop these other tasks
				int stopID = plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new StopTasks(player, new int[]{snowID, infoID}), time * 20L);
				
				// The task IDs will be stored until the snow is stopped. This will allow the player to 
				// stop snow growth on request.
				playerSnow.put(player.getName(), new int[]{stopID, snowID, infoID});

				return true;
			}

			World world = Bukkit.getServer().getWorld(arg[1]);

			if (world != null) {

				if (arg[0].equals("enable")) {

					if (SnowGrow.worldData.list.contains(world)) {
						sender.sendMessage(ChatColor.AQUA + arg[1] + ChatColor.GRAY + " is already enabled. Did you mean '/snow disable'?");
					} else {
						SnowGrow.worldData.list.add(world);
						sender.sendMessage(ChatColor.AQUA + arg[1] + ChatColor.GREEN + " is now set to pile-up snow when weather is enabled!");
					}
				} else if (arg[0].equals("disable")) {

					if (SnowGrow.worldData.list.contains(world)) {
						SnowGrow.worldData.list.remove(world);
						sender.sendMessage(ChatColor.AQUA + arg[1] + ChatColor.GRAY + " will no longer pile up snow.");
					} else {
						sender.sendMessage(ChatColor.AQUA + arg[1] + ChatColor.GRAY + " is already disabled. Did you mean '/snow enable'?");
					}
				}

			} else { //If the world parameter couldn't be found on the server.
				sender.sendMessage(ChatColor.AQUA + arg[1] + ChatColor.RED + " cannot be found.");
			}
			return true;

		} else if (arg.length == 1) { 

			/*
			 * Player wants to stop their snow.
			 */
			if (arg[0].equals("stop")) {
				if (!(sender instanceof Player))
					return false;
				Player player = ((Player) sender);
				
				if (player.isOp() || player.hasPermission("sg.stop")) {
					if (playerSnow.containsKey(player.getName())) {
						new StopTasks(player, playerSnow.get(player.getName())).run();
					} else {
						player.sendMessage(ChatColor.GRAY + "There was no snow to stop.");
					}
				} else {
					player.sendMessage(ChatColor.RED + "You do not have permission to stop snow.");
				}

				return true;
			} else if (arg[0].equals("help")) { // Help!!

				sender.sendMessage(ChatColor.GRAY + "------------------" + ChatColor.AQUA + "SnowGrow" + ChatColor.GRAY + "------------------");
				sender.sendMessage(ChatColor.AQUA + "/snow [enable/disable] [world] " + ChatColor.GRAY + "- Enables/disables snow for all snow biome chunks on a given world.");
				sender.sendMessage(ChatColor.AQUA + "/snow [radius] [time] " + ChatColor.GRAY + "         - Time is in seconds.");
				sender.sendMessage(ChatColor.AQUA + "/snow stop " + ChatColor.GRAY + "                    - Stops snow growth by you.");
				sender.sendMessage(ChatColor.GRAY + "-----------------" + SnowGrow.info.getVersion() + "----------------");
				sender.sendMessage("");
				sender.sendMessage(ChatColor.GRAY + "Written by:" + ChatColor.GOLD + " Snowmaker" + ChatColor.GRAY + "," + ChatColor.GOLD + " Frostwright");

				return true;
			}
			return false;
		}

		return false;
	}

	/**
	 * Stops snow for player, sends message to player. (Extends runnable)
	 */
	public class StopTasks implements Runnable {
		private Player player;
		private int[] tasks;

		public StopTasks(Player player, int[] tasks) {
			this.player = player;
			this.tasks = tasks;
		}

		@Override
		public void run() {
			if (tasks == null){
				player.sendMessage("tasks is null");
				return;
			}

			for (int task : tasks)
				plugin.getServer().getScheduler().cancelTask(task);

			player.sendMessage(ChatColor.GRAY + "It has stopped snowing.");
			playerSnow.remove(player.getName());
		}
	}

	/**
	 * Sends info to the user on how much time is remaining of snow.
	 */
	public class RemainingTime implements Runnable {
		private Player player;
		private int remainder;

		public RemainingTime(Player player, int remainder) {
			this.player = player;
			this.remainder = remainder;
		}

		@Override
		public void run() {
			// Message remaining time in 30 second increments
			if (remainder > 30) {
				remainder -= 30;
				int min = remainder / 60;
				int sec = remainder % 60;
				player.sendMessage(ChatColor.GRAY + "Remaining time: " + ChatColor.AQUA + min + ChatColor.GRAY + " minutes " + ChatColor.AQUA + sec + ChatColor.GRAY + " seconds.");
			}
		}
	}
	
	/**
	 * Snow will not be placed on top of the following materials.
	 */
	public static List<Material> NotAllowed = Arrays.asList(Material.TORCH, Material.FIRE, Material.WATER, Material.STATIONARY_WATER, Material.ICE, 
			Material.REDSTONE_WIRE, Material.REDSTONE_TORCH_ON, Material.REDSTONE_TORCH_OFF, Material.VINE, Material.WATER_LILY, Material.LAVA, Material.STATIONARY_LAVA, 
			Material.WHEAT, Material.STEP, Material.COBBLESTONE_STAIRS, Material.WOOD_STAIRS, Material.BRICK_STAIRS, Material.NETHER_BRICK_STAIRS, 
			Material.FENCE, Material.FENCE_GATE, Material.SUGAR_CANE_BLOCK, Material.CROPS);
	
	/**
	 * Snow will replace the following materials instead of being placed on top of them.
	 */
	public static List<Material> ToReplace = Arrays.asList(Material.SNOW, Material.LONG_GRASS, Material.DEAD_BUSH, 
			Material.RED_ROSE, Material.YELLOW_FLOWER);
	
	/**
	 * Iterates through a square surrounding a block and collects the locations where snow
	 * should be placed on the topmost non-air block of each column.
	 * 
	 * @param sourceBlock The source block on which to center for event.
	 * @param radius The range away from sourceBlock to check on a cartesian plane symmetric to x and z.
	 * @param circular If true, only columns where x^2 + z^2 < radius^2 (relative to the center)
	 * are included.
	 * @return The locations to place snow at.
	 */
	private ArrayList<Location> getAffectedBlocks(Block sourceBlock, int radius, boolean circular) {
		//List of affected blocks.
		ArrayList<Location> affectedBlocks = new ArrayList<Location>();
		
		double sourceX = sourceBlock.getX();
		double sourceY = sourceBlock.getY();
		double sourceZ = sourceBlock.getZ();
		
		//Offset by half a block away from zero.
		sourceX += (sourceX >= 0 ? .5 : -.5);
		sourceY += (sourceY >= 0 ? .5 : -.5);
		sourceZ += (sourceZ >= 0 ? .5 : -.5);
		
		double minX = sourceX - radius;
		double maxX = sourceX + radius;
		
		double minY = sourceY - radius;
		double maxY = sourceY + radius;
		
		double minZ = sourceZ - radius;
		double maxZ = sourceZ + radius;
		
		double radSQ = Math.pow(radius, 2);

		Block temp = null;
		
		//Start at minX, iterate through all whole number values until maxX
		for (double x = minX; x < maxX; x++) {
			
			//Start at minZ, iterate through all wholenumber values until maxZ
			for (double z = minZ; z < maxZ; z++) {
				
				//Only needs to be calculated if the brush is meant to be circular.
				if (circular && Math.pow(x - sourceX, 2) + Math.pow(z - sourceZ, 2) >= radSQ) {
					continue;
				}
				
				//Get the highest possible y block at these coordinates
				int highestBlockY = sourceBlock.getWorld().getHighestBlockYAt((int) x, (int) z);
				temp = sourceBlock.getWorld().getBlockAt((int) x, highestBlockY, (int) z);
				
				//While this block is an air block, drop the y value down, not below the range.
				while (temp.getType() == Material.AIR && temp.getY() > minY) {
					temp = temp.getRelative(BlockFace.DOWN);
				}
				
				if (temp.getY() < maxY && temp.getY() > minY) {
				
					//If this is one of the types which needs replacing
					if (ToReplace.contains(temp.getType())) {
						affectedBlocks.add(temp.getLocation());
					} else {
						//If it is not one of the types that are not allowed
						if (!NotAllowed.contains(temp.getType())) {
							affectedBlocks.add(temp.getRelative(BlockFace.UP).getLocation());
						}
					}
				}
			}
		}
		
		return (affectedBlocks);
	}
}
