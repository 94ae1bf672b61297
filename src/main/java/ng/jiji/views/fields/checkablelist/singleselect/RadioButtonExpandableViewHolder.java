/*
 * Wraps one inflated item_radio_expandable row whose root is a CheckableHolderLayout, giving
 * access to its title text and to a CheckedOnlyVisibleFrame that holds optional per-item content.
 * The root is both the returned row and the checkable view.
 */
package ng.jiji.views.fields.checkablelist.singleselect;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ng.jiji.views.R;
import ng.jiji.views.layouts.CheckableHolderLayout;
import ng.jiji.views.layouts.CheckedOnlyVisibleFrame;

public class RadioButtonExpandableViewHolder {
    public static final int LAYOUT = R.layout.item_radio_expandable;

    @NonNull private final TextView textView;
    @NonNull private final CheckedOnlyVisibleFrame expandableContentParent;
    @NonNull private final CheckableHolderLayout itemView;
    private View expandableContent;

    /**
     * itemView must be the LAYOUT root, or the cast fails; its id becomes the caller's tag.
     */
    public RadioButtonExpandableViewHolder(@NonNull View itemView, @IdRes int id) {
        expandableContentParent = (CheckedOnlyVisibleFrame) itemView.findViewById(R.id.form_fields);
        textView = (TextView) itemView.findViewById(R.id.text);
        this.itemView = (CheckableHolderLayout) itemView;
        this.itemView.setId(id);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public View getRootView() {
        return itemView;
    }

    public CheckableHolderLayout getCheckableView() {
        return itemView;
    }

    public View getExpandableContent() {
        return expandableContent;
    }

    @NonNull
    public View setExpandableContent(@LayoutRes int resourceId) {
        // Earlier content is removed first, so calling again replaces rather than stacks.
        // Inflating against the frame but unattached gives the view the frame's layout params
        // before addView.
        expandableContentParent.removeAllViews();
        expandableContent = LayoutInflater.from(expandableContentParent.getContext()).inflate(resourceId, expandableContentParent, false);
        expandableContentParent.addView(expandableContent);
        return expandableContent;
    }

    @NonNull
    public TextView getTextView() {
        return textView;
    }
}
