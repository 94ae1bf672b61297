/*
 * A pager adapter that shows one TextView for each integer from min to max inclusive, where
 * position equals value − min. Pages are created invisible at zero scale. The page transformer
 * then calls setItemScaleFactor to scale and fade them, reaching live views through textViews by
 * position. A tap reports the tapped value back through the listener.
 */
package ng.jiji.views.pager.text;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ng.jiji.views.R;

public class AnimatedTextCarouselAdapter extends PagerAdapter implements View.OnClickListener {

	interface OnItemClickListener {
		void onItemClicked(int position, int value);
	}

	private int min, max;
	private final OnItemClickListener listener;
	private TextView[] textViews;

	AnimatedTextCarouselAdapter(int min, int max, OnItemClickListener listener) {
		super();
		this.listener = listener;
		this.min = min;
		this.max = max;
		// Holds one slot per value in the inclusive range; for example, min 1 and max 5 gives 5
		// slots, and max < min gives a negative size and throws.
		this.textViews = new TextView[max - min + 1];
	}

	@Override
	public int getCount() {
		return max - min + 1;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	int positionForValue(int value) {
		return value - min;
	}

	int getItemId(int position) {
		return min + position;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		TextView item = (TextView)LayoutInflater.from(container.getContext())
				.inflate(R.layout.item_carousel, container, false);
		container.addView(item);
		// Items stay hidden until the scroll callback assigns them a scale factor.
		item.setScaleY(0f);
		item.setScaleX(0f);
		item.setAlpha(0);
		// The tag carries the value that onClick reads back.
		item.setTag(min + position);
		item.setOnClickListener(this);
		item.setText(String.valueOf(min + position));
		textViews[position] = item;
		return item;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// Clearing the slot makes later scale updates skip a view that is no longer attached.
		textViews[position] = null;
		container.removeView((View)object);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			int value = (Integer)v.getTag();
			// Converts the value back to a position; for example, min 10 and tag 13 gives position
			// 3.
			listener.onItemClicked(value - min, value);
		}
	}

	void setItemScaleFactor(int position, float factor) {
		// Callers pass positions up to four on either side of the current page, so positions past
		// either end are ignored here.
		if (position < 0 || position >= textViews.length)
			return;
		TextView item = textViews[position];
		if (item != null) {
			item.setScaleX(factor);
			item.setScaleY(factor);
			item.setAlpha(factor);
			// Uses a threshold just below 1 so a centred item still counts as activated despite
			// float rounding.
			item.setActivated(factor >= 0.999f);
		}
	}

}
