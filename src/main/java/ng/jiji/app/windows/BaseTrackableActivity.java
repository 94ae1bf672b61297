/*
 * Activity base that reports each pause and resume to Analytics. It passes the activity on pause
 * and the application context on resume.
 */
package ng.jiji.app.windows;

import android.app.Activity;

import ng.jiji.app.promote.Analytics;

public class BaseTrackableActivity extends Activity {

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(getApplicationContext());
    }
}
