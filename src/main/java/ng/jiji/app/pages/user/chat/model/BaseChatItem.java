/*
 * Base for chat entries, holding a raw timestamp that alone decides equality and hash code, so two
 * entries with the same timestamp count as equal.
 */
package ng.jiji.app.pages.user.chat.model;

public class BaseChatItem {
    long dateRaw;

    BaseChatItem() {}

    public long getDateRaw() {
        return dateRaw;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseChatItem)) return false;

        BaseChatItem that = (BaseChatItem) o;

        return dateRaw == that.dateRaw;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit timestamp into an int by XORing its high and low 32-bit halves.
        return (int) (dateRaw ^ (dateRaw >>> 32));
    }
}
