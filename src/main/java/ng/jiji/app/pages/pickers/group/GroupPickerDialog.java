/*
 * Shows a field group's editor views in a dialog and reports the outcome to an optional
 * IGroupEditorDelegate set through withDelegate. The constructor moves the given views into the
 * fields panel. onStart makes the window's view chain wrap its content. The buttons then decide
 * whether the group is saved, cancelled or removed.
 */
package ng.jiji.app.pages.pickers.group;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.fields.IFieldsGroup;

public class GroupPickerDialog extends Dialog
		implements View.OnClickListener{

	private IGroupEditorDelegate listener;
	private IFieldsGroup group;

	public GroupPickerDialog(Context context, IFieldsGroup group, List<? extends View> elements) {
		super(context);

		this.group = group;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_field_group);

		View btnRemove = findViewById(R.id.remove);
		btnRemove.setOnClickListener(this);
		// Only groups that already exist can be removed.
		btnRemove.setVisibility(group.isNew() ? View.GONE : View.VISIBLE);
		findViewById(R.id.choose).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);

		LinearLayout content = (LinearLayout)findViewById(R.id.fields_panel);
		content.removeAllViews();

		int fieldMargin = getContext().getResources().getDimensionPixelSize(R.dimen.field_h_margin);
		// Each view gets full width and equal top, left and right margins; a view that already has
		// a parent makes addView throw.
		for(View view : elements) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
					(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = fieldMargin;
			params.leftMargin = fieldMargin;
			params.rightMargin = fieldMargin;
			view.setLayoutParams(params);

			content.addView(view);
		}

		// Existing groups are validated up front; the result is ignored here.
		if(!group.isNew())
			group.validateGroup();
	}

	public GroupPickerDialog withDelegate(IGroupEditorDelegate listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected void onStart() {
		super.onStart();

		//force dialog to have layout h = wrap_content instead of match_parent
		View dialog = findViewById(R.id.dialog);
		// Climbs from the dialog root through its ancestors, setting each height to wrap content,
		// and stops at the first parent that is not a View.
		do {
			ViewParent parent = dialog.getParent();
			if(parent == null)
				break;

			try {
				dialog = (View) parent;
				ViewGroup.LayoutParams params = dialog.getLayoutParams();
				if(params != null)
					params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			catch(ClassCastException e) {
				break;
			}
		}
		while(dialog.getParent() != null);

		dialog.requestLayout();
	}

	@Override
	public void onClick(View view) {
		final int id = view.getId();
		if (id == R.id.choose) {
			// A failed validation keeps the dialog open, while remove and cancel always close it.
			if (group.validateGroup()) {
				if (listener != null)
					listener.onGroupEditingFinished(group, true);
				dismiss();
			}
		} else if (id == R.id.remove) {
			if (listener != null)
				listener.onGroupRemoved(group);
			dismiss();
		} else if (id == R.id.cancel) {
			if (listener != null)
				listener.onGroupEditingFinished(group, false);
			dismiss();
		}
	}
}
