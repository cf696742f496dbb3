// Stand-in for the Bukkit server API: the colours the plug-in uses.
package org.bukkit;

public enum ChatColor {
	RED('c'), GRAY('7'), AQUA('b'), GREEN('a'), GOLD('6');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
