/*
 * Base fragment for ad lists. onViewCreated calls the abstract hooks in a fixed order to add
 * headers, footers and adapter, then restore scroll and attach listeners. It holds the state
 * subclasses share: the adapter delegate, list view, header, footer and fetch flags. Header clicks
 * go to the style switcher, filter drawer or Friday promo, and ad clicks open an advert. onDetach
 * closes the adapter and drops the view references and the request.
 */
package ng.jiji.app.fragments.lists;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.octo.android.robospice.request.SpiceRequest;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.RequestManager;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.interfaces.Router;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.model.filters.Filters;

import org.json.JSONObject;

public abstract class BaseAds extends Base implements Filters.OnChangedListener {

    /**
     * Null until a subclass's addAdapter runs and again after onDetach; canFetchMore falls back to
     * the request while it is null.
     */
    public ListInfo.Delegate adapter;
    protected ViewGroup adsList;
    protected View mFooter;
    protected View mHeader;
    protected View mLayout;
    /**
     * Set to true on each view creation; an error state in a subclass can switch it off.
     */
    protected boolean fetchMoreOnScroll;
    ListInfo.State fetchState = ListInfo.State.LOADING_DATA;

    @Override
    public Router getRouter() {
        return mCallbacks.getRouter();
    }

    public Request request() {
        return request;
    }

    public SpiceRequest GET_List(String url, Api.OnResultListener listener, Request req) {
        // Returns null when the fragment has no callbacks.
        return mCallbacks == null ? null : Api.listByUrl(mCallbacks, url, listener);
    }

    @Override
    public void notifyRequestChanged() {
        super.notifyRequestChanged();
        try {
            // Any failure, such as no menu being available, is ignored.
            updateTopMenu(mCallbacks.menu());
        } catch (Exception e) {}
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mLayout = view;
        mCallbacks.filterPanel().mTagsAnimated = false;

        fetchMoreOnScroll = true;
        adsList = (ViewGroup) mLayout.findViewById(R.id.list);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Headers and footers are added before the adapter is set, as ListView requires on older
        // Android versions. The adapter is still null during addFooters.
        addHeaders(inflater);
        addFooters(inflater);
        addAdapter(inflater);

        // Runs after the adapter is set, so the saved position has rows to land on.
        restorePosition();

        addScrollListeners();
    }

    @Override
    public void onDetach() {
        if (adapter != null) {
            try {
                // Close failures are ignored so the references below are still cleared.
                adapter.onClose();
            } catch (Exception e) {}
        }
        adapter = null;
        mFooter = null;
        mHeader = null;
        adsList = null;
        // Runs cleared by the demo loop and scroll listener check these fields or the callbacks
        // and stop.
        request = null;
        super.onDetach();
    }

    abstract protected void addScrollListeners();

    abstract protected void restorePosition();

    abstract protected void addFooters(LayoutInflater inflater);

    abstract protected void addHeaders(LayoutInflater inflater);

    abstract protected void addAdapter(LayoutInflater inflater);

    boolean hasSubMenu() {
        return true;
    }

    boolean canFetchMore() {
        // Prefers the adapter's answer once it exists, otherwise uses the request.
        return adapter != null ? adapter.canFetchMore() : request.canFetchMore();
    }

    public void fetchMore() {
        if (adapter != null) {
            adapter.fetchMore(true);
        }
    }

    void advertClicked(int position, long id) {
        // An id of -1 opens nothing.
        if (id != -1) {
            open( RequestBuilder.makeAdvert( (int)id) );
        }
    }

    public void onNewTags(JSONObject flt) {}

    public String getUrlForPage(int page, int region) {
        return null;
    }

    abstract protected void demoAnimation();

