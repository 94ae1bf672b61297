package ng.jiji.app.pages;

/**
 * A page that may hold the user back when they leave it (unsaved input, an open dialog).
 */
public interface ILeavePageHandler {

    /**
     * @return true when the page may be left now, false when it handled the leave itself
     */
    boolean requestLeavePage();
}
