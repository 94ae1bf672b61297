/*
 * Sits between the search field and a suggestion provider. setQuery passes the trimmed text to the
 * provider, which answers later through onSuggestionsResult, and an accepted answer replaces the
 * whole list. Removing a history item also goes through the provider, which is handed the list on
 * screen. All rows share one layout; binding makes headers bold and shows the remove button only
 * on history rows.
 */
package ng.jiji.autocomplete;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.utils.interfaces.Status;

/**
 * The search bar's suggestion list: section headers, the user's history (with a button that removes
 * the query from it) and suggestions. Each row is tagged with its item for the click listener. The
 * provider's results replace the list only when they are for the query typed last.
 */
public class AutocompleteAdapter extends RecyclerView.Adapter<AutocompleteAdapter.ItemHolder> implements OnSuggestionsResult {

    private final LayoutInflater inflater;
    private final View.OnClickListener onClickListener;
    /**
     * Null until setProvider. While it is null, queries and removals are dropped and results are
     * compared against the empty query.
     */
    private IAutocompleteProvider provider;
    /**
     * Replaced as a whole by each accepted result and never edited in place here.
     */
    private List<AutocompleteItem> items = new ArrayList<>();

    public AutocompleteAdapter(Context context, View.OnClickListener onClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.onClickListener = onClickListener;
    }

    public void setProvider(IAutocompleteProvider provider) {
        this.provider = provider;
    }

    public void setQuery(CharSequence query) {
        if (provider != null) {
            // Null becomes the empty query and surrounding spaces are cut, so " shoes " and
            // "shoes" ask the same thing.
            provider.getItemsForQuery(query == null ? "" : query.toString().trim());
        }
    }

    public void removeHistoryItem(AutocompleteItem item) {
        if (provider != null) {
            // The provider is given the list shown now. This adapter keeps that list until a new
            // result is accepted.
            provider.removeHistoryItem(items, item);
        }
    }

    @Override
    public void onSuggestionsResult(List<AutocompleteItem> newItems, String query, Status status) {
        // A null query on either side counts as empty.
        String current = provider == null || provider.getQuery() == null ? "" : provider.getQuery();
        // Errors and stale answers are dropped. Example: if the user typed "sho" then "shoe", a
        // late result for "sho" no longer equals the provider's query, so the list stays.
        if (status != Status.S_OK || newItems == null || !current.equals(query == null ? "" : query)) {
            return;
        }
        // Copied, so later changes to the provider's list do not reach the rows without a notify.
        items = new ArrayList<>(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(inflater.inflate(R.layout.item_search_autocomplete, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        AutocompleteItem item = items.get(position);
        boolean header = item.getType() == AutocompleteItem.Type.HEADER;
        holder.text.setText(item.getText());
        // The typeface is set both ways, because a reused row may have been a header before.
        holder.text.setTypeface(null, header ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setTag(item);
        // Headers get no click listener; passing null also clears a listener left from an earlier
        // binding.
        holder.itemView.setOnClickListener(header ? null : onClickListener);
        // The remove button carries the same item tag and listener, so that one listener can tell
        // a removal from a pick only by the clicked view.
        holder.clearHistory.setTag(item);
        holder.clearHistory.setOnClickListener(onClickListener);
        holder.clearHistory.setVisibility(item.getType() == AutocompleteItem.Type.HISTORY ? View.VISIBLE : View.GONE);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final View clearHistory;

        ItemHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            clearHistory = view.findViewById(R.id.clear_history);
        }
    }
}
