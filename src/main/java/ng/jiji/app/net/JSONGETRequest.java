/*
 * Sends a JSONRequest as an HTTP GET. super.prepareRequest builds the connection, and this only
 * sets the GET method and response input on it.
 */
package ng.jiji.app.net;

import java.net.HttpURLConnection;

public class JSONGETRequest extends JSONRequest {

    public JSONGETRequest(String url, String extraCookies, String adeviceId) {
        super(url, extraCookies, adeviceId);
    }

    @Override
    protected HttpURLConnection prepareRequest() throws Exception
    {
        HttpURLConnection conn = super.prepareRequest();
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        return conn;
    }
}
