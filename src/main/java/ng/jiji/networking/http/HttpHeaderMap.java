/*
 * Holds request headers in a LinkedHashMap, so they iterate in first-insertion order; putHeaders
 * merges another map and skips null.
 */
package ng.jiji.networking.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request headers by name, in the order they were first put.
 */
public class HttpHeaderMap extends LinkedHashMap<String, String> {

    /** Adds the headers; a name already present takes the new value. */
    public void putHeaders(Map<String, String> headers) {
        if (headers != null) {
            putAll(headers);
        }
    }
}
