package ng.jiji.app.views.bars;

import ng.jiji.app.R;

/**
 * Enum for handling tabs.
 */
public enum AppTab {
    HOME(R.id.tab_home),
    SAVED(R.id.tab_saved),
    POSTAD(R.id.tab_postad),
    MESSAGES(R.id.tab_msg),
    USER(R.id.tab_user),
    /**
     * Agent tabs reuse the ids of the regular tab views, so highlighting an agent tab activates
     * the matching regular view.
     */
    AGENT_REPORTS(R.id.tab_saved),
    AGENT_COMPANIES(R.id.tab_home),
    AGENT_VISITS(R.id.tab_postad),
    ;

    /** The older pages' name of the saved tab. */
    public static final AppTab FAV = SAVED;

    final int id;
    AppTab(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
