/*
 * LinearLayout left out of saved instance state. With nothing dispatched, neither the layout nor
 * its descendants write into the container, so nothing of theirs is restored from it later.
 */
package ng.jiji.views.layouts;

import android.content.Context;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.LinearLayout;

public class StatelessLinearLayout extends LinearLayout {

    public StatelessLinearLayout(Context context) {
        super(context);
    }

    public StatelessLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatelessLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Saves no state for this layout and its children.
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
    }
}
