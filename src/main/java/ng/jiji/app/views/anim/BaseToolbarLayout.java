/*
 * Leaves the toolbar's look to subclasses and guards when it may change. Every constructor calls
 * init. The host then calls heightChanged, which passes the new height on to
 * heightChangedUnchecked only once all the subclass's known subviews are found and setupViews
 * succeeds.
 */
package ng.jiji.app.views.anim;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A toolbar that changes its look while the page scrolls and the host shrinks it: the host sets
 * its height and calls heightChanged. minHeight is the collapsed height, defaultHeight and
 * defaultOffset the expanded height and its offset from the top.
 */
public abstract class BaseToolbarLayout extends FrameLayout {

    public int minHeight;
    public int defaultHeight;
    public int defaultOffset;
    /** The look the toolbar shows now; its values belong to the subclass. */
    protected int state;

    public BaseToolbarLayout(Context context) {
        super(context);
        // init runs inside this constructor, before a subclass's field initialisers, so a subclass
        // field that has an initialiser overwrites whatever init put in it.
        init(context);
    }

    public BaseToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * FrameLayout has this four-argument constructor only from Lollipop on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /** Sets the heights and the first state; called by every constructor. */
    protected abstract void init(Context context);

    /** The ids of the subviews the toolbar cannot do without. */
    protected abstract int[] knownSubviewIds();

    /** Finds the subviews; false while they are not there yet. */
    protected abstract boolean setupViews();

    /**
     * Called only from heightChanged, after its checks pass.
     */
    protected abstract void heightChangedUnchecked(int newHeight);

    /** The host changed the toolbar's height; ignored until its subviews are there. */
    public void heightChanged(int newHeight) {
        // A single missing id drops the call without error, for example before the children of an
        // inflated layout have been added.
        for (int id : knownSubviewIds()) {
            if (findViewById(id) == null) return;
        }
        // setupViews runs on every height change, not only the first one.
        if (setupViews()) {
            heightChangedUnchecked(newHeight);
        }
    }
}
