/*
 * Seven day views that each hold one weekday's selection in their activated flag. A click flips
 * one day and reports its zero-based index and new flag to the listener. showValue and clearValue
 * set the flags without notifying anyone. The label and field state are never displayed.
 */
package ng.jiji.views.fields.weekdays;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.views.R;
import ng.jiji.views.fields.SimpleInputView;
import ng.jiji.views.fields.ValueState;

public class DaysOfWeekFieldView extends SimpleInputView
        implements IDaysOfWeekFieldView, View.OnClickListener
{

    private List<View> days;

    private IDaysOfWeekListener listener;

    public DaysOfWeekFieldView(Context context) {
        super(context);
    }

    public DaysOfWeekFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DaysOfWeekFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() { return R.layout.view_input_day_of_week; }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);

        // Each view's id is replaced with its index 0 to 6, so onClick can report the day through
        // getId. After this, findViewById with R.id.dayN no longer finds these views.
        days = Stream.of(R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7)
                .mapIndexed((index, id) -> {
                    View day = findViewById(id);
                    day.setId(index);
                    day.setOnClickListener(this);
                    return day;
                })
                .toList();
    }

    @Override
    public void showValue(boolean[] value) {
        // Only the first min(length, 7) entries apply. A 5-element array updates days 0 to 4 and
        // leaves days 5 and 6 as they were, and entries past 7 are ignored.
        for (int i = Math.min(value.length, days.size())-1; i >= 0; i--) {
            days.get(i).setActivated(value[i]);
        }
    }

    @Override
    public void setListener(IDaysOfWeekListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearValue() {
        for (View day : days) day.setActivated(false);
    }

    @Override
    public void onClick(View view) {
        // The toggle happens before the callback, so the listener receives the new state.
        view.setActivated(!view.isActivated());
        if (listener != null) {
            listener.dayOfWeekChosen(view.getId(), view.isActivated());
        }
    }

    @Override
    public void showLabel(CharSequence label) {

    }

    @Override
    public void showFieldState(ValueState state) {

    }
}
