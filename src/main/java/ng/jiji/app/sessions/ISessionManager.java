/*
 * Contract for session tracking: stores campaign URLs and UTM tags, takes resume and pause calls,
 * and notifies observers when a new session begins.
 */
package ng.jiji.app.sessions;

import android.net.Uri;

import java.util.Map;

import ng.jiji.analytics.utms.UTM;
import ng.jiji.utils.observers.IObservable;

public interface ISessionManager extends IObservable<ISessionManager.Observer> {
  void setCampaignURL(Uri uri);

  void setUTMs(Map<UTM, String> utms);
  Map<UTM, String> getUTMs();

  void onResume();
  void onPause();


  interface Observer {
    void sessionManagerOnNewSession(ISessionManager sessionManager, long sessionTimeMs);
  }
}
