/*
 * Gives each test's application a fresh EventBus and the platform pieces Robolectric lacks, then
 * runs JijiApp's own start unchanged.
 */
package ng.jiji.app;

import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The application under Robolectric, which takes a class named Test + the manifest's application
 * class in its place: Android creates the manifest's content providers before Application.onCreate,
 * Robolectric does not, so the one the start needs (the Facebook SDK's initialization) is created
 * here first; then the app starts as it does on a device. The host has no Play services: binding to
 * their advertising-id service fails at once, as on a device without them (else the SDK's install
 * ping waits forever for the service on a thread of the shared AsyncTask pool, one per app start,
 * until the pool has none left for the app's own requests, such as signing in).
 */
public class TestJijiApp extends JijiApp {

    @Override
    public void onCreate() {
        // Each test makes a new app in the same process: the app installs EventBus's default
        // instance once, as it does once per process on a device.
        try {
            // Clearing the private defaultInstance field makes EventBus.getDefault build a new
            // bus, so subscribers from an earlier test's app are not carried over.
            java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field stops the start at once instead of letting tests share one bus.
            throw new IllegalStateException(e);
        }
        // This is declared before super.onCreate so that the app's very first bind attempt already
        // fails.
        Shadows.shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Robolectric.setupContentProvider(FacebookInitProvider.class, getPackageName() + ".FacebookInitProvider");
        super.onCreate();
    }
}
