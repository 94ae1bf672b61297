/*
 * Collects a URL, an HTTP method, body parameters, extra headers and a redirect flag. Each time
 * start or execute runs, it turns them into a new BaseNetworkObjectRequest whose parser, given at
 * construction, produces ModelT from the response. Because the request is built fresh on each
 * call, one builder can be run more than once, but every request built from it gets the same
 * header map and params object. The service-free execute and start from ITask are left to
 * subclasses.
 */
package ng.jiji.networking.builder;

import ng.jiji.networking.base.IRequestCallback;
import ng.jiji.networking.base.Response;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.http.HttpHeaderMap;
import ng.jiji.networking.http.HttpMethod;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.networking.requests.BaseNetworkObjectRequest;
import ng.jiji.networking.requests.ITask;
import ng.jiji.utils.json.IJSONConverable;

import org.json.JSONObject;

public abstract class BaseHttpObjectRequestBuilder<ModelT> implements ITask<ModelT> {

    private final IObjectParser<ModelT> parser;
    private String url;
    private HttpMethod method;
    private JSONObject postParams;
    private HttpHeaderMap extraHeaders;
    private boolean followRedirects = false;

    protected BaseHttpObjectRequestBuilder(final IObjectParser<ModelT> parser) {
        this.parser = parser;
    }

    public BaseHttpObjectRequestBuilder<ModelT> url(String url) {
        this.url = url;
        return this;
    }

    public BaseHttpObjectRequestBuilder<ModelT> get() {
        this.method = HttpMethod.GET;
        return this;
    }

    /**
     * asJSON runs when this method is called, not when the request is built, and a null argument
     * leaves params null.
     */
    public BaseHttpObjectRequestBuilder<ModelT> post(IJSONConverable postParams) {
        this.method = HttpMethod.POST;
        this.postParams = (postParams == null ? null : postParams.asJSON());
        return this;
    }

    /**
     * Only the first JSONObject is used, later arguments are ignored, and a call with none sets
     * params to null.
     */
    public BaseHttpObjectRequestBuilder<ModelT> post(JSONObject... params) {
        this.method = HttpMethod.POST;
        this.postParams = (params.length > 0 ? params[0] : null);
        return this;
    }

    public BaseHttpObjectRequestBuilder<ModelT> postForm(JSONObject postParams) {
        this.method = HttpMethod.POST_FORM;
        this.postParams = postParams;
        return this;
    }

    /**
     * Follows the same rule as post: the first object becomes the params, or null when none is
     * given.
     */
    public BaseHttpObjectRequestBuilder<ModelT> delete(JSONObject... params) {
        this.method = HttpMethod.DELETE;
        this.postParams = (params.length > 0 ? params[0] : null);
        return this;
    }

    /**
     * The header map is created on first use and is kept for every later request built from this
     * builder.
     */
    public BaseHttpObjectRequestBuilder<ModelT> header(HttpHeader header) {
        if (extraHeaders == null) {
            extraHeaders = new HttpHeaderMap();
        }
        extraHeaders.put(header.getKey(), header.getValue());
        return this;
    }

    public BaseHttpObjectRequestBuilder<ModelT> followRedirects() {
        this.followRedirects = true;
        return this;
    }

    public BaseNetworkObjectRequest<ModelT> start(
            IApiHttpService service, IRequestCallback<ModelT> listener) {
        BaseNetworkObjectRequest<ModelT> r = createRequest();
        service.start(r, listener);
        return r;
    }

    public Response<ModelT> execute(IApiHttpService service) {
        return service.execute(createRequest());
    }

    /**
     * Method and params are always set, so a method never chosen through get, post, postForm or
     * delete reaches the request as null.
     */
    private BaseNetworkObjectRequest<ModelT> createRequest() {
        BaseNetworkObjectRequest<ModelT> r = new BaseNetworkObjectRequest<>(url, parser);
        if (extraHeaders != null) {
            r.setExtraRequestHeaders(extraHeaders);
        }
        r.setFollowRedirects(followRedirects);
        r.setMethod(method);
        r.setParams(postParams);
        return r;
    }

    @Override
    public abstract Response<ModelT> execute();

    @Override
    public abstract BaseNetworkObjectRequest<ModelT> start(IRequestCallback<ModelT> callback);
}
