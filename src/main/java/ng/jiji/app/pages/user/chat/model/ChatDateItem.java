/*
 * Holds one date string, set once at construction.
 */
package ng.jiji.app.pages.user.chat.model;

public class ChatDateItem {
    private String date;

    public ChatDateItem(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
