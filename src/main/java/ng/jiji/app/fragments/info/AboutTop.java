/*
 * Presents three TOP packages of 3, 5 and 9 TOPs as swipeable pager pages, paired with summary
 * panels and buy buttons, plus five collapsible info sections. Index i of aboutPanels, buy and the
 * pager pages all refer to the same package. So the pager listener highlights panel i and shows
 * only buy button i, and tapping panel i moves the pager to page i. Prices come from package data
 * in the first request item, with string resources as defaults. Buy buttons open a purchase
 * request for that count and log it to analytics.
 */
package ng.jiji.app.fragments.info;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.views.AboutPanelView;

import org.json.JSONObject;

/**
 * Choose a number of TOPs to buy
 */
public class AboutTop extends Base implements ViewPager.OnPageChangeListener, View.OnClickListener {

    // ui-related fields
    View mLayout;
    ViewPager mPager;
    /**
     * Indices 0 to 2 map to the 3, 5 and 9 TOP packages and must line up with the pager pages;
     * onViewCreated fills them in.
     */
    AboutPanelView[] aboutPanels = {null, null, null};
    /**
     * Buy button for each package; only the one for the current page is visible.
     */
    View[] buy = {null, null, null};

    /**
     * Show tops packages. Package info is passed with request
     */
    public AboutTop() {
        layout = R.layout.fragment_user_about_top;
    }

