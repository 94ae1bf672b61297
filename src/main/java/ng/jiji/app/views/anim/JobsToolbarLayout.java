/*
 * Adds no behaviour of its own. Each constructor passes straight to PropertyToolbarLayout, so this
 * class takes that class's init, subview ids and height handling, and a layout can name it as its
 * own view class.
 */
package ng.jiji.app.views.anim;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

/**
 * The jobs landing's toolbar: as the property landing's, its menu bar is transparent over the
 * header and turns green once the page has scrolled it down to its collapsed height.
 */
public class JobsToolbarLayout extends PropertyToolbarLayout {

    public JobsToolbarLayout(Context context) {
        super(context);
    }

    public JobsToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JobsToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only available where the platform has the four-argument FrameLayout constructor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public JobsToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
