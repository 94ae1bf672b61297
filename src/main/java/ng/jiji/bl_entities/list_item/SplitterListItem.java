/*
 * A list item holding only a title; it keeps the default id 0.
 */
package ng.jiji.bl_entities.list_item;

/**
 * A titled splitter between the sections of a list.
 */
public class SplitterListItem implements IListItem {

    private final String title;

    public SplitterListItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
