package ng.jiji.app.navigation;

/**
 * What opening a page does to the router's history (see RouterImpl.openWithAnim).
 */
public enum HistoryAction {
    /** the page goes on top of the history */
    PUSH,
    /** the page is the one below the current one, reopened by going back */
    POP,
    /** the current page is dropped, the new one takes its place */
    REPLACE,
    /** the history is emptied down to the start page, the new page goes above it */
    CLEAR_HISTORY,
    /** like REPLACE, but a lone page stays under the new one */
    SWAP,
    /** the history is cut back to this very request */
    ROLLBACK,
    /** the history is cut back to the first page of the same layout */
    ROLLBACK_TO_SIMILAR
}
