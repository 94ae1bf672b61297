/*
 * Listener callback that is handed a list of chat rooms on new messages.
 */
package ng.jiji.app.pages.user.chat;

import java.util.List;

import ng.jiji.app.pages.user.messages.model.ChatRoom;

public interface INewChatMessagesObserver {
    void onNewChatMessageReceived(List<ChatRoom> mRooms);
}
