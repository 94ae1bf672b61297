/*
 * Static helpers around org.json. The object builders return null instead of throwing, prepend and
 * the pre-KITKAT remove build new arrays, and other helpers pull JSONObject lists out of arrays or
 * array strings and list object keys. The class holds no state.
 */
package ng.jiji.app.utils;

import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    public static JSONObject obj(String name, long value) {
        try {
            // Any exception from put makes the method return null instead of throwing.
            return (new JSONObject()).put(name, value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads arguments as key/value pairs. For example, obj("a", 1, "b", "x") gives
     * {"a":1,"b":"x"}. An odd trailing argument is skipped because the loop needs i+1 < length. A
     * non-String key causes a ClassCastException, which makes the method return null.
     */
    public static JSONObject obj(Object... objs) {
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i + 1 < objs.length; i+=2) {
                json.put((String)objs[i], objs[i+1]);
            }
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject obj(String name, String value) {
        try {
            return (new JSONObject()).put(name, value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a new array with val at index 0 and leaves the input untouched. For example, [b,c]
     * with a gives [a,b,c].
     */
    public static JSONArray arrayPrepend(JSONArray array, Object val) {
        JSONArray tmp = new JSONArray();
        tmp.put(val);
        for (int i = 0; i < array.length(); i ++) {
            tmp.put(array.opt(i));
        }
        return tmp;
    }

    /**
     * The value may be a JSONArray or a String holding array JSON, which is parsed. A missing or
     * null key gives an empty list. Any element that is not an object throws JSONException.
     */
    public static List<JSONObject> extractArray(JSONObject registration, String arrayKey)
            throws JSONException
    {
        List<JSONObject> results = new ArrayList<JSONObject>();
        if (!registration.isNull(arrayKey)) {
            Object obj = registration.get(arrayKey);
            JSONArray tmp;
            if (obj instanceof String) {
                tmp = new JSONArray((String)obj);
            } else {
                tmp = (JSONArray)obj;
            }
            for (int i = 0; i < tmp.length(); i ++) {
                results.add(tmp.getJSONObject(i));
            }
        }
        return results;
    }

    /**
     * Throws JSONException as soon as an element is not a JSONObject.
     */
    public static List<JSONObject> extractArray(JSONArray tmp) throws JSONException {
        List<JSONObject> results = new ArrayList<JSONObject>();
        for (int i = 0; i < tmp.length(); i ++) {
            results.add(tmp.getJSONObject(i));
        }
        return results;
    }

    /**
     * A null object gives null. Otherwise the array is sized by length() and filled in iterator
     * order.
     */
    public static String[] keys(JSONObject object) {
        if (object == null) {
            return null;
        }
        String[] res = new String[object.length()];
        Iterator<String> keys = object.keys();
        int i = 0;
        while (keys.hasNext()) {
            res[i] = keys.next();
            i++;
        }

        return res;
    }

    /**
     * On API 19 and up the element is removed in place and the same array is returned. Older
     * builds copy every element except index i into a new array, so callers must use the returned
     * array.
     */
    public static JSONArray arrayRemoveAt(JSONArray array, int i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            array.remove(i);
        } else {
            JSONArray tmp = new JSONArray();
            for (int j = 0; j < array.length(); j ++) {
                if (j != i) {
                    try {
                        tmp.put(array.get(j));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            array = tmp;
        }
        return array;
    }
}
