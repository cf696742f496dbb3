// Stand-in for the Bukkit server API: a place in a world; two are equal when world and block coordinates are.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public Block getBlock() {
		return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Location location && location.world == world && location.getBlockX() == getBlockX()
				&& location.getBlockY() == getBlockY() && location.getBlockZ() == getBlockZ();
	}

	@Override
	public int hashCode() {
		return (getBlockX() * 31 + getBlockY()) * 31 + getBlockZ();
	}
}
