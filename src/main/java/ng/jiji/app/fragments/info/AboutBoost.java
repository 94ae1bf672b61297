/*
 * Presents the Boost packages as three swipeable pages, each paired with a price panel and a buy
 * button at the same index. A month selector (1, 3 or 6) chooses which price keys are read from
 * the first element of request.mData, with built-in fallback prices when a key is absent. Pager
 * callbacks keep exactly the current page's panel animated in and its buy button visible. Buy
 * clicks open a purchase request whose URL and product code embed the chosen month count. Ten
 * title and block views form five collapsible sections tracked through view tags.
 */
package ng.jiji.app.fragments.info;

import android.os.Build;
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

public class AboutBoost extends Base implements ViewPager.OnPageChangeListener, View.OnClickListener {

	public AboutBoost() {
		layout = R.layout.fragment_user_about_boost;
	}

    /**
     * Indexes 0 to 2 match the pager positions and the Start, Business and Premium packages;
     * onViewCreated fills both arrays.
     */
    AboutPanelView[] aboutPanels = new AboutPanelView[]{null, null, null};
	ViewPager mPager;
    View mLayout;
    View[] buy = new View[]{null, null, null};

    /**
     * Returns the price from request.mData.get(0) under slug, then price, then ngn, with the
     * prefix character added. For example, slug "boost_business_3" with data
     * {"boost_business_3":{"price":{"ngn":"12999"}}} gives the prefix plus "12999". A missing
     * object makes the chained call throw, which is caught, and the default passed in is returned
     * unchanged.
     */
    String packagePrice(String slug, String defaultPrice) {

        if (request != null && request.mData != null && request.mData.size() > 0) {

            try {
                String price = request.mData.get(0).optJSONObject(slug).optJSONObject("price").optString("ngn");
                defaultPrice = "\u20A6"+price;
            } catch(Exception _x) { _x.printStackTrace(); }
        }

        return defaultPrice;
    }

    /**
     * Kept on the fragment instance, so the chosen period survives a recreated view; onViewCreated
     * resets any value other than 1, 3 or 6 to 1.
     */
    int months = 1;
	
