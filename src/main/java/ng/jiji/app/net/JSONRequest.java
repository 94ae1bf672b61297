/*
 * Performs one HTTP request on a connection set up by prepareRequest and turns the reply into a
 * JSONObject. Cookies set by the server are attached to the result under "cookies". Non-200
 * statuses become objects holding user_error, user_blocked_error or server_error; a 302 from an
 * https URL is retried on the URL from URL.unsecure, and a 502 is retried after growing pauses.
 * Transport failures return null instead of throwing.
 */
package ng.jiji.app.net;

import android.util.Log;

import com.octo.android.robospice.request.SpiceRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.net.ssl.SSLHandshakeException;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.URL;

import org.json.JSONArray;
import org.json.JSONObject;

class JSONRequest extends SpiceRequest<JSONObject>
{
    /**
     * Cap on the 502 retry pause; retryTimeout starts at 100 ms and is multiplied by 5 after each
     * retry.
     */
    private static final int MAX_RETRY_TIMEOUT = 3000;

	private String requestUrl, deviceId;
    /**
     * Protected so JSONPOSTRequest can read the uid cookie from it.
     */
    protected String cookies;
    private int retryTimeout;

    JSONRequest(String url, String extraCookies, String adeviceId)
	{
		super(JSONObject.class);
		requestUrl = URL.unsecureIfShould(url);
		cookies = extraCookies;
		deviceId = adeviceId;
        retryTimeout = 100;
	}

	/**
	 * Subclasses call this first and then add headers or a body; opening the connection here does
	 * not send the request.
	 */
	protected HttpURLConnection prepareRequest() throws Exception
	{
        java.net.URL url = new java.net.URL(requestUrl);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        conn.setRequestProperty("User-Agent", "Android/JiJi/3.1.1.3");
        if(deviceId != null) conn.setRequestProperty("Device-ID", deviceId);
        conn.setRequestProperty("Form-V2", "True");
        conn.setRequestProperty("Attr-V2", "True");
        if (cookies != null && !cookies.isEmpty()) conn.setRequestProperty("Cookie", cookies);
        // Only the connect timeout is set; the read timeout stays at the connection default.
        conn.setConnectTimeout(30000);
        return conn;
	}

    /**
     * Key index 0 can be the status line with a null key, which would end the loop at once, so
     * scanning starts at 1 and the first null key ends it. Example: "uid=abc; Path=/" stores uid
     * -> abc. Returns null when no cookie was set.
     */
    protected JSONObject readNewCookies(HttpURLConnection conn) throws Exception
    {
        JSONObject newcookies = null;
        for(int i = 1; true; i++)
        {
            String responseHeaderName = conn.getHeaderFieldKey(i);
            if(responseHeaderName == null) break;
            else if(responseHeaderName.equalsIgnoreCase("Set-Cookie"))
            {
                String cookie = conn.getHeaderField(i);
                int equ = cookie.indexOf("="), sep;
                if(equ >= 0)
                {
                    sep = cookie.indexOf(";", equ);
                    String s = sep >= 0 ? cookie.substring(equ + 1, sep) : cookie.substring(equ + 1);
                    if(newcookies == null) newcookies = new JSONObject();
                    newcookies.put(cookie.substring(0, equ).trim(), s.trim());
                }
            }
        }
        return newcookies;
    }

    private JSONObject handleHttpErrorStatus(int statusCode, JSONObject newcookies) throws Exception {
        JSONObject obj = new JSONObject();
        switch (statusCode)
        {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                obj.put("user_error", "Unauthorized (" + statusCode + ")");
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                obj.put("user_blocked_error", "User blocked (" + statusCode + ")");
                break;
            case HttpURLConnection.HTTP_BAD_GATEWAY:
                // Example: pauses of 100, 500 and 2500 ms give three retries; after that
                // retryTimeout is 12500, and control falls through to server_error.
                if(retryTimeout < MAX_RETRY_TIMEOUT) {
                    try {
                        Thread.sleep(retryTimeout);
                    }catch (Exception e) {}
                    retryTimeout *= 5;
                    // A retry's result is returned directly, skipping the log and the cookies of
                    // this reply.
                    obj = loadDataFromNetwork();
                    return obj;
                }
            default:
                obj.put("server_error", requestUrl + " (" + statusCode + ")");
                break;
        }
        Log.e(statusCode + "", requestUrl);
        if(newcookies != null) obj.put("cookies", newcookies);
        return obj;
    }

    private JSONObject readResponseBody(HttpURLConnection conn, JSONObject newcookies) throws Exception {
        InputStream inputStream = conn.getInputStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        JSONObject obj;
        int nRead;
        while((nRead = inputStream.read(buf, 0, buf.length)) != -1)
        {
            // Cancellation during the read returns null instead of a partial object.
            if(isCancelled()) return null;
            buffer.write(buf, 0, nRead);
        }
        buffer.flush();
        String responseBody = new String(buffer.toByteArray());
        inputStream.close();
        // A top-level array is wrapped as {"data": [...]}; an empty body makes charAt throw, which
        // loadDataFromNetwork turns into null.
        if (responseBody.charAt(0) == '[')
        {
            obj = new JSONObject();
            obj.put("data", new JSONArray(responseBody));
        }
        else
        {
            obj = new JSONObject(responseBody);
        }
        if(newcookies != null) obj.put("cookies", newcookies);
        return obj;
    }

    @Override
	public JSONObject loadDataFromNetwork() throws Exception
	{
        JSONObject obj;
		try
        {
            HttpURLConnection conn = prepareRequest();
            JSONObject newcookies = null;
            try
            {
                // Cookie parsing errors are ignored so they cannot stop the status check that
                // follows.
                newcookies = readNewCookies(conn);
            }catch (Exception e) {}
            int statusCode = conn.getResponseCode();

            if (statusCode != HttpURLConnection.HTTP_OK)
            {
                try
                {
                    // The body is not read on a non-200 status, so the connection is dropped
                    // before any retry or error mapping.
                    conn.disconnect();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Only an https URL is rewritten on a 302, and requestUrl keeps the new value for
                // later retries.
                if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP && URL.isHttps(requestUrl))
                {
                    requestUrl = URL.unsecure(requestUrl, false, "302");
                    obj = loadDataFromNetwork();
                }
                else
                {
                    obj = handleHttpErrorStatus(statusCode, newcookies);
                }
            }
            else
            {
                obj = readResponseBody(conn, newcookies);

                try
                {
                    conn.disconnect();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
		catch (SSLHandshakeException e)
        {
            e.printStackTrace();
            obj = null;
        }
		catch (IOException e)
        {
            e.printStackTrace();
            obj = null;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            obj = null;
        }
		return obj;
	}
}
