package ng.jiji.app.navigation;

/**
 * What a page factory may ask of the navigation that owns it.
 */
public interface IPageFactoryDelegate {

    /**
     * Where the current page was opened from: {action, position in that list}, for example
     * {"adslist", "3"}, or {"direct", "0"}.
     */
    String[] referalInfo();
}
