/*
 * Delegates response parsing to an IObjectParser and passes it the request's response headers; a
 * cached body can be parsed with the same parser.
 */
package ng.jiji.networking.requests;

import ng.jiji.networking.parsers.IObjectParser;

/**
 * A request whose response body is turned into a model by a parser (with the response
 * headers at hand).
 */
public class BaseNetworkObjectRequest<ModelT> extends BaseNetworkRequest<ModelT> {

    private final IObjectParser<ModelT> parser;

    public BaseNetworkObjectRequest(String requestUrl, IObjectParser<ModelT> parser) {
        super(requestUrl);
        this.parser = parser;
    }

    @Override
    protected ModelT parseResponse(String responseString) throws Exception {
        // Uses the inherited responseHeaders field as it stands when parsing runs.
        return parser.parse(responseString, responseHeaders);
    }

    /** Parses a body kept from an earlier response (a cached one); no headers are known. */
    public ModelT parseCachedResponse(String responseString) throws Exception {
        // The headers are null here, so the parser must accept a null list.
        return parser.parse(responseString, null);
    }
}
