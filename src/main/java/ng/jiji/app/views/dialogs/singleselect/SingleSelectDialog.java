/*
 * Holds a list of values and one selected value, both set by withValues. show() builds a scrolling
 * column of rows from the item view factory, which must be set before show(). The dialog has no
 * buttons. It closes on a row tap, or on the usual back or outside tap, which does not call the
 * listener. A tap on the row that is already selected still calls the listener.
 */
package ng.jiji.app.views.dialogs.singleselect;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.views.fields.OnValueChangedListener;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;

/**
 * A dialog to pick one of a list of values: the rows come from the item view factory, the
 * selected value is checked, and a tap on a row closes the dialog and hands its value to the
 * listener.
 */
public class SingleSelectDialog<Item> {

    private final Context context;
    private OnValueChangedListener<Item> listener;
    private ICheckableItemViewFactory<Item> factory;
    private CharSequence title;
    private final List<Item> values = new ArrayList<>();
    private Item selected;

    public SingleSelectDialog(Context context) {
        this.context = context;
    }

    public SingleSelectDialog<Item> withListener(OnValueChangedListener<Item> listener) {
        this.listener = listener;
        return this;
    }

    public SingleSelectDialog<Item> withItemViewFactory(ICheckableItemViewFactory<Item> factory) {
        this.factory = factory;
        return this;
    }

    public SingleSelectDialog<Item> withTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public SingleSelectDialog<Item> withValues(List<? extends Item> values, Item selected) {
        this.values.clear();
        if (values != null) this.values.addAll(values);
        this.selected = selected;
        return this;
    }

    public AlertDialog show() {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(scroll)
                .create();
        for (int i = 0; i < values.size(); i++) {
            Item item = values.get(i);
            // A null value is never checked. No row is checked when selected is null or is not
            // among the values.
            boolean checked = item != null && item.equals(selected);
            View row = factory.createCheckableItemView(rows, item, i, checked);
            row.setOnClickListener(v -> {
                // Marks the tapped row as checked before closing; the other rows are left
                // unchanged, since the dialog closes at once. The listener is called after
                // dismiss, with the row's value.
                if (v instanceof Checkable) ((Checkable) v).setChecked(true);
                dialog.dismiss();
                if (listener != null) listener.onValueChanged(item);
            });
            rows.addView(row);
        }
        dialog.show();
        return dialog;
    }
}
