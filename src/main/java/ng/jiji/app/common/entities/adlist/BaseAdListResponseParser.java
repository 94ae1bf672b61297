/*
 * Turns a JSON answer body into the result type T. The String overload ignores the headers and
 * hands the parsed object to the subclass's parse(JSONObject). The subclass calls parseAdList for
 * each ad array, and every AdItem it builds gets the page number given at construction.
 */
package ng.jiji.app.common.entities.adlist;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads an answer that holds a page of ads into T. Each ad is marked with the page it came from
 * and its position on that page.
 */
public abstract class BaseAdListResponseParser<T> implements IObjectParser<T> {

    private final int page;

    protected BaseAdListResponseParser(int page) {
        this.page = page;
    }

    protected abstract T parse(JSONObject data) throws Exception;

    @Override
    public T parse(String responseBody, List<HttpHeader> headers) throws Exception {
        return parse(new JSONObject(responseBody));
    }

    /**
     * A missing array gives null; entries that are not objects are skipped.
     */
    protected List<AdItem> parseAdList(JSONArray array) {
        if (array == null) return null;
        List<AdItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) continue;
            // Positions come from list.size(), not i, so skipped entries leave no gaps: [ad, 5,
            // ad] gives positions 0 and 1. An empty array gives an empty list, not null.
            AdItem item = new AdItem(json, list.size());
            item.setListPage(page);
            list.add(item);
        }
        return list;
    }
}
