/*
 * Configures the one BaseNetworkJSONRequest given at construction and hands it to an
 * IApiHttpService, either blocking through execute or asynchronously through start. Headers go
 * straight onto the wrapped request as they are added. Cache settings stay in the builder until
 * start passes them to the service. The abstract overloads that take no service are left to
 * subclasses.
 */
package ng.jiji.networking.builder;

import ng.jiji.networking.base.DefaultRequestTaskHandler;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.networking.base.OnResponse;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.http.HttpHeaderKey;
import ng.jiji.networking.requests.BaseNetworkJSONRequest;
import ng.jiji.networking.requests.JSONResponse;

public abstract class BaseHttpJSONRequestBuilder {

    private BaseNetworkJSONRequest request;
    private String cacheKey = null;
    /**
     * The value -1 means no cache, and start checks for it.
     */
    private long cacheExpiration = -1;

    protected BaseHttpJSONRequestBuilder(BaseNetworkJSONRequest request) {
        this.request = request;
    }

    public BaseHttpJSONRequestBuilder header(@HttpHeaderKey String name, String value) {
        request.addRequestHeader(name, value);
        return this;
    }

    /**
     * A null header is skipped rather than added.
     */
    public BaseHttpJSONRequestBuilder header(HttpHeader header) {
        if (header != null) {
            header(header.getKey(), header.getValue());
        }
        return this;
    }

    /**
     * The cache key is the request's URL, so the key is the same for every request to that URL.
     */
    public BaseHttpJSONRequestBuilder useCache(long expirationInMinutes) {
        return useCache(request.requestUrl, expirationInMinutes);
    }

    private BaseHttpJSONRequestBuilder useCache(String key, long expirationInMinutes) {
        this.cacheKey = key;
        this.cacheExpiration = expirationInMinutes;
        return this;
    }

    public abstract BaseNetworkJSONRequest start(OnFinish onFinish);

    public abstract BaseNetworkJSONRequest start(OnResponse onResponse);

    public JSONResponse execute(IApiHttpService serivce) {
        return serivce.execute(request);
    }

    public abstract JSONResponse execute();

    public BaseNetworkJSONRequest start(IApiHttpService service, OnFinish onFinish) {
        // The cache is used only when both a key and an expiration other than -1 are set;
        // otherwise the service gets a null key and expiration 0. Each call wraps the listener in
        // a new DefaultRequestTaskHandler and returns the same request object the builder holds.
        if (cacheKey != null && cacheExpiration != -1) {
            service.start(request, cacheKey, cacheExpiration, new DefaultRequestTaskHandler(onFinish));
        } else {
            service.start(request, null, 0, new DefaultRequestTaskHandler(onFinish));
        }
        return request;
    }

    public BaseNetworkJSONRequest start(IApiHttpService service, OnResponse onResponse) {
        if (cacheKey != null && cacheExpiration != -1) {
            service.start(request, cacheKey, cacheExpiration, new DefaultRequestTaskHandler(onResponse));
        } else {
            service.start(request, null, 0, new DefaultRequestTaskHandler(onResponse));
        }
        return request;
    }
}
