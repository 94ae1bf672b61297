/*
 * Keeps at most one autocomplete task per search box and runs it on a single background thread.
 * Each new request cancels the task before it, then submits one of three jobs. An empty query
 * loads search history plus top searches, a query of three or more characters loads server
 * suggestions, and removing a history item rebuilds the list without it. Every task reports to the
 * same handler, which is built around the result callback, and `query` remembers the last request.
 */
package ng.jiji.app.views.searchbar;

import android.content.Context;
import android.os.Handler;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import ng.jiji.autocomplete.AutocompleteItem;
import ng.jiji.autocomplete.IAutocompleteProvider;
import ng.jiji.autocomplete.OnSuggestionsResult;
import ng.jiji.autocomplete.SuggestionsResultHandler;

class AutocompleteItemsProvider implements IAutocompleteProvider {

    /**
     * A single thread runs tasks one after another, so a cancelled task that has not started yet
     * never runs.
     */
    private ExecutorService executor;
    private Handler handler;
    /**
     * The most recently submitted task. Its `cancel(true)` skips the task if it is still queued
     * and interrupts it if it is already running.
     */
    private Future taskRef;
    private Context appContext;
    private String query;

    AutocompleteItemsProvider(Context appContext, OnSuggestionsResult onResult) {
        this.appContext = appContext;
        executor = Executors.newSingleThreadExecutor();
        handler = new SuggestionsResultHandler(onResult);
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public void getItemsForQuery(@NonNull String query) {
        this.query = query;
        if (this.taskRef != null) {
            try {
                this.taskRef.cancel(true);
                this.taskRef = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For the empty query, history is capped at 3 entries and top searches at 7.
        if (query.isEmpty()) {
            this.taskRef = executor.submit(
                    new GetTopSearchesWithHistoryTask(appContext, handler, 3, 7)
            );
        } else {
            // For a query of 1 or 2 characters the earlier task is already cancelled and nothing
            // new is submitted, so no result is posted for it.
            if (this.query.length() < 3) return;
            this.taskRef = executor.submit(
                    new GetSearchSuggestionsTask(query, handler, 7)
            );
        }
    }

    @Override
    public void removeHistoryItem(List<AutocompleteItem> currentItems, AutocompleteItem item) {
        // abort all active tasks
        if (taskRef != null) {
            try {
                taskRef.cancel(true);
                taskRef = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // start task to remove item, pass suggestions as they are
        List<AutocompleteItem> topSearches = new ArrayList<>();
        // Only SUGGEST items are kept, so the rebuilt list can reuse the current top searches.
        // Headers and history rows are dropped because the task builds them again.
        if (currentItems != null) {
            for (AutocompleteItem it : currentItems) {
                if (it.getType() == AutocompleteItem.Type.SUGGEST)
                    topSearches.add(it);
            }
        }
        // The rebuilt list is the empty-query list, so the stored query is reset to match.
        this.query = "";
        taskRef = executor.submit(
                new RemoveSearchFromHistoryTask(appContext, handler, topSearches, item, 3, 7)
        );
    }
}
