/*
 * Keeps the values in order in a list and the checked ones in an insertion-ordered set. withValues
 * fills both and show() reads them. show() needs an item view factory; it asks the factory for one
 * row per value and wires each row so a tap toggles the set, then redraws every row and the OK
 * title from it. OK hands the listener a copy of the set without the nothing-selected value, so
 * picking that value alone reports an empty set.
 */
package ng.jiji.app.views.dialogs.multiselect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import ng.jiji.views.fields.OnValueChangedListener;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;

/**
 * A dialog to pick some of a list of values: tapping a row checks or unchecks it, and the OK
 * button (titled from the button template with the number checked) hands the checked values to
 * the listener. Checking the "nothing selected" value unchecks all the others, and checking any
 * other value unchecks it.
 */
public class MultiSelectDialog<Item> {

    private final Context context;
    private OnValueChangedListener<Set<Item>> listener;
    private ICheckableItemViewFactory<Item> factory;
    private CharSequence title;
    private String buttonTitleTemplate;
    private Item nothingSelected;
    private final List<Item> values = new ArrayList<>();
    /**
     * Insertion order is kept, so the listener gets the values in the order they were checked.
     */
    private final Set<Item> checked = new LinkedHashSet<>();

    public MultiSelectDialog(Context context) {
        this.context = context;
    }

    public MultiSelectDialog<Item> withListener(OnValueChangedListener<Set<Item>> listener) {
        this.listener = listener;
        return this;
    }

    public MultiSelectDialog<Item> withItemViewFactory(ICheckableItemViewFactory<Item> factory) {
        this.factory = factory;
        return this;
    }

    public MultiSelectDialog<Item> withTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /** A format of the OK button's title with one %d, the number of values checked (html). */
    public MultiSelectDialog<Item> withDynamicButtonTitleTemplate(String template) {
        this.buttonTitleTemplate = template;
        return this;
    }

    public MultiSelectDialog<Item> withNothingSelectedValue(Item nothingSelected) {
        this.nothingSelected = nothingSelected;
        return this;
    }

    public MultiSelectDialog<Item> withValues(List<? extends Item> values, Set<? extends Item> selected) {
        this.values.clear();
        if (values != null) this.values.addAll(values);
        checked.clear();
        if (selected != null) checked.addAll(selected);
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
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // Copied, so the set the listener holds does not change with later taps. The
                    // platform closes the dialog after this positive click.
                    Set<Item> result = new LinkedHashSet<>(checked);
                    if (nothingSelected != null) result.remove(nothingSelected);
                    if (listener != null) listener.onValueChanged(result);
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> d.dismiss())
                .create();
        List<View> rowViews = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            Item item = values.get(i);
            View row = factory.createCheckableItemView(rows, item, i, checked.contains(item));
            // Rows and values share index i, and refreshRows relies on that to pair each row view
            // with its value.
            row.setOnClickListener(v -> {
                toggle(item);
                refreshRows(rowViews);
                updateButtonTitle(dialog);
            });
            rows.addView(row);
            rowViews.add(row);
        }
        dialog.show();
        // Set only once the dialog is shown and the OK button exists; before that,
        // updateButtonTitle finds no button and returns.
        updateButtonTitle(dialog);
        return dialog;
    }

    /**
     * Example with nothing-selected value N: {A, B} and a tap on N gives {N}; a tap on C then
     * gives {C}. A tap on a checked value only unchecks it, so {N} and a tap on N gives an empty
     * set.
     */
    private void toggle(Item item) {
        if (checked.contains(item)) {
            checked.remove(item);
        } else if (nothingSelected != null && nothingSelected.equals(item)) {
            checked.clear();
            checked.add(item);
        } else {
            checked.add(item);
            if (nothingSelected != null) checked.remove(nothingSelected);
        }
    }

    /**
     * Every row is refreshed, not only the tapped one, because checking N unchecks other rows.
     * Rows that are not Checkable keep the look they were created with.
     */
    private void refreshRows(List<View> rows) {
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            if (row instanceof Checkable) {
                ((Checkable) row).setChecked(checked.contains(values.get(i)));
            }
        }
    }

    /**
     * The nothing-selected value does not count: {N} counts 0 and {A, B} counts 2.
     */
    private int checkedCount() {
        int count = checked.size();
        if (nothingSelected != null && checked.contains(nothingSelected)) count--;
        return count;
    }

    private void updateButtonTitle(AlertDialog dialog) {
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (ok == null || buttonTitleTemplate == null) return;
        // Locale.US keeps the count in ASCII digits whatever the device language. A template such
        // as "Show <b>%d</b>" becomes "Show 3", with the 3 in bold, for three checked values.
        ok.setText(Html.fromHtml(String.format(Locale.US, buttonTitleTemplate, checkedCount())));
    }
}
