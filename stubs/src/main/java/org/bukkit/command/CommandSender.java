// Stand-in for the Bukkit server API: who can send commands and receive messages.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean hasPermission(String permission);

	boolean isOp();
}
