/*
 * Keeps every value in allItems and the filtered subset in shownItems; setItems and setFilter both
 * rebuild shownItems and redraw the whole list. Binding reads checkedIds at bind time, so the
 * picker can change the set and then notify the adapter to refresh the ticks. setCheckedIds
 * replaces the set without redrawing anything.
 */
package ng.jiji.app.pages.pickers.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.bl_entities.fields.IFieldValue;

/**
 * The rows of the multiple values picker: a checkbox per value that matches the searched text,
 * ticked when its id is in the checked set. The set is the picker's own (it changes it and
 * notifies); a tap on a row goes to the listener as a click on a view with the id attr_value whose
 * tag is the row's value.
 */
public class AttributeMultiValuesAdapter extends RecyclerView.Adapter<AttributeMultiValuesAdapter.ValueViewHolder> {

    /**
     * Not final because setCheckedIds can replace it; it is never null, since a null set is
     * swapped for an empty one.
     */
    private Set<Integer> checkedIds;
    private final View.OnClickListener listener;
    private final List<SelectAdapterItem> allItems = new ArrayList<>();
    private final List<SelectAdapterItem> shownItems = new ArrayList<>();
    /**
     * Null until setFilter is called, and a null filter matches every value.
     */
    private String filter;

    public AttributeMultiValuesAdapter(Set<Integer> checkedIds, View.OnClickListener listener) {
        this.checkedIds = checkedIds == null ? new HashSet<>() : checkedIds;
        this.listener = listener;
    }

    public void setItems(List<SelectAdapterItem> items) {
        allItems.clear();
        // The caller's list is copied into allItems rather than kept, so later changes to it go
        // unseen until setItems is called again.
        if (items != null) allItems.addAll(items);
        applyFilter();
    }

    public void setCheckedIds(Set<Integer> checkedIds) {
        // Nothing is redrawn here; ticks change only on the next bind, so rows already on screen
        // need a notify call.
        this.checkedIds = checkedIds == null ? new HashSet<>() : checkedIds;
    }

    /** Shows only the values whose title contains the text. */
    public void setFilter(String filter) {
        this.filter = filter;
        applyFilter();
    }

    private void applyFilter() {
        shownItems.clear();
        for (SelectAdapterItem item : allItems) {
            if (item.matches(filter)) shownItems.add(item);
        }
        // The whole list is redrawn because filtering can drop or restore rows anywhere.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ValueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_input_checkbox_item, parent, false);
        // Every row gets the same id and the shared listener, so the listener tells rows apart by
        // their tag, not by their id.
        view.setId(R.id.attr_value);
        view.setOnClickListener(listener);
        return new ValueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ValueViewHolder holder, int position) {
        SelectAdapterItem item = shownItems.get(position);
        IFieldValue value = item.getValue();
        // A count is shown only when the value has one above zero, e.g. "Red (12)"; a count of 0
        // shows just the title.
        holder.checkBox.setText(value.hasCount() && value.getCount() > 0
                ? item.getTitle() + " (" + value.getCount() + ")"
                : item.getTitle());
        holder.checkBox.setChecked(checkedIds.contains(value.getId()));
        holder.itemView.setTag(value);
        // Stripes follow the position in the filtered list, so they still alternate after a
        // search.
        holder.itemView.setBackgroundResource((position % 2) == 0 ? R.drawable.zebra_dark_bg : R.drawable.zebra_light_bg);
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    static class ValueViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        ValueViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.radio);
            // The row takes the tap (the listener reads the row's tag), so the box only shows the state.
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
        }
    }
}
