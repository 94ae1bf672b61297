/*
 * Uses the same filtering design as the multi picker, but for a single choice: chosenValueId is
 * fixed at construction, and the null row is kept in front only while no text is searched. While
 * searching, the matched text is passed for highlighting in each title.
 */
package ng.jiji.app.pages.pickers.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.recyclerview.CheckableTextViewHolder;

/**
 * The rows of the single value picker: the values that match the searched text, led by the
 * "nothing selected" row when there is one; the value picked before is checked. A tap on a row goes
 * to the listener as a click on a view with the id attr_value whose tag is the row's value.
 */
public class AttributeValuesAdapter extends RecyclerView.Adapter<CheckableTextViewHolder> {

    /**
     * Fixed for the adapter's life; a row is checked when its value id equals this one.
     */
    private final int chosenValueId;
    private final SelectAdapterItem nullValueItem;
    private final View.OnClickListener listener;
    private final List<SelectAdapterItem> allItems = new ArrayList<>();
    private final List<SelectAdapterItem> shownItems = new ArrayList<>();
    private String filter;

    public AttributeValuesAdapter(int chosenValueId, SelectAdapterItem nullValueItem, View.OnClickListener listener) {
        this.chosenValueId = chosenValueId;
        this.nullValueItem = nullValueItem;
        this.listener = listener;
        // Runs once in the constructor so the null row shows even before setItems is called.
        applyFilter();
    }

    public void setItems(List<SelectAdapterItem> items) {
        allItems.clear();
        if (items != null) allItems.addAll(items);
        applyFilter();
    }

    /** Shows only the values whose title contains the text (the null row stays while nothing is searched). */
    public void setFilter(String filter) {
        this.filter = filter;
        applyFilter();
    }

    private void applyFilter() {
        shownItems.clear();
        // Blank text counts as not searching, the same way SelectAdapterItem.matches treats it.
        boolean searching = filter != null && !filter.trim().isEmpty();
        // While a search is active the null row is dropped, whatever its title, so only matching
        // values remain.
        if (nullValueItem != null && !searching) {
            shownItems.add(nullValueItem);
        }
        for (SelectAdapterItem item : allItems) {
            if (item.matches(filter)) shownItems.add(item);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CheckableTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(CheckableTextViewHolder.LAYOUT, parent, false);
        view.setId(R.id.attr_value);
        view.setOnClickListener(listener);
        return new CheckableTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckableTextViewHolder holder, int position) {
        SelectAdapterItem item = shownItems.get(position);
        IFieldValue value = item.getValue();
        // The trimmed text is what gets highlighted, so surrounding spaces typed in the search box
        // are ignored.
        if (filter != null && !filter.trim().isEmpty()) {
            holder.setTitle(TextUtils.highlightedText(item.getTitle(), filter.trim()));
        } else {
            holder.setTitle(item.getTitle());
        }
        // Holders are recycled, so the parent state and the icon are reset on every bind; these
        // rows are never parents and have no icon.
        holder.setParent(false, false);
        holder.setIcon(0);
        holder.setChecked(value.getId() == chosenValueId);
        // Values without a count pass 0.
        holder.setCountAds(value.hasCount() ? value.getCount() : 0);
        // This is an identity check: only the null row object itself is highlighted, never a value
        // that merely equals it.
        holder.setHighlighted(item == nullValueItem);
        holder.itemView.setTag(value);
        holder.itemView.setBackgroundResource((position % 2) == 0 ? R.drawable.zebra_dark_bg : R.drawable.zebra_light_bg);
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }
}
