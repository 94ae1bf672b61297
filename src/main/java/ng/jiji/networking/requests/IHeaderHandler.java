/*
 * Contract shared by all requests for default outgoing headers, incoming response headers and
 * persistent custom headers.
 */
package ng.jiji.networking.requests;

import java.util.List;

import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.http.HttpHeaderMap;

/**
 * Supplies the headers every request sends and reads the headers every response brings
 * (cookies, config versions...).
 */
public interface IHeaderHandler {

    /** A new map each call, so a request may add its own headers to it. */
    HttpHeaderMap getDefaultRequestHeaders();

    /**
     * isHttpError marks headers that came with an error response, so an implementation can tell
     * them apart from headers of a successful one.
     */
    void onResponseHeaders(List<HttpHeader> headers, boolean isHttpError);

    /** A header added to every later request; a null value removes it. */
    void setCustomHeader(String key, String value);
}
