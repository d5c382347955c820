package com.solrivo.android.main.flashcard.flipviewpager.model;

/**
 * How a card turns over: the length of the turn in milliseconds.
 */
public class FlipConfig {
    final int duration;

    FlipConfig(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public static class Builder {
        int duration;

        public Builder withDefaults() {
            duration = 300;
            return this;
        }

        public FlipConfig build() {
            return new FlipConfig(duration);
        }
    }
}
