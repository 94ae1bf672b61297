/*
 * A ViewPager that also reports taps. A touch released close to where it went down calls the
 * listener set through setOnClick, and every event still reaches normal paging.
 */
package ng.jiji.app.views.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ClickableViewPager extends ViewPager {

    View.OnClickListener mlistener;

    float startX, startY;

    /**
     * Ten density-independent pixels converted to screen pixels, for example 20 px at density 2.
     */
    float slop = 10 * getResources().getDisplayMetrics().density;

    public ClickableViewPager(Context context) {
        super(context);
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClick(View.OnClickListener listener){
        this.mlistener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Movement is the horizontal plus the vertical distance. At a slop of 20, moving 8
                // px across and 9 px down gives 17 and counts as a click; moving 15 and 10 gives
                // 25 and counts as a swipe.
                if ((Math.abs(event.getX() - startX) + Math.abs(event.getY() - startY)) < slop){
                    // a release close to the press point counts as a click
                    if (mlistener!= null) mlistener.onClick(this);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
