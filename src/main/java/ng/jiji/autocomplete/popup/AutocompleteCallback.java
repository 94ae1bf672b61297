/*
 * Generic over the item type, so a chosen suggestion arrives typed, together with the Editable it
 * is meant to change.
 */
package ng.jiji.autocomplete.popup;

import android.text.Editable;

/**
 * Told when an item of the popup is chosen (return true to close the popup) and when the popup
 * opens or closes.
 */
public interface AutocompleteCallback<T> {

    boolean onPopupItemClicked(Editable editable, T item);

    void onPopupVisibilityChanged(boolean shown);
}
