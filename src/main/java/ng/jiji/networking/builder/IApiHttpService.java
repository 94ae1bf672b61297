/*
 * Has two delivery paths. start with a Handler posts a MSG_RESULT message, which HttpRequest uses
 * through DefaultRequestTaskHandler; start with an INetworkRequestCallback is what
 * HttpObjectRequest uses. Callers in this document pass the request url as the cache key, or a
 * null key with zero expiration when caching is off. prepareTask and createTask build a task
 * without starting it. prepareRequestForRetry steps one request through the backup hosts until it
 * returns null, while setReachableBackupHost switches the host for all later requests.
 */
package ng.jiji.networking.builder;

import android.os.Handler;

import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.requests.BaseNetworkJSONRequest;
import ng.jiji.networking.requests.BaseNetworkRequest;
import ng.jiji.networking.requests.IHeaderHandler;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.networking.tasks.BaseNetworkRequestTask;

/**
 * Runs the app's API requests: prepares them (url, headers, logger), picks the task for each
 * (plain, cached, upload), runs it in the background (start) or on the calling thread (execute).
 * Cache keys with a positive expiration (ms) make a request answered from the cache while fresh.
 */
public interface IApiHttpService {

    String getAbsoluteApiUrl(String link);

    boolean isServerAccessBlocked();

    /** The result goes to the handler as a BaseNetworkRequestTask.MSG_RESULT message. */
    void start(BaseNetworkJSONRequest request, String cacheKey, long expireTime, Handler responseHandler);

    <TModel> void start(BaseNetworkRequest<TModel> request, String cacheKey, long cacheExpireTime,
                        INetworkRequestCallback<TModel> callback);

    <TModel> void start(BaseNetworkRequest<TModel> request, INetworkRequestCallback<TModel> callback);

    /** A task for the request, not started. */
    <TModel> BaseNetworkRequestTask<TModel> prepareTask(BaseNetworkRequest<TModel> request,
                                                        INetworkRequestCallback<TModel> callback);

    /** Blocks until the response; not on the main thread. */
    <TModel> NetworkResponse<TModel> execute(BaseNetworkRequest<TModel> request);

    <TModel> NetworkResponse<TModel> execute(BaseNetworkRequest<TModel> request, String cacheKey,
                                             long cacheExpireTime);

    /** Blocks until the response: the body, or the error body, with the HTTP code. */
    JSONResponse execute(BaseNetworkJSONRequest request);

    <ResponseType> void prepareRequest(BaseNetworkRequest<ResponseType> request);

    /**
     * Points the request at the next backup host; gives that host, or null when none is left.
     */
    <ResponseType> String prepareRequestForRetry(BaseNetworkRequest<ResponseType> request);

    /** Later requests go to this host (null: back to the main host). */
    void setReachableBackupHost(String host);

    IHeaderHandler getHeaderHandler();

    <ResponseType> BaseNetworkRequestTask<ResponseType> createTask(BaseNetworkRequest<ResponseType> networkRequest,
                                                                  Handler resultHandler);

    <ResponseType> BaseNetworkRequestTask<ResponseType> createTask(BaseNetworkRequest<ResponseType> networkRequest,
                                                                  String cacheKey, long cacheExpirationTimeout,
                                                                  Handler resultHandler);
}
