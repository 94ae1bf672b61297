/*
 * A ViewPager that owns a private adapter holding an ordered list of page views, used like a
 * stack. setup installs that adapter at construction, addView appends a page and can scroll to it,
 * and truncatePagesTo drops pages from the end. Every page after the first is 90% wide, so the
 * next page peeks in.
 */
package ng.jiji.views.pager;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.views.R;

public class StackViewPager extends ViewPager {

	public StackViewPager(@NonNull Context context) {
		super(context);
		setup(context);
	}

	public StackViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	private StackPagerAdapter pagerAdapter;

	private void setup(Context context) {
		pagerAdapter = new StackPagerAdapter();
		setAdapter(pagerAdapter);
		setPageMargin(context.getResources().getDimensionPixelSize(R.dimen.pager_page_margin));
		setBackgroundColor(ContextCompat.getColor(context, R.color.zebra_item_dark));
	}

	/**
	 * The adapter must be notified before setCurrentItem, or the pager would not yet know the new
	 * count and could not move to the new last position.
	 */
	public void addView(View view, boolean switchToNew) {
		int pos = pagerAdapter.addView(view);
		pagerAdapter.notifyDataSetChanged();
		if (switchToNew)
			setCurrentItem(pos, true);
	}

	/**
	 * A count equal to or above the current page count changes nothing and skips the notify.
	 */
	public void truncatePagesTo(int count) {
		if (pagerAdapter.truncatePages(this, count))
			pagerAdapter.notifyDataSetChanged();
	}

	public View getPageAt(int position) {
		return pagerAdapter.getView(position);
	}

	public int getPageCount() {
		return pagerAdapter.getCount();
	}


	// the main PagerAdapter implementation

	private static class StackPagerAdapter extends PagerAdapter {
		private List<View> views;

		StackPagerAdapter() {
			views = new ArrayList<>();
		}

		// to correctly notify ViewPager that items have been changed
		@Override
		public int getItemPosition(@NonNull Object object) {
			// Views still in the list keep their current index, while removed views get
			// POSITION_NONE, which makes the pager destroy them.
			int index = views.indexOf(object);
			if (index == -1)
				index = POSITION_NONE;
			return index;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			View view = views.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public float getPageWidth(int position) {
			// The first page fills the pager; later pages are 0.9 wide, leaving part of the next
			// page visible.
			return position == 0 ? 1f : 0.9f;
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}

		boolean truncatePages(ViewPager container, int count) {
			if (views.size() > count) {
				// Detaching the adapter lets the pager tear down its current pages while the list
				// still matches their positions; reattaching then rebuilds them from the shortened
				// list.
				container.setAdapter(null);
				while (views.size() > count)
					views.remove(views.size() - 1);
				container.setAdapter(this);
				return true;
			}
			return false;
		}

		int addView(View view) {
			return addView(view, views.size());
		}

		/**
		 * The position must be between 0 and the list size, otherwise List.add throws
		 * IndexOutOfBoundsException.
		 */
		int addView(View view, int position) {
			views.add(position, view);
			return position;
		}

		int removeView(ViewPager viewpager, View view) {
			// For a view that is not in the list, indexOf returns −1 and the removal below throws.
			return removeView(viewpager, views.indexOf(view));
		}

		int removeView(ViewPager viewpager, int position) {
			viewpager.setAdapter(null);
			views.remove(position);
			viewpager.setAdapter(this);
			return position;
		}

		View getView(int position) {
			return views.get(position);
		}

	}
}
