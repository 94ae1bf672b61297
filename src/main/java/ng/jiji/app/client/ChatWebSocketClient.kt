/*
 * Keeps one chat WebSocket connection open and republishes its incoming frames as a shared flow of
 * parsed messages. connectIfNeeded first asks the API for a token, and on success with a token
 * calls connect, which builds a fresh OkHttp client and opens the socket with a listener. The
 * socketConnected flag is shared by connectIfNeeded, the listener and disconnect: it is set before
 * the token request so overlapping calls return early, and cleared on errors, failure or close.
 * Push notifications are emitted into the same flow, so collectors see socket frames and pushes in
 * one stream.
 */
package ng.jiji.app.client

import javax.inject.Inject
import javax.inject.Singleton
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.URL
import ng.jiji.app.api.model.response.ChatsResponse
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
class ChatWebSocketClient @Inject constructor(
    private val api: JijiApi,
    internal val gson: GsonProvider,
    private val headerInterceptor: HeaderInterceptor
) : CoroutineScope {

    companion object {
        /**
         * Six hours in milliseconds (21,600,000); after the back-end answers without a token,
         * connectIfNeeded skips further attempts until this much time has passed.
         */
        val WEBSOCKET_DISABLED_RECHECK_TIMEOUT = TimeUnit.HOURS.toMillis(6)
    }

    private var webSocket: WebSocket? = null
    private var okHttpClient: OkHttpClient? = null

    /**
     * True from the moment an attempt starts, not only once the socket is open; onMessage forwards
     * frames only while it is true.
     */
    var socketConnected = false

    /**
     * Wall-clock time of the last token-less answer; null means no back-off is in effect.
     */
    var websocketsDisabledOnBackendTime: Long? = null

    var activeChatRooms = false
    var activeChatRoomId: Long? = null

    /**
     * No replay or extra buffer, so emit suspends until every current collector takes the value,
     * and values emitted with no collector are lost.
     */
    internal val _messages = MutableSharedFlow<ChatWebSocketMessage>()

    val messages: SharedFlow<ChatWebSocketMessage> = _messages.asSharedFlow()

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others launched on this scope.
     */
    private val _job = SupervisorJob() + Dispatchers.Default

    override val coroutineContext: CoroutineContext
        get() = _job

    fun connectIfNeeded() {
        if (socketConnected) {
            return
        }

        // Example: disabled at time t and called at t plus five hours, 18,000,000 is below
        // 21,600,000 so it returns; at t plus seven hours it goes on.
        websocketsDisabledOnBackendTime?.let {
            val howLongDisabled = System.currentTimeMillis() - it
            if (howLongDisabled < WEBSOCKET_DISABLED_RECHECK_TIMEOUT) {
                return
            }
        }

        // Set before launching so a second call while the token request is in flight returns at
        // the first check.
        socketConnected = true

        launch(Dispatchers.Default) {
            val response = api.chatInitWebSocket()

            when (response) {
                is NetworkResult.Error -> {
                    Timber.e("Socket init failure: http-${response.code} ${response.result}")
                    socketConnected = false
                }
                is NetworkResult.NoConnection -> {
                    Timber.e("Socket init failure: ${response.exception}")
                    socketConnected = false
                }
                is NetworkResult.Success -> {
                    val res = response.result
                    val token = res.token
                    if (token == null) {
                        websocketsDisabledOnBackendTime = System.currentTimeMillis()
                        Timber.e("Sockets are disabled by back-end: ${res.status}")
                        socketConnected = false
                    } else {
                        websocketsDisabledOnBackendTime = null
                        // The flag stays true here and is cleared later by the listener on close
                        // or failure.
                        connect(token)
                    }
                }
            }
        }
    }

    private fun connect(token: String) {
        val url = URL.CHAT_WEBSOCKET(token)

        // The request carries whatever headers addRequestHeaders adds to it.
        val request = Request.Builder()
            .url(url)
            .build()
            .let(headerInterceptor::addRequestHeaders)

        // Shuts down the previous client's dispatcher threads before replacing it, since every
        // connect builds a new client.
        okHttpClient?.dispatcher?.executorService?.shutdown()
        okHttpClient = OkHttpClient.Builder().build()

        webSocket = okHttpClient!!.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                socketConnected = true
                Timber.i("Socket onOpen:")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)

                // Frames arriving after disconnect or a failure are only logged, not emitted.
                if (socketConnected) {
                    launch(Dispatchers.IO) {
                        // Parsing runs off the socket's reader thread. A frame that fails to parse
                        // is logged and dropped inside this coroutine.
                        val message = try {
                            gson.get().fromJson(text, ChatWebSocketMessage::class.java)
                        } catch (e: Exception) {
                            Timber.e(e, "Socket message parse failure")
                            return@launch
                        }
                        _messages.emit(message)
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

                // For 400, 401 or 403 no retry is made; any other code, or a failure with no
                // response at all, calls connectIfNeeded again, which fetches a new token and
                // still honours the back-off.
                when (response?.code) {
                    400, 401, 403 -> Unit /* no reconnect for these codes */
                    else -> launch(Dispatchers.Default) {
                        connectIfNeeded()
                    }
                }
            }
        })
    }

    fun disconnect() {
        socketConnected = false
        // 1000 is the WebSocket normal-closure code.
        webSocket?.close(1000, "Canceled manually.")
        okHttpClient?.dispatcher?.executorService?.shutdown()
        okHttpClient = null
    }

    fun onPushNotificationReceived(chats: List<ChatsResponse.Chat>) {
        // Launched because emit suspends and this method is called from non-suspending code.
        launch {
            _messages.emit(ChatWebSocketMessage.PushNotification(chats))
        }
    }
}
