package ng.jiji.app.trackers;

import java.util.Map;

/**
 * ScreenViewsTracker implements this by logging each view as a ViewedScreen event and linking it
 * to the previous screen.
 */
public interface IScreenViewsTracker {

    /**
     * A screen (page) was shown, with the parameters that describe what it shows.
     */
    void trackScreenView(String screenName, Map<String, ?> parameters);

    /**
     * A popup was shown over the current screen.
     */
    void trackPopupView(String popupName);
}
