// Stand-in for the Bukkit server API: a world, its blocks, its players and its weather.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.weather.WeatherChangeEvent;

public class World {

	private final String name;
	private final ArrayList<Player> players = new ArrayList<Player>();
	final HashMap<Location, Block> blocks = new HashMap<Location, Block>(); //Blocks asked for so far; the rest are as generated.
	private boolean storm;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(new Location(this, x, y, z), location -> new Block(this, x, y, z));
	}

	/**
	 * @return The y of the highest block at x, z that is not air.
	 */
	public int getHighestBlockYAt(int x, int z) {
		int y = 127;
		while (y > 0 && blocks.getOrDefault(new Location(this, x, y, z), new Block(this, x, y, z)).getType() == Material.AIR)
			y--;
		return y;
	}

	public List<Player> getPlayers() {
		return players;
	}

	public boolean hasStorm() {
		return storm;
	}

	/**
	 * Changes the weather, telling the listeners when it does change.
	 */
	public void setStorm(boolean storm) {
		if (this.storm != storm) {
			this.storm = storm;
			Bukkit.getServer().getPluginManager().callEvent(new WeatherChangeEvent(this, storm));
		}
	}
}
