/*
 * Only overrides dispatchSaveInstanceState, with an empty body. Because the super call is left
 * out, FrameLayout's walk over its children never runs, so no child with an id writes its state
 * into the container. The constructors only pass their arguments on to FrameLayout.
 */
package ng.jiji.app.views.layouts;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * FrameLayout whose children keep no saved state, so restored content is never applied over
 * values set in code (as the module's StatelessLinearLayout does for a LinearLayout).
 */
public class StatelessFrameLayout extends FrameLayout {

    public StatelessFrameLayout(Context context) {
        super(context);
    }

    public StatelessFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatelessFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Saves no state for this layout and its children.
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
    }
}
