/*
 * Builds the list shown for an empty query on a background thread. It holds up to `historyLimit`
 * recent local searches under an "Already searched" header, followed by up to `topSearchesLimit`
 * server top searches under a "Top searches" header. History is posted first and the combined list
 * is posted again once the network reply arrives. The Context is held weakly, so the task does not
 * keep it alive.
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

class GetTopSearchesWithHistoryTask implements Runnable {

    private final int historyLimit, topSearchesLimit;
    private final WeakReference<Context> appContext;
    private final Handler handler;

    GetTopSearchesWithHistoryTask(Context appContext, Handler handler, int historyLimit, int topSearchesLimit) {
        this.appContext = new WeakReference<>(appContext);
        this.historyLimit = historyLimit;
        this.topSearchesLimit = topSearchesLimit;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            List<AutocompleteItem> items = new ArrayList<>();

            // A weakly held context may be null here by the time the task runs.
            List<String> history = UserHistory.getLastSearches(appContext.get(), historyLimit);
            if (history != null && !history.isEmpty()) {
                items.add(new AutocompleteItem("Already searched", AutocompleteItem.Type.HEADER));
                for (String it : history) items.add(new AutocompleteItem(it, AutocompleteItem.Type.HISTORY));
                // Posts a copy of the history before the network call so it appears without
                // waiting. The list is later extended and posted again.
                postResult(new ArrayList<>(items), Status.S_OK);
            }

            // A null query to the suggestions endpoint supplies the top searches list.
            JSONArray top = Api.getSearchSuggestions(null).data.optJSONArray("data");
            // An empty top list sends no second post. If history was empty too, this run posts
            // nothing at all.
            if (top.length() > 0) {
                items.add(new AutocompleteItem("Top searches", AutocompleteItem.Type.HEADER));
                // Example: with a limit of 7 and 5 results, 5 items follow the header, so the list
                // ends with 6 rows.
                for (int i = 0, limit = Math.min(topSearchesLimit, top.length()); i < limit; i++) {
                    items.add(new AutocompleteItem(top.optJSONObject(i)));
                }
                postResult(items, Status.S_OK);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This can follow an earlier successful history post, for example when the network
            // call fails.
            postResult(null, Status.S_ERROR);
        }
    }

    private void postResult(List<AutocompleteItem> items, Status status) {
        if (handler == null) return;
        Message msg = handler.obtainMessage(0, status.ordinal(), 0, items);
        Bundle bundle = new Bundle();
        // A null query in the bundle marks the result as belonging to the empty-query list.
        bundle.putString("query", null);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
