/*
 * Immutable pairs of a HistoryAction and two animation resource ids, built through static
 * factories so that each kind of move keeps matching animations. Forward moves use the
 * next-to-current slides. Backward moves use the back-to-current slides: POP, POP_REPLACE and both
 * rollbacks. Tabs and the presentation fade instead.
 */
package ng.jiji.app.navigation;

import ng.jiji.app.R;

/**
 * How a page is opened: the history action and the enter/leave animations of the page fragments
 * (0 = no animation).
 */
public class NavigationParams {

    private final HistoryAction action;
    private final int enterPageAnimation;
    private final int leavePageAnimation;

    public NavigationParams(HistoryAction action, int enterPageAnimation, int leavePageAnimation) {
        this.action = action;
        this.enterPageAnimation = enterPageAnimation;
        this.leavePageAnimation = leavePageAnimation;
    }

    public HistoryAction getAction() {
        return action;
    }

    public int getEnterPageAnimation() {
        return enterPageAnimation;
    }

    public int getLeavePageAnimation() {
        return leavePageAnimation;
    }

    /**
     * True unless both ids are 0, as REPLACE, CLEAR_HISTORY and SWAP give, and INSTANT too, while
     * it still pushes.
     */
    public boolean hasAnimations() {
        return enterPageAnimation != 0 || leavePageAnimation != 0;
    }

    /** a new page slides in from the right */
    public static NavigationParams PUSH() {
        return new NavigationParams(HistoryAction.PUSH, R.anim.slide_next_to_current, R.anim.slide_current_to_back);
    }

    /** going back: the page below slides in from the left */
    public static NavigationParams POP() {
        return new NavigationParams(HistoryAction.POP, R.anim.slide_back_to_current, R.anim.slide_current_to_next);
    }

    public static NavigationParams REPLACE() {
        return new NavigationParams(HistoryAction.REPLACE, 0, 0);
    }

    /**
     * Replaces the current page but animates like a push, so it looks like going forward while the
     * history does not grow.
     */
    public static NavigationParams PUSH_REPLACE() {
        return new NavigationParams(HistoryAction.REPLACE, R.anim.slide_next_to_current, R.anim.slide_current_to_back);
    }

    /**
     * Replaces the current page with the back animation, so the move looks like going back.
     */
    public static NavigationParams POP_REPLACE() {
        return new NavigationParams(HistoryAction.REPLACE, R.anim.slide_back_to_current, R.anim.slide_current_to_next);
    }

    public static NavigationParams CLEAR_HISTORY() {
        return new NavigationParams(HistoryAction.CLEAR_HISTORY, 0, 0);
    }

    public static NavigationParams SWAP() {
        return new NavigationParams(HistoryAction.SWAP, 0, 0);
    }

    /** a bottom tab's page fades in */
    public static NavigationParams TAB() {
        return new NavigationParams(HistoryAction.PUSH, R.anim.show_anim, R.anim.hide_anim);
    }

    /** pushed without animation */
    public static NavigationParams INSTANT() {
        // Same history action as PUSH and TAB; only the animations differ.
        return new NavigationParams(HistoryAction.PUSH, 0, 0);
    }

    /** the pages of the app's presentation (demo) fade in slowly */
    public static NavigationParams PRESENTATION() {
        return new NavigationParams(HistoryAction.PUSH, R.anim.appear_anim, R.anim.hide_anim);
    }

    /**
     * Rollbacks animate like POP because the user lands on a page that was already in the history.
     */
    public static NavigationParams ROLLBACK() {
        return new NavigationParams(HistoryAction.ROLLBACK, R.anim.slide_back_to_current, R.anim.slide_current_to_next);
    }

    public static NavigationParams ROLLBACK_TO_SIMILAR() {
        return new NavigationParams(HistoryAction.ROLLBACK_TO_SIMILAR, R.anim.slide_back_to_current, R.anim.slide_current_to_next);
    }
}
