/*
 * Plugs into Retrofit as a CallAdapter.Factory. For the return type Call<NetworkResult<T>> it
 * returns an adapter that makes Retrofit parse the body as T. It then wraps the call in
 * NetworkResultCall.
 */
package ng.jiji.app.net.retrofit

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Lets API methods return NetworkResult<T> (suspend functions, or Call<NetworkResult<T>>): the
 * body is parsed as T and wrapped by [NetworkResultCall], so failures come back as results
 * instead of exceptions.
 */
class NetworkResultCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Returning null tells Retrofit to try its other adapter factories, so plain Call<T> and
        // other return types keep their usual handling.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) {
            return null
        }
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != NetworkResult::class.java || callType !is ParameterizedType) {
            return null
        }
        val resultType = getParameterUpperBound(0, callType)
        // Any only satisfies the compiler; the body type itself travels in resultType:
        // NetworkResult<User> gives User.
        return NetworkResultCallAdapter<Any>(resultType)
    }

    private class NetworkResultCallAdapter<T>(
        private val resultType: Type
    ) : CallAdapter<T, Call<NetworkResult<T>>> {

        override fun responseType(): Type = resultType

        override fun adapt(call: Call<T>): Call<NetworkResult<T>> = NetworkResultCall(call)
    }

    companion object {
        /**
         * The constructor is private, so instances come only from create, as passed to
         * Retrofit.Builder.addCallAdapterFactory.
         */
        fun create(): NetworkResultCallAdapterFactory = NetworkResultCallAdapterFactory()
    }
}
