// Stand-in for the Bukkit server API: a world's weather changes.
package org.bukkit.event.weather;

import org.bukkit.World;

public class WeatherChangeEvent {

	private final World world;
	private final boolean to;

	public WeatherChangeEvent(World world, boolean to) {
		this.world = world;
		this.to = to;
	}

	public World getWorld() {
		return world;
	}

	/**
	 * @return true when it starts to storm.
	 */
	public boolean toWeatherState() {
		return to;
	}
}
