// Stand-in for the Bukkit server API: a firework burst, built with builder().
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	private final boolean trail;
	private final List<Color> colors;
	private final Type type;

	private FireworkEffect(boolean trail, List<Color> colors, Type type) {
		this.trail = trail;
		this.colors = colors;
		this.type = type;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		private boolean trail;
		private final List<Color> colors = new ArrayList<Color>();
		private Type type = Type.BALL;

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public FireworkEffect build() {
			return new FireworkEffect(trail, new ArrayList<Color>(colors), type);
		}
	}
}
