/*
 * Shows a paged list of ads in a ListView. The BaseAds lifecycle hooks add a sub-menu header, a
 * "show more" footer and an AdsListAdapter, restore the scroll position, then attach a scroll
 * listener. That listener turns scrolling into an estimated pixel offset and asks the adapter for
 * the next page near the end. Each fetch state change switches the footer between progress, button
 * and hidden. Scroll position, offset and selected row are saved into the shared request, and a
 * demo mode keeps auto-scrolling while request.demo is set.
 */
package ng.jiji.app.fragments.lists;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdsListAdapter;
import ng.jiji.app.adapters.ListAdapterDataSource;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.promote.FridayManager;

import org.json.JSONObject;

public abstract class BaseAdList extends BaseAds implements ListAdapterDataSource {

    /**
     * adsList is held as a ViewGroup in BaseAds, so this cast throws ClassCastException unless the
     * layout's R.id.list is a ListView.
     */
    protected ListView adsList() {
        return (ListView)adsList;
    }

    @Override
    protected void addAdapter(LayoutInflater inflater) {
        // The placeholder image is chosen by the category in request.mId, and two row layouts are
        // passed: one for ordinary rows and one for top rows.
        adapter = new AdsListAdapter(inflater,
                R.layout.item_ad, R.layout.item_ad_top, this,
                CategoriesCache.defaultImageForCategory(request.mId)
        );
        ((AdsListAdapter)adapter).setupStyle(request.style);

        adsList().setAdapter((AdsListAdapter)adapter);
        adsList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only rows with a positive id open an advert; ListView reports header and footer
                // rows with id -1, so they are ignored here.
                if (mCallbacks != null && id > 0) {
                    advertClicked(position, id);
                }
            }
        });
    }

    @Override
    protected void restorePosition() {
        // A negative mScrollPos means nothing was saved. A nonzero offset restores a partly
        // scrolled first row, matching what saveScrollPosition stored.
        if (request.mScrollPos >= 0) {
            if (request.mScrollExtraOffset != 0) {
                adsList().setSelectionFromTop(request.mScrollPos, request.mScrollExtraOffset);
            } else {
                adsList().setSelection(request.mScrollPos);
            }
        }
    }

    @Override
    public void prepareToLeave() {
        try {
            // Failures are swallowed, for example when the adapter was already nulled by onDetach.
            adsList().setOnScrollListener(null);
            adapter.getImageLoader().removeAllTasks();
        } catch (Exception e) {}
    }

    @Override
    public void addScrollListeners() {
        // Every row is assumed to be ads_height tall, so offsets are estimates built from row
        // counts.
        final int adHeight = getResources().getDimensionPixelSize(R.dimen.ads_height);

        adsList().setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (mCallbacks != null) {
                    View v = view.getChildAt(0);
                    if (v != null) {
                        // Rows above plus the hidden fraction of the first child, scaled by
                        // adHeight: with adHeight 200, first item 3, top -50 and height 100, this
                        // gives 200 * (3 + 0.5) = 700.
                        float scrollY = adHeight * (firstVisibleItem - (float)v.getTop() / v.getHeight());
                        // totalItemCount includes header and footer views, so the maximum also
                        // counts them as full rows.
                        int scrollYMax = adHeight * (totalItemCount - visibleItemCount);
                        BaseAdList.this.scrollChanged((int)scrollY);

                        // load the next page when within three items of the end
                        if (fetchMoreOnScroll && scrollYMax > 0 && Math.abs(scrollYMax - scrollY) < adHeight * 3) {
                            // The LOADING_DATA check stops a second request while one is running.
                            // Example: adHeight 200, max 4000, scrollY 3500, difference 500 < 600,
                            // so a fetch starts.
                            if (fetchState != ListInfo.State.LOADING_DATA && adapter.canFetchMore()) {
                                adapter.fetchMore(true);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void addFooters(LayoutInflater inflater) {
        // This runs before addAdapter, so on first creation canFetchMore falls back to the
        // request. With nothing more to load, mFooter stays null and setFetchState skips footer
        // updates.
        if (!canFetchMore()) {
            mFooter = null;
            adsList().addFooterView(inflater.inflate(R.layout.top_menu_offset, adsList, false));//hack to fill space
            return;
        } else {
            mFooter = inflater.inflate(R.layout.item_ad_footer, adsList, false);
            View show_more = mFooter.findViewById(R.id.footer_text);
            if (show_more != null) {
                show_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchMore();
                    }
                });
            }
            // Without data yet the footer shows progress; with data it shows the "show more"
            // button.
            setFetchState(
                    request.mData != null ? ListInfo.State.CAN_FETCH_MORE : ListInfo.State.LOADING_DATA
            );

            // Added as not selectable, so taps on the footer never reach the item click listener.
            adsList().addFooterView(mFooter, null, false);
            View o = inflater.inflate(R.layout.top_menu_offset_small, adsList, false);
            adsList().addFooterView(o);//hack to fill space
        }
    }

    @Override
    public void addHeaders(LayoutInflater inflater) {
        try {
            if (hasSubMenu()) {
                int menuLayout = R.layout.top_submenu;
                // The Friday variant is used only for the fragment_ads layout, when the Black
                // Friday flag is set in preferences and a shake manager exists. Any failure, such
                // as null callbacks, is caught below and leaves the list without a header.
                if (layout == R.layout.fragment_ads &&
                        FridayManager.isBlackFriday(mCallbacks.getSharedPreferences()) &&
                        mCallbacks.getPresenter().shakeManager() != null) {
                    menuLayout = R.layout.top_submenu_friday;
                }
                View h = inflater.inflate(menuLayout, adsList, false);
                adsList().addHeaderView(h);
                setupHeader(h);
            } else {
                adsList().addHeaderView(inflater.inflate(R.layout.top_menu_offset, adsList, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveScrollPosition(int position) {
        // The offset is the first child's top relative to the list padding, the form
        // setSelectionFromTop expects in restorePosition.
        request.mScrollPos = adsList().getFirstVisiblePosition();
        View tmp = adsList.getChildAt(0);
        request.mScrollExtraOffset = tmp != null ? tmp.getTop() - adsList.getPaddingTop() : 0;
        // Header rows are subtracted so the selection indexes request.mData: list position 5 with
        // one header stores 4.
        request.mSelectedPos = position - adsList().getHeaderViewsCount();
    }

    @Override
    protected void advertClicked(int position, long id) {
        // Saved before super opens the advert screen, so returning to the list restores this spot.
        saveScrollPosition(position);
        super.advertClicked(position, id);
    }

    @Override
    public void onClick(View v) {
        // A FrameLayout click is treated as an ad tile whose tag holds the ad id. A tag that does
        // not parse throws and falls through to super.onClick.
        if (v instanceof FrameLayout) {
            try {
                int adId = Integer.parseInt(v.getTag().toString());
                // Searches backwards from the last visible row, capped to the data size, for the
                // entry with a matching "id".
                int position = Math.min(adsList().getLastVisiblePosition(), request.mData.size() - 1);
                for ( ; position >= 0; position--) {
                    try {
                        if (request.mData.get(position).getInt("id") == adId) {
                            break;
                        }
                    } catch (Exception e) {}
                }
                // A miss maps to position 0; a hit is shifted by the header count so it is a list
                // position like those the item listener receives.
                if (position < 0) {
                    position = 0;
                } else {
                    position = adsList().getHeaderViewsCount() + position;
                }
                advertClicked(position, adId);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onClick(v);
    }

    @Override
    public String getUrlForPage(int page, int region) {
        return super.getUrlForPage(page, region);
    }

    @Override
    public void onNewTags(JSONObject flt) {
        super.onNewTags(flt);
    }

    /**
     * Created once and reused, so later calls do not start a second loop.
     */
    Runnable demoAnimation = null;

    @Override
    protected void demoAnimation() {
        if (demoAnimation == null) {
            // Scrolls about 1% of a row every 20 ms, with at least 1 px: a 300 px row gives 3 px
            // per step. The first step comes after 700 ms.
            final int dy = Math.max(1, getResources().getDimensionPixelSize(R.dimen.ads_height) / 100);
            demoAnimation = new Runnable() {

                @Override
                public void run() {
                    // The loop ends when the view or callbacks are gone, the screen is closed or
                    // demo mode is off. The field stays set, so it does not restart afterwards.
                    if (adsList != null && mCallbacks != null &&
                            !isClosed && request != null && request.demo) {
                        adsList().smoothScrollBy(dy, 20);
                        adsList.postDelayed(demoAnimation, 20);
                    }
                }
            };
            adsList.postDelayed(demoAnimation, 700);
        }
    }

    @Override
    public void setFetchState(ListInfo.State fs) {
        super.setFetchState(fs);
        // The state is stored here because the BaseAds version does nothing. The scroll listener
        // reads it to avoid overlapping fetches.
        fetchState = fs;
        if (mFooter != null && mCallbacks != null) {
            View show_more = mFooter.findViewById(R.id.footer_button);
            View footer_prog = mFooter.findViewById(R.id.loadingProgress);
            switch (fetchState) {
                case CAN_FETCH_MORE: {
                    // In demo mode, every finished page load restarts the auto-scroll call.
                    if (request.demo) demoAnimation();

                    // Once the adapter reports no more pages, the footer is removed and nulled, so
                    // later state changes leave it alone.
                    if (!canFetchMore()) {
                        try {
                            if (adsList().getFooterViewsCount() > 0) {
                                adsList().removeFooterView(mFooter);
                            }
                        } catch (Exception e) {}
                        mFooter = null;
                        break;
                    } else {
                        if (footer_prog != null) footer_prog.setVisibility(View.GONE);
                        if (show_more != null) {
                            show_more.setVisibility(View.VISIBLE);
                            TextView showbut = (TextView) show_more.findViewById(R.id.footer_text);
                            if (showbut != null) {
                                // A count of -1 means the total is unknown. Otherwise the label
                                // shows the next range in pages of 24: with 48 loaded and 60 in
                                // total, "49" to "60".
                                if (request.mDataCount == -1) {
                                    showbut.setText(String.format(getString(R.string.show_ads), "1", " "));
                                } else {
                                    int cnt = request.mData.size();

                                    showbut.setText(String.format(getString(R.string.show_ads), "" + (cnt + 1),
                                            "" + Math.min(cnt + 24, request.mDataCount)));
                                }
                            }
                        }
                    }
                } break;
                case ERROR_BUT_CAN_FETCH_MORE: {
                    toast("Connection error", Base.MessageType.INFO);
                    // After an error, loading on scroll stops and the user must tap the button to
                    // retry.
                    fetchMoreOnScroll = false;
                    if (footer_prog != null) footer_prog.setVisibility(View.GONE);
                    if (show_more != null) {
                        show_more.setVisibility(View.VISIBLE);
                        TextView showbut = (TextView) show_more.findViewById(R.id.footer_text);
                        if (showbut != null) {
                            if (request.mDataCount == -1) {
                                showbut.setText(getString(R.string.show_ads_undef));
                            } else {
                                // Rounds the loaded count up to a multiple of 24, so 30 loaded
                                // gives 48 and a label of 49 to min(72, total).
                                int cnt = (request.mData.size() + 23) / 24 * 24;

                                showbut.setText(String.format(getString(R.string.show_ads), ""
                                                + (cnt + 1), "" + Math.min(cnt + 24, request.mDataCount)));
                            }
                        }
                    }
                } break;
                case LOADING_DATA: {
                    if (footer_prog != null) {
                        footer_prog.setVisibility(View.VISIBLE);
                    }
                    if (show_more != null) {
                        show_more.setVisibility(View.GONE);
                    }
                } break;
                case NO_MORE_DATA: {
                    if (footer_prog != null) footer_prog.setVisibility(View.GONE);
                    if (show_more != null) show_more.setVisibility(View.GONE);
                } break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adsList != null) {
            // Keeps the first visible row and clears the selection, so the list comes back at the
            // same place after rotation.
            request.mScrollPos = adsList().getFirstVisiblePosition();
            request.mSelectedPos = -1;
        }
        if (adapter != null) {
            ((AdsListAdapter)adapter).minSize = getResources().getDimensionPixelSize(R.dimen.ads_height);
            try {
                if (adsList() != null) {
                    // minSize is refreshed from the resources of the new configuration, and
                    // setting the adapter again makes the list rebuild its rows with it.
                    adsList().setAdapter((AdsListAdapter)adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
