package ng.jiji.app;

import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;

/**
 * The application under Robolectric, which takes a class named Test + the manifest's application
 * class in its place: Android creates the manifest's content providers before Application.onCreate,
 * Robolectric does not, so the one the start needs (the Facebook SDK's initialization) is created
 * here first; then the app starts as it does on a device.
 */
public class TestJijiApp extends JijiApp {

    @Override
    public void onCreate() {
        // Each test makes a new app in the same process: the app installs EventBus's default
        // instance once, as it does once per process on a device.
        try {
            java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(FacebookInitProvider.class, getPackageName() + ".FacebookInitProvider");
        super.onCreate();
    }
}
