package ng.jiji.app.api

/**
 * WebSocket timing and close-code constants.
 */
object ApiConst {

    /**
     * Identifier for a "normal closure" in the
     * WebSocket close frame
     */
    const val WEBSOCKET_CODE_CLOSE_NORMALLY = 1000

    /**
     * Time to wait until connecting to websocket gets performed
     */
    const val WEBSOCKET_RECONNECT_DELAY = 5000L

}
