/*
 * Shows a field as plain text that cannot be edited. The label becomes the view's own text, errors
 * use the text view's built-in error display, and enabling and visibility map straight onto the
 * view. Field state and appearance settings have no effect.
 */
package ng.jiji.views.fields.output;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.InputType;
import android.util.AttributeSet;

import ng.jiji.views.fields.ValueState;

public class LabelFieldView extends AppCompatTextView implements ng.jiji.app.views.fields.IFieldView {

	public LabelFieldView(Context context) {
		super(context);
	}

	public LabelFieldView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LabelFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void showLabel(CharSequence text) {
		setText(text);
	}

	@Override
	public void showFieldState(ValueState state) {

	}

	@Override
	public void showError(CharSequence error) {
		setError(error);
	}

	@Override
	public void clearValue() {
		// Clearing removes only the error; the shown text stays.
		setError(null);
	}

	@Override
	public void setViewEnabled(boolean enabled) {
		setEnabled(enabled);
	}

	@Override
	public void setViewReadOnly(boolean readOnly) {
		setInputType(InputType.TYPE_NULL);
	}

	@Override
	public void setHidden(boolean hidden) {
		// Hidden uses GONE, so the label also gives up its layout space.
		setVisibility(hidden ? GONE : VISIBLE);
	}

	@Override
	public void setAppearanceSettings(ng.jiji.app.views.fields.AppearanceSettings settings) {
		// A label keeps its own look, as the plain input views do (SimpleInputView).
	}

}
