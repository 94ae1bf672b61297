/*
 * Configures the background request service: a cache manager that persists JSON objects to files,
 * three worker threads, and a hand-built notification on old platform versions.
 */
package ng.jiji.app.net;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.CacheManager;

public class CachingSpiceService extends SpiceService {

	@Override
	public CacheManager createCacheManager(Application application) {
		CacheManager manager = new CacheManager();
		try {
			// If the persister cannot be created, the manager is returned without it and responses
			// are not cached in files.
			manager.addPersister(new InFileJSONObjectPersister(application));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return manager;
	}

	@Override
	public int getThreadCount() {
		return 3;
	}

    @Override
    public Notification createDefaultNotification() {
        Notification notification;
        // Before Honeycomb, a notification with the app icon and a content intent wrapping an
        // empty Intent is built here; later versions take the library default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(getApplicationInfo().icon);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), 0);
            builder.setContentIntent(pendingIntent);
            builder.setTicker("");
            builder.setWhen(System.currentTimeMillis());
            notification = builder.build();
        } else {
            notification = super.createDefaultNotification();
        }
        return notification;
    }
}
