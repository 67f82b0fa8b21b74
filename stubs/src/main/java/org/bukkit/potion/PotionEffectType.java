// Stand-in for the Bukkit server API: the kinds of potion effect. As on a server, each constant is
// a wrapper of the type registered under its id (getById), a different object equal to it by id.
package org.bukkit.potion;

public final class PotionEffectType {
	/**
	 * Ids 6, 18 and 22 have no constant here, so getById gives null for them, while Bukkit
	 * registers a type under each of them.
	 */
	private static final PotionEffectType[] byId = new PotionEffectType[24];

	public static final PotionEffectType SPEED = wrap(1, "SPEED");
	public static final PotionEffectType SLOW = wrap(2, "SLOW");
	public static final PotionEffectType FAST_DIGGING = wrap(3, "FAST_DIGGING");
	public static final PotionEffectType SLOW_DIGGING = wrap(4, "SLOW_DIGGING");
	public static final PotionEffectType INCREASE_DAMAGE = wrap(5, "INCREASE_DAMAGE");
	public static final PotionEffectType HARM = wrap(7, "HARM");
	public static final PotionEffectType JUMP = wrap(8, "JUMP");
	public static final PotionEffectType CONFUSION = wrap(9, "CONFUSION");
	public static final PotionEffectType REGENERATION = wrap(10, "REGENERATION");
	public static final PotionEffectType DAMAGE_RESISTANCE = wrap(11, "DAMAGE_RESISTANCE");
	public static final PotionEffectType FIRE_RESISTANCE = wrap(12, "FIRE_RESISTANCE");
	public static final PotionEffectType WATER_BREATHING = wrap(13, "WATER_BREATHING");
	public static final PotionEffectType INVISIBILITY = wrap(14, "INVISIBILITY");
	public static final PotionEffectType BLINDNESS = wrap(15, "BLINDNESS");
	public static final PotionEffectType NIGHT_VISION = wrap(16, "NIGHT_VISION");
	public static final PotionEffectType HUNGER = wrap(17, "HUNGER");
	public static final PotionEffectType POISON = wrap(19, "POISON");
	public static final PotionEffectType WITHER = wrap(20, "WITHER");
	public static final PotionEffectType HEALTH_BOOST = wrap(21, "HEALTH_BOOST");
	public static final PotionEffectType SATURATION = wrap(23, "SATURATION");

	private final int id;
	private final String name;

	private PotionEffectType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	private static PotionEffectType wrap(int id, String name) {
		byId[id] = new PotionEffectType(id, name);
		return new PotionEffectType(id, name);
	}

	public static PotionEffectType getById(int id) {
		return id >= 0 && id < byId.length ? byId[id] : null;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PotionEffectType && ((PotionEffectType) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return "PotionEffectType[" + id + ", " + name + "]";
	}
}
