/*
 * Turns a JSON body into an instance of the given class with a Gson instance, a default one unless
 * one is passed in.
 */
package ng.jiji.networking.parsers;

import com.google.gson.Gson;

import java.util.List;

import ng.jiji.networking.http.HttpHeader;

/**
 * Reads the model from a JSON body with Gson.
 */
public class GsonObjectParser<ModelT> implements IObjectParser<ModelT> {

    private final Class<ModelT> modelClass;
    private final Gson gson;

    public GsonObjectParser(Class<ModelT> modelClass) {
        this(modelClass, new Gson());
    }

    public GsonObjectParser(Class<ModelT> modelClass, Gson gson) {
        this.modelClass = modelClass;
        this.gson = gson;
    }

    @Override
    public ModelT parse(String responseBody, List<HttpHeader> headers) throws Exception {
        // Headers are ignored; Gson returns null for an empty body and throws on malformed JSON.
        return gson.fromJson(responseBody, modelClass);
    }
}
