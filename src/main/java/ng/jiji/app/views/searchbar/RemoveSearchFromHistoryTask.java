/*
 * Deletes one entry from local search history on a background thread and rebuilds the empty-query
 * list. The history part is posted first, even when it is empty. After that comes a "Top searches"
 * section, taken from the caller's items when there are any and otherwise fetched from the server.
 * Any exception ends in a single S_ERROR post with null items.
 */
package ng.jiji.app.views.searchbar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.Api;
import ng.jiji.app.storage.UserHistory;
import ng.jiji.autocomplete.AutocompleteItem;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;

class RemoveSearchFromHistoryTask implements Runnable {

    private final int historyLimit, topSearchesLimit;
    private final WeakReference<Context> appContext;
    private final Handler handler;
    /**
     * The SUGGEST items the provider took from the list already on screen. They may be empty, and
     * the task then fetches top searches instead.
     */
    private final List<AutocompleteItem> topSearches;
    private final AutocompleteItem itemToRemove;

    RemoveSearchFromHistoryTask(Context appContext, Handler handler, List<AutocompleteItem> topSearches, AutocompleteItem itemToRemove,
                                int historyLimit, int topSearchesLimit) {
        this.appContext = new WeakReference<>(appContext);
        this.historyLimit = historyLimit;
        this.topSearchesLimit = topSearchesLimit;
        this.handler = handler;
        this.topSearches = topSearches;
        this.itemToRemove = itemToRemove;
    }

    @Override
    public void run() {
        try {
            List<AutocompleteItem> items = new ArrayList<>();

            //remove item
            UserHistory.removeSearch(appContext.get(), itemToRemove.getText());

            //show local history items
            List<String> history = UserHistory.getLastSearches(appContext.get(), historyLimit);
            // History is read after the removal, so the removed text no longer appears. Up to
            // `historyLimit` entries follow the header.
            if (history != null && !history.isEmpty()) {
                items.add(new AutocompleteItem("Already searched", AutocompleteItem.Type.HEADER));
                for (String it : history) items.add(new AutocompleteItem(it, AutocompleteItem.Type.HISTORY));
            }
            // A copy is posted because `items` keeps growing below. With no history left it is an
            // empty list, which still replaces the rows shown.
            postResult(new ArrayList<>(items), Status.S_OK);

            //show top searches
            if (topSearches != null && !topSearches.isEmpty()) {
                items.add(new AutocompleteItem("Top searches", AutocompleteItem.Type.HEADER));
                // Reused items are added as they are, with no `topSearchesLimit` cap applied.
                items.addAll(topSearches);
            } else {
                JSONArray top = Api.getSearchSuggestions(null).data.optJSONArray("data");
                // With no reused items and an empty server reply, the second post repeats the
                // history-only list.
                if (top.length() > 0) {
                    items.add(new AutocompleteItem("Top searches", AutocompleteItem.Type.HEADER));
                    for (int i = 0, limit = Math.min(topSearchesLimit, top.length()); i < limit; i++) {
                        items.add(new AutocompleteItem(top.optJSONObject(i)));
                    }
                }
            }
            // The second post sends the extended list; the first post received a copy. A failure after the first
            // post still sends S_ERROR with null items.
            postResult(items, Status.S_OK);

        } catch (Exception e) {
            e.printStackTrace();
            postResult(null, Status.S_ERROR);
        }
    }

    private void postResult(List<AutocompleteItem> items, Status status) {
        if (handler == null) return;
        Message msg = handler.obtainMessage(0, status.ordinal(), 0, items);
        Bundle bundle = new Bundle();
        // A null query marks this as the empty-query list, the same as in the top-searches task.
        bundle.putString("query", null);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
