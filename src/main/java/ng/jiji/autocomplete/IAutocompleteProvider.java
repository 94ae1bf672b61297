/*
 * Is the source of suggestions for the adapter. Requests go in through getItemsForQuery and
 * removeHistoryItem, and getQuery lets a receiver drop results for a query that is no longer the
 * latest.
 */
package ng.jiji.autocomplete;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Finds suggestions for a query in the background; results come to its OnSuggestionsResult with
 * the query they are for.
 */
public interface IAutocompleteProvider {

    /** The query of the latest request. */
    String getQuery();

    void getItemsForQuery(@NonNull String query);

    /** Removes a query from the history and gives the list again without it. */
    void removeHistoryItem(List<AutocompleteItem> currentItems, AutocompleteItem item);
}
