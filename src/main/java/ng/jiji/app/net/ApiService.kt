/*
 * Implements IApiHttpService by turning network requests into task objects and either running them
 * on a shared thread pool or running them at once on the caller's thread. createTask picks the
 * task class from the request type, whether it has files to upload, whether a result handler is
 * given and whether a cache key with a positive expiry is supplied. Each task receives this
 * service, and prepareRequest, prepareRequestForRetry and setReachableBackupHost expose the header
 * handler, logger and URL preprocessor through the interface. serverAccessBlocked is shared state:
 * ApiExceptions.http403 sets it and DefaultHttpRequestLogger clears it after a 200 response.
 */
package ng.jiji.app.net

import android.os.Handler

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.networking.builder.IApiHttpService
import ng.jiji.networking.cache.IUrlCache
import ng.jiji.networking.requests.BaseNetworkJSONRequest
import ng.jiji.networking.requests.BaseNetworkObjectRequest
import ng.jiji.networking.requests.BaseNetworkRequest
import ng.jiji.networking.requests.IHeaderHandler
import ng.jiji.networking.requests.IUrlPreprocessor
import ng.jiji.networking.requests.JSONResponse
import ng.jiji.networking.tasks.BaseNetworkRequestTask
import ng.jiji.networking.tasks.CachingNetworkObjectRequestTask
import ng.jiji.networking.tasks.CachingNetworkRequestTask
import ng.jiji.networking.tasks.JSONNetworkRequestTask
import ng.jiji.networking.tasks.ObjectCallbackHandler
import ng.jiji.networking.tasks.UploadObjectRequestTask
import ng.jiji.networking.tasks.UploadRequestTask

