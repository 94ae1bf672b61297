/*
 * Makes every checkable found among its descendants behave as one, sharing a single checked state
 * that setChecked and toggle push to all of them. When a child is added, the first checkable
 * collected sets the shared state and later ones are forced to it. Each collected view is made
 * non-clickable and non-focusable. Removing a child drops its checkables from the set, and
 * setTintColor tints the radio buttons among them.
 */
package ng.jiji.views.layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.HashSet;
import java.util.Set;

public class CheckableHolderLayout extends LinearLayout implements Checkable {

    /**
     * Checkables currently mirrored; entries leave the set when their subtree is removed.
     */
    private Set<Checkable> checkableSet = new HashSet<>();
    private boolean isChecked = false;

    public CheckableHolderLayout(Context context) {
        super(context);
        init(context);
    }

    public CheckableHolderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckableHolderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    @Override
    public void onViewAdded(View view) {
        super.onViewAdded(view);
        parseChild(view, true);
    }

    /**
     * Searches depth-first but stops at a checkable, so checkables nested inside another checkable
     * are not collected. For example, adding a checked RadioButton to an empty holder sets
     * isChecked to true, and an unchecked one added later is then checked.
     */
    private void parseChild(View view, boolean isAdding) {
        if (view instanceof Checkable) {
            final Checkable checkable = (Checkable) view;
            if (isAdding) {
                if (checkableSet.isEmpty()) {
                    isChecked = checkable.isChecked();
                } else {
                    checkable.setChecked(isChecked);
                }
                checkableSet.add(checkable);
                view.setClickable(false);
                view.setFocusable(false);
            } else {
                checkableSet.remove(checkable);
            }

        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                parseChild(group.getChildAt(i), isAdding);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setTintColor(ColorStateList tint) {
        for (Checkable checkable : checkableSet) {
            if (checkable instanceof RadioButton) {
                RadioButton button = ((RadioButton) checkable);
                button.setBackgroundTintList(tint);
                button.setButtonTintList(tint);     // 21
                // Compound drawable and foreground tints are applied only from API 23 on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    button.setCompoundDrawableTintList(tint);
                    button.setForegroundTintList(tint);
                }
            }
        }
    }

    @Override
    public void onViewRemoved(View view) {
        parseChild(view, false);
        super.onViewRemoved(view);
    }

    @Override
    public void setChecked(boolean checked) {
        this.isChecked = checked;
        for (Checkable checkable : checkableSet) {
            checkable.setChecked(isChecked);
        }
    }

    @Override
    public boolean isChecked() {
        return this.isChecked;
    }

    @Override
    public void toggle() {
        // Flips the shared flag rather than each view, so a child whose state was changed directly
        // still ends at the same value as the rest.
        this.isChecked = !this.isChecked;
        for (Checkable checkable : checkableSet) {
            checkable.setChecked(isChecked);
        }
    }
}
