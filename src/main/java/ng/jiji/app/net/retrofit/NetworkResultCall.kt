/*
 * Wraps a Retrofit call so that HTTP errors and transport failures reach the caller as a
 * successful Retrofit response holding a NetworkResult. Asynchronous enqueue is translated through
 * an inner callback, and the other Call methods delegate to the wrapped call.
 */
package ng.jiji.app.net.retrofit

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonParseException
import java.io.IOException
import java.util.concurrent.CancellationException
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class NetworkResultCall<T>(private val proxy: Call<T>) : Call<NetworkResult<T>> {

    override fun enqueue(callback: Callback<NetworkResult<T>>) {
        proxy.enqueue(
            object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    val networkResult = try {
                        // Success needs a 2xx status and a non-null body; a 2xx with no body, such
                        // as 204, becomes an Error carrying that code.
                        if (response.isSuccessful && response.body() != null) {
                            NetworkResult.Success(response.body()!!, response.headers())
                        } else {
                            // Reading the error body can throw, and the catches below turn that
                            // into NoConnection.
                            NetworkResult.Error(response.code(), response.errorBody()?.string())
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: IOException) {
                        Timber.e(e)
                        NetworkResult.NoConnection(e)
                    } catch (e: JsonParseException) {
                        Timber.e(e)
                        FirebaseCrashlytics.getInstance().recordException(e)
                        NetworkResult.NoConnection(e)
                    } catch (e: Throwable) {
                        Timber.e(e)
                        NetworkResult.NoConnection(e)
                    }

                    // Because the result is wrapped in Response.success, the outer callback's
                    // onFailure is never invoked from here.
                    callback.onResponse(this@NetworkResultCall, Response.success(networkResult))
                }

                // Transport and conversion failures arrive here and become NoConnection.
                override fun onFailure(call: Call<T>, t: Throwable) {
                    val networkResult = NetworkResult.NoConnection(t)
                    Timber.e(t)
                    if (t is JsonParseException)
                        FirebaseCrashlytics.getInstance().recordException(t)
                    callback.onResponse(this@NetworkResultCall, Response.success(networkResult))
                }
            }
        )
    }

    override fun isExecuted(): Boolean = proxy.isExecuted
    /**
     * A clone wraps a fresh clone of the inner call, so it can be enqueued again.
     */
    override fun clone(): Call<NetworkResult<T>> = NetworkResultCall(proxy.clone())
    override fun isCanceled(): Boolean = proxy.isCanceled
    override fun cancel() = proxy.cancel()
    override fun execute(): Response<NetworkResult<T>> = throw NotImplementedError()
    override fun request(): Request = proxy.request()
    override fun timeout(): Timeout = proxy.timeout()
}
