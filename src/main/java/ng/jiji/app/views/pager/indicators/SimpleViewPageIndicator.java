/*
 * Shows a row of bulb images bound to a ViewPager. setViewPager registers this view as the pager's
 * page-change listener. notifyDataSetChanged builds one bulb per adapter page and marks the
 * pager's current item, and each selected page moves the active drawable to its bulb. Tapping a
 * bulb scrolls the pager to that page and then fires this layout's own click listener.
 * setViewPager must run first, and notifyDataSetChanged must run again whenever the adapter's page
 * count changes, since bulbs are only created there.
 */
package ng.jiji.app.views.pager.indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;

public class SimpleViewPageIndicator extends LinearLayout
        implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener {

    /**
     * Stays null until setViewPager runs. While it or its adapter is missing, rebuilding and
     * highlighting do nothing.
     */
    protected ViewPager pager;
    protected int activeBulb = R.drawable.oval_white90_r6;
    protected int inactiveBulb = R.drawable.oval_grey50_r5;
    protected int bulbContainerSize;
    /**
     * Zero means no fixed size, so adjustForPages computes one from the screen width.
     */
    private int fixedBulbSize = 0;
    protected LinearLayout itemContainer;
    protected List<ImageView> items;

    public SimpleViewPageIndicator(Context context) {
        super(context);
        setup(context);
    }

    public SimpleViewPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public SimpleViewPageIndicator(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {
        // Inflates the indicator layout into this view; itemContainer is looked up inside it.
        LayoutInflater.from(context).inflate(R.layout.view_pager_indicator, this);

        setActiveBulb(R.drawable.oval_white90_r6);

        // container that holds the bulb views
        itemContainer = (LinearLayout) findViewById(R.id.pager_indicator_container);

        items = new ArrayList<>();

        bulbContainerSize = getResources().getDimensionPixelSize(R.dimen.page_indicator_bulb_size);
    }

    public void setFixedBulbSize(int size) {
        this.fixedBulbSize = size;
        this.bulbContainerSize = size;
    }

    public void adjustForPages(int pages) {
        if (fixedBulbSize > 0) {
            this.bulbContainerSize = this.fixedBulbSize;
        } else {
            int bulb = getResources().getDimensionPixelSize(R.dimen.page_indicator_bulb_size);
            int minBulb = getResources().getDimensionPixelSize(R.dimen.page_indicator_bulb_min_size);
            // Example: on a 1080 px wide screen with 5 pages, each page gets 180 px, which is then
            // clamped between the minimum and normal bulb sizes.
            int width = getResources().getDisplayMetrics().widthPixels / (pages + 1);
            bulbContainerSize = Math.min(bulb, Math.max(width, minBulb));
        }
    }

    public void notifyDataSetChanged() {
        // Returns before clearing, so the old bulbs stay on screen if the pager or adapter is
        // missing.
        if (pager == null || pager.getAdapter() == null) return;

        itemContainer.removeAllViews();
        items.clear();

        // The adapter count is read on every pass of the loop. Each bulb is tagged with its own
        // index for onClick.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Create your view
            ImageView item = new ImageView(getContext());

            // Set it's drawable
            if (i == pager.getCurrentItem()) {
                item.setImageResource(activeBulb);
            } else {
                item.setImageResource(inactiveBulb);
            }

            // Tag it so that we can handle clicks
            item.setTag(i);
            item.setOnClickListener(this);

            // Set how the image will fit in the container and add it to our views
            item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            item.setMinimumWidth(bulbContainerSize);
            item.setMinimumHeight(bulbContainerSize);

            items.add(item);
            itemContainer.addView(item);
        }
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Only registers the listener and builds no bulbs, so notifyDataSetChanged must follow.
        pager.addOnPageChangeListener(this);
    }

    public void setActiveBulb(int drawable) {
        activeBulb = drawable;
    }

    public void setInactiveBulb(int drawable) {
        inactiveBulb = drawable;
    }

    /**
     * Highlights the bulb of the given item and resets the others.
     */
    public void setCurrentItem(int item) {
        // An index at or beyond the bulb count is ignored, and a negative index turns every bulb
        // inactive.
        if (pager != null && pager.getAdapter() != null && items.size() > item) {
            int count = Math.min(items.size(), pager.getAdapter().getCount());
            for (int i = 0; i < count; ++i) {
                ImageView image = items.get(i);
                if (image != null) {
                    if (i == item) {
                        image.setImageResource(activeBulb);
                    } else {
                        image.setImageResource(inactiveBulb);
                    }
                }
            }
        }
    }

    /**
     * Scroll progress and scroll state are ignored; only the final page selection changes the
     * bulbs.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Scrolls the pager to the clicked bulb's page.
     */
    public void onClick(View v) {
        // The tag set when the bulb was built gives the page to scroll to, with animation.
        // callOnClick then runs any click listener attached to the whole indicator.
        pager.setCurrentItem((Integer) v.getTag(), true);
        super.callOnClick();
    }
}
