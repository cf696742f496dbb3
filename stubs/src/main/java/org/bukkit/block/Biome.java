// Stand-in for the Bukkit server API: the biomes the plug-in checks, and the plains of the flat world.
package org.bukkit.block;

public enum Biome {
	TAIGA, TAIGA_HILLS, TUNDRA, ICE_DESERT, ICE_MOUNTAINS, ICE_PLAINS, SEASONAL_FOREST, PLAINS
}
