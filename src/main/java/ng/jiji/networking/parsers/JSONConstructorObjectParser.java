/*
 * Parses the response body as a JSONObject and builds ModelT through its declared one-argument
 * JSONObject constructor. Headers are ignored, and bad JSON or a missing constructor surfaces as a
 * thrown exception.
 */
package ng.jiji.networking.parsers;

import java.util.List;

import ng.jiji.networking.http.HttpHeader;

import org.json.JSONObject;

public class JSONConstructorObjectParser<ModelT> implements IObjectParser<ModelT> {

    private final Class<ModelT> responseType;

    public JSONConstructorObjectParser(Class<ModelT> responseType) {
        this.responseType = responseType;
    }

    @Override
    public ModelT parse(String responseBody, List<HttpHeader> headers) throws Exception {
        return responseType.
                getDeclaredConstructor(JSONObject.class)
                .newInstance(new JSONObject(responseBody));
    }
}
