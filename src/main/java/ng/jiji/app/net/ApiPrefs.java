/*
 * Derives every API, web and websocket address from one root domain read from app resources when
 * the class loads, and turns relative API paths and avatar URLs into absolute ones. DEBUG_HOST and
 * IS_HTTP are mutable switches that UrlPreprocessor reads on each request.
 */
package ng.jiji.app.net;

import android.os.Build;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;

public class ApiPrefs {

	//constants

	public static final String DEEPLINK_HOST = "jiji://content";

	private static String getRootDomain() {
		return JijiApp.app().getString(R.string.api_root_domain);
	}
	/**
	 * Set during static initialisation, so JijiApp.app() must already return the application when
	 * this class is first touched; every domain and host constant below is built from it.
	 */
	public static final String ROOT_DOMAIN = getRootDomain();

	public static final String CARS45_DOMAIN = "cars45." + ROOT_DOMAIN;

	public static final String API_DOMAIN = "api." + ROOT_DOMAIN;
	public static final String MAIL_FIRE_DOMAIN = "n." + ROOT_DOMAIN;
	public static final String WEBSOCKET_DOMAIN = "ws." + ROOT_DOMAIN;

	public static final String API_HOST = "https://" + API_DOMAIN;
	public static final String API = API_HOST + "/api/v1";
	public static final String API_V2 = API_HOST + "/api/v2";
	public static final String WEB_API = "https://" + ROOT_DOMAIN;

	public static final String USER_AGENT = "Android/JiJi/4.8.5.1/" + Build.VERSION.SDK_INT;

	public static String DEBUG_HOST = null;

	public static boolean IS_HTTP = false;

	public static String absoluteApiUrl(String uri) {
		// Anything starting with "http", https included, passes through unchanged; "/api/v1/ads"
		// becomes API_HOST + "/api/v1/ads".
		return uri.startsWith("http")
				? uri
				: API_HOST + uri;
	}

	public static String fixAvatar(String avatar) {
		if (avatar == null) {
			return null;
		}

		// Returns null for paths under /static/ and for absolute URLs under the root domain's
		// /static/img/; "//host/a.jpg" gets "https:" prepended, and any other root-relative path
		// gets WEB_API prepended.
		if (avatar.startsWith("/")) {
			if (avatar.startsWith("/static/"))
				return null;
			return avatar.startsWith("//")
					? "https:" + avatar
					: WEB_API + avatar;
		} else if (avatar.contains(ApiPrefs.ROOT_DOMAIN + "/static/img/")) {
			return null;
		}

		return avatar;
	}
}
