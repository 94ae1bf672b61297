/*
 * Answers an object request from the cache when an entry for cacheKey within expirationMs exists;
 * otherwise it runs the network request and caches the raw body on success. Cached answers are
 * parsed again each time and carry code SUCCESS with no headers.
 */
package ng.jiji.networking.tasks;

import android.os.Handler;

import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.cache.IUrlCache;
import ng.jiji.networking.http.HttpStatus;
import ng.jiji.networking.requests.BaseNetworkObjectRequest;
import ng.jiji.utils.interfaces.Status;

/**
 * An object request answered from the cached body (parsed again) while it is younger than the
 * expiration time (ms); otherwise it runs and a successful body is stored.
 */
public class CachingNetworkObjectRequestTask<ModelT> extends BaseNetworkRequestTask<ModelT> {

    private final IUrlCache cache;
    private final BaseNetworkObjectRequest<ModelT> objectRequest;
    private final String cacheKey;
    private final long expirationMs;

    public CachingNetworkObjectRequestTask(IApiHttpService service, IUrlCache cache,
                                           BaseNetworkObjectRequest<ModelT> request, Handler resultHandler,
                                           String cacheKey, long expirationMs) {
        super(service, request, resultHandler);
        this.cache = cache;
        this.objectRequest = request;
        this.cacheKey = cacheKey;
        this.expirationMs = expirationMs;
    }

    @Override
    protected NetworkResponse<ModelT> loadResponse() throws Exception {
        String cached = cache.get(cacheKey, expirationMs);
        if (cached != null) {
            try {
                ModelT model = objectRequest.parseCachedResponse(cached);
                if (model != null) {
                    return new NetworkResponse<>(model, Status.S_OK, HttpStatus.SUCCESS, null, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A cached body that throws or parses to null is removed so it won't be served again,
            // and the request then goes to the network.
            cache.remove(cacheKey);
        }
        // Enabled before the request runs, because the body read back with getResponseBody is what
        // gets cached.
        objectRequest.setWriteRawResponseBody(true);
        NetworkResponse<ModelT> response = super.loadResponse();
        // Stored only on success with a non-null body; the raw text is kept, so a later hit parses
        // exactly what the server sent.
        if (response.isSuccess() && objectRequest.getResponseBody() != null) {
            cache.put(cacheKey, objectRequest.getResponseBody());
        }
        return response;
    }
}
