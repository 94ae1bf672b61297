/*
 * Shows a labelled list of checkable rows inside a DeepCheckboxGroup, letting several items be
 * checked at once. initSubviews finds the label and group; setViewFactory then hands the factory's
 * Checkable class to the group, and showAllItems rebuilds every row through that factory. Check
 * changes from the group reach an OnItemCheckedListener as an item and a checked flag.
 */
package ng.jiji.views.fields.checkablelist.multiselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import ng.jiji.views.R;
import ng.jiji.views.fields.SimpleInputView;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;
import ng.jiji.views.layouts.DeepCheckboxGroup;

public class MultiSelectItemView<Item> extends SimpleInputView implements IMultiSelectItemView<Item> {

    private TextView title;
    private DeepCheckboxGroup group;
    private ICheckableItemViewFactory<Item> viewFactory;

    public MultiSelectItemView(Context context) {
        super(context);
    }

    public MultiSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses group, so initSubviews must already have run; set the factory before showAllItems,
     * which calls it.
     */
    @Override
    public void setViewFactory(ICheckableItemViewFactory<Item> viewFactory) {
        this.viewFactory = viewFactory;
        group.setCheckableViewClass(viewFactory.getRadioItemClass());
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_radio_group;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        title = (TextView) findViewById(R.id.label);
        group = (DeepCheckboxGroup) findViewById(R.id.radiogroup) ;
    }

    @Override
    public void showLabel(CharSequence label) {
        title.setText(label);
    }

    @Override
    public void setListener(final OnItemCheckedListener<Item> listener) {
        // The group's value is cast unchecked to Item; the three factories store each item as its
        // checkable view's tag. A null listener just ignores changes.
        group.setOnCheckedChangeListener((checkedId, value, checked) -> {
            if (listener != null) {
                listener.onCheckedChanged((Item) value, checked);
            }
        });
    }

    @Override
    public void showAllItems(List<? extends Item> items, Set<Item> selected) {
        // Old rows are cleared first, so getChildCount below gives each new row its index as tag,
        // e.g. the third added row gets 2.
        group.removeAllViews();
        if (items == null) {
            return;
        }
        for (Item item : items) {
            // A row that throws is printed and skipped; later rows are still built and take the
            // next free index.
            try {
                View view = viewFactory.createCheckableItemView(group, item, group.getChildCount(), selected.contains(item));
                // Rows without layout params get full-width, wrap-height LinearLayout params.
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                group.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        group.setEnabled(enabled);
    }

    @Override
    public void showFieldState(ValueState state) {
    }

    @Override
    public void showRequiredMark(boolean required) {
    }

    @Override
    public void clearValue() {
        group.uncheckAll();
    }
}
