/*
 * Immutable: the flags are fixed at build time and both default to false, because the Builder can
 * only turn them on. One Builder can build several equal instances, and each build returns a new
 * object.
 */
package ng.jiji.app.views.fields;

/**
 * How a field view draws itself; a compact view (the quick filters over a list) drops its label
 * and extra paddings.
 */
public class AppearanceSettings {

    private final boolean compact;
    private final boolean stateHighlightable;

    private AppearanceSettings(boolean compact, boolean stateHighlightable) {
        this.compact = compact;
        this.stateHighlightable = stateHighlightable;
    }

    public boolean isCompact() {
        return compact;
    }

    /** Whether the view highlights itself while it holds a value (a chosen quick filter). */
    public boolean isStateHighlightable() {
        return stateHighlightable;
    }

    public static class Builder {

        private boolean compact;
        private boolean stateHighlightable;

        /**
         * Once a flag is on, it cannot be switched back off on the same Builder.
         */
        public Builder compact() {
            compact = true;
            return this;
        }

        public Builder stateHighlightable() {
            stateHighlightable = true;
            return this;
        }

        public AppearanceSettings build() {
            return new AppearanceSettings(compact, stateHighlightable);
        }
    }
}
