/*
 * Builds its rows in onCreate from the values, the item view factory and the other with...
 * settings, so these must be set before the dialog is shown. Each row's checkable is found and
 * stored by index in rowCheckables, parallel to values. Every toggle goes through onItemToggled,
 * which updates chosen and then rewrites all row checks from it, so the views always mirror
 * chosen. Each change also refreshes the button title and, with a count provider, asks for a new
 * count whose stale answers are dropped by request number.
 */
package ng.jiji.views.dialogs.multiselect;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.views.R;
import ng.jiji.views.fields.OnValueChangedListener;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;

/**
 * Lists the values as checkable rows under a title, with a confirm button that passes the checked
 * values to the listener. An optional "nothing selected" value is checked exactly when nothing
 * else is (checking it unchecks the rest) and never reaches the listener. The button title can
 * show the number checked, and a count provider can report how many results the choice gives.
 */
public class MultiSelectDialog<Item> extends AppCompatDialog {

    /** Counts the results of a choice; the callback may come late, the latest choice wins. */
    public interface ICountProvider<Item> {
        /**
         * Gets a copy of the current choice; the callback's getResult() becomes the count shown on
         * the button.
         */
        void countResults(Set<Item> values, IBaseRequestCallback<Integer> callback);
    }

    private OnValueChangedListener<Set<Item>> listener;
    private ICheckableItemViewFactory<Item> itemViewFactory;
    private CharSequence title;
    private String buttonTitleTemplate;
    private ICountProvider<Item> countProvider;
    private Item nothingSelectedValue;
    /**
     * Rows are built in this order, and a row's index is its position here.
     */
    private final List<Item> values = new ArrayList<>();
    /**
     * Iterates in the order values were checked; the nothing-selected value is never added.
     */
    private final Set<Item> chosen = new LinkedHashSet<>();

    /**
     * One entry per row at the same index as values, null for a row without a checkable.
     */
    private final List<Checkable> rowCheckables = new ArrayList<>();
    private Button confirmButton;
    /**
     * Null while no count has arrived or without a provider; once set it wins over the template in
     * the button title.
     */
    private Integer resultsCount;
    /**
     * Number of the latest count request; only the answer carrying it is applied.
     */
    private int countRequest;
    /**
     * True while syncChecks sets checks itself, so the check listeners don't take them for user
     * toggles.
     */
    private boolean syncing;

    public MultiSelectDialog(Context context) {
        this(context, 0);
    }

    public MultiSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public MultiSelectDialog<Item> withListener(OnValueChangedListener<Set<Item>> listener) {
        this.listener = listener;
        return this;
    }

    public MultiSelectDialog<Item> withItemViewFactory(ICheckableItemViewFactory<Item> factory) {
        this.itemViewFactory = factory;
        return this;
    }

    public MultiSelectDialog<Item> withTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /** @param template an html template with one %d for the number of values checked */
    public MultiSelectDialog<Item> withDynamicButtonTitleTemplate(String template) {
        this.buttonTitleTemplate = template;
        return this;
    }

    public MultiSelectDialog<Item> withCountProvider(ICountProvider<Item> countProvider) {
        this.countProvider = countProvider;
        return this;
    }

    public MultiSelectDialog<Item> withNothingSelectedValue(Item nothingSelectedValue) {
        this.nothingSelectedValue = nothingSelectedValue;
        return this;
    }

    /**
     * E.g. values [A, B, Any] and chosen {B, X, Any}, with Any as the nothing-selected value, give
     * {B}. Call withNothingSelectedValue first: before it is set, no value is filtered out as
     * nothing-selected.
     */
    public MultiSelectDialog<Item> withValues(List<? extends Item> values, Set<? extends Item> chosen) {
        this.values.clear();
        if (values != null) {
            this.values.addAll(values);
        }
        this.chosen.clear();
        if (chosen != null) {
            for (Item item : chosen) {
                // only values on the list can be checked
                if (this.values.contains(item) && !isNothingSelected(item)) {
                    this.chosen.add(item);
                }
            }
        }
        return this;
    }

