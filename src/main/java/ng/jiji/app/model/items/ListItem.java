/*
 * A plain holder of a row kind, fixed at construction, and a title that can be changed later; the
 * one-argument constructor starts the title as an empty string rather than null.
 */
package ng.jiji.app.model.items;

/**
 * A row of the older lists: an advert, a category, a banner, or a titled splitter / info row.
 */
public class ListItem {

    public enum Type {
        AD,
        CATEGORY,
        TRENDING,
        BANNER,
        SPLITTER,
    }

    private final Type type;
    protected String title;

    public ListItem(Type type) {
        this(type, "");
    }

    public ListItem(Type type, String title) {
        this.type = type;
        this.title = title;
    }

    public Type getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
