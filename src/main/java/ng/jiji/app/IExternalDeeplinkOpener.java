package ng.jiji.app;

/**
 * Interface for opening an external deeplink
 */
public interface IExternalDeeplinkOpener {
    /**
     * Opens external deeplink
     */
    void openExternalDeeplink(final String path, final String deeplink, final String[] deeplinkSrc);
}
