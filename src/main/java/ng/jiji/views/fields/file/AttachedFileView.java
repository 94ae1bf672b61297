/*
 * Shows an attached file in a text field. Tapping the text asks the delegate to open a picker, and
 * the result comes back through showFileDetails, which writes a size summary or clears the text.
 */
package ng.jiji.views.fields.file;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import ng.jiji.views.R;
import ng.jiji.views.edittext.MaterialEditText;
import ng.jiji.views.fields.IFieldPickerDelegate;
import ng.jiji.views.fields.SimpleInputView;
import ng.jiji.views.fields.ValueState;

public class AttachedFileView extends SimpleInputView implements IAttachedFileView
{
	private MaterialEditText text;

	public AttachedFileView(Context context)
	{
		super(context);
	}

	public AttachedFileView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AttachedFileView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void initSubviews(Context context)
	{
		super.initSubviews(context);

		text = findViewById(R.id.text);
	}

	@Override
	public void setDelegate(final IFieldPickerDelegate delegate)
	{
		// Clicks are ignored while the view is disabled or no delegate is set, and a later
		// setDelegate replaces this listener.
		text.setOnClickListener(v -> {
			if (isEnabled() && delegate != null)
				delegate.openPicker();
		});
	}

	@Override
	protected int layoutRes()
	{
		return R.layout.view_input_file;
	}

	@Override
	public void showLabel(CharSequence label)
	{
		text.setFloatingLabelText(label);
	}

	@Override
	public void showPlaceholder(CharSequence label)
	{
		text.setPlaceholderText(label);
	}

	@Override
	public void clearValue()
	{
		text.setText(null, true);
	}

	@Override
	public void showFieldState(ValueState state)
	{
		text.setState(state);
	}

	@Override
	public void showFileDetails(Uri uri, long fileSize)
	{
		// A null uri or a size of zero or less clears the field instead of showing a summary.
		if (uri != null && fileSize > 0)
		{
			// Integer division truncates: 2560 bytes shows as 2Kb, and any size from 1 to 1023
			// bytes shows as 0Kb.
			long kbytes = fileSize / 1024;
			text.setText("Attached file (" + kbytes + "Kb)");
		}
		else
		{
			text.setText(null, true);
		}
	}
}
