/*
 * Multi-choice group that collects views of the accepted checkable class at any depth and keeps
 * the ids of the checked ones in checkedIds. CompoundButtons report their own changes through
 * onCheckedChanged. Other checkables get a click listener and are toggled by onClick. Both paths
 * update checkedIds and pass the view id, tag and new state to the registered listener.
 */
package ng.jiji.views.layouts;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;

import java.util.HashSet;
import java.util.Set;

public class DeepCheckboxGroup extends BaseCheckableListLayout implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Ids of checked views; views that share an id also share one entry.
     */
    private final Set<Integer> checkedIds = new HashSet<>();
    private IOnCheckedChangeListener listener;

    public DeepCheckboxGroup(final Context context) {
        super(context);
    }

    public DeepCheckboxGroup(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeepCheckboxGroup(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onViewRemoved(View view) {
        super.onViewRemoved(view);
    }

    @Override
    protected void parseChild(@Nullable View child) {
        // A matching view is collected and not searched further; a non-matching ViewGroup is
        // searched in child order.
        if (this.checkableClass.isInstance(child)) {
            checkables.put(child.getId(), (Checkable) child);
            if (child instanceof CompoundButton) {
                final CompoundButton btn = ((CompoundButton) child);
                btn.setOnCheckedChangeListener(this);
                if (btn.isChecked()) {
                    checkedIds.add(child.getId());
                }

            } else {
                child.setOnClickListener(this);
                if (((Checkable) child).isChecked()) {
                    checkedIds.add(child.getId());
                }
            }

        } else if (child instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) child).getChildCount(); i++) {
                parseChild(((ViewGroup) child).getChildAt(i));
            }
        }
    }

    @Override
    protected void releaseChild(View child) {
        // Undoes whichever listener parseChild attached: the checked-change listener for
        // CompoundButtons, the click listener otherwise.
        if (child instanceof CompoundButton) {
            ((CompoundButton) child).setOnCheckedChangeListener(null);
        } else {
            super.releaseChild(child);
        }
    }

    @Override
    public void onClick(View view) {
        if (isEnabled()) {
            final int viewId = view.getId();
            // The new state comes from checkedIds, not from the view. If id 7 is absent, the view
            // is set checked and 7 is added; a second click removes it.
            final boolean isChecked = !checkedIds.contains(viewId);
            if (view instanceof Checkable) {
                ((Checkable) view).setChecked(isChecked);
            }
            if (isChecked) {
                checkedIds.add(viewId);
            } else {
                checkedIds.remove(viewId);
            }

            if (this.listener != null) {
                // Reports the state the click set.
                this.listener.onCheckedChanged(viewId, view.getTag(), isChecked);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundView, boolean isChecked) {
        final int viewId = compoundView.getId();
        if (isChecked) {
            checkedIds.add(viewId);
        } else {
            checkedIds.remove(viewId);
        }

        if (this.listener != null) {
            this.listener.onCheckedChanged(viewId, compoundView.getTag(), isChecked);
        }
    }

    public void setOnCheckedChangeListener(@Nullable IOnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Because the ids are cleared first, CompoundButtons that were checked still call
     * onCheckedChanged and notify the listener. Plain checkables are unchecked with no
     * notification.
     */
    public void uncheckAll() {
        this.checkedIds.clear();

        for (Checkable checkable : this.checkables.values()) {
            checkable.setChecked(false);
        }
    }
}
