// Stand-in for the Bukkit server API: an online player. Messages are kept and printed as
// "[NAME] text" without colour codes; sounds are not played.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
	private final List<String> messages = new ArrayList<String>();
	private final List<PermissionAttachment> attachments = new ArrayList<PermissionAttachment>();
	private boolean op;
	private String displayName;
	private int level;
	private float exp;
	private int totalExperience;
	private int foodLevel = 20;
	private float walkSpeed = 0.2F;
	private double healthScale = 20;
	private boolean healthScaled;

	public Player(String name, Location location) {
		super(name, location);
		// Every player gets an offline-mode id; in online mode, a server uses the account's id
		// instead.
		setUniqueId(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()));
		displayName = name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + getName() + "] " + ChatColor.stripColor(message));
	}

	/**
	 * Every message this player was sent, oldest first.
	 */
	public List<String> getMessages() {
		return messages;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * A permission set on the player counts; any other is held by operators only.
	 */
	@Override
	public boolean hasPermission(String permission) {
		// Declared defaults are ignored here; on a server, a permission declared with default true
		// is held by all.
		for (int i = attachments.size() - 1; i >= 0; i--) {
			Boolean value = attachments.get(i).getPermissions().get(permission.toLowerCase());
			if (value != null) {
				return value;
			}
		}
		return op;
	}

	public PermissionAttachment addAttachment(Plugin plugin, String name, boolean value) {
		// The plug-in is ignored here; a server throws when it is disabled.
		PermissionAttachment attachment = new PermissionAttachment();
		attachment.setPermission(name, value);
		attachments.add(attachment);
		return attachment;
	}

	public boolean isOnline() {
		return Bukkit.getPlayerExact(getName()) == this;
	}

	public Player getPlayer() {
		return isOnline() ? this : null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}

	public void chat(String message) {
		Bukkit.getServer().chat(this, message);
	}

	public void updateInventory() {
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public int getTotalExperience() {
		return totalExperience;
	}

	public void setTotalExperience(int totalExperience) {
		this.totalExperience = totalExperience;
	}

	/**
	 * The experience the bar of the current level holds, by the 1.8 cost per level.
	 */
	public int getExpToLevel() {
		return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
	}

	public void giveExp(int amount) {
		exp += (float) amount / getExpToLevel();
		totalExperience += amount;
		while (exp >= 1.0F) {
			exp = (exp - 1.0F) * getExpToLevel();
			level++;
			exp /= getExpToLevel();
		}
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public float getWalkSpeed() {
		return walkSpeed;
	}

	/**
	 * There is no range check here; a server throws for a speed outside -1 to 1.
	 */
	public void setWalkSpeed(float walkSpeed) {
		this.walkSpeed = walkSpeed;
	}

	public double getHealthScale() {
		return healthScale;
	}

	public void setHealthScale(double healthScale) {
		this.healthScale = healthScale;
	}

	public boolean isHealthScaled() {
		return healthScaled;
	}

	public void setHealthScaled(boolean healthScaled) {
		this.healthScaled = healthScaled;
	}
}