    /**
     * Reads mData[0].<slug>.price.ngn and prefixes the naira sign, e.g.
     * {"page_top_5":{"price":{"ngn":"4000"}}} gives "₦4000". A missing package or price throws, is
     * caught, and keeps defaultPrice. A price without an ngn value yields the sign alone, since
     * optString returns an empty string.
     */
    String packagePrice(String slug, String defaultPrice) {
        String json = defaultPrice;
        if (request != null) {
            if (request.mData != null && request.mData.size() > 0) {
                try {
                    JSONObject pack = request.mData.get(0).optJSONObject(slug);
                    json = "\u20A6" + pack.optJSONObject("price").optString("ngn");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return json;
    }

    @Override
    public String getPageName() {
        return "AboutTop";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mLayout = view;     //-- let's save the view

        //-- track user page view, page is already opened --//
        trackUserPageView();

        //-- configure ViewPager --//

        mPager = (ViewPager) mLayout.findViewById(R.id.pager);
        if (mPager != null) {
            mPager.setAdapter(new AboutAdapter(LayoutInflater.from(getContext())));
            // Starts on the middle package without animation, which matches the delayed highlight
            // set up at the end of this method.
            mPager.setCurrentItem(1, false);
            mPager.addOnPageChangeListener(this);
        }

        //-- configure 3 about panels (animating appearence) --//

        aboutPanels[0] = (AboutPanelView) mLayout.findViewById(R.id.about_panel1);
        aboutPanels[1] = (AboutPanelView) mLayout.findViewById(R.id.about_panel2);
        aboutPanels[2] = (AboutPanelView) mLayout.findViewById(R.id.about_panel3);

        //-- We have tops packages info in request.data.item[0] --//
        //-- get tops packages info --//

        String[] tt = {"3 TOP", packagePrice("page_top_3", getString(R.string.top3_price))};
        // Each panel gets a two-element array: the package label, then its price.
        aboutPanels[0].setText(tt);

        String[] tt2 = {"5 TOP", packagePrice("page_top_5", getString(R.string.top5_price))};
        aboutPanels[1].setText(tt2);

        String[] tt3 = {"9 TOP", packagePrice("page_top_9", getString(R.string.top9_price))};
        aboutPanels[2].setText(tt3);

        //-- configure buy buttons --//
        buy[0] = mLayout.findViewById(R.id.about_buy1);
        buy[1] = mLayout.findViewById(R.id.about_buy2);
        buy[2] = mLayout.findViewById(R.id.about_buy3);

        for (View b: buy) {
            if (b != null)
                b.setOnClickListener(this);
        }

        // The layout must provide all three panels; each one becomes clickable and gets the green
        // style.
        for (AboutPanelView p: aboutPanels) {
            p.setOnClickListener(this);
            p.makeItGreen();
        }

        //-- obtain click events on texts, they will be open/close --//
        int click[] = {
                R.id.about_title1, R.id.about_title2, R.id.about_title3, R.id.about_title4, R.id.about_title5,
                R.id.about_block1, R.id.about_block2, R.id.about_block3, R.id.about_block4, R.id.about_block5
        };
        for (int c: click) {
            try {
                View tmp = mLayout.findViewById(c);
                if (tmp != null)
                    tmp.setOnClickListener(this);
            } catch (Exception ignored){}
        }

        // After 400 ms, the middle panel animates in and its buy button shows. This is needed
        // because the listener was added after setCurrentItem(1), so it never reported that first
        // page.
        mLayout.postDelayed(new Runnable() {
            public void run() {
                try {
                    // middle package will be activated
                    aboutPanels[1].animateAppearence(true);
                    buy[1].setVisibility(View.VISIBLE);
                } catch (Exception e) { e.printStackTrace(); }
            }
        }, 400);
    }

    @Override
    protected String getTitle() {
        return "More about Top Ads";
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[] {R.id.title};
    }

    @Override
    public void onDestroy() {
        mLayout = null;     //-- do not hold pointer to closed layout --//
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //-- one page-panel selected, animate it --//
        for (int i=0; i<aboutPanels.length; i++) {
            // Highlights only the selected index and shows only its buy button; this expects all
            // three panels and buttons to be present.
            aboutPanels[i].animateAppearence(i==position);
            buy[i].setVisibility(i==position ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // While dragging or settling, every panel stops animating and all buy buttons hide. Once
        // idle, the current page's panel and button come back, so a swipe that ends on the same
        // page still restores them.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int cur = mPager.getCurrentItem();
            for (int i=0; i<aboutPanels.length; i++) {
                aboutPanels[i].animateAppearence(i==cur);
                buy[i].setVisibility(i==cur ? View.VISIBLE : View.GONE);
            }
        } else {
            // stop animate on all panels when page changing
            for (int i=0; i<aboutPanels.length; i++) {
                aboutPanels[i].animateAppearence(false);
                buy[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_panel1:
                // A panel tap jumps straight to the matching page, and the pager listener then
                // updates the highlight and the buy button.
                mPager.setCurrentItem(0, false);
                break;
            case R.id.about_buy1:
                // The package count fills the buy_tops_url template and is also passed as the
                // request's last argument.
                open(RequestBuilder.makeBuy("3 TOP", String.format(getString(R.string.buy_tops_url), "3"), "3"));
                Analytics.openBuyTop(mCallbacks, "3");
                break;
            case R.id.about_panel2:
                mPager.setCurrentItem(1, false);
                break;
            case R.id.about_buy2:
                open(RequestBuilder.makeBuy("5 TOP", String.format(getString(R.string.buy_tops_url), "5"), "5"));
                Analytics.openBuyTop(mCallbacks, "5");
                break;
            case R.id.about_panel3:
                mPager.setCurrentItem(2, false);
                break;
            case R.id.about_buy3:
                open(RequestBuilder.makeBuy("9 TOP", String.format(getString(R.string.buy_tops_url), "9"), "9"));
                Analytics.openBuyTop(mCallbacks, "9");
                break;
            case R.id.about_title1:
            case R.id.about_block1:
                toggleBlock(R.id.about_title1, R.id.about_block1);
                break;
            case R.id.about_title2:
            case R.id.about_block2:
                toggleBlock(R.id.about_title2, R.id.about_block2);
                break;
            case R.id.about_title3:
            case R.id.about_block3:
                toggleBlock(R.id.about_title3, R.id.about_block3);
                break;
            case R.id.about_title4:
            case R.id.about_block4:
                toggleBlock(R.id.about_title4, R.id.about_block4);
                break;
            case R.id.about_title5:
            case R.id.about_block5:
                toggleBlock(R.id.about_title5, R.id.about_block5);
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * A tag of "0" marks a closed block. Any other tag, or none (the null toString is caught),
     * counts as open, so the first tap on an untagged block closes it: the tag becomes "0", the
     * block goes GONE and the arrow points forward. Reopening copies the title's tag onto the
     * block and shows the down arrow. The title view must be a TextView.
     */
    private void toggleBlock(int but_id, int block_id) {
        View but = mLayout.findViewById(but_id);
        View target = mLayout.findViewById(block_id);
        if (target != null) {
            boolean opened;
            try {
                opened = !"0".equals(target.getTag().toString());
            } catch (Exception ex) {
                opened = true;
            }
            target.setTag(opened ? "0" : but.getTag());
            target.setVisibility(opened ? View.GONE : View.VISIBLE);
            ((TextView)but).setCompoundDrawablesWithIntrinsicBounds(0, 0, opened ? R.drawable.forward : R.drawable.down, 0);
        }
    }

    // TOP packages UI elements for swiping
    private class AboutAdapter extends PagerAdapter {

        /**
         * One layout per package page, in the same order as aboutPanels and buy.
         */
        int[] layouts = {R.layout.user_about_top_1, R.layout.user_about_top_2, R.layout.user_about_top_3};

        LayoutInflater mLayoutInflater;

        public AboutAdapter(LayoutInflater inflater) {
            this.mLayoutInflater = inflater;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its inflated view, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = null;
            // Positions outside 0 to 2 add nothing and return null.
            if (position >= 0 && position < layouts.length) {
                itemView = mLayoutInflater.inflate(layouts[position], container, false);
                container.addView(itemView);
            }
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
