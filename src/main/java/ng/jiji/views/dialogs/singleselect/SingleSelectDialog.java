/*
 * Builds its rows in onCreate inside a DeepRadioGroup, and the group's change callback turns the
 * checked id back into a value, reports it and closes the dialog. The values, selection, factory
 * and listener come from the with... setters and are read only when the dialog is created. After
 * layout the list is scrolled to the selected row.
 */
package ng.jiji.views.dialogs.singleselect;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ng.jiji.views.fields.OnValueChangedListener;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;
import ng.jiji.views.layouts.DeepRadioGroup;

/**
 * Lists the values (rows made by the item view factory, the selected one checked) under a title;
 * tapping a row passes its value to the listener and closes the dialog.
 */
public class SingleSelectDialog<Item> extends AppCompatDialog {

    private OnValueChangedListener<Item> listener;
    private ICheckableItemViewFactory<Item> itemViewFactory;
    private CharSequence title;
    private final List<Item> values = new ArrayList<>();
    /**
     * Compared with Objects.equals, so a null selection checks a null value if one is listed.
     */
    private Item selected;

    public SingleSelectDialog(Context context) {
        this(context, 0);
    }

    public SingleSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SingleSelectDialog<Item> withListener(OnValueChangedListener<Item> listener) {
        this.listener = listener;
        return this;
    }

    public SingleSelectDialog<Item> withItemViewFactory(ICheckableItemViewFactory<Item> factory) {
        this.itemViewFactory = factory;
        return this;
    }

    public SingleSelectDialog<Item> withTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * The values are copied; a selection that is not in the list leaves every row unchecked.
     */
    public SingleSelectDialog<Item> withValues(List<? extends Item> values, Item selected) {
        this.values.clear();
        if (values != null) {
            this.values.addAll(values);
        }
        this.selected = selected;
        return this;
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

        DeepRadioGroup group = new DeepRadioGroup(context);
        // The group is told which view class the factory's rows use as their radio items.
        group.setCheckableViewClass(itemViewFactory.getRadioItemClass());
        int checkedIndex = -1;
        for (int i = 0; i < values.size(); i++) {
            Item item = values.get(i);
            // Only the first equal value is checked, e.g. values [A, B, A] with A selected check
            // index 0 alone.
            boolean checked = checkedIndex < 0 && Objects.equals(item, selected);
            if (checked) {
                checkedIndex = i;
            }
            // the row index is its id in the group
            View row = itemViewFactory.createCheckableItemView(group, item, i, checked);
            group.addView(row);
        }
        group.setOnCheckedChangeListener((checkedId, tag, isChecked) -> {
            // An id outside 0..size-1 is ignored: nothing is reported and the dialog stays open.
            if (checkedId < 0 || checkedId >= values.size()) {
                return;
            }
            if (listener != null) {
                listener.onValueChanged(values.get(checkedId));
            }
            // The dialog closes after each valid choice, with or without a listener.
            dismiss();
        });

        ScrollView scroll = new ScrollView(context);
        scroll.addView(group, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // shrinks to what is left under the title when the list is taller than the screen
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final int scrollTo = checkedIndex;
        // Index 0 is already at the top and -1 means no selection, so neither scrolls; the scroll
        // is posted so the row has been laid out and getTop() is set.
        if (scrollTo > 0) {
            scroll.post(() -> scroll.scrollTo(0, group.getChildAt(scrollTo).getTop()));
        }
    }
}
