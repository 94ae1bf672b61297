/*
 * Base for vertical layouts that collect checkable views from their children into a map keyed by
 * view id. Each directly added child goes to the subclass's parseChild, which decides what to
 * collect and which listeners to attach. setCheckableViewClass changes the accepted class, calls
 * releaseChild on every previous entry, and rebuilds the map from the current children.
 */
package ng.jiji.views.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseCheckableListLayout extends LinearLayout {

    /**
     * Views sharing an id map to one key, so the last one parsed wins.
     */
    @SuppressLint("UseSparseArrays")
    protected final Map<Integer, Checkable> checkables = new HashMap<>();
    protected @NonNull Class<? extends Checkable> checkableClass = Checkable.class;

    public BaseCheckableListLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseCheckableListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseCheckableListLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        setOrientation(VERTICAL);
    }

    /**
     * onViewAdded fires only for direct children; parseChild must reach deeper views itself.
     */
    @Override
    public void onViewAdded(View view) {
        super.onViewAdded(view);
        parseChild(view);
    }

    public void setCheckableViewClass(@NonNull Class<? extends Checkable> onlyClass) {
        this.checkableClass = onlyClass;
        for (Checkable checkable : checkables.values()) {
            releaseChild((View) checkable);
        }
        checkables.clear();
        for (int i = 0; i < getChildCount(); i++) {
            parseChild(getChildAt(i));
        }
    }

    protected abstract void parseChild(View view);

    /** Removes the listener that parseChild set on a collected checkable. */
    protected void releaseChild(View child) {
        child.setOnClickListener(null);
    }
}
