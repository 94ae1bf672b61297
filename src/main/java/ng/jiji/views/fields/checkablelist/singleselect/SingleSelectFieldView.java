/*
 * Shows a list of radio-style rows inside a DeepRadioGroup so one item is chosen at a time, with a
 * label hidden until showLabel sets it. initSubviews finds the label and group; setViewFactory
 * gives the group the factory's Checkable class, and showAllItems rebuilds all rows through that
 * factory. A check change reaches the OnValueChangedListener as the chosen item.
 */
package ng.jiji.views.fields.checkablelist.singleselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import ng.jiji.views.R;
import ng.jiji.views.fields.OnValueChangedListener;
import ng.jiji.views.fields.SimpleInputView;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;
import ng.jiji.views.layouts.DeepRadioGroup;

public class SingleSelectFieldView<Item> extends SimpleInputView implements ISingleSelectItemView<Item> {

    private TextView title;
    private DeepRadioGroup group;
    private ICheckableItemViewFactory<Item> viewFactory;

    public SingleSelectFieldView(Context context) {
        super(context);
    }

    public SingleSelectFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleSelectFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses group, so initSubviews must have run; set the factory before showAllItems.
     */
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
        title.setVisibility(View.GONE);
        group = (DeepRadioGroup) findViewById(R.id.radiogroup) ;
    }

    @Override
    public void showLabel(CharSequence label) {
        title.setText(label);
        title.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListener(final OnValueChangedListener<Item> listener) {
        // Only the group's value is forwarded, cast unchecked to Item; the checked flag is
        // dropped, and a null listener ignores changes.
        group.setOnCheckedChangeListener((checkedId, value, checked) -> {
            if (listener != null) {
                listener.onValueChanged((Item) value);
            }
        });
    }

    @Override
    public void showAllItems(List<? extends Item> items, Item selected) {
        // Clearing first lets getChildCount act as each row's index tag: a list of three gets ids
        // 0, 1 and 2 if none fail.
        group.removeAllViews();
        if (items == null) {
            return;
        }
        for (Item item : items) {
            // A failing row is printed and skipped without stopping the rest.
            try {
                // Selection uses reference identity, so an equal but distinct object is not shown
                // as checked.
                View view = viewFactory.createCheckableItemView(group, item, group.getChildCount(), item == selected);
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new RadioGroup.LayoutParams(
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
        group.clearCheck();
    }
}
