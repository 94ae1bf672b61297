/*
 * Base row of the mixed ad lists, with a fixed Type and a title that stays null when the
 * one-argument constructor is used.
 */
package ng.jiji.app.common.entities.adlist;

import ng.jiji.bl_entities.list_item.IListItem;

/**
 * One entry of an ad list: an ad, or one of the other rows mixed into the list (a splitter with
 * a text, a saved search, a category, an opinion). Its type tells the adapters which row to draw.
 */
public class ListItem implements IListItem {

    public enum Type {
        AD,
        CATEGORY,
        TRENDING,
        SPLITTER,
        SUBSCRIPTION,
        OPINION
    }

    /**
     * Final, so a row keeps the kind it was created with; the title is not final, and subclasses
     * may set it.
     */
    protected final Type type;
    protected String title;

    public ListItem(Type type) {
        this(type, null);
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

    /**
     * The server id of the object the row shows; rows of the list's own (splitters) have none
     * and answer 0.
     */
    public long getId() {
        return 0L;
    }
}
