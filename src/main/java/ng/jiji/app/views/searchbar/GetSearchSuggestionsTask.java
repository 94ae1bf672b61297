/*
 * Fetches server suggestions for one typed query on a background thread. It then posts either the
 * first `itemsLimit` of them with S_OK, or null with S_ERROR, to the given handler. The message
 * carries the query it was made for.
 */
package ng.jiji.app.views.searchbar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.Api;
import ng.jiji.autocomplete.AutocompleteItem;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;

class GetSearchSuggestionsTask implements Runnable {

    private final String query;
    private final int itemsLimit;
    private final Handler handler;

    GetSearchSuggestionsTask(String query, Handler handler, int limit) {
        this.itemsLimit = limit;
        this.query = query;
        this.handler = handler;
    }

    String getQuery() {
        return query;
    }

    @Override
    public void run() {
        try {
            // `optJSONArray` returns null when "data" is absent. The `length()` call below then
            // throws, and the catch turns that into an S_ERROR post.
            JSONArray items = Api.getSearchSuggestions(query).data.optJSONArray("data");

            List<AutocompleteItem> queryItems = new ArrayList<>();
            // Example: 12 suggestions with a limit of 7 produce the first 7; 4 suggestions produce
            // all 4.
            for (int i = 0; i < Math.min(items.length(), itemsLimit); i++) {
                queryItems.add(new AutocompleteItem(items.optJSONObject(i)));
            }

            postResult(queryItems, Status.S_OK);

        } catch (Exception e) {
            e.printStackTrace();
            postResult(null, Status.S_ERROR);
        }
    }

    private void postResult(List<AutocompleteItem> items, Status status) {
        if (handler == null) return;
        // `what` is 0, `arg1` holds the Status ordinal and `obj` holds the list, which is null on
        // error.
        Message msg = handler.obtainMessage(0, status.ordinal(), 0, items);
        Bundle data = new Bundle();
        data.putString("query", query);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
