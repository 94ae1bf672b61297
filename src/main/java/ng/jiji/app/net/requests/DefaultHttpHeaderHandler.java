/*
 * Builds the headers attached to outgoing requests and reads headers from replies, sharing state
 * with the cookie store, the config provider and the server-time provider.
 * getDefaultRequestHeaders starts from the custom headers set by callers, then adds fixed headers
 * and ones derived from locale, config, flags, device identity and cookies. onResponseHeaders
 * feeds the config hash, flags hash, server date and cookies of each reply back into those stores,
 * so the next header build carries the updated values.
 */
package ng.jiji.app.net.requests;

import android.text.TextUtils;
import android.webkit.HttpAuthHandler;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.net.cookies.ICookieStore;
import ng.jiji.app.net.time.ITimeProvider;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.http.HttpHeaderMap;
import ng.jiji.networking.requests.IHeaderHandler;

import okhttp3.Request;

import org.json.JSONObject;

public class DefaultHttpHeaderHandler implements IHeaderHandler {

    private final ICookieStore cookieStore;
    private final ConfigProvider configProvider;
    private final ITimeProvider serverTimeProvider;
    private final IDeviceIDProvider deviceIdProvider;

    /**
     * Set through setCustomHeader and added to every header map built afterwards, for as long as
     * this handler lives.
     */
    private final HttpHeaderMap customHeaders = new HttpHeaderMap();

    @Inject
    public DefaultHttpHeaderHandler(ICookieStore cookieStore, ConfigProvider configProvider,
                                    ITimeProvider serverTimeProvider, IDeviceIDProvider deviceIdProvider) {
        this.cookieStore = cookieStore;
        this.configProvider = configProvider;
        this.serverTimeProvider = serverTimeProvider;
        this.deviceIdProvider = deviceIdProvider;
    }


    @Override
    public HttpHeaderMap getDefaultRequestHeaders() {
        HttpHeaderMap headers = new HttpHeaderMap();

        headers.putHeaders(customHeaders);

        headers.put("User-Agent", ApiPrefs.USER_AGENT);
        headers.put("Form-V2", "True");

        Locale locale = Locale.getDefault();
        // Language and country joined with an underscore, for example "en_US"; an empty language
        // becomes "en", so country GB alone gives "en_GB", and a locale with no country gives just
        // the language, such as "fr".
        String localStr = (TextUtils.isEmpty(locale.getLanguage()) ? "en" : locale.getLanguage()) + (TextUtils.isEmpty(locale.getCountry()) ? "" : "_" + locale.getCountry());
        headers.put("Accept-Language", localStr);

        String configHash = configProvider.getPrefs().getConfigHash();
        // A missing hash is sent as the literal text undefined, so this header is never left out.
        headers.put("X-Config", configHash == null ? "undefined" : configHash);
        headers.put("X-Flags-V2", cookieStore.getXFlagsHash());

        // X-Advertising-ID, falling back to the device id
        String devId = deviceIdProvider.getDeviceAdvertisingId();

        // If both the advertising id and the device id are null, the header below is skipped
        // entirely.
        if (devId == null) {
            devId = deviceIdProvider.getDeviceID();
        }

        if (devId != null) {
            headers.put("X-Advertising-ID", devId);
        }

        // Cookies
        String cookies = cookieStore.getCookiesString();
        // A null or empty cookie string means no Cookie header is sent at all.
        if (cookies != null && !cookies.isEmpty()) {
            headers.put("Cookie", cookies);
        }

        return headers;
    }

    @Override
    public void onResponseHeaders(List<HttpHeader> headers, boolean isHttpError) {
        JSONObject cookies = new JSONObject();

        for (HttpHeader header : headers) {

            // Keys are lowercased so matching ignores case; headers not named in a case are
            // ignored.
            switch (header.getKey().toLowerCase()) {
                case "x-config":
                    String configId = header.getValue();
                    configProvider.update(configId);
                    break;

                case "x-flags-v2":
                    String xFlags = header.getValue();
                    cookieStore.updateXFlags(xFlags);
                    break;

                case "date":
                    String date = header.getValue();
                    serverTimeProvider.setServerTime(date);
                    break;

                case "set-cookie":
                    String cookieHeader = header.getValue();
                    // Only the first name=value pair is kept and the attributes after it are
                    // dropped: "sid=abc; Path=/" gives key "sid" and value "abc", "flag=1" gives
                    // "1", and a header with no '=' is skipped.
                    int pos = cookieHeader.indexOf("=");
                    if (pos >= 0) {
                        int semicolonPos = cookieHeader.indexOf(";", pos);
                        String value = semicolonPos >= 0 ? cookieHeader.substring(pos + 1, semicolonPos) : cookieHeader.substring(pos + 1);
                        String key = cookieHeader.substring(0, pos);
                        try {
                            // When one reply repeats a cookie name, the later value replaces the
                            // earlier one in the JSON object; a failing put is printed and skipped
                            // without stopping the loop.
                            cookies.put(key.trim(), value.trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case "x-push":
                    header.getValue();
                    break;

            }

        }

        // update cookies, if any new cookie is found
        if (cookies.length() > 0) {
            // The store gets one update for the whole reply, and only if at least one cookie was
            // parsed.
            cookieStore.updateCookies(cookies, true);
        }
    }

    @Override
    public void setCustomHeader(String key, String value) {
        // A null value removes the key, so passing null is how a custom header is unset.
        if (value == null) {
            customHeaders.remove(key);
        } else {
            customHeaders.put(key, value);
        }
    }


    // no-op in this build
    public static boolean handleWebAuthRequest(HttpAuthHandler handler, String host, String realm) {
        return false;
    }

    // no debug cookie urls in this build
    public static String[] getDebugCookieUrls() {
        // Returns an empty array rather than null, so callers can loop over it without a null
        // check.
        return new String[0];
    }

    // no-op in this build
    public static void addDebugHeaders(Request.Builder builder) {
    }

    // no-op in this build
    public static void addDebugHeaders(Map<String, String> headers) {
    }


}
