/*
 * Base for vertical form-field layouts: a subclass supplies a layout resource, and the base
 * inflates it into itself, finds the shared error label and reads label and hint attributes. Error
 * display, enabled and read-only state, and visibility are handled here, so subclasses only wire
 * their own input views. Because inflation runs inside the constructor, layoutRes and any
 * overridden initSubviews, showLabel or showPlaceholder execute before the subclass's own field
 * initializers.
 */
package ng.jiji.views.fields;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ng.jiji.views.R;

public abstract class SimpleInputView extends LinearLayout implements ng.jiji.app.views.fields.IFieldView {

	protected TextView errorLabel;

	protected boolean readOnly = false;
	protected boolean singleLine;
	protected boolean hideState;

	public SimpleInputView(Context context) {
		super(context);
		initSubviews(context);
	}

	public SimpleInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Subviews are inflated before attributes are parsed because showLabel and showPlaceholder
		// write into the inflated views; the one-argument constructor reads no attributes.
		initSubviews(context);
		parseAttrs(context, attrs);
	}

	public SimpleInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSubviews(context);
		parseAttrs(context, attrs);
	}

	public void setSingleLineMode(boolean isSingleLine) {
		this.singleLine = isSingleLine;
	}

	protected void parseAttrs(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleInputView);
		CharSequence v = a.getString(R.styleable.SimpleInputView_label);
		if (v != null) {
			showLabel(v);
		}
		v = a.getString(R.styleable.SimpleInputView_hint);
		if (v != null) {
			showPlaceholder(v);
		}
		a.recycle();
	}

	@LayoutRes
	protected abstract int layoutRes();

	public void initSubviews(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		inflate(context, layoutRes(), this);

		// Stays null if the layout has no view with this id; showError then does nothing unless
		// setErrorLabel supplies one.
		errorLabel = findViewById(R.id.error_text);
	}

	@Override
	public void showError(CharSequence error) {
		if (errorLabel != null) {
			// Null or empty hides the label; the text is still set, which clears any previous
			// message.
			if (error == null || error.length() == 0) {
				errorLabel.setVisibility(View.GONE);
			} else {
				errorLabel.setVisibility(View.VISIBLE);
			}
			errorLabel.setText(error);
		}
	}

	public void setErrorLabel(TextView errorLabel) {
		this.errorLabel = errorLabel;
	}

	@Override
	public void setViewEnabled(boolean enabled) {
		// Read-only wins over enabling: setViewEnabled(true) is ignored while read-only, and
		// setViewReadOnly(false) does not re-enable the view by itself. Disabled fields draw at
		// half opacity.
		if (readOnly && enabled) {
			return;
		}
		setEnabled(enabled);
		setAlpha(enabled ? 1f : 0.5f);
	}

	@Override
	public void setViewReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
		if (readOnly) {
			setViewEnabled(false);
		}
	}

	@Override
	public void setHidden(boolean hidden) {
		setVisibility(hidden ? View.GONE : View.VISIBLE);
	}

	@Override
	public View getRootView() {
		return this;
	}

	/**
	 * Plain inputs draw the same in every appearance; views with a compact form override it.
	 */
	@Override
	public void setAppearanceSettings(ng.jiji.app.views.fields.AppearanceSettings settings) {
	}
}
