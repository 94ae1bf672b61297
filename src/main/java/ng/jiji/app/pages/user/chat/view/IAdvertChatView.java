/*
 * Declares what a chat screen about an advert must support: conversation details, the message list
 * with contact notices, the slow-reply call prompt, loading state, the chat input box, pending
 * attachment uploads, quick-message suggestions, image preview and message removal. Param collects
 * the string keys of the screen's parameters.
 */
package ng.jiji.app.pages.user.chat.view;

import android.content.Intent;

import java.util.Collection;
import java.util.List;

import ng.jiji.app.adapters.cells.AttachmentViewHolder;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.message.QuickMessage;
import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.pages.user.chat.model.ChatMessageItem;
import ng.jiji.app.pages.user.chat.model.ChatShowContactsItem;
import ng.jiji.app.pages.user.chat.model.ConversationInfo;
import ng.jiji.app.storage.PendingAttachments;

import org.json.JSONArray;

public interface IAdvertChatView extends IBaseView {

    interface Param {

        String ADVERT_ID = "advert_id";
        String USER_PHONE = "user_phone";
        String USER_NAME = "user_name";
        String USER_AVATAR_URL = "user_avatar_url";
        String USER_RESPONSE_TIME = "user_response_time";
        /**
         * Unlike the other keys, these two are short names without a prefix.
         */
        String USER_RESPONSE_TIME_MESSAGE = "message";
        String USER_RESPONSE_TIME_COLOR_STATE = "color_state";
        String INTERLOCUTOR_ID = "user_id";
        String STATUS_ORDINAL = "status_ordinal";
    }

    void showConversationInfo(ConversationInfo info, AdItem advert);

    /**
     * Takes the same argument types as AdvertChatAdapter.setItems.
     */
    void showMessages(List<ChatMessageItem> items, Collection<ChatShowContactsItem> chatShowContactsItems);

    void showCallSlowReplyUser(boolean isNeedToShow);

    void scrollToEnd();

    void startActivity(Intent intent);

    void setLoadingState(boolean isLoading);

    void setupChatBox(boolean show, boolean clear);

    AttachmentViewHolder createUploadProgressViewHolder(String id, int progress);

    void showAttachments(PendingAttachments attachments, Collection<AttachmentViewHolder> uploadingViewHolders);

    /**
     * Sets quick messages to the screen
     */
    void fillSuggestionsBlock(List<QuickMessage> quickMessages);

    void previewImages(JSONArray images, int index);

    /**
     * The id has the same type as the one AdvertChatAdapter.removeMessageById matches against.
     */
    void removeMessage(int messageId);
}
