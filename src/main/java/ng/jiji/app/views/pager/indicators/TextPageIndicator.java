/*
 * Shows the current page as a one-based "position/count" label, for example "3/10". Page events
 * and setViewPager feed onPositionChanged. It clamps the position, caches the last position and
 * count shown, and rewrites the text only when either of them changes.
 */
package ng.jiji.app.views.pager.indicators;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

public class TextPageIndicator
        extends AppCompatTextView
        implements ViewPager.OnPageChangeListener {
	
	private int prevCount = -1;
	private int prevPosition = -1;
	private int pageCount = 0;

    public TextPageIndicator(Context context) {
        super(context);
    }

    public TextPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public void setViewPager(int count, int position) {
        // Clearing the cache forces the label to be rewritten even when the new values match the
        // previous ones.
        prevCount = -1;
        prevPosition = -1;
        pageCount = count;
		onPositionChanged(position);
    }
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Rounding switches the label once the scroll passes halfway. Page 2 with an offset of 0.6
		// rounds to 3 and shows "4/10" when there are ten pages.
		int pos = Math.round((float) position + positionOffset);
		onPositionChanged(pos);
	}
	
	@Override
	public void onPageSelected(int position) {
		onPositionChanged(position);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
    
    }
	
	public void setPageCount(int count) {
		// Does not refresh the text; the new count appears at the next position change.
		this.pageCount = count;
	}
	
	private void onPositionChanged(int position) {
    	if (pageCount == 0) {
    		setText(null);
    		return;
	    }
    	
    	// A position past the end shows the last page, and a negative one clears the text.
    	if (position >= pageCount) {
    		position = pageCount - 1;
	    }
		if (this.prevPosition != position || prevCount != pageCount) {
			this.prevPosition = position;
			this.prevCount = pageCount;

            if (position >= 0 && pageCount > 0) {
                String text = String.format(Locale.US, "%d/%d",
                        prevPosition + 1, prevCount);
                setText(text);
            } else {
                setText(null);
            }
		}
	}
}
