/*
 * Adapts a list of JSON objects for an AdapterView, drawing each as the platform's one-line text
 * row.
 */
package ng.jiji.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

/**
 * A plain list of named objects (e.g. the subcategories of a category): one line of text per
 * object, its "name"; the row id is the object's "id".
 */
public class SimpleStringAdapter extends BaseAdapter {

    /**
     * The list is kept as given, not copied, so later changes to it show up on the next redraw.
     */
    private final List<JSONObject> items;
    private final LayoutInflater inflater;

    public SimpleStringAdapter(List<JSONObject> items, LayoutInflater inflater) {
        this.items = items;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is asked for and getItem never touches the null
        // list.
        return items == null ? 0 : items.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An object without a numeric "id" gets -1, so several such rows can share the same id.
        return items.get(position).optLong("id", -1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its text is replaced; a missing "name" gives
        // an empty line.
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).optString("name", ""));
        return view;
    }
}
