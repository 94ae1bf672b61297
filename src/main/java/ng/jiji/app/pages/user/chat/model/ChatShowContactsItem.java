/*
 * Chat entry holding a text and the raw timestamp that, through the base class, decides its
 * equality.
 */
package ng.jiji.app.pages.user.chat.model;

public class ChatShowContactsItem extends BaseChatItem {

    private String text;

    public ChatShowContactsItem(long dateRaw, String text) {
        this.dateRaw = dateRaw;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
