/*
 * Holds the session state that requests carry: the Cookie header, the signed-in user's id and the
 * feature-flag hash. updateCookies and updateXFlags change what the getters return afterwards.
 */
package ng.jiji.app.net.cookies;

import org.json.JSONObject;

/**
 * Session cookies ("app", "uid", ...) sent with every request and updated from "Set-Cookie"
 * headers, plus the hash of the active feature flags ("X-Flags-V2").
 */
public interface ICookieStore {

    /**
     * The "Cookie" header value, or null when there are no cookies.
     */
    String getCookiesString();

    /**
     * Merges the given name -> value pairs; a value containing "deleted" removes the cookie.
     * With save, a changed session ("app" or "uid") is stored for the next start.
     */
    void updateCookies(JSONObject cookies, boolean save);

    void clearCookies();

    /**
     * The signed-in user's id cookie, or "" when signed out.
     */
    String getUid();

    /**
     * Pairs with getXFlagsHash, which returns the stored flag hash.
     */
    void updateXFlags(String xFlags);

    String getXFlagsHash();
}
