/*
 * A result type for network calls: a success carrying the value and the response headers, an HTTP
 * error with its status code and optional body text, or a failure carrying the thrown exception.
 */
package ng.jiji.app.net.retrofit

import okhttp3.Headers

sealed class NetworkResult<out T> {

    data class Success<out T>(override val result: T, val headers: Headers) : NetworkResult<T>()
    data class Error(val code: Int, val error: String? = null) : NetworkResult<Nothing>()
    data class NoConnection(val exception: Throwable) : NetworkResult<Nothing>()

    /**
     * Null for both failure kinds.
     */
    open val result: T?
        get() = (this as? Success)?.result

    /**
     * Each handler runs only for its matching case and returns the same result, so handlers can be
     * chained, while onFinish runs for every case.
     */
    inline fun onSuccess(block: (result: T) -> Unit): NetworkResult<T> {
        (this as? Success)?.let { block(it.result) }
        return this
    }

    fun onSuccessWithHeaders(block: (result: T, headers: Headers) -> Unit): NetworkResult<T> {
        (this as? Success)?.let { block(it.result, it.headers) }
        return this
    }

    fun onError(block: (errorInfo: Error) -> Unit): NetworkResult<T> {
        (this as? Error)?.let { block(it) }
        return this
    }

    fun onNoConnection(block: (info: NoConnection) -> Unit): NetworkResult<T> {
        (this as? NoConnection)?.let { block(it) }
        return this
    }

    fun onFinish(block: (info: NetworkResult<T>) -> Unit): NetworkResult<T> {
        block(this)
        return this
    }
}
