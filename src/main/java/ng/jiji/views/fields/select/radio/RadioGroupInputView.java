/*
 * Shows each (id, title) pair as a radio button in a group and reports picks by id. initSubviews
 * finds the label and the group and routes the group's check changes to the listener,
 * showAllValues rebuilds the buttons, and setEnabled and showLoadingState keep each button's
 * enabled flag in step with the view and the loading state.
 */
package ng.jiji.views.fields.select.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import ng.jiji.views.R;
import ng.jiji.views.fields.OnValueChangedListener;
import ng.jiji.views.fields.SimpleInputView;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.layouts.DeepRadioGroup;

/**
 * Radio group field: one radio button per value, the button id being the value id. The label
 * stays hidden until one is set; subclasses may hide the value state (hideState).
 */
public class RadioGroupInputView extends SimpleInputView implements IRadioFieldView {

    private TextView title;
    private DeepRadioGroup group;
    private OnValueChangedListener<Integer> listener;

    public RadioGroupInputView(Context context) {
        super(context);
    }

    public RadioGroupInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioGroupInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_radio_group;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        title = findViewById(R.id.label);
        title.setVisibility(View.GONE);
        group = findViewById(R.id.radiogroup);
        group.setCheckableViewClass(RadioButton.class);
        group.setOnCheckedChangeListener((checkedId, tag, isChecked) -> {
            // -1 comes only from a click while nothing is checked and the group is disabled
            if (listener != null && checkedId != -1) {
                listener.onValueChanged(checkedId);
            }
        });
    }

    @Override
    public void showLabel(CharSequence label) {
        title.setText(label);
        // A null or empty label hides the row, so it takes no space above the buttons.
        title.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setListener(OnValueChangedListener<Integer> listener) {
        this.listener = listener;
    }

    @Override
    public void showAllValues(List<Pair<Integer, String>> values, int checkedId) {
        // Old buttons go first, so each call replaces the whole list; null values leave the group
        // empty.
        group.removeAllViews();
        if (values == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Pair<Integer, String> value : values) {
            // Inflated with the group as parent but not attached, so it gets the group's layout
            // params before addView.
            RadioButton button = (RadioButton) inflater.inflate(R.layout.view_input_radio_button, group, false);
            // The value id becomes the view id, which is what the check listener passes on; a
            // checkedId matching no value leaves every button unchecked.
            button.setId(value.first);
            button.setText(value.second);
            // checked before it joins the group, so the listener does not hear the initial value
            button.setChecked(value.first == checkedId);
            // A button added while the group is disabled starts disabled too.
            button.setEnabled(group.isEnabled());
            group.addView(button);
        }
    }

    @Override
    public void showLoadingState(boolean isLoading) {
        // values being reloaded can't be picked meanwhile
        group.setAlpha(isLoading ? 0.5f : 1f);
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            // Uses the view's own enabled flag, so ending the load re-enables the buttons only
            // when the field itself is enabled.
            group.getChildAt(i).setEnabled(!isLoading && isEnabled());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        group.setEnabled(enabled);
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            group.getChildAt(i).setEnabled(enabled);
        }
    }

    @Override
    public void showFieldState(ValueState state) {
        if (hideState) {
            return;
        }
        // Only INVALID turns the label red; every other state restores the normal text colour.
        title.setTextColor(ContextCompat.getColor(getContext(),
                state == ValueState.INVALID ? R.color.red_button : R.color.text));
    }

    @Override
    public void clearValue() {
        group.clearCheck();
    }
}
