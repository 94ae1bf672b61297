/*
 * Keeps one process-wide cookie map for the site session and runs blocking or AsyncTask-based HTTP
 * requests that send those cookies and fold Set-Cookie response headers back into it. Cookies
 * enter the map in three ways: from a persisted "cookies" preference string parsed by
 * updateCookies(String), from response headers, or from JSON objects. postSync and getSync write
 * the rebuilt string back through Profile.putCookies only when the app or uid cookie changed. The
 * synchronous helpers block the calling thread, while touchJijiSiteWithCookies, delete and upload
 * start their own AsyncTask and report through callbacks on the main thread. The image helpers
 * decode a file at a power-of-two sample size and rewrite it as a JPEG ready for upload.
 */
package ng.jiji.app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import ng.jiji.app.cache.FileCache;
import ng.jiji.app.model.Profile;
import ng.jiji.app.utils.DeviceInfo;
import ng.jiji.app.utils.Utils;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * All members are static, so every caller in the process shares the same cookie state.
 */
public class Session {

    /**
     * Maps cookie name to value. It stays null until first populated and becomes an empty map
     * after clearCookies. Code that builds or changes it locks cookiesLock.
     */
    private static Map<String, String> cookies;
    /**
     * Serves as the single monitor for every synchronized block in the class, including those
     * inside the background tasks.
     */
    private static final Object cookiesLock = new Object();

    /**
     * True only when at least one cookie is held in memory; persisted cookies that have not been
     * loaded yet do not count.
     */
    public static boolean hasSession() {
        return cookies != null && cookies.size() > 0;
    }

    /**
     * Builds a Cookie header value that always starts with from_app=1; and adds every other stored
     * pair with a trailing ';', in HashMap iteration order. Any stored from_app entry is skipped
     * so it is not sent twice. Example: {uid=7, from_app=0} gives "from_app=1;uid=7;". Returns
     * null when the map is null or empty.
     */
    public static String getCookiesAsString() {
        String cookie = "from_app=1;";
        synchronized (cookiesLock) {
            if (cookies != null && cookies.size() > 0) {
                for (Map.Entry<String, String> c : cookies.entrySet()) {
                    if (!c.getKey().equals("from_app")) {
                        cookie += c.getKey() + "=" + c.getValue() + ";";
                    }
                }
            } else cookie = null;
            return cookie;
        }
    }

    /**
     * Falls back to the "cookies" preference when memory is empty and loads that string into the
     * map, so later calls are served from memory. It returns the raw preference string, which may
     * be empty, not the rebuilt one with the from_app prefix.
     */
    public static String getCookiesAsString(SharedPreferences sp) {
        String cookies = getCookiesAsString();
        if (cookies == null || cookies.isEmpty()) {
            cookies = sp.getString("cookies", "");
            updateCookies(cookies);
        }
        return cookies;
    }

