/*
 * Collects a request description in mutable fields and turns it into a new
 * BaseNetworkObjectRequest on every createRequest, so one builder can be started several times.
 * The parser chosen by the factory is shared by every request the builder makes. Method calls
 * overwrite each other, and file() switches the method to POST when the current method cannot
 * carry files. A positive cache time sends the url along as the cache key.
 */
package ng.jiji.networking.builder;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.http.HttpHeaderMap;
import ng.jiji.networking.http.HttpMethod;
import ng.jiji.networking.parsers.GsonObjectParser;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.networking.parsers.JSONConstructorObjectParser;
import ng.jiji.networking.requests.BaseNetworkObjectRequest;
import ng.jiji.utils.files.IFileSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a request whose response is read into a model: url, method and body, headers, files,
 * cache time; then start (callback on the main thread) or execute (blocking) it on a service.
 * Each start or execute makes a fresh request from what was set.
 */
public class HttpObjectRequest<ModelT> {

    /**
     * Set once by a factory and handed unchanged to every created request.
     */
    private final IObjectParser<ModelT> parser;
    private String url;
    /**
     * Stays GET until a body or upload method is chosen.
     */
    private HttpMethod method = HttpMethod.GET;
    private JSONObject params;
    private HttpHeaderMap headers;
    private Map<String, IFileSource> files;
    private boolean followRedirects = false;
    /**
     * Zero or less means the cache is not used.
     */
    private long cacheExpirationMs = 0;

    private HttpObjectRequest(IObjectParser<ModelT> parser) {
        this.parser = parser;
    }

    public static <ModelT> HttpObjectRequest<ModelT> withCustomParser(IObjectParser<ModelT> parser) {
        return new HttpObjectRequest<>(parser);
    }

    public static <ModelT> HttpObjectRequest<ModelT> withGsonResponse(Class<ModelT> modelClass, Gson gson) {
        return new HttpObjectRequest<>(new GsonObjectParser<>(modelClass, gson));
    }

    /** The model is built like the given one: its class's constructor taking the JSON body. */
    @SuppressWarnings("unchecked")
    public static <ModelT> HttpObjectRequest<ModelT> withResponseObject(ModelT model) {
        // Uses the instance's runtime class, so a subclass instance picks the subclass's
        // constructor; a null model throws NullPointerException at getClass.
        return new HttpObjectRequest<>(new JSONConstructorObjectParser<>((Class<ModelT>) model.getClass()));
    }

    public HttpObjectRequest<ModelT> url(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public HttpObjectRequest<ModelT> get() {
        this.method = HttpMethod.GET;
        return this;
    }

    /** A POST without a body. */
    public HttpObjectRequest<ModelT> post() {
        return post((JSONObject) null);
    }

    public HttpObjectRequest<ModelT> post(JSONObject params) {
        this.method = HttpMethod.POST;
        this.params = params;
        return this;
    }

    /** Posts the object as JSON written by Gson. */
    public HttpObjectRequest<ModelT> post(Object body, Gson gson) {
        try {
            // Gson output that is an array or a bare value is not a JSON object. For example, a
            // List body writes "[...]", the JSONObject constructor throws, and the error surfaces
            // as IllegalArgumentException. A null body posts with no params.
            return post(body == null ? null : new JSONObject(gson.toJson(body)));
        } catch (JSONException e) {
            throw new IllegalArgumentException("body is not a JSON object", e);
        }
    }

    /** A url-encoded form. */
    public HttpObjectRequest<ModelT> postForm(JSONObject params) {
        this.method = HttpMethod.POST_FORM;
        this.params = params;
        return this;
    }

    public HttpObjectRequest<ModelT> put(JSONObject params) {
        this.method = HttpMethod.PUT;
        this.params = params;
        return this;
    }

    /** Only the first params object is sent. */
    public HttpObjectRequest<ModelT> delete(JSONObject... params) {
        this.method = HttpMethod.DELETE;
        // Called with no arguments, it sends no body.
        this.params = params.length > 0 ? params[0] : null;
        return this;
    }

    /** A null value leaves the header out. */
    public HttpObjectRequest<ModelT> header(String key, String value) {
        if (value != null) {
            if (headers == null) headers = new HttpHeaderMap();
            headers.put(key, value);
        }
        return this;
    }

    public HttpObjectRequest<ModelT> header(HttpHeader header) {
        return header == null ? this : header(header.getKey(), header.getValue());
    }

    /** Sends the file in a multipart body (POST unless another upload method was set). */
    public HttpObjectRequest<ModelT> file(String name, IFileSource file) {
        // LinkedHashMap keeps the parts in the order the files were added; a repeated name
        // replaces the earlier file.
        if (files == null) files = new LinkedHashMap<>();
        files.put(name, file);
        // Example: get().file("photo", src) ends as POST, while a method that can already post
        // files is kept. A method call made after file() overwrites this choice.
        if (!method.canPostFiles()) method = HttpMethod.POST;
        return this;
    }

    public HttpObjectRequest<ModelT> files(Map<String, IFileSource> files) {
        if (files != null) {
            for (Map.Entry<String, IFileSource> entry : files.entrySet()) {
                // Each entry goes through file(), so the method switch applies; a null map does
                // nothing.
                file(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public HttpObjectRequest<ModelT> followRedirects() {
        this.followRedirects = true;
        return this;
    }

    /** Answers from the cache (keyed by url) while the stored response is younger than this. */
    public HttpObjectRequest<ModelT> useCache(long expirationMs) {
        this.cacheExpirationMs = expirationMs;
        return this;
    }

    public BaseNetworkObjectRequest<ModelT> createRequest() {
        BaseNetworkObjectRequest<ModelT> request = new BaseNetworkObjectRequest<>(url, parser);
        request.setMethod(method);
        request.setParams(params);
        request.setFollowRedirects(followRedirects);
        // Headers and files are copied so that later builder calls do not change a request that
        // was already created or started.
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

    /** Runs in the background; the callback gets the response on the main thread. */
    public BaseNetworkObjectRequest<ModelT> start(IApiHttpService service, INetworkRequestCallback<ModelT> callback) {
        BaseNetworkObjectRequest<ModelT> request = createRequest();
        // The url also serves as the cache key; useCache(0), the default, takes the uncached
        // service call.
        if (cacheExpirationMs > 0) {
            service.start(request, url, cacheExpirationMs, callback);
        } else {
            service.start(request, callback);
        }
        return request;
    }

    /** Runs on the calling thread. */
    public NetworkResponse<ModelT> execute(IApiHttpService service) {
        BaseNetworkObjectRequest<ModelT> request = createRequest();
        // Uses the same cache rule as start, but returns the response on the calling thread.
        return cacheExpirationMs > 0
                ? service.execute(request, url, cacheExpirationMs)
                : service.execute(request);
    }
}
