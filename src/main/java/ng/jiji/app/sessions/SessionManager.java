package ng.jiji.app.sessions;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.analytics.utms.UTM;
import ng.jiji.analytics.utms.UTMParser;
import ng.jiji.app.JijiApp;
import ng.jiji.utils.observers.Observable;
import ng.jiji.utils.texts.Strings;

/**
 * Manages user sessions.
 *
 * Sessions' features:
 *
 * - Stores time of last user's action.
 * - Observers will be notified on each new session if any.
 */
@Singleton
public class SessionManager extends Observable<ISessionManager.Observer> implements ISessionManager {
  private static final String CAMPAIGN_URL = "utm_campaign_url";
  private static final String LAST_SESSION_TIMESTAMP = "last_session_ms";

  /**
   * The campaign URL may not be cleared before this time. 0 means no hold is active.
   */
  private long campaignUrlMinRequiredAliveTime = 0L;

  /**
   * A gap of more than 30 minutes since the last stored pause or resume starts a new session.
   */
  private static final long SESSION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(30);

  protected SharedPreferences preferences;

  private SessionManager(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  @Inject
  public SessionManager(Context context) {
    this(PreferenceManager.getDefaultSharedPreferences(context));
  }

  // SESSION

  private void setLastSessionTimestamp(Long sessionTimestampMs) {
    if (sessionTimestampMs != null) {
      preferences.edit().putLong(LAST_SESSION_TIMESTAMP, sessionTimestampMs).apply();
    } else {
      preferences.edit().remove(LAST_SESSION_TIMESTAMP).apply();
    }
  }

  private Long getLastSessionTimestamp() {
    // A missing or negative stored value counts as no previous session.
    final long lastSession = preferences.getLong(LAST_SESSION_TIMESTAMP, -1);
    return lastSession >= 0 ? lastSession : null;
  }

  private boolean isUserHadSessionEver() {
    return preferences.contains(LAST_SESSION_TIMESTAMP);
  }

  @Override
  public void setCampaignURL(Uri uri) {
    // A null URL clears the stored one only if no URL was set in this process or the hold has
    // expired. A URL set at t survives clear requests until t + 30 min, so the onNewSession that
    // follows a deep link does not wipe it.
    synchronized (this) {
      if (uri != null) {
        preferences.edit().putString(CAMPAIGN_URL, uri.toString()).apply();
        campaignUrlMinRequiredAliveTime = System.currentTimeMillis() + SESSION_TIMEOUT_MS;
      } else if (campaignUrlMinRequiredAliveTime == 0
          || System.currentTimeMillis() > campaignUrlMinRequiredAliveTime) {
        preferences.edit().remove(CAMPAIGN_URL).apply();
        campaignUrlMinRequiredAliveTime = 0L;
      }
    }
  }

  @Override
  public void setUTMs(final Map<UTM, String> utms) {
    if (utms != null && utms.size() > 0) {
      final List<String> utmList = new ArrayList<>(utms.size());
      for (Map.Entry<UTM, String> utm : utms.entrySet())
        utmList.add(utm.getKey().toString() + "=" + utm.getValue());
      setCampaignURL(Uri.parse("jiji://content/?" + Strings.join("&", utmList)));
    } else {
      setCampaignURL(null);
    }
  }

  @Override
  public Map<UTM, String> getUTMs() {
    final String urlText = preferences.getString(CAMPAIGN_URL, null);
    return urlText == null ? null : UTMParser.parseUTMs(Uri.parse(urlText));
  }

  private void notifyAboutNewSessionAt(long timestampMs) {
    for (Observer observer : getObservers())
      observer.sessionManagerOnNewSession(this, timestampMs);
  }

  private boolean isNewSessionAtTimestamp(long timestampMs) {
    final Long lastSession = getLastSessionTimestamp();
    return lastSession == null || timestampMs - lastSession > SESSION_TIMEOUT_MS;
  }

  protected void onNewSession(long sessionTimestampMs) {
    setCampaignURL(null);

    // Increase counter for hints to be shown only on specific session for user
    JijiApp.app().getHintsPrefs().newSession();

    // This runs before onResume stores the new timestamp, so a first-ever session skips the
    // backup-host reset.
    if (isUserHadSessionEver()) {
      // Backup must be validated again!
      JijiApp.app().getApiService().setReachableBackupHost(null);
    }

    notifyAboutNewSessionAt(sessionTimestampMs);
  }

  /**
   * Check if new session started and if so {@link SessionManager#onNewSession(long)} will be called.
   * New session may happen if there is no records about previous session in preferences
   * or if last session timestamp older than {@link SessionManager#SESSION_TIMEOUT_MS} from current timestamp.
   * Also it saves current session timestamp to the {@link SessionManager#preferences}.
   * Should be called on application's resume.
   * */
  @Override
  public void onResume() {
    final long timestampMs = System.currentTimeMillis();
    // The check must come before setLastSessionTimestamp. Otherwise the gap would always be zero
    // and no new session would ever start.
    if (isNewSessionAtTimestamp(timestampMs)) {
      onNewSession(timestampMs);
    }
    setLastSessionTimestamp(timestampMs);
  }

  /**
   * Saves current session timestamp to the {@link SessionManager#preferences}.
   * Should be called on application's pause.
   * */
  @Override
  public void onPause() {
    setLastSessionTimestamp(System.currentTimeMillis());
  }
}
