/*
 * A ViewPager that shows a horizontal carousel of integers with neighbouring pages visible. The
 * constructors set side padding without clipping, so neighbours show. setValues must be called to
 * build the adapter and scale transformer for a range and to select the starting value, and
 * tapping an item scrolls to it.
 */
package ng.jiji.views.pager.text;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;

import ng.jiji.views.R;
import ng.jiji.views.fields.OnValueChangedListener;

public class AnimatedTextCarouselViewPager extends ViewPager
		implements AnimatedTextCarouselAdapter.OnItemClickListener {

	public AnimatedTextCarouselViewPager(Context context) {
		super(context);
		updateComponentPadding();
	}

	public AnimatedTextCarouselViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateComponentPadding();
	}

	private void updateComponentPadding() {
		int pagePadding = getResources().getDimensionPixelSize(R.dimen.animated_text_carousel_page_overlap);
		setPadding(pagePadding, getPaddingTop(), pagePadding, getPaddingBottom());
		setClipToPadding(false);
		// Keeps eight pages alive on each side, which covers the four-page window the transformer
		// scales.
		setOffscreenPageLimit(8);
		requestLayout();
	}

	public void setValues(int from, int to, int selectedValue, OnValueChangedListener<Integer> listener) {

		AnimatedTextCarouselAdapter adapter = new AnimatedTextCarouselAdapter(from, to, this);
		setAdapter(adapter);
		setPageTransformer(true, new AnimatedTextCarouselPageTransformer(this, adapter, listener));

		// Converts the value to a page index; for example, from 1990 with 2000 selected gives
		// position 10.
		setCurrentItem(adapter.positionForValue(selectedValue));
	}

	@Override
	public void onItemClicked(int position, int value) {
		setCurrentItem(position);
	}
}
