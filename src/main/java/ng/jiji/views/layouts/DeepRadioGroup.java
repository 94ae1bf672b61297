/*
 * Single-choice group that collects views of the accepted checkable class at any depth, listens
 * for their clicks and keeps one checked id, with -1 meaning none. A click passes the view's id to
 * check. That method sets the view checked, unchecks every other collected view, and reports the
 * id with the view's tag to the listener.
 */
package ng.jiji.views.layouts;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import java.util.Map;

public class DeepRadioGroup extends BaseCheckableListLayout implements
        IRadioGroup,
        View.OnClickListener {

    private IOnCheckedChangeListener listener;
    private int checkedId;

    public DeepRadioGroup(final Context context) {
        super(context);
        checkedId = -1;
    }

    public DeepRadioGroup(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeepRadioGroup(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        checkedId = -1;
    }

    @Override
    public void onViewRemoved(View view) {
        // Removes the entry only if it still maps to this view, since another view with the same
        // id may have replaced it.
        if (checkables.get(view.getId()) == view) {
            checkables.remove(view.getId());
        }
        if (view.getId() == checkedId) {
            checkedId = -1;
        }
        super.onViewRemoved(view);
    }

    @Override
    protected void parseChild(@Nullable View child) {
        if (this.checkableClass.isInstance(child)) {
            checkables.put(child.getId(), (Checkable) child);
            child.setOnClickListener(this); // Listen for the click only

        } else if (child instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) child).getChildCount(); i++) {
                parseChild(((ViewGroup) child).getChildAt(i));
            }
        }
    }

    @Override
    public void onClick(final View view) {
        // When the group is disabled, the current id is applied again, so a view that changed its
        // own state on click is put back.
        final int checkedId = isEnabled() ? view.getId() : this.checkedId;
        check(checkedId);
    }

    @Override
    public void check(int checkedId) {
        this.checkedId = checkedId;
        Object tag = null;
        for (Map.Entry<Integer, Checkable> entry : checkables.entrySet()) {
            if (entry.getKey() == checkedId) {
                entry.getValue().setChecked(true);
                tag = ((View) entry.getValue()).getTag();
            } else {
                entry.getValue().setChecked(false);
            }
        }
        // Reported even if the id did not change or matched no collected view; in that case the
        // tag is null.
        if (this.listener != null) {
            listener.onCheckedChanged(checkedId, tag, true);
        }
    }

    @Override
    public void setOnCheckedChangeListener(@Nullable IOnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearCheck() {
        // Unlike check, clearing does not notify the listener.
        this.checkedId = -1;

        for (Checkable checkable : this.checkables.values()) {
            checkable.setChecked(false);
        }
    }

    @Override
    public int getCheckedId() {
        return this.checkedId;
    }
}
