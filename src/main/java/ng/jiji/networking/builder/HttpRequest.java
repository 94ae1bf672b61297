/*
 * Builds JSON requests much like the object builder, but the static factory picks the method, and
 * the answer is a JSONResponse or a JSONObject with a Status. getFile also sets a destination,
 * which makes createRequest build a download request. start wraps the listener in a
 * DefaultRequestTaskHandler, so the service's result message reaches it on the main thread.
 */
package ng.jiji.networking.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import ng.jiji.networking.base.DefaultRequestTaskHandler;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.networking.base.OnResponse;
import ng.jiji.networking.http.HttpHeaderMap;
import ng.jiji.networking.http.HttpMethod;
import ng.jiji.networking.requests.BaseNetworkJSONRequest;
import ng.jiji.networking.requests.JSONGetFileRequest;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.utils.files.IFileDestination;
import ng.jiji.utils.files.IFileSource;

import org.json.JSONObject;

/**
 * Builds a request with a JSON answer: the factories pick the method, then headers, files and
 * cache time may be added; start delivers to an OnFinish / OnResponse on the main thread,
 * execute blocks. Each start or execute makes a fresh request from what was set.
 */
public class HttpRequest {

    private String url;
    /**
     * Fixed by the factory; only file() changes it afterwards.
     */
    private HttpMethod method;
    private JSONObject params;
    private HttpHeaderMap headers;
    private Map<String, IFileSource> files;
    /**
     * Null unless the builder came from getFile.
     */
    private IFileDestination destination;
    private boolean followRedirects = false;
    private long cacheExpirationMs = 0;

    private HttpRequest(String url, HttpMethod method, JSONObject params) {
        this.url = url;
        this.method = method;
        this.params = params;
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url, HttpMethod.GET, null);
    }

    public static HttpRequest post(String url) {
        return new HttpRequest(url, HttpMethod.POST, null);
    }

    public static HttpRequest post(String url, JSONObject params) {
        return new HttpRequest(url, HttpMethod.POST, params);
    }

    /** A url-encoded (not multipart) form. */
    public static HttpRequest postAsForm(String url, JSONObject params) {
        return new HttpRequest(url, HttpMethod.POST_FORM, params);
    }

    public static HttpRequest delete(String url, JSONObject params) {
        return new HttpRequest(url, HttpMethod.DELETE, params);
    }

    /** Downloads the response body into the destination; the answer is {"path", "size"}. */
    public static HttpRequest getFile(String url, IFileDestination destination) {
        HttpRequest request = new HttpRequest(url, HttpMethod.GET, null);
        request.destination = destination;
        return request;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Also changes the cache key used by later start calls, since the url is the key.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /** A null value leaves the header out. */
    public HttpRequest header(String key, String value) {
        if (value != null) {
            if (headers == null) headers = new HttpHeaderMap();
            headers.put(key, value);
        }
        return this;
    }

    /** Sends the file in a multipart body together with the params. */
    public HttpRequest file(String name, IFileSource file) {
        if (files == null) files = new LinkedHashMap<>();
        files.put(name, file);
        // Example: get(url).file("doc", src) ends as POST, while a method that can already post
        // files is kept.
        if (!method.canPostFiles()) method = HttpMethod.POST;
        return this;
    }

    public HttpRequest followRedirects() {
        this.followRedirects = true;
        return this;
    }

    /** Answers from the cache (keyed by url) while the stored answer is younger than this. */
    public HttpRequest useCache(long expirationMs) {
        this.cacheExpirationMs = expirationMs;
        return this;
    }

    public BaseNetworkJSONRequest createRequest() {
        // A destination picks JSONGetFileRequest; every setting applied below goes to both kinds
        // of request.
        BaseNetworkJSONRequest request = destination != null
                ? new JSONGetFileRequest(url, destination)
                : new BaseNetworkJSONRequest(url);
        request.setMethod(method);
        request.setParams(params);
        request.setFollowRedirects(followRedirects);
        // Copies are made so that header or file calls on the builder after a start do not change
        // the request already handed to the service.
        if (headers != null) {
            HttpHeaderMap copy = new HttpHeaderMap();
            copy.putHeaders(headers);
            request.setExtraRequestHeaders(copy);
        }
        if (files != null) {
            request.setPostFiles(new LinkedHashMap<>(files));
        }
        return request;
    }

    public BaseNetworkJSONRequest start(IApiHttpService service, OnFinish onFinish) {
        BaseNetworkJSONRequest request = createRequest();
        // The handler is built on the calling thread but bound to the main looper, so start can be
        // called from any thread.
        start(service, request, new DefaultRequestTaskHandler(onFinish));
        return request;
    }

    public BaseNetworkJSONRequest start(IApiHttpService service, OnResponse onResponse) {
        BaseNetworkJSONRequest request = createRequest();
        start(service, request, new DefaultRequestTaskHandler(onResponse));
        return request;
    }

    /** Runs on the calling thread. */
    public JSONResponse execute(IApiHttpService service) {
        return service.execute(createRequest());
    }

    private void start(IApiHttpService service, BaseNetworkJSONRequest request, DefaultRequestTaskHandler handler) {
        if (cacheExpirationMs > 0) {
            service.start(request, url, cacheExpirationMs, handler);
        } else {
            // Without caching, the service gets a null key and an expiration of zero.
            service.start(request, null, 0, handler);
        }
    }
}
