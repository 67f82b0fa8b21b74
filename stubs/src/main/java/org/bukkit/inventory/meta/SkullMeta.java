// Stand-in for the Bukkit server API: a head's meta, naming whose head it is.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	private String owner;

	public String getOwner() {
		return owner;
	}

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty() && owner == null;
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && java.util.Objects.equals(owner, ((SkullMeta) o).owner);
	}

	@Override
	public int hashCode() {
		return super.hashCode() * 31 + java.util.Objects.hashCode(owner);
	}
}
