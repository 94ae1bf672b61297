/*
 * Serves a fixed set of views, passed to the constructor, as the pages of a ViewPager.
 */
package ng.jiji.app.adapters;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Подача фиксированного количества страниц, выставленных извне
 * Предназначается для ViewPager
 */
public class StaticViewPagerAdapter extends PagerAdapter {

    private final View[] pages;

    public StaticViewPagerAdapter(@NonNull View... pages) {
        this.pages = pages;
    }


    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Adds the page view at full size and returns the view itself as the page key, which is
        // why isViewFromObject compares by equality and destroyItem casts the key back to a View.
        View page = pages[position];
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view.equals(o);
    }

}
