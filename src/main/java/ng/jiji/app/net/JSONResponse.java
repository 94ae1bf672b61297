/*
 * Holds a status code that starts at 500, along with data and a message.
 */
package ng.jiji.app.net;

import org.json.JSONObject;

public class JSONResponse {

    public int statusCode = 500;
    public JSONObject data;
    public String msg;
}
