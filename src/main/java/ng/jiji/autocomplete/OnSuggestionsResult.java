/*
 * Is the one callback suggestion results arrive through: the adapter implements it, and the result
 * handler calls it.
 */
package ng.jiji.autocomplete;

import java.util.List;

import ng.jiji.utils.interfaces.Status;

/**
 * Receives suggestions on the main thread: the items (null on error), the query they were found for
 * and the outcome.
 */
public interface OnSuggestionsResult {

    void onSuggestionsResult(List<AutocompleteItem> items, String query, Status status);
}
