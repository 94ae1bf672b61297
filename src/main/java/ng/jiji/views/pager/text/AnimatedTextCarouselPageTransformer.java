/*
 * Scales and fades carousel items by their distance from the current scroll position and reports
 * the value that is centred. The constructor registers the object as a page-change listener. Each
 * scroll callback walks the nine positions around the current page and passes each one a factor
 * through the adapter. transformPage does nothing.
 */
package ng.jiji.views.pager.text;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import ng.jiji.views.fields.OnValueChangedListener;

public class AnimatedTextCarouselPageTransformer
		implements ViewPager.OnPageChangeListener,
		ViewPager.PageTransformer {

	static final float MIN_SCALE = 0.0f;
	static final float MIN_POSITION = 0.3f;
	static final float MAX_POSITION = 4.0f;

	private OnValueChangedListener<Integer> listener;
	private AnimatedTextCarouselAdapter adapter;

	AnimatedTextCarouselPageTransformer(ViewPager viewPager,
										AnimatedTextCarouselAdapter adapter,
										OnValueChangedListener<Integer> listener) {
		super();
		this.listener = listener;
		this.adapter = adapter;
		viewPager.addOnPageChangeListener(this);
	}

	@Override
	public void transformPage(@NonNull View view, float position) {
		// not used
	}

	@Override
	public void onPageSelected(int position) {
		// Reapplies the factors with no offset and then reports the selected value, so the same
		// value can reach the listener twice.
		onPageScrolled(position, 0, 0);
		listener.onValueChanged(adapter.getItemId(position));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		// The fractional scroll position; for example, page 3 scrolled 40% gives 3.4.
		float posOff = position + positionOffset;
		for (int i = position - 4; i <= position + 4; i++) {
			float diff = Math.abs(posOff - i);
			float factor;
			if (diff <= MIN_POSITION) {
				factor = 1;
				// This fires on every scroll callback in which an item is within 0.3 of centre, so
				// the listener can be called many times during one swipe.
				listener.onValueChanged(adapter.getItemId(i));
			} else if (diff >= MAX_POSITION) {
				factor = MIN_SCALE;
			} else {
				// Falls linearly from 1 at distance 0.3 to 0 at distance 4; for example, distance
				// 2.15 gives 1 − 1.85 / 3.7 = 0.5.
				factor = MIN_SCALE + (1 - (diff - MIN_POSITION) / (MAX_POSITION - MIN_POSITION)) * (1 - MIN_SCALE);
			}

			adapter.setItemScaleFactor(i, factor);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// not used
	}


}
