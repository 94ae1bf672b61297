/*
 * Extends the JSON request with a POST body and extra headers. prepareRequest lets the base class
 * open and configure the connection first. It then adds a push id header and an advert hash from
 * the system email and uid cookie, and finally writes the body as JSON or form data. asForm and
 * systemEmail are public fields read only when the request runs, so they must be set before it
 * executes.
 */
package ng.jiji.app.net;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Iterator;

import ng.jiji.app.utils.DeviceInfo;

import org.json.JSONObject;

public class JSONPOSTRequest extends JSONRequest {

    JSONObject params;
    String pushId;
    public boolean asForm;
    public String systemEmail;

    public JSONPOSTRequest(String url, JSONObject prms, String extraCookies, String androidPushId, String adeviceId) {
        super(url, extraCookies, adeviceId);
        params = prms;
        // An empty push id is stored as null so the header is skipped.
        pushId = androidPushId == null || androidPushId.isEmpty() ? null : androidPushId;
    }

    @Override
    protected HttpURLConnection prepareRequest() throws Exception
    {
        HttpURLConnection conn = super.prepareRequest();
        if (pushId != null) conn.setRequestProperty("Android-Push-ID", pushId);
        if (systemEmail != null && cookies != null)
        {
            //x-advert-hash: HMAC(systemEmail, uid cookie)
            try
            {
                String uid = null;
                // The first ';'-separated segment starting with "uid=" supplies the text after
                // those four characters; with no match the header is left out.
                String[] tmp = cookies.split(";");
                for(String c : tmp)
                {
                    if(c.startsWith("uid=")) {
                        uid = c.substring(4);
                        break;
                    }
                }
                if(uid != null)
                    conn.setRequestProperty("x-advert-hash", DeviceInfo.calculateRFC2104HMAC(systemEmail, uid));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Writing to getOutputStream with output enabled makes HttpURLConnection send a POST, and
        // the fixed-length streaming mode must match the byte count. Example: {"a":"x y"} as a
        // form gives a=x+y, five bytes.
        if (params != null && params.length() > 0)
        {
            byte[] prms;
            if(asForm) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                prms = getFormParams().getBytes("UTF-8");
            } else {
                conn.setRequestProperty("Content-Type", "application/json");
                prms = params.toString().getBytes("UTF-8");
            }
            conn.setRequestProperty("Content-Length", "" + prms.length);
            conn.setFixedLengthStreamingMode(prms.length);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            OutputStream os = conn.getOutputStream();
            os.write(prms);
            os.close();
        }
        else
        {
            // Without parameters no body is written, so the method is set to POST explicitly.
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
        }
        return conn;
    }

    /**
     * Joins each key and value, URL-encoded as UTF-8, with '=' and '&' in the order JSONObject
     * iterates its keys.
     */
    private String getFormParams() {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        Iterator<String> i = params.keys();
        while (i.hasNext()) {
            String key = i.next();
            if (first)
                first = false;
            else
                result.append("&");
            try {
                result.append(URLEncoder.encode(key, "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(params.getString(key), "UTF-8"));
            } catch (Exception e) { }
        }
        return result.toString();
    }
}