    private boolean isNothingSelected(Item item) {
        return nothingSelectedValue != null && nothingSelectedValue.equals(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (title != null && title.length() > 0) {
            TextView titleView = new TextView(context);
            TextViewCompat.setTextAppearance(titleView, androidx.appcompat.R.style.TextAppearance_AppCompat_Title);
            titleView.setPadding(padding, padding, padding, padding);
            titleView.setText(title);
            root.addView(titleView);
        }

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // Cleared so a second onCreate doesn't keep old entries ahead of the new ones and shift
        // the indices.
        rowCheckables.clear();
        for (int i = 0; i < values.size(); i++) {
            // The factory gets the row's index and its initial check, taken from isChecked.
            View row = itemViewFactory.createCheckableItemView(list, values.get(i), i, isChecked(values.get(i)));
            list.addView(row);
            bindRow(row, i);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 lets the list take only the space the title and button leave.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        confirmButton = new Button(context);
        confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                // A copy is passed so later toggles don't change the listener's set.
                listener.onValueChanged(new LinkedHashSet<>(chosen));
            }
            dismiss();
        });
        root.addView(confirmButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        updateButtonTitle();
        requestCount();
    }

    private boolean isChecked(Item item) {
        // The nothing-selected value is checked exactly when chosen is empty.
        return isNothingSelected(item) ? chosen.isEmpty() : chosen.contains(item);
    }

    /** Finds the row's checkable (the row itself or a view inside it) and listens to it. */
    private void bindRow(View row, final int index) {
        final Checkable checkable = findCheckable(row);
        // Added even when null so rowCheckables stays index-aligned with values.
        rowCheckables.add(checkable);
        if (checkable == null) {
            return;
        }
        // A CompoundButton changes its own check, so its change listener reports the toggle; a
        // click elsewhere on the row just toggles it, which fires that listener.
        if (checkable instanceof CompoundButton) {
            ((CompoundButton) checkable).setOnCheckedChangeListener((button, isChecked) -> {
                if (!syncing) {
                    onItemToggled(index, isChecked);
                }
            });
            if (checkable != row) {
                row.setOnClickListener(v -> checkable.toggle());
            }
        } else {
            // Other checkables are not assumed to toggle themselves: a click reports the opposite
            // of the current check, and syncChecks then sets the real state.
            View clickable = checkable == row ? row : (View) checkable;
            clickable.setOnClickListener(v -> onItemToggled(index, !checkable.isChecked()));
            if (clickable != row) {
                row.setOnClickListener(v -> onItemToggled(index, !checkable.isChecked()));
            }
        }
    }

    private Checkable findCheckable(View view) {
        // Depth-first search, in child order, for the first view of the factory's radio item
        // class; null when there is none.
        if (itemViewFactory.getRadioItemClass().isInstance(view)) {
            return (Checkable) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Checkable found = findCheckable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * E.g. with chosen {A}, checking Any clears chosen and the sync unchecks A and checks Any;
     * unchecking Any changes nothing, so the sync checks it again; checking A then gives {A} and
     * unchecks Any.
     */
    private void onItemToggled(int index, boolean checked) {
        Item item = values.get(index);
        if (isNothingSelected(item)) {
            if (checked) {
                chosen.clear();
            }
        } else if (checked) {
            chosen.add(item);
        } else {
            chosen.remove(item);
        }
        // Syncing also undoes a user toggle that the rule above rejects.
        syncChecks();
        updateButtonTitle();
        requestCount();
    }

    private void syncChecks() {
        syncing = true;
        for (int i = 0; i < rowCheckables.size(); i++) {
            Checkable checkable = rowCheckables.get(i);
            if (checkable != null) {
                checkable.setChecked(isChecked(values.get(i)));
            }
        }
        syncing = false;
    }

    private void requestCount() {
        if (countProvider == null) {
            return;
        }
        // Each call takes a new number, which the callback compares with the latest before
        // applying its answer.
        final int request = ++countRequest;
        // Cleared so the button falls back to the template or OK while the new count is pending.
        resultsCount = null;
        countProvider.countResults(new LinkedHashSet<>(chosen), response -> {
            // a later choice has asked again meanwhile, or the dialog is gone
            if (request != countRequest || !isShowing()) {
                return;
            }
            resultsCount = response.getResult();
            updateButtonTitle();
        });
    }

    private void updateButtonTitle() {
        if (confirmButton == null) {
            return;
        }
        if (resultsCount != null) {
            // The count is passed as a string to the show_n_ads resource.
            confirmButton.setText(getContext().getString(R.string.show_n_ads, String.valueOf(resultsCount)));
        } else if (buttonTitleTemplate != null) {
            // The template gets the number checked, e.g. "Apply (%d)" with two checked gives
            // "Apply (2)", rendered as html.
            confirmButton.setText(Html.fromHtml(String.format(buttonTitleTemplate, chosen.size())));
        } else {
            confirmButton.setText(android.R.string.ok);
        }
    }
}
