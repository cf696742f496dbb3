// Stand-in for the Bukkit server API: who types a command; the console is one named CONSOLE.
package org.bukkit.command;

public class CommandSender {

	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Prints the message with the receiver's name, without colour codes, as a console shows it.
	 */
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
	}
}
