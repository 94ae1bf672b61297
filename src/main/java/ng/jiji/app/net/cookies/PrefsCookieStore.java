/*
 * Holds HTTP session cookies in a lock-guarded map that the injecting constructor restores from a
 * string saved in shared preferences, and passes X-Flags storage through to Flags. updateCookies
 * merges a JSON object of cookies and drops those whose value contains "deleted". It persists the
 * joined string only when the app or uid cookie changed and save is set. getCookiesString builds a
 * "key=value;" string led by from_app=1, and parseCookies reads that saved form back.
 */
package ng.jiji.app.net.cookies;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieHandler;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.config.Flags;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.ProfileManager;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class PrefsCookieStore implements ICookieStore {

	private static final String PREF_USER_LAST_LOGIN_COOKIES = "cookies";
	private static final String LANG = "lang";

	private final SharedPreferences prefs;
	private final Flags flagPrefs;
	private final Object cookiesLock = new Object();
	private Map<String, String> cookies;
	private String cookiesStr = null;

	@Inject
	public PrefsCookieStore(Context appContext) {
		prefs = Prefs.settings();
		flagPrefs = new Flags(Flags.prefs(appContext));

		// The saved string is getCookiesString output, so from_app and lang come back as ordinary
		// cookies. The two-preferences constructor skips this restore.
		String savedCookies = loadCookiesFromPersistence();
		if (!savedCookies.isEmpty()) {
			try {
				JSONObject cookies = parseCookies(savedCookies);
				// save is false because the restored values are already persisted.
				updateCookies(cookies, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public PrefsCookieStore(SharedPreferences prefs, SharedPreferences flagPrefs) {
		this.prefs = prefs;
		this.flagPrefs = new Flags(flagPrefs);
	}

	public boolean isFlagActive(String flag) {
		return flagPrefs.isFlagActive(flag);
	}

	@Override
	public void updateXFlags(String xFlags) {
		try {
			flagPrefs.updateXFlags(xFlags);
		} catch (JSONException e) {
			JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
		}
	}

	@Override
	public String getXFlagsHash() {
		return flagPrefs.getXFlagsHash();
	}

	@Override
	public String getCookiesString() {
		final StringBuilder b;
		synchronized (cookiesLock) {
			if (cookiesStr != null) {
				b = new StringBuilder(cookiesStr);
			} else if (cookies != null && cookies.size() > 0) {
				b = new StringBuilder("from_app=1;");
				final ProfileManager profileManager = ProfileManager.instance;
				String lang = profileManager != null ? profileManager.getLanguage() : null;
				if (lang == null) lang = "en";
				// The language is written into the map itself, so it also reaches the saved
				// string; it defaults to "en" when there is no profile or language.
				cookies.put(LANG, lang);
				for (final Map.Entry<String, String> e : cookies.entrySet()) {
					b.append(e.getKey()).append("=").append(e.getValue()).append(";");
				}
			} else {
				b = null;
			}
		}
		return b != null ? b.toString() : null;
	}

	private JSONObject parseCookies(String str) {
		if (str == null) {
			return null;
		}

		JSONObject result = new JSONObject();
		int prevIx = -1;
		int semiComma = str.indexOf(';');
		// Only pairs ended by ';' are read, and the key is the text before the first '='.
		// "a=1;b=;c=x;d=2" yields {a:1, c:x}: b is empty and d has no trailing semicolon.
		while (semiComma >= 0) {
			String keyVal = str.substring(prevIx + 1, semiComma);
			int eqSign = keyVal.indexOf('=');
			if (eqSign >= 0) {
				String value = keyVal.substring(eqSign + 1);
				if (!value.isEmpty() && !value.contains("deleted")) {
					try {
						result.put(keyVal.substring(0, eqSign), value);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
			prevIx = semiComma;
			semiComma = str.indexOf(';', semiComma + 1);
		}
		return result;
	}

	@Override
	public void clearCookies() {
		synchronized (cookiesLock) {
			cookies = new HashMap<>();
			cookiesStr = null;
		}
		saveCookiesToPersistence(null);
		// Also resets the process-wide default CookieHandler.
		CookieHandler.setDefault(null);
	}

	@Override
	public void updateCookies(JSONObject cookies, boolean save) {
		if (cookies == null) {
			return;
		}

		boolean accountChanged = false;
		synchronized (cookiesLock) {
			if (this.cookies == null) {
				this.cookies = new HashMap<>();
			}

			for (Iterator<String> iter = cookies.keys(); iter.hasNext(); ) {
				String key = iter.next();
				try {
					String value = cookies.getString(key.trim());
					// The value is compared case-insensitively with the stored value of the
					// trimmed key. Stored uid=5 and incoming uid=7 marks an account change, and so
					// does removing either cookie.
					if (!value.equalsIgnoreCase(this.cookies.get(key.trim())) && (key.equalsIgnoreCase("app") || key.equalsIgnoreCase("uid"))) {
						accountChanged = true;
					}
					if (value.contains("deleted")) {
						this.cookies.remove(key.trim());
					} else {
						this.cookies.put(key.trim(), value);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Drops any cached string so the next getCookiesString rebuilds from the map.
			this.cookiesStr = null;
		}

		if (accountChanged && save) {
			// Other cookie changes stay in memory only, until the next account change writes the
			// full string.
			saveCookiesToPersistence(getCookiesString());
		}
	}

	@Override
	public String getUid() {
		if (this.cookies != null && cookies.containsKey("uid")) {
			return cookies.get("uid");
		}
		// Returns an empty string, not null, when no uid is known.
		return "";
	}

	private String loadCookiesFromPersistence() {
		return prefs.getString(PREF_USER_LAST_LOGIN_COOKIES, "");
	}

	private void saveCookiesToPersistence(String cookies) {
		// Removing the key makes a later load return "", so the constructor skips parsing.
		if (cookies == null || cookies.isEmpty()) {
			prefs.edit().remove(PREF_USER_LAST_LOGIN_COOKIES).apply();
		} else {
			prefs.edit().putString(PREF_USER_LAST_LOGIN_COOKIES, cookies).apply();
		}
	}
}