    /**
     * Behaves like the SharedPreferences overload but reads the context's default preferences; the
     * context is only used when memory holds no cookies.
     */
    public static String getCookiesAsString(Context context) {
        String cookies = getCookiesAsString();
        if (cookies == null || cookies.isEmpty()) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            cookies = pref.getString("cookies", "");
            updateCookies(cookies);
        }
        return cookies;
    }

    /**
     * Parses a "name=value;name=value;" string into a JSONObject and merges it via
     * updateCookies(JSONObject), returning that method's change flag. Only segments closed by ';'
     * are read, so in "a=1;b=2" just a=1 is taken. Segments without '=', with an empty value, or
     * whose value contains "deleted" are skipped. A null string returns false and changes nothing.
     */
    public static boolean updateCookies(String cookies) {
        boolean hasChanges = false;
        if (cookies != null) {
            int sp = cookies.indexOf(';');
            JSONObject  cookie = new JSONObject();
            int prevSp = -1;
            // prevSp marks the previous ';', so each slice runs from just after it up to the next
            // one; for "uid=5;app=x;" the slices are "uid=5" and "app=x".
            while (sp >= 0) {
                String c = cookies.substring(prevSp + 1, sp);
                int equ = c.indexOf('=');
                if (equ >= 0) {
                    String val = c.substring(equ + 1);
                    if (!val.isEmpty() && !val.contains("deleted"))
                        try {
                            cookie.put(c.substring(0, equ), val);
                        } catch (Exception e) {}
                }
                prevSp = sp;
                sp = cookies.indexOf(';', sp + 1);
            }
            hasChanges = updateCookies(cookie);
        }
        return hasChanges;
    }

    /**
     * Replaces the map with an empty one rather than null, so hasSession becomes false and
     * getCookiesAsString() returns null; the persisted preference string is left as it is.
     */
    public static void clearCookies() {
        synchronized (cookiesLock) {
            cookies = new HashMap<>();
        }
    }

    /**
     * Merges each key of the JSON object into the map under the lock, trimming the keys. A value
     * containing "deleted" removes that cookie instead of storing it. Returns true only if the app
     * or uid cookie got a value that differs, ignoring case, from the stored one; changes to other
     * cookies never set the flag. A null object returns false, and a failure on one key is printed
     * while the remaining keys are still processed.
     */
    public static boolean updateCookies(JSONObject cookie) {
        boolean hasChanges = false;
        if (cookie != null) {
            synchronized (cookiesLock) {
                // The map is created lazily so the first merge works even when no session existed
                // before.
                if (cookies == null)
                    cookies = new HashMap<>();
                Iterator<String> i = cookie.keys();
                while (i.hasNext()) {
                    String key = i.next();
                    try {
                        String val = cookie.getString(key.trim());
                        // Looking up a missing entry gives null, and equalsIgnoreCase(null) is
                        // false, so a first app or uid value also counts as a change.
                        if (!val.equalsIgnoreCase(cookies.get(key.trim())))
                            if (key.equalsIgnoreCase("app") || key.equalsIgnoreCase("uid"))
                                hasChanges = true;
                        if (val.contains("deleted"))
                            cookies.remove(key.trim());
                        else cookies.put(key.trim(), val);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return hasChanges;
    }

    /**
     * Returns the uid cookie, or null when there is no map or no uid entry.
     */
    public static String uidOrNull() {
        return (cookies != null && cookies.containsKey("uid")) ? cookies.get("uid") : null;
    }

    /**
     * Falls back to "app_" plus the app cookie when no uid exists; with no map, or a map without
     * an app cookie, this yields "app_null".
     */
    public static String uid() {
        return (cookies != null && cookies.containsKey("uid")) ?
                cookies.get("uid") : ("app_" + (cookies != null ? cookies.get("app") : null));
    }

    /**
     * Sends a blocking POST of a JSON body with the given Cookie header and no extra headers.
     * Returns the response body, or null on any non-200 status or failure.
     */
    public static String postSync(Context context, String urlString, JSONObject params, String cookiesOrNull) {
        return postSync(context, urlString, params, cookiesOrNull, null);
    }

    /**
     * Sends the request and, only for a 200 response, merges Set-Cookie headers and reads the
     * body. The caller's cookie string is sent as given; the in-memory map is not consulted when
     * building the request.
     */
    private static String postSync(Context context, String urlString, JSONObject params,
                                    String cook, Bundle extraHeaders) {
        try {
            urlString = URL.unsecureIfShould(urlString);
            java.net.URL url = new java.net.URL(urlString);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setRequestProperty("User-Agent", "Android/JiJi/3.1.1.3");

            if (cook != null && !cook.isEmpty())
                conn.setRequestProperty("Cookie", cook);

            // Each extra header value is read from the Bundle as a String.
            if (extraHeaders != null && extraHeaders.size() > 0)
                for (String key : extraHeaders.keySet())
                    conn.setRequestProperty(key, extraHeaders.getString(key));

            // With a non-empty body the length is fixed up front so the body streams without
            // chunking. setDoOutput(true) makes HttpURLConnection send a POST instead of a GET,
            // which is why only the empty branch sets the method explicitly.
            if (params != null && params.length() > 0) {
                conn.setRequestProperty("Content-Type", "application/json");
                // Content-Length must count UTF-8 bytes, not characters, so non-ASCII JSON gets
                // the right length.
                byte[] prms = params.toString().getBytes("UTF-8");
                conn.setRequestProperty("Content-Length", "" + prms.length);
                conn.setFixedLengthStreamingMode(prms.length);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                OutputStream os = conn.getOutputStream();
                os.write(prms);
                os.close();
            } else {
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoInput(true);
                conn.setRequestMethod("POST");
            }
            conn.setConnectTimeout(60000);

            // getResponseCode sends the request if it has not gone out yet and blocks until the
            // status line arrives.
            int statusCode = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, returns null without touching
            // cookies or the body.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    // IGNORE
                }
                return null;
            }
            // Let's see if we've got new cookies
            if (handleResponseCookies(conn))
                Profile.putCookies(PreferenceManager.getDefaultSharedPreferences(context), getCookiesAsString());

            // Cookies were merged just above and persisted only when app or uid changed. The body
            // is collected in 64 KB reads until end of stream, then decoded with the platform
            // default charset.
            InputStream inputStream = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int nRead;
            byte[] data = new byte[65536];
            while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }
            buffer.close();
            String responseBody = new String(buffer.toByteArray());

            inputStream.close();
            conn.disconnect();
            return responseBody;
        } catch (SSLHandshakeException sslException) {
            sslException.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    // Adds the Device-ID if context is specified
    public static void prepareRequestHeaders(HttpURLConnection conn, Context context) {

        // Sets the shared headers on a connection that is not yet open: a 30 s connect timeout,
        // the agent, Attr-V2, an optional Device-ID and the cookie header. It must run before the
        // connection opens, because request properties cannot be set afterwards.
        conn.setConnectTimeout(30000);
        conn.setRequestProperty("User-Agent", "Android/JiJi/3.1.1.3");
        conn.setRequestProperty("Attr-V2", "True");

        // Device-ID is added only for a non-null context and a non-null ID; a failure while
        // reading it is printed and the request goes ahead without it.
        if (context != null) {
            try {
                String deviceId = DeviceInfo.getDeviceID(context);
                if (deviceId != null)
                    conn.setRequestProperty("Device-ID", deviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Add new cookies
        conn.setRequestProperty("Content-Type", "application/json");
        // Uses the in-memory cookies or, when memory is empty, the string persisted for this
        // context; an empty result sends no Cookie header.
        String cc = getCookiesAsString(context);
        if (cc != null && !cc.isEmpty())
            conn.setRequestProperty("Cookie", cc);
    }

    /**
     * Walks the response header fields from index 1, since index 0 holds the status line with a
     * null key, and stops at the first null key. Each Set-Cookie contributes a name (text before
     * the first '=') and a value (up to the next ';'), both trimmed, so "sid=abc; Path=/" yields
     * sid=abc. Reading header keys makes the connection send the request if needed. Returns true
     * only when the merge changed app or uid.
     */
    private static boolean handleResponseCookies(HttpURLConnection conn) {
        JSONObject cookie = null;
        int i = 1;
        String responseHeaderName;
        do {
            responseHeaderName = conn.getHeaderFieldKey(i++);
            if (responseHeaderName != null && responseHeaderName.equalsIgnoreCase("Set-Cookie")) {
                String c = conn.getHeaderField(i - 1);
                int equ = c.indexOf("=");
                if (equ >= 0) {
                    int sep = c.indexOf(";", equ);
                    String val = (sep >= 0) ? c.substring(equ + 1, sep) : c.substring(equ + 1);
                    try {
                        if (cookie == null)
                            cookie = new JSONObject();
                        cookie.put(c.substring(0, equ).trim(), val.trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } while (responseHeaderName != null);

        // The check short-circuits, so an empty header set never calls updateCookies.
        return (cookie != null && cookie.length() > 0) && updateCookies(cookie);
    }

    /**
     * Sends a blocking GET with the shared headers and the in-memory or persisted cookies. Returns
     * the body for status codes below 300 and null otherwise.
     */
    public static String getSync(String urlString, JSONObject params, Context context) {
        try {
            urlString = URL.unsecureIfShould(urlString);
            java.net.URL url = new java.net.URL(urlString);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            prepareRequestHeaders(conn, context);

            // Non-empty params are serialised and written as a fixed-length UTF-8 body; null or
            // empty params send none.
            String paramString = (params == null) ? null : params.toString();
            if (paramString != null && !paramString.isEmpty()) {
                byte[] prms = paramString.getBytes("UTF-8");
                conn.setRequestProperty("Content-Length", "" + prms.length);
                conn.setFixedLengthStreamingMode(prms.length);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestMethod("GET");
                OutputStream os = conn.getOutputStream();
                os.write(prms);
                os.close();
            } else {
                conn.setDoInput(true);
                conn.setRequestMethod("GET");
            }

            // Let's see if we've got new cookies
            if (handleResponseCookies(conn))
                Profile.putCookies(PreferenceManager.getDefaultSharedPreferences(context), getCookiesAsString());

            // Cookies are merged before the status is checked, so even an error response can
            // update and persist the session. For 4xx and 5xx codes getInputStream throws, so
            // those responses reach the IOException branch and return null.
            int statusCode = conn.getResponseCode();
            InputStream inputStream = conn.getInputStream();
            String responseBody = Utils.readInputStream(inputStream);
            inputStream.close();
            conn.disconnect();

            return (statusCode >= 300) ? null : responseBody;

        } catch (SSLHandshakeException sslException) {
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Sends a fire-and-forget GET with no cookies or custom headers. The body is read and
     * discarded so the exchange completes, and every error is only printed. It blocks the calling
     * thread.
     */
    public static void touchURL(String urlString) {
        try {
            urlString = URL.unsecureIfShould(urlString);
            java.net.URL url = new java.net.URL(urlString);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setConnectTimeout(30000);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            InputStream inputStream = conn.getInputStream();
            Utils.readInputStream(inputStream); // consume data
            inputStream.close();
            conn.disconnect();
        } catch (SSLHandshakeException sslException) {
            sslException.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the response body, or null on failure or a non-200 status.
     */
    public interface StringCallback {
        void onResult(String result);
    }

    /**
     * Takes a snapshot of the cookie string and device ID on the calling thread and passes them
     * with the URL as params[0..2], then sends the GET in the background. Set-Cookie values from
     * the response go straight into the map, without the "deleted" filter of updateCookies and
     * without being persisted or checked for app or uid changes.
     */
    public static void touchJijiSiteWithCookies(String urlString, final StringCallback callback, final Context context) {
        new AsyncTask<String, Integer, String>() {

            @Override
            protected String doInBackground(String... params) {
                try {
                    params[0] = URL.unsecureIfShould(params[0]);
                    java.net.URL url = new java.net.URL(params[0]);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestProperty("User-Agent", "Android/JiJi/3.1.1.3");
                    try {
                        // The device ID is optional: a shorter params array or a null value sends
                        // no Device-ID header.
                        String deviceId = (params.length > 2) ? params[2] : null;
                        if (deviceId != null)
                            conn.setRequestProperty("Device-ID", deviceId);
                    } catch (Exception e) {

                    }
                    conn.setRequestProperty("Content-Type", "application/json");

                    // params[1] is the from_app-prefixed string from getCookiesAsString(), or null
                    // when no cookies were held at call time.
                    if (params.length >= 2 && params[1] != null && !params[1].isEmpty())
                        conn.setRequestProperty("Cookie", params[1]);

                    conn.setRequestMethod("GET");
                    conn.setInstanceFollowRedirects(true);
                    conn.setDoInput(true);
                    conn.setConnectTimeout(30000);

                    int i = 1;
                    String responseHeaderName;
                    do {
                        responseHeaderName = conn.getHeaderFieldKey(i++);
                        if (responseHeaderName != null && responseHeaderName.equalsIgnoreCase("Set-Cookie")) {
                            String c = conn.getHeaderField(i - 1);
                            int equ = c.indexOf("=");
                            if (equ >= 0) {
                                int sep = c.indexOf(";", equ);
                                String val = (sep >= 0) ? c.substring(equ + 1, sep) : c.substring(equ + 1);
                                synchronized (cookiesLock) {
                                    if (cookies == null)
                                        cookies = new HashMap<>();
                                    cookies.put(c.substring(0, equ).trim(), val.trim());
                                }
                            }
                        }
                    } while (responseHeaderName != null);

                    // Cookies were stored before this status check, so they are kept even when the
                    // result is null.
                    int statusCode = conn.getResponseCode();
                    if (statusCode != HttpURLConnection.HTTP_OK) {
                        try {
                            conn.disconnect();
                        } catch (Exception e) {
                        }
                        return null;
                    }

                    InputStream inputStream = conn.getInputStream();

                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    int nRead;
                    byte[] data = new byte[65536];

                    while ((nRead = inputStream.read(data, 0, data.length)) != -1) {

                        // Cancellation is checked between reads. After cancel() AsyncTask calls
                        // onCancelled instead of onPostExecute, so the callback is not invoked.
                        if (isCancelled())
                            return null;

                        buffer.write(data, 0, nRead);
                    }
                    buffer.close();

                    String responseBody = new String(buffer.toByteArray());
                    inputStream.close();
                    conn.disconnect();
                    return responseBody;

                } catch (SSLHandshakeException sslException) {
                    sslException.printStackTrace();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return null;
                }
            }

            // Runs on the main thread; a null callback is allowed and simply drops the result.
            @Override
            protected void onPostExecute(String s) {
                if (callback != null)
                    callback.onResult(s);
            }
        }.execute(urlString, getCookiesAsString(), DeviceInfo.getDeviceID(context));
    }

    /**
     * Sends an HTTP DELETE in the background with the device ID and in-memory cookies. On a 200
     * with a JSON object body, onFinish gets that object with S_OK. Any other status or exception
     * reaches onFinish(null, S_ERROR) through the progress channel, which runs on the main thread
     * before the task ends.
     */
    public static void delete(String urlString, final OnFinish onFinish, Context context) {

        new AsyncTask<String, String, JSONObject>() {

            @Override
            protected JSONObject doInBackground(String... data) {

                // Starts at 0, so failures before a response report status "0" in the published
                // values.
                int statusCode = 0;
                try {
                    data[0] = URL.unsecureIfShould(data[0]);
                    java.net.URL url = new java.net.URL(data[0]);
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.setConnectTimeout(30000);
                    conn.setRequestProperty("User-Agent", "Android/JiJi/3.1.1.3");
                    try {
                        String deviceId = (data.length > 1) ? data[1] : null;
                        if (deviceId != null)
                            conn.setRequestProperty("Device-ID", deviceId);
                    } catch (Exception e) {

                    }
                    conn.setRequestProperty("Content-Type", "application/json");
                    // Builds the Cookie header directly from the map, so unlike getCookiesAsString
                    // no from_app=1 prefix is added; with no cookies the header is left out.
                    synchronized (cookiesLock) {
                        if (cookies != null && cookies.size() > 0) {
                            String cookie = "";
                            for (Map.Entry<String, String> c : cookies.entrySet())
                                cookie += c.getKey() + "=" + c.getValue() + ";";
                            conn.setRequestProperty("Cookie", cookie);
                        }
                    }
                    conn.setDoInput(true);
                    conn.setRequestMethod("DELETE");

                    int i = 1;
                    String responseHeaderName;
                    do {
                        responseHeaderName = conn.getHeaderFieldKey(i++);
                        if (responseHeaderName != null && responseHeaderName.equalsIgnoreCase("Set-Cookie")) {
                            String c = conn.getHeaderField(i - 1);
                            int equ = c.indexOf("=");
                            if (equ >= 0) {
                                int sep = c.indexOf(";", equ);
                                String val = (sep >= 0) ? c.substring(equ + 1, sep) : c.substring(equ + 1);
                                synchronized (cookiesLock) {
                                    if (cookies == null)
                                        cookies = new HashMap<>();
                                    cookies.put(c.substring(0, equ).trim(), val.trim());
                                }
                            }
                        }
                    } while (responseHeaderName != null);

                    statusCode = conn.getResponseCode();

                    // A 200 whose body is not a JSON object yields null, and then neither callback
                    // path runs, so onFinish is not called for that request.
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();
                        String responseBody = Utils.readInputStream(inputStream);
                        inputStream.close();
                        conn.disconnect();
                        JSONObject result = null;
                        try {
                            result = new JSONObject(responseBody);
                        } catch (Exception e) {}
                        return result;
                    } else {
                        // Turns the reason phrase into sentence case and appends the code, so "NOT
                        // FOUND" with 404 becomes "Not found (404)". These strings are published,
                        // but the listener only receives S_ERROR.
                        String msg = conn.getResponseMessage().toLowerCase();
                        msg = msg.substring(0, 1).toUpperCase() + msg.substring(1);
                        publishProgress("" + statusCode, msg + " (" + statusCode + ")");
                        try {
                            conn.disconnect();
                        } catch (Exception e) {}
                        return  null;
                    }
                } catch (SSLHandshakeException sslException) {
                    sslException.printStackTrace();
                    publishProgress("" + statusCode, sslException.getMessage());
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    publishProgress("" + statusCode, e.getMessage());
                    return null;
                } catch (Throwable th) {
                    publishProgress("" + statusCode, th.getMessage());
                    return null;
                }
            }

            // Only non-null results are delivered here; failures were already reported from
            // onProgressUpdate.
            @Override
            protected void onPostExecute(JSONObject result) {
                super.onPostExecute(result);

                if (result != null)
                    onFinish.onFinish(result, ng.jiji.utils.interfaces.Status.S_OK);
            }

            // Ignores the published code and message and reports a generic error. Each failure
            // path publishes once and then returns, so a failed request causes exactly one error
            // call.
            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                onFinish.onFinish(null, ng.jiji.utils.interfaces.Status.S_ERROR);
            }
        }.execute(urlString, DeviceInfo.getDeviceID(context));

    }

    // Returns the downscaled bitmap
    public static Bitmap readDownscaledBitmap(File f, int limitSizes) {
        // Decodes the file twice: first only its bounds, then the pixels with inSampleSize set to
        // the largest power of two that keeps the longer side at or above limitSizes. A limitSizes
        // of 0 or below decodes at full size. Returns null when the file is missing or decoding
        // runs out of memory.
        Bitmap out = null;
        try {
            // decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f), null, o);
            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            if (limitSizes > 0) {
                // Example: with a 4000 px long side and a limit of 1000, the loop halves to 2000
                // (scale 2), then to 1000 (scale 4), then stops because 500 < 1000, so the image
                // decodes at about 1000 px.
                int mm = Math.max(o.outWidth, o.outHeight);
                while (true) {
                    if (mm / 2 < limitSizes)
                        break;
                    mm /= 2;
                    scale *= 2;
                }
            }

            // decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            out = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);

        } catch (FileNotFoundException   | OutOfMemoryError e) {
            e.printStackTrace();
        }

        return out;
    }

    /**
     * Rewrites an existing image file as a full-quality JPEG at the sample size chosen by
     * readDownscaledBitmap. The result goes into the image cache directory under preferedName or,
     * when that is null, the current epoch milliseconds plus ".jpg". Returns the new absolute
     * path, or the unchanged input path when the input is not a regular file or writing fails.
     */
    public static String downscaledImagePath(Context context, String path, int optimalSize, String preferedName) {
        File f = new File(path);
        String pth = path;

        // Check that the source image exists
        if (f.isFile()) {
            // Let's reduce the size if needed
            Bitmap out = readDownscaledBitmap(f, optimalSize);
            // Save the resized image
            File resizedFile = new File(FileCache.imageDir(context),
                    (preferedName == null) ?
                            (GregorianCalendar.getInstance().getTimeInMillis() + ".jpg")
                            : preferedName);
            try {
                // A null bitmap from a failed decode fails at compress, lands in the catch and
                // also yields the original path. An existing file with the same name is
                // overwritten.
                OutputStream fOut = new BufferedOutputStream(new FileOutputStream(resizedFile));
                out.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
                // The bitmap is recycled only after a successful write, which frees its pixel
                // memory because only the file path is returned.
                out.recycle();
            } catch (Exception e) {
                return pth;
            }
            pth = resizedFile.getAbsolutePath();
        }
        return pth;
    }



    /**
     * Listener for upload; the task returned by upload calls both methods on the main thread.
     */
    public interface UploadCallbacks {
        void onFinish(JSONObject data);
        /**
         * uploaded and total are byte counts, with total inflated by 5% so progress reaches its
         * end only after the server answers.
         */
        void onProgress(int uploaded, int total);
    }

    /**
     * Starts a multipart/form-data upload of one file in the field "image" and returns the running
     * task so the caller can cancel it. The params are the URL, the file path (optionally prefixed
     * with file:) and the device ID. Cookies come from the in-memory map without the from_app
     * prefix, and Set-Cookie values from the response are stored directly, as in delete.
     */
    public static AsyncTask<String, Integer, JSONObject> upload(String url, String fileName, final UploadCallbacks callbacks, Context context) {

        return new AsyncTask<String, Integer, JSONObject>() {

            @Override
            protected JSONObject doInBackground(String... data) {
                try {
                    data[0] = URL.unsecureIfShould(data[0]);
                    String attachmentFileName = "bitmap.jpg";
                    // The attachment name is the text after the last '/', or bitmap.jpg for a bare
                    // name; it is taken before any file: prefix is removed.
                    if (data[1].contains("/"))
                        attachmentFileName = data[1].substring(data[1].lastIndexOf("/") + 1);
                    java.net.URL url = new java.net.URL(data[0]);
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.setConnectTimeout(30000);
                    conn.setUseCaches(false);
                    conn.setDoOutput(true);

                    conn.setRequestProperty("User-Agent", "Android/JiJi/3.1.1.3");
                    try {
                        String deviceId = (data.length > 2) ? data[2] : null;
                        if (deviceId != null)
                            conn.setRequestProperty("Device-ID", deviceId);
                    } catch (Exception e) {

                    }

                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Cache-Control", "no-cache");
                    // The boundary is the fixed string *****; the part header and the closing
                    // marker below must use the same string.
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "*****");
                    synchronized (cookiesLock) {
                        if (cookies != null && cookies.size() > 0) {
                            String cookie = "";
                            for (Map.Entry<String, String> c : cookies.entrySet())
                                cookie += c.getKey() + "=" + c.getValue() + ";";
                            conn.setRequestProperty("Cookie", cookie);
                        }
                    }

                    // Opening the output stream connects, so every request property must be set
                    // above this point.
                    DataOutputStream request = new DataOutputStream(conn.getOutputStream());
                    request.writeBytes("--" + "*****" + "\r\n");
                    request.writeBytes("Content-Disposition: form-data; name=\"image\";filename=\"" + attachmentFileName + "\"" + "\r\n");
                    request.writeBytes("\r\n");

                    // Upload image
                    if (data[1].startsWith("file:"))
                        data[1] = data[1].substring(5);
                    File f = new File(data[1]);
                    // The file length is cast to int before the 5% padding. Example: 1,000,000
                    // bytes gives a total of 1,050,000, so streaming ends near 95%; total - 1 is
                    // posted after the body is closed and total once the status arrives.
                    int total = (int) f.length();
                    FileInputStream fis = new FileInputStream(f);
                    byte[] buffer = new byte[32768];
                    int uploadedSize = 0, size;
                    size = total;
                    total = (int) (1.05f * size);

                    publishProgress(0, total);

                    while (true) {
                        size = fis.read(buffer);
                        if (size < 0)
                            break;
                        request.write(buffer, 0, size);
                        uploadedSize += size;
                        publishProgress(uploadedSize, total);
                        // On cancel the task returns an error object, but AsyncTask then calls
                        // onCancelled instead of onPostExecute, so the listener receives
                        // onCancelled's object instead.
                        if (isCancelled()) {
                            fis.close();
                            JSONObject result = new JSONObject();
                            try {
                                result.put("status", "error");
                                result.put("result", "Upload cancelled");
                            } catch (Exception e) {
                            }
                            return result;
                        }
                    }
                    fis.close();
                    request.writeBytes("\r\n");
                    request.writeBytes("--" + "*****" + "--" + "\r\n");
                    request.flush();
                    request.close();
                    publishProgress(total - 1, total); // end of the upload

                    // Set-Cookie headers are read before the status is checked, so cookies are
                    // stored even for a failed upload.
                    int i = 1;
                    String responseHeaderName;
                    do {
                        responseHeaderName = conn.getHeaderFieldKey(i++);
                        if (responseHeaderName != null && responseHeaderName.equalsIgnoreCase("Set-Cookie")) {
                            String c = conn.getHeaderField(i - 1);
                            int equ = c.indexOf("=");
                            if (equ >= 0) {
                                int sep = c.indexOf(";", equ);
                                String val = (sep >= 0) ? c.substring(equ + 1, sep) : c.substring(equ + 1);
                                synchronized (cookiesLock) {
                                    if (cookies == null)
                                        cookies = new HashMap<>();
                                    cookies.put(c.substring(0, equ).trim(), val.trim());
                                }
                            }
                        }
                    } while (responseHeaderName != null);

                    int statusCode = conn.getResponseCode();
                    publishProgress(total, total);

                    // Any non-200 status produces {"status":"error","result":"Connection error"}
                    // without reading the body.
                    if (statusCode != HttpURLConnection.HTTP_OK) {
                        JSONObject result = new JSONObject();
                        try {
                            result.put("status", "error");
                            result.put("result", "Connection error");
                        } catch (Exception e) {
                        }
                        return result;
                    }

                    InputStream inputStream = conn.getInputStream();
                    String responseBody = Utils.readInputStream(inputStream);
                    inputStream.close();
                    conn.disconnect();
                    // A 200 body that is not a JSON object gives null, which is passed to onFinish
                    // as it is.
                    JSONObject result = null;
                    try {
                        result = new JSONObject(responseBody);
                    } catch (Exception e) {
                    }
                    return result;

                } catch (SSLHandshakeException sslException) {
                    // Every exception type produces the same error object, so callers cannot tell
                    // failures apart by the result.
                    JSONObject result = new JSONObject();
                    try {
                        result.put("status", "error");
                        result.put("result", "Connection error");
                    } catch (Exception e) {
                    }
                    return result;
                } catch (IOException e) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("status", "error");
                        result.put("result", "Connection error");
                    } catch (Exception err) {
                    }
                    return result;
                } catch (Throwable t) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("status", "error");
                        result.put("result", "Connection error");
                    } catch (Exception e) {
                    }
                    return result;
                }
            }

            // Runs on the main thread for each task that was not cancelled, whether the result is
            // a parsed body, an error object or null.
            @Override
            protected void onPostExecute(JSONObject result) {
                super.onPostExecute(result);
                callbacks.onFinish(result);
            }

            // Called instead of onPostExecute after cancel(); it reports an object that holds only
            // result "Upload cancelled", with no status key.
            @Override
            protected void onCancelled() {
                JSONObject result = new JSONObject();
                try {
                    result.put("result", "Upload cancelled");
                } catch (Exception e) {
                }
                callbacks.onFinish(result);
                super.onCancelled();
            }

            // Values are always published as an (uploaded, total) pair, so indexes 0 and 1 are
            // present.
            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                callbacks.onProgress(values[0], values[1]);
            }
        }.execute(url, fileName, DeviceInfo.getDeviceID(context));
    }
}
