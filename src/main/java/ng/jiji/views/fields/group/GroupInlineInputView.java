/*
 * Lists repeatable groups as rows and lets one row be edited inline. showValuesWithErrors rebuilds
 * the rows, showGroupEditor swaps a row's summary for editor views that the caller supplies, and
 * hideGroupEditor swaps it back. Rows and their buttons carry their Item as a tag, and onClick
 * hands that Item to the delegate. The add button is hidden while an editor is open and shown
 * again on rebuild, clear or hide.
 */
package ng.jiji.views.fields.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import ng.jiji.utils.collections.Triple;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.R;
import ng.jiji.views.fields.SimpleInputView;
import ng.jiji.views.fields.ValueState;

public class GroupInlineInputView<Item>
		extends SimpleInputView
		implements IGroupInlineFieldView<Item>, View.OnClickListener
{
	private ViewGroup childViews;
	private TextView addChild, labelView;

	/**
	 * Receives every click action and must be set before the user can click, because onClick calls
	 * it without a null check.
	 */
	private IInlineGroupFieldViewDelegate<Item> delegate;

	public GroupInlineInputView(Context context)
	{
		super(context);
	}

	public GroupInlineInputView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GroupInlineInputView(Context context, AttributeSet attrs, int defStyleAttr)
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
		addChild.setVisibility(View.VISIBLE);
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
	public void setDelegate(IInlineGroupFieldViewDelegate<Item> delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public void showValuesWithErrors(List<Triple<String[], String, Item>> values)
	{
		// Rebuilding drops every existing row, including any open editor, so the add button is
		// shown again.
		childViews.removeAllViews();
		addChild.setVisibility(View.VISIBLE);

		if (values == null || values.size() == 0)
			return;

		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Each Triple holds the row strings (left), an optional error (middle) and the Item that
		// is returned on clicks (right).
		for (int ind = 0; ind < values.size(); ++ind)
			addChildView(inflater, values.get(ind).left, values.get(ind).middle, values.get(ind).right);

	}

	private void addChildView(LayoutInflater inflater, String[] values, String error, Item item)
	{
		View child = inflater.inflate(R.layout.view_input_child_group, childViews, false);
		child.setTag(item);
		child.setOnClickListener(this);

		TextView title = (TextView) child.findViewById(R.id.child_title);
		title.setText(values != null && values.length > 0 ? TextUtils.html(values[0]) : "");

		TextView info = (TextView) child.findViewById(R.id.child_info);
		// The info line appears only when there are two or more strings. It is built by
		// Strings.join with start argument 1, while the first string alone becomes the title, e.g.
		// "Sedan" from {"Sedan", "2010", "Red"}.
		if (values != null && values.length > 1)
		{
			info.setText(TextUtils.html(Strings.join(", ", 1, values)));
			info.setVisibility(VISIBLE);
		}
		else
		{
			info.setVisibility(GONE);
		}

		TextView errorView = (TextView) child.findViewById(R.id.group_error_text);
		errorView.setText(error != null ? TextUtils.html(error) : null);
		errorView.setVisibility(error != null ? VISIBLE : GONE);

		View removeButton = child.findViewById(R.id.group_remove);
		removeButton.setTag(item);
		removeButton.setOnClickListener(this);

		childViews.addView(child);
	}

	@Override
	public void hideGroupEditor(int index, Item item)
	{
		if (index < 0 || index >= childViews.getChildCount())
			return;

		View child = childViews.getChildAt(index);
		ViewGroup container = child.findViewById(R.id.group_editor_container);
		container.removeAllViews();

		child.findViewById(R.id.group_item_info_container).setVisibility(VISIBLE);

		addChild.setVisibility(VISIBLE);
	}

	@Override
	public void showGroupEditor(int index, Item item, List<? extends View> editors, boolean scrollIntoView)
	{
		if (index < 0 || index > childViews.getChildCount())
			return;

		addChild.setVisibility(GONE);

		LayoutInflater inflater = LayoutInflater.from(getContext());

		// The index may equal the child count, and then this loop appends one empty row tagged
		// with item. For example, with 3 rows and index 3 the editor opens in a new fourth row.
		while (index >= childViews.getChildCount())
		{
			addChildView(inflater, null, null, item);
		}

		View child = childViews.getChildAt(index);
		ViewGroup container = child.findViewById(R.id.group_editor_container);
		child.findViewById(R.id.group_item_info_container).setVisibility(GONE);

		View view = inflater.inflate(R.layout.block_view_input_group_item_editor, container, false);

		LinearLayout items = view.findViewById(R.id.form_fields);
		int spacing = getResources().getDimensionPixelSize(R.dimen.form_fields_vspace);
		// Each editor gets the form spacing as its top, left and right margin. The editors must
		// not already have a parent, because addView rejects a child that already has one.
		for (View v : editors)
		{
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = spacing;
			layoutParams.leftMargin = spacing;
			layoutParams.rightMargin = spacing;
			items.addView(v, layoutParams);
		}

		container.addView(view);

		// These buttons are looked up only after the editor is attached, and they are tagged with
		// item so that onClick can report which group to save or remove.
		View saveButton = container.findViewById(R.id.group_item_save);
		saveButton.setTag(item);
		saveButton.setOnClickListener(this);

		View removeButton = container.findViewById(R.id.group_item_remove);
		removeButton.setTag(item);
		removeButton.setOnClickListener(this);
	}

	@Override
	public void showFieldState(ValueState state)
	{

	}

	@Override
	public void clearValue()
	{
		childViews.removeAllViews();
		addChild.setVisibility(VISIBLE);
	}

	@Override
	public void showRequiredMark(boolean require)
	{

	}

	@Override
	public void onClick(View v)
	{
		if (!isEnabled())
			return;

		if (v.getId() == R.id.group_item_remove || v.getId() == R.id.group_remove)
		{
			delegate.removeGroup((Item) v.getTag());
		}
		else if (v.getId() == R.id.group_item_save)
		{
			delegate.saveGroup((Item) v.getTag());
		}
		else if (v.getId() == R.id.add_child_attr)
		{
			delegate.openAddNewGroup();
		}
		else if (v.getId() == R.id.field_group_child || v.getId() == R.id.child_info)
		{
			// Tapping either the row itself or its info line opens the editor for the row's Item.
			delegate.openEditGroup((Item) v.getTag());
		}
	}

	@Override
	public void scrollIntoView()
	{
		// Any exception is caught and printed, such as a failed cast at a root parent that is not
		// a View, so the only effect of having no ScrollView is that nothing scrolls.
		try
		{
			// Adds up each view's top plus its top padding up to the nearest ScrollView. For
			// example, a top of 40 with padding 8, inside a parent at top 100 with no padding that
			// sits directly in the ScrollView, scrolls to 148.
			int top = getTop() + getPaddingTop();
			// sum offsets up to the enclosing ScrollView
			View parent = (View) getParent();
			while (parent != null && !(parent instanceof ScrollView))
			{
				top += parent.getTop() + parent.getPaddingTop();
				parent = (View) parent.getParent();
			}

			if (parent != null)
				((ScrollView) parent).smoothScrollTo(0, top);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
