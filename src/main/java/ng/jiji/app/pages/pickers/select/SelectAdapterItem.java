/*
 * The title and its lower-cased copy are computed once in the constructor, so each keystroke only
 * needs the filter lower-cased before matching.
 */
package ng.jiji.app.pages.pickers.select;

import java.util.Locale;

import ng.jiji.bl_entities.fields.IFieldValue;

/**
 * A row of the attribute value pickers: the value with the title the row shows, and the match of a
 * searched text (any part of the title, case ignored).
 */
public class SelectAdapterItem {

    final IFieldValue value;
    final String title;
    private final String searchableTitle;

    public SelectAdapterItem(IFieldValue value) {
        this.value = value;
        String t = value.getTitle();
        // A null or empty title falls back to the value's name.
        this.title = t != null && !t.isEmpty() ? t : value.getName();
        // If both the title and the name are null, the searchable title is empty and only a blank
        // filter matches it. For example, "Blue" matches the filter " LU " after trimming and
        // lower-casing.
        this.searchableTitle = title == null ? "" : title.toLowerCase(Locale.getDefault());
    }

    public IFieldValue getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    /** True when the title contains the text; a null or blank text matches every row. */
    boolean matches(String filter) {
        if (filter == null) return true;
        String f = filter.trim().toLowerCase(Locale.getDefault());
        return f.isEmpty() || searchableTitle.contains(f);
    }
}
