/*
 * Wraps a single CheckBox as a form field: the base class inflates view_input_checkbox,
 * initSubviews looks up the checkbox, and every other method forwards to it, so none of them may
 * run before initSubviews has assigned it.
 */
package ng.jiji.views.fields.checkboxes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import ng.jiji.views.R;
import ng.jiji.views.fields.OnValueChangedListener;
import ng.jiji.views.fields.SimpleInputView;
import ng.jiji.views.fields.ValueState;

public class CheckboxInputView extends SimpleInputView implements ICheckboxFieldView
{
	private CheckBox checkBox;

	public CheckboxInputView(Context context)
	{
		super(context);
	}

	public CheckboxInputView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CheckboxInputView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int layoutRes()
	{
		return R.layout.view_input_checkbox;
	}

	@Override
	public void initSubviews(Context context)
	{
		super.initSubviews(context);

		checkBox = findViewById(R.id.checkbox);
	}

	@Override
	public void setListener(OnValueChangedListener<Boolean> listener)
	{
		// Each call replaces the previous checked-change listener, and a null listener leaves one
		// installed that ignores changes. Programmatic setChecked from showValue or clearValue
		// also fires it whenever the state actually flips.
		checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (listener != null)
				listener.onValueChanged(isChecked);
		});
	}

	@Override
	public void showLabel(CharSequence label)
	{
		checkBox.setText(label);
	}

	public boolean isChecked()
	{
		return checkBox.isChecked();
	}

	@Override
	public void showValue(boolean checked)
	{
		checkBox.setChecked(checked);
	}

	@Override
	public void clearValue()
	{
		showValue(false);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		checkBox.setEnabled(enabled);
	}

	@Override
	public void showFieldState(ValueState state)
	{

	}

	@Override
	public void showRequiredMark(boolean require)
	{

	}
}
