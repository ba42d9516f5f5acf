// Stand-in for the Bukkit 1.8 API, not the real one: a firework effect, kept as its description.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a built effect only as the text that toString returns; unlike Bukkit's FireworkEffect, its
 * type and colours cannot be read back.
 */
public class FireworkEffect {
    public enum Type {
        BALL_LARGE
    }

    private final String description;

    private FireworkEffect(String description) {
        this.description = description;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return description;
    }

    public static class Builder {
        private boolean flicker;
        private boolean trail;
        private Type type;
        private final List<Color> colors = new ArrayList<>();
        private final List<Color> fades = new ArrayList<>();

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        public Builder withFade(Color color) {
            fades.add(color);
            return this;
        }

        public FireworkEffect build() {
            return new FireworkEffect(type + " " + colors + " fading to " + fades + (flicker ? " flicker" : "") + (trail ? " trail" : ""));
        }
    }
}
