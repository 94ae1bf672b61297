/*
 * Serves a JSON request from a cache entry within expirationMs when that entry parses as an
 * object; otherwise it runs the request through the base task and stores a successful result.
 */
package ng.jiji.networking.tasks;

import android.os.Handler;

import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.cache.IUrlCache;
import ng.jiji.networking.http.HttpStatus;
import ng.jiji.networking.requests.BaseNetworkJSONRequest;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON request answered from the cache while the stored body is younger than the expiration
 * time (ms); otherwise it runs and a successful body is stored.
 */
public class CachingNetworkRequestTask extends JSONNetworkRequestTask {

    private final IUrlCache cache;
    private final String cacheKey;
    private final long expirationMs;

    public CachingNetworkRequestTask(IApiHttpService service, IUrlCache cache, BaseNetworkJSONRequest request,
                                     Handler resultHandler, String cacheKey, long expirationMs) {
        super(service, request, resultHandler);
        this.cache = cache;
        this.cacheKey = cacheKey;
        this.expirationMs = expirationMs;
    }

    @Override
    protected NetworkResponse<JSONObject> loadResponse() throws Exception {
        String cached = cache.get(cacheKey, expirationMs);
        if (cached != null) {
            try {
                return new NetworkResponse<>(new JSONObject(cached), Status.S_OK, HttpStatus.SUCCESS, null, null, null);
            } catch (JSONException e) {
                // An entry that is not a valid object is dropped, and the request then goes to the
                // network.
                cache.remove(cacheKey);
            }
        }
        NetworkResponse<JSONObject> response = super.loadResponse();
        if (response.isSuccess() && response.getResult() != null) {
            // The stored text is the parsed object written out again, not the raw body; with
            // BaseNetworkJSONRequest's parsing, a bare array reply is stored as its {"result":
            // [...]} wrapper, which parses again as an object.
            cache.put(cacheKey, response.getResult().toString());
        }
        return response;
    }
}
