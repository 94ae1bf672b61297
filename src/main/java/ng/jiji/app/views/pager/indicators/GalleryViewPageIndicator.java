/*
 * Shows a row of bulb images marking pages, with the page count and current position passed in by
 * the caller. notifyDataSetChanged rebuilds one ImageView per page using the current bulb
 * drawables and size. onPageSelected moves the active drawable to another bulb. A tap on a bulb
 * reaches the setOnItemClickListener listener with the tapped view, whose tag holds its page
 * index. Size setters only affect bulbs built afterwards, while drawable setters take effect at
 * the next rebuild or selection.
 */
package ng.jiji.app.views.pager.indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;

public class GalleryViewPageIndicator extends LinearLayout
        implements
        View.OnClickListener {

    protected int activeBulb = R.drawable.oval_white90_r6;
    protected int inactiveBulb = R.drawable.oval_grey50_r5;
    /**
     * Minimum width and height in pixels given to each bulb when it is built.
     */
    protected int bulbContainerSize;
    /**
     * Zero means no fixed size, so adjustForPages derives one from the screen width.
     */
    private int fixedBulbSize = 0;
    protected LinearLayout itemContainer;
    protected List<ImageView> items;

    private OnClickListener listener;

    public GalleryViewPageIndicator(Context context) {
        super(context);
        setup(context);
    }

    public GalleryViewPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public GalleryViewPageIndicator(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {
        // Inflates the indicator layout into this view; the container looked up below must come
        // from that layout.
        inflate(context, R.layout.view_pager_indicator, this);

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
            // Gives each page an equal share of the screen width, then clamps it between the
            // minimum and normal bulb sizes. Example: a 1080 px screen with 8 pages gives 120 px,
            // cut to the normal size if that is smaller. With 40 pages it gives 26 px, raised to
            // the minimum if that is larger.
            int width = getResources().getDisplayMetrics().widthPixels / (pages + 1);
            bulbContainerSize = Math.min(bulb, Math.max(width, minBulb));
        }
    }

    public void notifyDataSetChanged(int position, int pageCount) {
        // Old bulbs are removed first, so repeated calls never duplicate them. A page count of
        // zero leaves the row empty.
        itemContainer.removeAllViews();
        items.clear();

        if (pageCount == 0) return;

        for (int i = 0; i < pageCount; i++) {
            // Create your view
            ImageView item = new ImageView(getContext());

            // Set it's drawable
            if (i == position) {
                item.setImageResource(activeBulb);
            } else {
                item.setImageResource(inactiveBulb);
            }

            // Tag it so that we can handle clicks
            item.setTag(i);
            // This view listens to every bulb, so each tap passes through onClick below.
            item.setOnClickListener(this);

            // Set how the image will fit in the container and add it to our views
            item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            item.setMinimumWidth(bulbContainerSize);
            item.setMinimumHeight(bulbContainerSize);

            items.add(item);
            itemContainer.addView(item);
        }
    }

    public void setActiveBulb(int drawable) {
        activeBulb = drawable;
    }

    public void setInactiveBulb(int drawable) {
        inactiveBulb = drawable;
    }

    /**
     * Highlights the bulb at the given position and resets the others.
     */
    public void onPageSelected(int position, int pageCount) {
        // A position at or past the bulb count leaves every bulb unchanged, and a negative one
        // marks them all inactive. Only bulbs below both the list size and pageCount are updated.
        if (items.size() > position) {
            int count = Math.min(items.size(), pageCount);
            for (int i = 0; i < count; ++i) {
                ImageView image = items.get(i);
                if (image != null) {
                    if (i == position) {
                        image.setImageResource(activeBulb);
                    } else {
                        image.setImageResource(inactiveBulb);
                    }
                }
            }
        }
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards bulb clicks to the item click listener.
     */
    public void onClick(View v) {
        if (listener != null) {
            // Passes on the bulb view itself, whose tag holds the page index.
            listener.onClick(v);
        }
    }
}
