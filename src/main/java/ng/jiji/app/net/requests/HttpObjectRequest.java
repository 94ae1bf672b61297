/*
 * Builds HTTP requests whose response body is turned into a ModelT by a parser and runs them
 * against the app-wide API service. The static factories choose the parser: one the caller
 * supplies, or a JSONConstructorObjectParser or GsonObjectParser built for the given class. The
 * start and execute overrides fetch the service from JijiApp, so callers never pass it.
 */
package ng.jiji.app.net.requests;

import ng.jiji.app.JijiApp;
import ng.jiji.networking.base.IRequestCallback;
import ng.jiji.networking.base.Response;
import ng.jiji.networking.builder.BaseHttpObjectRequestBuilder;
import ng.jiji.networking.parsers.GsonObjectParser;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.networking.parsers.JSONConstructorObjectParser;
import ng.jiji.networking.requests.BaseNetworkObjectRequest;

public class HttpObjectRequest<ModelT> extends BaseHttpObjectRequestBuilder<ModelT> {

    /**
     * Private, so every instance comes from a factory and always has a parser fixed at creation.
     */
    private HttpObjectRequest(IObjectParser<ModelT> parser) {
        super(parser);
    }

    public static <ModelT> HttpObjectRequest<ModelT> withCustomParser(IObjectParser<ModelT> parser) {
        return new HttpObjectRequest<>(parser);
    }

    public static <ModelT> HttpObjectRequest<ModelT> withJSONClass(Class<ModelT> ModelClass) {
        return new HttpObjectRequest<>(new JSONConstructorObjectParser<>(ModelClass));
    }

    public static <ModelT> HttpObjectRequest<ModelT> withGsonClass(Class<ModelT> ModelClass) {
        return new HttpObjectRequest<>(new GsonObjectParser<>(ModelClass));
    }


    @Override
    public BaseNetworkObjectRequest<ModelT> start(IRequestCallback<ModelT> callback) {
        // The service is looked up on each call, not cached in the builder.
        return start(JijiApp.app().getApiService(), callback);
    }


    @Override
    public Response<ModelT> execute() {
        return execute(JijiApp.app().getApiService());
    }
}
