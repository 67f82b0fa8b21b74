// Stand-in for the Bukkit server API: a command a plug-in declares in plugin.yml. When the
// executor returns false, the usage line is sent, "<command>" standing for the label used.
package org.bukkit.command;

public final class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		if (executor == null) {
			return false;
		}
		boolean success = executor.onCommand(sender, this, commandLabel, args);
		if (!success && getUsage().length() > 0) {
			for (String line : getUsage().replace("<command>", commandLabel).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return success;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
