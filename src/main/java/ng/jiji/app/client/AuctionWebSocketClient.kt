/*
 * Manages one auction WebSocket connection. connectIfNeeded asks the API for a token, connect
 * opens an OkHttp WebSocket with that token and the interceptor's headers, and each text frame is
 * parsed as a list of auction messages and emitted on messages. socketConnected is shared state
 * across these steps: it guards against parallel attempts and is cleared on init errors, socket
 * failure, closure or disconnect, so a later connectIfNeeded can start again. A no-connection init
 * result retries after five seconds, and socket failures other than 400, 401 or 403 reconnect
 * through the same path.
 */
package ng.jiji.app.client

import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.URL
import ng.jiji.app.model.AuctionWebSocketMessage
import ng.jiji.app.net.retrofit.HeaderInterceptor
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.provider.GsonProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import timber.log.Timber

@Singleton
class AuctionWebSocketClient @Inject constructor(
    private val api: JijiApi,
    val gson: GsonProvider,
    private val headerInterceptor: HeaderInterceptor
) : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default) {
    /**
     * Both are replaced on each connect and released by disconnect.
     */
    private var webSocket: WebSocket? = null
    private var okHttpClient: OkHttpClient? = null

    /**
     * Set true as soon as a connection attempt starts, not only once the socket opens, so it marks
     * "connecting or connected".
     */
    var socketConnected = false

    /**
     * Has no replay and no buffer, so emit suspends until current collectors take the list, and
     * lists emitted while nobody collects are lost.
     */
    private val _messages = MutableSharedFlow<List<AuctionWebSocketMessage>>()
    val messages: SharedFlow<List<AuctionWebSocketMessage>> = _messages.asSharedFlow()

    fun connectIfNeeded() {
        if (socketConnected) return
        // Set before the network call so that a second call made while the token request is
        // running returns at the guard above.
        socketConnected = true

        launch(Dispatchers.Default) {
            val result = api.auctionInitWebsocket()
            when (result) {
                is NetworkResult.Success -> {
                    // A null token means the back end has turned sockets off, so the flag is
                    // cleared and no socket is opened.
                    if (result.result.token != null) {
                        connect(result.result.token)
                    } else {
                        Timber.e("Sockets are disabled by back-end: ${result.result.status}")
                        socketConnected = false
                    }
                }
                is NetworkResult.Error -> {
                    Timber.e("Socket init failure: http-${result.code} ${result.result}")
                    socketConnected = false
                }
                is NetworkResult.NoConnection -> {
                    Timber.e("Socket init failure: ${result.exception}")
                    socketConnected = false
                    // The flag is cleared first so the recursive call passes the guard and
                    // requests a fresh token.
                    delay(5000L) // 5 seconds
                    connectIfNeeded()
                }
            }
        }
    }

    private fun connect(token: String) {
        // build socket connection
        val request = Request.Builder()
            .url(URL.AUCTION_WEBSOCKET(token))
            .build()
        // Headers come from the interceptor here because the client built below is created without
        // interceptors.
        val req = headerInterceptor.addRequestHeaders(request)
        // shutdown if already initialised
        okHttpClient?.dispatcher?.executorService?.shutdown()

        okHttpClient = OkHttpClient.Builder().build()
        webSocket = okHttpClient!!.newWebSocket(req, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                socketConnected = true
                Timber.i("Socket onOpen:")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                // Frames that arrive after the flag is cleared are only logged, not parsed or
                // emitted.
                if (socketConnected) {
                    launch(Dispatchers.IO) {
                        var messages: List<AuctionWebSocketMessage>? = null
                        try {
                            messages = gson.gson.fromJson(
                                text,
                                object : TypeToken<List<AuctionWebSocketMessage>>() {}.type
                            )
                        } catch (e: JsonParseException) {
                            Timber.e(e)
                        }
                        messages?.let {
                            // Only entries with a non-null auction are emitted; a
                            // JsonParseException is logged and nothing is emitted for that frame.
                            _messages.emit(it.filter { it.auction != null })
                        }
                    }
                }
                Timber.v("Socket onMessage: $text")
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                Timber.i("Socket onClosing: $code $reason")
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                socketConnected = false
                Timber.i("Socket onClosed: $code $reason")
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Timber.e("Socket onFailure: ${t.message} $response")
                super.onFailure(webSocket, t, response)
                socketConnected = false
                when (response?.code) {
                    // 400, 401 and 403 responses leave the socket down; any other failure,
                    // including a null response, goes back through connectIfNeeded, which fetches
                    // a new token.
                    400, 401, 403 -> {
                        // do nothing
                    }
                    else -> {
                        // if some other error - try to recreate the connection
                        launch(Dispatchers.Default) {
                            connectIfNeeded()
                        }
                    }
                }
            }
        })
    }

    fun disconnect() {
        socketConnected = false
        // 1000 is the normal-closure status code.
        webSocket?.close(1000, "Canceled manually.")
        okHttpClient?.dispatcher?.executorService?.shutdown()
        okHttpClient = null
    }
}
