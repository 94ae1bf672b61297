/*
 * Holds a row's text and kind. Headers and history rows are built directly, suggestions from
 * server JSON. Two items are equal when kind and text match, with a null text equal to an empty
 * one, so lists can find and remove items by value.
 */
package ng.jiji.autocomplete;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * A row of the search suggestions: a section header, a query from the user's history, or a
 * suggestion (a suggested or top search).
 */
public class AutocompleteItem {

    public enum Type {
        HEADER,
        HISTORY,
        SUGGEST
    }

    private final String text;
    private final Type type;

    public AutocompleteItem(String text, Type type) {
        this.text = text;
        this.type = type;
    }

    /**
     * A suggestion as the server gives it; its text is under "text", "label" or "query".
     */
    public AutocompleteItem(JSONObject json) {
        this(firstString(json, "text", "label", "query"), Type.SUGGEST);
    }

    private static String firstString(JSONObject json, String... keys) {
        if (json != null) {
            for (String key : keys) {
                // isNull is true for a missing key and for a JSON null alike, so the first key
                // with a real value wins. Example: {"label":"Cars","query":"car"} gives "Cars".
                if (!json.isNull(key)) {
                    return json.optString(key);
                }
            }
        }
        // A null object, or one with none of the keys, gives an empty text rather than null.
        return "";
    }

    @NonNull
    public String getText() {
        return text == null ? "" : text;
    }

    public Type getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AutocompleteItem && ((AutocompleteItem) o).type == type
                && getText().equals(((AutocompleteItem) o).getText());
    }

    @Override
    public int hashCode() {
        return 31 * getText().hashCode() + (type == null ? 0 : type.hashCode());
    }
}