	@Override
	public String getPageName() {
		return "AboutBoost";
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		mLayout = view;

        if (months != 1 && months != 3 && months != 6) months = 1;

        trackUserPageView();

        View x = null;

        // Each month button is activated only when it matches months, giving a single highlighted
        // choice.
        x = mLayout.findViewById(R.id.boost_1mon);
        if (x != null) {
            x.setOnClickListener(this);
            x.setActivated(months == 1);
        }
        x = mLayout.findViewById(R.id.boost_3mon);
        if (x != null) {
            x.setOnClickListener(this);
            x.setActivated(months == 3);
        }
        x = mLayout.findViewById(R.id.boost_6mon);
        if (x != null) {
            x.setOnClickListener(this);
            x.setActivated(months == 6);
        }
        if ((mPager = (ViewPager)mLayout.findViewById(R.id.pager)) != null) {
            AboutAdapter adapter = new AboutAdapter(LayoutInflater.from(getContext()));
            mPager.setAdapter(adapter);
            // The pager starts on the middle page without animation; the listener is added
            // afterwards, so this initial jump raises no page callback.
            mPager.setCurrentItem(1, false);
            mPager.addOnPageChangeListener(this);

        }

        // The panels are used without null checks below, so the layout must contain all three.
        aboutPanels[0] = (AboutPanelView)mLayout.findViewById(R.id.about_panel1);
        aboutPanels[1] = (AboutPanelView)mLayout.findViewById(R.id.about_panel2);
        aboutPanels[2] = (AboutPanelView)mLayout.findViewById(R.id.about_panel3);

        // load prices
        String[] tt = new String[]{"Boost Start", packagePrice("boost_start_1", "\u20A64999")};
        // These one-month prices are overwritten right away by toggleMonth when months is 3 or 6.
        aboutPanels[0].setText(tt);
        String[] tt2 = new String[]{"Boost Business", packagePrice("boost_business_1", "\u20A65999")};
        aboutPanels[1].setText(tt2);
        String[] tt3 = new String[]{"Boost Premium", packagePrice("boost_premium_1", "\u20A611999")};
        aboutPanels[2].setText(tt3);
        toggleMonth(months);

        buy[0] = mLayout.findViewById(R.id.about_buy1);
        buy[1] = mLayout.findViewById(R.id.about_buy2);
        buy[2] = mLayout.findViewById(R.id.about_buy3);
        for (View v : buy) if (v != null) v.setOnClickListener(this);
        // Tapping a panel moves the pager to that panel's page, as handled in onClick.
        for (View v : aboutPanels) v.setOnClickListener(this);

        // toggle blocks
        int[] clickable = new int[]{
                R.id.about_title1, R.id.about_title2, R.id.about_title3, R.id.about_title4, R.id.about_title5,
                R.id.about_block1, R.id.about_block2, R.id.about_block3, R.id.about_block4, R.id.about_block5
        };
        // Both a section's title and its body toggle the same section; missing ids are skipped by
        // the catch.
        for (int c : clickable) {
            try { mLayout.findViewById(c).setOnClickListener(this); } 
            catch(Exception _x) {}
        }

        // Because no page callback fires for the initial middle page, panel 1 and its buy button
        // are revealed manually after 400 ms.
        mLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    aboutPanels[1].animateAppearence(true);
                    buy[1].setVisibility(View.VISIBLE);
                } catch(Exception _x) {
                    _x.printStackTrace();
                }
            }
        }, 400);
	}

	@Override
	protected int[] visibleMenuItems() {
		return new int[] { R.id.title }; 
	}
	
	@Override
	protected String getTitle() {
		return "More about Boost";
	}

    @Override
    public void onDestroy() {
        // Drops the root view reference when the fragment is destroyed.
        mLayout = null;
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the panel at the selected position animates in and only its buy button is visible;
        // the other two are hidden.
        for (int i = 0; i < aboutPanels.length; i++) {
            aboutPanels[i].animateAppearence(i == position);
            buy[i].setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // While the pager is dragging or settling, every panel is hidden; once idle, the current
        // item's panel and buy button reappear.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int cur = mPager.getCurrentItem();
            for (int i = 0; i < aboutPanels.length; i++) {
                aboutPanels[i].animateAppearence(i == cur);
                buy[i].setVisibility(i == cur ? View.VISIBLE : View.GONE);
            }
        } else {
            for (int i = 0; i < aboutPanels.length; i++) {
                aboutPanels[i].animateAppearence(false);
                buy[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.boost_1mon:
                toggleMonth(1);
                break;
            case R.id.boost_3mon:
                toggleMonth(3);
                break;
            case R.id.boost_6mon:
                toggleMonth(6);
                break;
            case R.id.about_panel1:
                mPager.setCurrentItem(0, false);
                break;
            case R.id.about_buy1:
                // The month count fills the URL template and builds the product code, so months 3
                // on the Start page gives "start_3" for both the purchase request and analytics.
                if (months < 1) months = 1;
                open(RequestBuilder.makeBuy(
                  "Boost Start", 
                  String.format(getString(R.string.buy_boost_start_url), ""+months),
                  "start_"+months));
                Analytics.openBuyBoost(mCallbacks, "start_"+months);
                break;
            case R.id.about_panel2:
                mPager.setCurrentItem(1, false);
                break;
            case R.id.about_buy2:
                if (months < 1) months = 1;
                open(RequestBuilder.makeBuy(
                  "Boost Business", 
                  String.format(getString(R.string.buy_boost_business_url), ""+months),
                  "business_"+months));
                Analytics.openBuyBoost(mCallbacks, "business_"+months);
                break;
            case R.id.about_panel3:
                mPager.setCurrentItem(2, false);
                break;
            case R.id.about_buy3:
                if (months < 1) months = 1;
                open(RequestBuilder.makeBuy(
                  "Boost Premium", 
                  String.format(getString(R.string.buy_boost_premium_url), ""+months),
                  "premium_"+months));
                Analytics.openBuyBoost(mCallbacks, "premium_"+months);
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
            default: super.onClick(v);
        }
    }

    /**
     * Stores the month choice, updates the highlighted month button and redraws all three panels
     * with prices for that period.
     */
    private void toggleMonth(int m) {

        months = m;

        // setActivated exists only from Honeycomb on; a missing month view skips just that button.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            try { mLayout.findViewById(R.id.boost_1mon).setActivated(m == 1); }
            catch(Exception _x) {}
            try { mLayout.findViewById(R.id.boost_3mon).setActivated(m == 3); }
            catch(Exception _x) {}
            try { mLayout.findViewById(R.id.boost_6mon).setActivated(m == 6); }
            catch(Exception _x) {}
        }

        // recompute prices
        String[] tt =  new String[]{"Boost Start", packagePrice("boost_start_1", "\u20A64999")};
        String[] tt2 = new String[]{"Boost Business", packagePrice("boost_business_1", "\u20A65999")};
        String[] tt3 = new String[]{"Boost Premium", packagePrice("boost_premium_1", "\u20A611999")};

        // Starts from the one-month keys and replaces them for 3 or 6 months; for months 6,
        // Premium reads "boost_premium_6" or falls back to its six-month default.
        if (months == 3) {
            tt[1] = packagePrice("boost_start_3", "\u20A611999");
            tt2[1] = packagePrice("boost_business_3", "\u20A612999");
            tt3[1] = packagePrice("boost_premium_3", "\u20A624999");
        }
        else if (months == 6) {
            tt[1] = packagePrice("boost_start_6", "\u20A619999");
            tt2[1] = packagePrice("boost_business_6", "\u20A623999");
            tt3[1] = packagePrice("boost_premium_6", "\u20A644999");
        }

        aboutPanels[0].setText(tt);
        aboutPanels[0].invalidate();
        aboutPanels[1].setText(tt2);
        aboutPanels[1].invalidate();
        aboutPanels[2].setText(tt3);
        aboutPanels[2].invalidate();
    }

    /**
     * Collapses or expands one section. A block tag of "0" means collapsed; a null tag makes
     * toString throw, leaving opened true, so a block with no tag is treated as open and the first
     * tap collapses it.
     */
    private void toggleBlock(int but_id, int block_id) {
        View but = mLayout.findViewById(but_id);
        View block = mLayout.findViewById(block_id);
        if (block != null) {
            boolean opened = true;
            try {
                opened = !"0".equals(block.getTag().toString());
            } catch(Exception _x) {}

            // On expanding, the block takes the title's tag, so the next tap reads it as open
            // unless that tag is "0".
            block.setTag(opened ? "0" : but.getTag());
            block.setVisibility(opened ? View.GONE : View.VISIBLE);

            ((TextView)but).setCompoundDrawablesWithIntrinsicBounds(0, 0, opened ? R.drawable.forward : R.drawable.down, 0);
        }
    }

    /**
     * Serves the three fixed page layouts, inflating each page on demand and removing it when the
     * pager discards it.
     */
    private class AboutAdapter extends PagerAdapter {

        LayoutInflater mLayoutInflater;
        int[] layouts = new int[]{
          R.layout.user_about_boost_1,
          R.layout.user_about_boost_2,
          R.layout.user_about_boost_3
        };

        public AboutAdapter(LayoutInflater inflater) {
            mLayoutInflater = inflater;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = null;
            // Positions outside 0 to 2 add no view and return null.
            if (position >= 0 && position < 3) {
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
