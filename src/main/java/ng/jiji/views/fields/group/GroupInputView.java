/*
 * Lists groups as tappable rows built from info and error strings that the caller supplies, and
 * identifies each row only by its list position. Rows and their remove buttons are tagged with an
 * Integer index, and onClick passes that index to the delegate to edit or remove a group, or asks
 * the delegate to open a new one. The indices are fixed when the rows are built, so
 * showValuesWithErrors must run again after the list changes.
 */
package ng.jiji.views.fields.group;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.R;
import ng.jiji.views.fields.SimpleInputView;
import ng.jiji.views.fields.ValueState;

public class GroupInputView extends SimpleInputView implements IGroupFieldView, View.OnClickListener
{
	private ViewGroup childViews;
	private TextView addChild, labelView;

	/**
	 * Must be set before any click arrives, because onClick calls it without a null check.
	 */
	private IGroupFieldViewDelegate delegate;

	public GroupInputView(Context context)
	{
		super(context);
	}

	public GroupInputView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GroupInputView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int layoutRes()
	{
		return R.layout.view_input_group;
	}

	@Override
	public void initSubviews(Context context)
	{
		super.initSubviews(context);

		childViews = findViewById(R.id.child_attrs);
		labelView = findViewById(R.id.label);

		addChild = (TextView) findViewById(R.id.add_child_attr);
		addChild.setOnClickListener(this);
	}

	@Override
	public void showLabel(CharSequence label)
	{
		labelView.setText(label);
	}

	@Override
	public void showAddLabel(CharSequence addLabel)
	{
		addChild.setText(addLabel);
	}

	@Override
	public void setDelegate(IGroupFieldViewDelegate delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public void showValuesWithErrors(List<Pair<String, String>> values)
	{
		childViews.removeAllViews();

		if (values == null || values.size() == 0)
			return;

		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int ind = 0; ind < values.size(); ++ind)
		{
			// first is the row text and second is an optional error. Both are rendered as HTML,
			// and a null error hides the error line.
			String info = values.get(ind).first, error = values.get(ind).second;

			View child = inflater.inflate(R.layout.view_input_child_group, childViews, false);

			TextView title = (TextView) child.findViewById(R.id.child_info);
			title.setText(TextUtils.html(info));

			TextView errorView = (TextView) child.findViewById(R.id.group_error_text);
			errorView.setText(error != null ? TextUtils.html(error) : null);
			errorView.setVisibility(error != null ? VISIBLE : GONE);

			// The Integer tag is the row's position in values, e.g. the third row reports 2 when
			// it is tapped or removed.
			child.setTag(ind);
			child.setOnClickListener(this);

			View removeButton = child.findViewById(R.id.group_remove);
			removeButton.setTag(ind);
			removeButton.setOnClickListener(this);

			childViews.addView(child);
		}
	}

	@Override
	public void showFieldState(ValueState state)
	{

	}

	@Override
	public void clearValue()
	{
		childViews.removeAllViews();
	}

	@Override
	public void showRequiredMark(boolean require)
	{

	}

	@Override
	public void onClick(View v)
	{
		// A disabled view ignores every click.
		if (!isEnabled())
			return;

		if (v.getId() == R.id.add_child_attr)
		{
			delegate.openAddNewGroup();
		}
		else if (v.getId() == R.id.field_group_child)
		{
			delegate.openEditGroupAt((Integer) v.getTag());
		}
		else if (v.getId() == R.id.group_remove)
		{
			delegate.removeGroupAt((Integer) v.getTag());
		}
	}
}
