/*
 * Three input modes for the chat: keyboard, sticker panel, or neither.
 */
package ng.jiji.app.ui.chat

enum class ChatKeyboardMode {
    KEYBOARD,
    STICKER,
    NONE
}
