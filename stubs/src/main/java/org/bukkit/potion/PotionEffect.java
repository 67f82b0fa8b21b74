// Stand-in for the Bukkit server API: an effect of a type, for a number of ticks, at an amplifier.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	/**
	 * The ambient flag is dropped here; Bukkit keeps it and compares it in equals.
	 */
	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) {
		this(type, duration, amplifier);
	}

	public PotionEffectType getType() {
		return type;
	}

	public int getDuration() {
		return duration;
	}

	public int getAmplifier() {
		return amplifier;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PotionEffect)) {
			return false;
		}
		PotionEffect e = (PotionEffect) o;
		return type.equals(e.type) && duration == e.duration && amplifier == e.amplifier;
	}

	@Override
	public int hashCode() {
		return type.getId() * 31 * 31 + duration * 31 + amplifier;
	}

	@Override
	public String toString() {
		return type.getName() + (amplifier > 0 ? "x" + (amplifier + 1) : "") + ":" + duration + "t";
	}
}
