/*
 * Frame whose visibility follows a checked flag: VISIBLE when checked and GONE when not.
 */
package ng.jiji.views.layouts;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckedOnlyVisibleFrame extends FrameLayout implements Checkable {

    /**
     * Starts false, but visibility stays as inflated until setChecked or toggle is first called.
     */
    private boolean isChecked = false;

    public CheckedOnlyVisibleFrame(Context context) {
        super(context);
    }

    public CheckedOnlyVisibleFrame(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckedOnlyVisibleFrame(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        this.isChecked = checked;
        setVisibility(isChecked ? VISIBLE : GONE);
    }

    @Override
    public boolean isChecked() {
        return this.isChecked;
    }

    @Override
    public void toggle() {
        this.isChecked = !this.isChecked;
        setVisibility(isChecked ? VISIBLE : GONE);
    }
}