@Singleton
class ApiService @Inject constructor(
    private val cache: IUrlCache,
    private val headerHandler: IHeaderHandler,
    private val urlPreprocessor: IUrlPreprocessor
) : IApiHttpService {

    private val executor: ExecutorService
    /**
     * prepareRequest attaches whichever logger is current, so a call to setLogger affects only
     * requests prepared after it.
     */
    private var logger: BaseNetworkRequest.IHttpLogger = DefaultHttpRequestLogger()
    var serverAccessBlocked = false

    /**
     * The core pool size is the processor count but at least 3, and the maximum is twice that but
     * at least 6: 2 cores give 3 and 6, while 8 cores give 8 and 16. Threads above the core size
     * are dropped after 60 idle seconds.
     */
    init {
        var poolSize = Runtime.getRuntime().availableProcessors()
        if (poolSize < 3) poolSize = 3
        var maxPoolSize = poolSize * 2
        if (maxPoolSize < 6) maxPoolSize = 6
        executor = ThreadPoolExecutor(poolSize, maxPoolSize, 60L, TimeUnit.SECONDS, LinkedBlockingQueue())
    }

    fun setLogger(logger: BaseNetworkRequest.IHttpLogger) {
        this.logger = logger
    }

    override fun getAbsoluteApiUrl(link: String): String {
        return ApiPrefs.absoluteApiUrl(link)
    }

    override fun isServerAccessBlocked(): Boolean {
        return serverAccessBlocked
    }

    /**
     * A caching task is chosen only when a cache key is given and expireTime is positive;
     * expireTime 0 gives a plain JSON task. Uploads are not considered on this path, unlike in
     * createTask.
     */
    override fun start(
        request: BaseNetworkJSONRequest,
        cacheKey: String?, expireTime: Long,
        responseHandler: Handler?
    ) {
        val task =
            if (cacheKey != null && expireTime > 0)
                CachingNetworkRequestTask(this, cache, request, responseHandler, cacheKey, expireTime)
            else
                JSONNetworkRequestTask(this, request, responseHandler)
        executor.execute(task)
    }

    /**
     * A null callback yields a task with no result handler; otherwise the callback is wrapped in
     * ObjectCallbackHandler.
     */
    override fun <TModel> start(
        request: BaseNetworkRequest<TModel>, cacheKey: String, cacheExpireTime: Long,
        callback: INetworkRequestCallback<TModel>?
    ) {
        val task = createTask(request, cacheKey, cacheExpireTime,
                if (callback != null) ObjectCallbackHandler(callback) else null)
        executor.execute(task)
    }

    override fun <TModel> start(
        request: BaseNetworkRequest<TModel>,
        callback: INetworkRequestCallback<TModel>?
    ) {
        val task = createTask(request,
            if (callback != null) ObjectCallbackHandler(callback) else null)
        executor.execute(task)
    }

    /**
     * The task is built but neither queued nor run; the caller must run or submit it.
     */
    override fun <TModel> prepareTask(
        request: BaseNetworkRequest<TModel>,
        callback: INetworkRequestCallback<TModel>?
    ): BaseNetworkRequestTask<TModel> {
        return createTask(request,
            if (callback != null) ObjectCallbackHandler(callback) else null)
    }

    /**
     * Runs on the caller's thread and blocks until the request finishes; with no handler, the
     * result is read straight from the task.
     */
    override fun <TModel> execute(
        request: BaseNetworkRequest<TModel>
    ): NetworkResponse<TModel> {
        val task = createTask(request, null)
        task.run()
        return task.response
    }

    /**
     * The cache key is non-null here, but an expiry of zero or less still falls through to a
     * non-caching task in createTask.
     */
    override fun <TModel> execute(
        request: BaseNetworkRequest<TModel>,
        cacheKey: String,
        cacheExpireTime: Long
    ): NetworkResponse<TModel> {
        val task = createTask(request, cacheKey, cacheExpireTime, null)
        task.run()
        return task.response as NetworkResponse<TModel>
    }

    /**
     * The preprocessor may return null, in which case the request keeps its current URL.
     */
    override fun <ResponseType> prepareRequest(request: BaseNetworkRequest<ResponseType>) {
        request.setHeadersHandler(getHeaderHandler())
        request.setLogger(logger)
        val url = urlPreprocessor.prepareRequestUrl(request.requestUrl)
        if (url != null) {
            request.requestUrl = url
        }
    }

    /**
     * A null host is passed to the preprocessor as well; only a found host is reported as a
     * non-fatal event.
     */
    override fun setReachableBackupHost(host: String?) {
        urlPreprocessor.setBackupHostReachable(host)
        if (host != null) {
            val ex = RuntimeException("backup host found: $host")
            JijiApp.app().eventsManager.log(Event.NonFatal(ex))
        }
    }

    /**
     * The preprocessor returns a pair: the first value becomes the request URL and the second is
     * returned to the caller. Each retry doubles the connect timeout, so 10000 becomes 20000 and
     * then 40000.
     */
    override fun <ResponseType> prepareRequestForRetry(request: BaseNetworkRequest<ResponseType>): String? {
        val backup = urlPreprocessor.findBackupHost(request.requestUrl)
        return if (backup != null) {
            request.requestUrl = backup.first
            request.connectTimeout *= 2
            backup.second
        } else {
            null
        }
    }

    override fun execute(request: BaseNetworkJSONRequest): JSONResponse {
        val task = JSONNetworkRequestTask(this, request, null)
        task.run()
        // The JSON body is taken from the result, or from the error body when the result is null.
        val result = JSONResponse.withData(
             task.response.result ?: task.response.errorBody)
        result.statusCode = task.response.statusCode
        // A response under 300 with no data is reported as 500, so a 200 with an empty body
        // reaches callers as a failure.
        if (result.data == null && result.statusCode < 300) {
            result.statusCode = 500
        }
        return result
    }

    override fun getHeaderHandler() = headerHandler

    /**
     * A JSON request with files becomes an upload task only when a handler is given; without one
     * it runs as a plain JSON task. A non-JSON request with files must be a
     * BaseNetworkObjectRequest, or the cast throws ClassCastException.
     */
    override fun <ResponseType> createTask(
        networkRequest: BaseNetworkRequest<ResponseType>,
        resultHandler: Handler?
    ): BaseNetworkRequestTask<ResponseType> {
        return if (networkRequest is BaseNetworkJSONRequest) {
            if (networkRequest.hasFilesToUpload() && resultHandler != null) {
                UploadRequestTask(this, networkRequest, resultHandler) as BaseNetworkRequestTask<ResponseType>

            } else {
                JSONNetworkRequestTask(this, networkRequest, resultHandler) as BaseNetworkRequestTask<ResponseType>
            }
        } else if (networkRequest.hasFilesToUpload()) {
            UploadObjectRequestTask(this, networkRequest as BaseNetworkObjectRequest<ResponseType>, resultHandler)
        } else {
            BaseNetworkRequestTask(this, networkRequest, resultHandler)
        }
    }

    /**
     * Same choice as the overload above with caching added. Uploads take precedence over caching,
     * and caching needs a non-null key and a positive timeout.
     */
    override fun <ResponseType> createTask(
        networkRequest: BaseNetworkRequest<ResponseType>,
        cacheKey: String?, cacheExpirationTimeout: Long, resultHandler: Handler?
    ): BaseNetworkRequestTask<ResponseType> {
        return if (networkRequest is BaseNetworkJSONRequest) {
            if (networkRequest.hasFilesToUpload() && resultHandler != null) {
                UploadRequestTask(this, networkRequest, resultHandler) as BaseNetworkRequestTask<ResponseType>

            } else if (cacheKey != null && cacheExpirationTimeout > 0) {
                CachingNetworkRequestTask(this, cache, networkRequest, resultHandler, cacheKey, cacheExpirationTimeout) as BaseNetworkRequestTask<ResponseType>

            } else {
                JSONNetworkRequestTask(this, networkRequest, resultHandler) as BaseNetworkRequestTask<ResponseType>
            }
        } else if (networkRequest.hasFilesToUpload()) {
            UploadObjectRequestTask(this, networkRequest as BaseNetworkObjectRequest<ResponseType>, resultHandler)
        } else if (cacheKey != null && cacheExpirationTimeout > 0) {
            CachingNetworkObjectRequestTask(this, cache, networkRequest as BaseNetworkObjectRequest<ResponseType>, resultHandler, cacheKey, cacheExpirationTimeout)
        } else {
            BaseNetworkRequestTask(this, networkRequest, resultHandler)
        }
    }

}
