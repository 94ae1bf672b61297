/*
 * Draws a white bar whose width is one page's share of the strip, and slides it sideways as a
 * ViewPager scrolls. Three children share the width by layout weight: a transparent left offset,
 * the bar and a transparent right filler, and the three weights add up to 1. setTotalPages sets
 * the bar's share and resets the offset. onPageScrolled moves the offset, and layoutChanged
 * reapplies all three weights.
 */
package ng.jiji.app.views.extra;

import android.content.Context;
import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ViewPagerSquareIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	int mTotalPages = 1;
	View loffset, bar, roffset;
	float barWeight = 0, loffsetWeight = 0;
	
	
	public ViewPagerSquareIndicator(Context context) {
		super(context);
		init(context);
	}

	public ViewPagerSquareIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	void init(Context context){		
		loffset = new View(context);
		loffset.setBackgroundColor(Color.TRANSPARENT);		
		// At construction both weights are 0, so the right filler takes the whole width and no bar
		// shows until setTotalPages is called.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, loffsetWeight);
		addView(loffset, lp);
		
		bar = new View(context);
		bar.setBackgroundColor(Color.WHITE);
		lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, barWeight);
		addView(bar, lp);
		
		roffset = new View(context);
		roffset.setBackgroundColor(Color.TRANSPARENT);
		lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1 - loffsetWeight - barWeight);
		addView(roffset, lp);
	}

	public void clear(){
		
	}
	public void setTotalPages(int pages){
		mTotalPages = pages;
		// With 4 pages the bar takes 0.25 of the width.
		barWeight = 1f / mTotalPages;
		loffsetWeight = 0;
		layoutChanged();
	}
	void layoutChanged(){
		// Fresh params are set on all three children so the right filler always takes what the
		// other two leave.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, loffsetWeight);
		loffset.setLayoutParams(lp);

		lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, barWeight);
		bar.setLayoutParams(lp);

		lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1 - loffsetWeight - barWeight);
		roffset.setLayoutParams(lp);
		
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Page position plus fraction, divided by the page count. For 4 pages at position 1,
		// offset 0.5, this gives 0.375; the bar takes 0.25 and the right filler 0.375.
		loffsetWeight = (position + positionOffset) / mTotalPages;
		layoutChanged();
	}

	@Override
	public void onPageSelected(int position) {
		
	}

}
