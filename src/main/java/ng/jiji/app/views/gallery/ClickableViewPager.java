/*
 * Adds tap detection to a swipeable pager: a finger that lifts near where it went down calls the
 * setOnClick listener, and every event still goes on to the pager so swiping still works.
 */
package ng.jiji.app.views.gallery;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ClickableViewPager extends ViewPager
{
    float startX;
    float startY;
    /**
     * Tolerance in dp, scaled to pixels by the constructors: 20 px at density 2.
     */
    float slop = 10;
    View.OnClickListener mlistener;

    public ClickableViewPager(Context context) {
        super(context);
        slop *= getResources().getDisplayMetrics().density;
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop *= getResources().getDisplayMetrics().density;
    }

    public void setOnClick(OnClickListener listener) {
        mlistener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Manhattan distance: 5 px across plus 8 px down gives 13, which is a tap when
                // slop is 20.
                float distance = Math.abs(ev.getX() - startX) + Math.abs(ev.getY() - startY);
                if (distance < slop && mlistener != null) mlistener.onClick(this);
                break;
        }
        return super.onTouchEvent(ev);
    }
}
