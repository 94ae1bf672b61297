/*
 * Names four states a chat message can have: Seen, Sent, Sending and Failure.
 */
package ng.jiji.app.ui.chat

enum class MessageStatus {
    Seen, Sent, Sending, Failure
}
