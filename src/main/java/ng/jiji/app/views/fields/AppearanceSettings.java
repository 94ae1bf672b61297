package ng.jiji.app.views.fields;

/**
 * How a field view draws itself; a compact view (the quick filters over a list) drops its label
 * and extra paddings.
 */
public class AppearanceSettings {

    private final boolean compact;

    private AppearanceSettings(boolean compact) {
        this.compact = compact;
    }

    public boolean isCompact() {
        return compact;
    }

    public static class Builder {

        private boolean compact;

        public Builder compact() {
            compact = true;
            return this;
        }

        public AppearanceSettings build() {
            return new AppearanceSettings(compact);
        }
    }
}
