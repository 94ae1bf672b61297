/*
 * Factory for HTTP request builders that return JSON. Each static method creates a
 * BaseNetworkJSONRequest, or its upload or file-download form, sets the HTTP method and optional
 * params, and wraps it in a builder. The start and execute overrides supply the app's API service,
 * so a caller can write HttpRequest.get(url) and go straight to start(callback) or execute().
 */
package ng.jiji.app.net.requests;

import ng.jiji.app.JijiApp;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.networking.base.OnResponse;
import ng.jiji.networking.builder.BaseHttpJSONRequestBuilder;
import ng.jiji.networking.http.HttpMethod;
import ng.jiji.networking.requests.BaseNetworkJSONRequest;
import ng.jiji.networking.requests.JSONGetFileRequest;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.networking.requests.JSONUploadRequest;
import ng.jiji.utils.files.IFileDestination;
import ng.jiji.utils.files.IFileSource;

import org.json.JSONObject;

public class HttpRequest extends BaseHttpJSONRequestBuilder {
    /**
     * Private; the static factories are the only way to get an instance, and each returns it typed
     * as the base builder.
     */
    private HttpRequest(BaseNetworkJSONRequest request) {
        super(request);
    }

    /**
     * simple GET request
     */
    public static BaseHttpJSONRequestBuilder get(String url) {
        BaseNetworkJSONRequest request = new BaseNetworkJSONRequest(url);
        request.setMethod(HttpMethod.GET);
        return new HttpRequest(request);
    }


    /**
     * simple POST request
     */
    public static BaseHttpJSONRequestBuilder post(String url, JSONObject params) {
        BaseNetworkJSONRequest request = new BaseNetworkJSONRequest(url);
        request.setMethod(HttpMethod.POST);
        request.setParams(params);
        return new HttpRequest(request);
    }


    /**
     * simple POST request with no params yet
     */
    public static BaseHttpJSONRequestBuilder post(String url) {
        BaseNetworkJSONRequest request = new BaseNetworkJSONRequest(url);
        request.setMethod(HttpMethod.POST);
        return new HttpRequest(request);
    }

    /**
     * simple (non-multipart) POST form request
     */
    public static BaseHttpJSONRequestBuilder postAsForm(String url, JSONObject params) {
        BaseNetworkJSONRequest request = new BaseNetworkJSONRequest(url);
        // Differs from post(url, params) only in the HttpMethod value set on the request.
        request.setMethod(HttpMethod.POST_FORM);
        request.setParams(params);
        return new HttpRequest(request);
    }


    /**
     * Multipart POST request
     */
    public static BaseHttpJSONRequestBuilder postFile(
            String url, IFileSource source, JSONObject params, String fieldName
    ) {
        // No setMethod call here: the JSONUploadRequest is wrapped exactly as built from url,
        // params, file source and field name.
        return new HttpRequest(
                new JSONUploadRequest(
                        url,
                        params,
                        source,
                        fieldName
                )
        );
    }


    /**
     * simple DELETE request
     */
    public static BaseHttpJSONRequestBuilder delete(String url, JSONObject params) {
        BaseNetworkJSONRequest request = new BaseNetworkJSONRequest(url);
        request.setMethod(HttpMethod.DELETE);
        request.setParams(params);
        return new HttpRequest(request);
    }


    /**
     * GET request that download file from server
     */
    public static BaseHttpJSONRequestBuilder getFile(String url, IFileDestination destination) {
        // As with postFile, no method is set here; the JSONGetFileRequest is wrapped as
        // constructed with its destination.
        return new HttpRequest(new JSONGetFileRequest(url, destination));
    }


    @Override
    public BaseNetworkJSONRequest start(OnFinish finish) {
        // The two start overloads differ only in the callback type, OnFinish or OnResponse. Both
        // delegate to the base start with the API service taken from JijiApp at call time.
        return start(JijiApp.app().getApiService(), finish);
    }


    @Override
    public BaseNetworkJSONRequest start(OnResponse response) {
        return start(JijiApp.app().getApiService(), response);
    }


    @Override
    public JSONResponse execute() {
        // Returns the JSONResponse directly instead of through a callback, using the same app-wide
        // service.
        return execute(JijiApp.app().getApiService());
    }
}
