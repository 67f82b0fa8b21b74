// Stand-in for the Bukkit server API: a firework burst, built with builder().
package org.bukkit;

public final class FireworkEffect {
	public enum Type {
		STAR
	}

	private FireworkEffect() {
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		public Builder trail(boolean trail) {
			return this;
		}

		public Builder withColor(Color color) {
			return this;
		}

		public Builder with(Type type) {
			return this;
		}

		public FireworkEffect build() {
			return new FireworkEffect();
		}
	}
}
