// Stand-in for the Bukkit server API: permissions given to one player by a plug-in.
package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Map;

public class PermissionAttachment {
	private final Map<String, Boolean> permissions = new LinkedHashMap<String, Boolean>();

	public void setPermission(String name, boolean value) {
		permissions.put(name.toLowerCase(), value);
	}

	public Map<String, Boolean> getPermissions() {
		return permissions;
	}
}
