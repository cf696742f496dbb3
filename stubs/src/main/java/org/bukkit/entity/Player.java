// Stand-in for the Bukkit server API: a player standing in a world.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private final Location location;
	private final boolean op;
	private final Set<String> permissions;

	public Player(String name, Location location, boolean op, Set<String> permissions) {
		super(name);
		this.location = location;
		this.op = op;
		this.permissions = permissions;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Ignores op here; in Bukkit an op has every permission not otherwise set.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}
}