    public void setupHeader(View header) {
        mHeader = header;

        try {
            View listSw = mHeader.findViewById(R.id.liststyle);
            listSw.setOnClickListener(this);
            // The style switch is hidden for the favorites grid layout; its icon comes from the
            // request's current style.
            listSw.setVisibility(request.mLayout == R.layout.fragment_favorites_grid ? View.GONE : View.VISIBLE);
            ((ImageButton) listSw).setImageResource(request.listStyleIcon(true));
        } catch (Exception e) {}

        // The filter button is shown only for filterable requests; otherwise it is hidden and an
        // open filter drawer is closed.
        if (request.canBeFiltered()) {
            try {
                View btn = mHeader.findViewById(R.id.filter_btn);
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(this);
            } catch (Exception e) {}
        } else {
            try { mHeader.findViewById(R.id.filter_btn).setVisibility(View.GONE); } catch (Exception e){}
            try { mCallbacks.filterPanel().closeDrawer(); } catch (Exception e){}
        }

        try {
            View f = header.findViewById(R.id.friday_button);
            // The Friday button exists only in the Friday sub-menu layout, so a missing view is
            // skipped.
            if (f != null) {
                f.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitle() {
        // The title is the category name from the cache, or an empty string when the category is
        // missing or has no name.
        JSONObject cat = CategoriesCache.get(request.mId);
        if (cat != null) {
            try {
                return cat.getString("name");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public Request getRequest( ) {
        return request;
    }

    public void setFetchState(ListInfo.State fs) {}

    public void setResultsCount(int count) {
        if (mCallbacks != null && mHeader != null) {
            View subtitle = mHeader.findViewById(R.id.subtitle);
            if (subtitle != null) {
                if (count > 0) {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    // Region text is added only when the shortest screen side is under 600 dp.
                    // Region 0 or below reads "in Nigeria", and any lookup failure drops the
                    // region text entirely.
                    if (Math.min(dm.widthPixels, dm.heightPixels) < 600 * dm.density) {
                        String region;
                        try {
                            if (request.regionId <= 0) {
                                region = " in <b>Nigeria</b>";
                            } else {
                                JSONObject reg = RegionsCache.get(request.regionId);
                                region = " in <b>" + reg.getString("name") + "</b>";
                                // When fetchRegion differs from the chosen region, the fetch
                                // region is added, with "other states" as the fallback title.
                                if (request.fetchRegion != request.regionId) {
                                    try {
                                        // When the region has a parent other than the fetch
                                        // region, the parent is listed first, giving text like "in
                                        // A + B and C".
                                        if (!reg.isNull("parent_id") &&
                                                reg.getInt("parent_id") != request.fetchRegion) {
                                            region += " + <b>" + RegionsCache.get(reg.getInt("parent_id"))
                                                    .getString("name") + "</b>";
                                            region += " and <b>" +
                                                    RegionsCache.regionTitleDef(request.fetchRegion, "other states") + "</b>";
                                        } else {
                                            region += " + <b>" + RegionsCache.regionTitleDef(request.fetchRegion, "other states") + "</b>";
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            region = "";
                        }
                        ((TextView)subtitle).setText( Html.fromHtml("Found: <b>" + count + "</b> ads" + region));
                    } else {
                        ((TextView)subtitle).setText( Html.fromHtml("Found: <b>" + count + "</b> ads"));
                    }
                } else {
                    ((TextView)subtitle).setText("");
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Header controls are matched by view id; everything else goes to Base.
        switch (v.getId()) {
            case R.id.liststyle: {
                try {
                    mCallbacks.previews().showStyleSwitcher(v, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } break;

            case R.id.filter_btn: {
                try {
                    mCallbacks.filterPanel().openDrawer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } break;

            case R.id.friday_button: {
                getRouter().openWithAnim(
                        RequestBuilder.makeFridayPromo(request.mId, request.regionId),
                    RequestManager.NavigationAnimation.FRIDAY
                );
            } break;

            default:
                super.onClick(v);
        }
    }

    @Override
    public void onFiltersChanged(Filters filters) {
        // A null filter set is ignored; otherwise it is passed on to the filter panel.
        if (filters != null) {
            mCallbacks.filterPanel().onFiltersChanged(filters);
        }
    }
}
