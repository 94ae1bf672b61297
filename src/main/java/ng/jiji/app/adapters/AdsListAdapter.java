/*
 * Backs a list view of classified adverts held as JSON objects in the shared Request, fetching
 * pages through the data-source fragment and turning each item into one of several row kinds. The
 * constructor either restores cached items or starts the first fetch. fetchMore advances the page,
 * and its callback merges results via onNewDataFetched, refreshes filters, preloads images, and
 * may widen the search region and fetch again. getView picks a row kind and fills it with
 * fillCell, which adds call/message buttons or owner-edit controls depending on the active layout.
 * Sponsored ad pools are refilled into the data list after each merge, and contact reveals and
 * calls are tracked once per phone number.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.octo.android.robospice.request.SpiceRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.cache.Prefs;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.cache.ViewHistory;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.model.filters.Filters;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.FirebaseEventLogger;
import ng.jiji.app.promote.ads.BaseAdPool;
import ng.jiji.app.utils.Utils;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.app.views.extra.ViewPagerSquareIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the list adapter and the click listener for the call and message buttons it wires
 * into each row, so onClick reads the state that fillContacts stored in view tags.
 */
public class AdsListAdapter extends BaseAdapter implements ListInfo.Delegate, View.OnClickListener {

    private ImageLoader imageLoader;

    /**
     * The in-flight page request; it is read and written only while holding the adapter's monitor,
     * because network callbacks clear it and onClose cancels it.
     */
    private SpiceRequest currentTask;
    /**
     * Fragment that supplies page URLs, runs requests, receives fetch state and result counts, and
     * is cast to Base for routing, profile lookups and starting activities.
     */
    private ListAdapterDataSource sourceFragment;
    private Request request;
    private String defaultRegion;
    /**
     * Row layouts for normal, top and hot-deal items; setupStyle can replace all three, and
     * fillCell branches on mLayout to decide which extra controls a row gets.
     */
    private int mLayout;
    private int mTopLayout;
    private int mHotDealLayout;
    private Filters filters;
    /**
     * Sponsored ad pools keyed by the item's "source" value; null when the request does not show
     * sponsored ads, which turns off slot filling and ad rows.
     */
    private HashMap<String, BaseAdPool> adPool;
    /**
     * When the remote flag is set, the message button is relabelled with the chat string in
     * fillContacts.
     */
    private boolean renameToChat;

    public LayoutInflater inflater;
    /**
     * Pixel height of an advert image, used both when preloading fetched images and when
     * displaying them, so cached bitmaps match the displayed size.
     */
    public int minSize;

    /**
     * Phone numbers already reported, created lazily on first use, so repeated taps on the same
     * number send analytics only once per adapter.
     */
    Set<String> trackedContacts = null;
    Set<String> trackedCalls = null;

    /**
     * Reads everything from source.getRequest(), so the Request must already hold page, region and
     * any cached data; -2 in page and fetchRegion acts as "not yet set".
     */
    public AdsListAdapter(LayoutInflater inf, int layout, int top_layout, ListAdapterDataSource source, int placeHolder){
        inflater = inf;
        Context context = inf.getContext();
        // Read once at construction; a later change to the flag affects only adapters built
        // afterwards.
        renameToChat = Prefs.flags(context).getBoolean("app_send_message_text_chat", false);
        defaultRegion = null;
        currentTask = null;
        sourceFragment = source;
        request = sourceFragment.getRequest();
        mLayout = layout;
        mTopLayout = top_layout;
        mHotDealLayout = R.layout.item_ad_hotdeal;

        // determine image size
        minSize = context.getResources().getDimensionPixelSize(R.dimen.ads_height);
        // Pool of 4 with the given placeholder drawable; rows later override the scale type per
        // image with CENTER_CROP.
        imageLoader = new ImageLoader(context, 4, placeHolder, ImageView.ScaleType.CENTER_INSIDE);
        // ads adPool
        initAdPool(context);

        // fetch region data
        if (request.fetchRegion == -2) {
            // Initial fetch region is the request's own region; it only moves away when the search
            // is widened after results run out.
            request.fetchRegion = request.regionId;
        }

        // data cached already?
        if (request.mDataCount >= 0) {
            // The fragment may not be ready yet; a failure here only skips the count display.
            try {
                sourceFragment.setResultsCount(request.mDataCount);
            } catch (Exception e) {

            }
            // restore page number from the cached items (24 per page)
            if (request.page == -2) {
                // Integer division gives full pages loaded, e.g. 50 cached items give page 2, so
                // the next fetchMore asks for page 3.
                request.page = request.mData.size() / 24;
            }
            try {
                // do not forget to show ads
                if (request.mData.size() > 0 && request.showSponsoredAds()) {
                    // Cached data can hold stale ad slots, so pools clear and refill them before
                    // the first draw.
                    fillSponsoredAdSlots();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (request.page == -2) {
                // Start at 0 because fetchMore increments first, so the first request is page 1.
                request.page = 0;
            }
            request.mData = new ArrayList<>();
            // Passing true allows the search to widen to parent regions if this region runs out of
            // results.
            fetchMore(true);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (adPool != null) {
            for (BaseAdPool pool : adPool.values()) {
                // Each pool is told before the list redraws, so it can adjust for rows being
                // rebound.
                pool.prepareToAdapterRefresh();
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void onClose() {
        // Shares the monitor with the callbacks that clear currentTask, so a task finishing
        // concurrently is not cancelled after it was replaced or nulled.
        synchronized (this) {
            if (currentTask != null) {
                if (!currentTask.isCancelled()) {
                    currentTask.cancel();
                }
                currentTask = null;
            }
        }
        if (imageLoader != null) {
            // Frees cached bitmaps; the adapter is not expected to draw again after closing.
            imageLoader.clearMemory(true);
        }
    }

    private void initAdPool(Context context) {
        if (request.showSponsoredAds()) {
            adPool = sourceFragment.getAdPool(context);
        } else {
            adPool = null;
        }
    }

    private void fillSponsoredAdSlots() {
        if (adPool != null && adPool.size() > 0 && request.showSponsoredAds()) {
            // Removes previously inserted ad entries from mData first, so repeated calls do not
            // stack ads; every pool then inserts its own slots.
            BaseAdPool.clearSlots(request.mData);
            for (BaseAdPool pool : adPool.values()) {
                pool.fillSlots(request.mData);
            }
        }
    }

    @Override
    public int getCount() {
        // Reports 0 rather than failing when the request or its data is not yet set.
        return request != null && request.mData != null ? request.mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return request.mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Placeholder rows such as "also_look" or banners have no "id", so they report -1.
        long itemId = -1L;
        try {
                itemId = request.mData.get(position).getInt("id");
        } catch (JSONException e) {
        }
        return itemId;
    }

    @Override
    public int getViewTypeCount() {
        // normal item
        // top item
        // hot deal
        // also look
        // ad by type
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // normal item
        // top item
        // hot deal
        // also look
        JSONObject o = request.mData.get(position);
        // Checks run in priority order, so an item marked both top and hot deal is drawn as a top
        // row.
        if (o.optBoolean("is_top",false)) {
            return 1;
        } else if (o.has("hotdeal")) {
            return 2;
        } else if (o.has("also_look")) {
            return 3;
        } else if (o.has("banner")) {
            // Ad rows are split by banner_type so each ad style recycles only views of its own
            // layout.
            return 4 + o.optInt("banner_type", 0);
        }
        return 0;
    }

    private boolean isStatic(String url) {
        int x = url.indexOf("/static/img/no-image/");
        if (x == -1) return false;
        int y = url.indexOf("/", x + 22);
        if (y > 0) return false;
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View cell = null;
        int type = getItemViewType(position);
        if (type == 3) {
            // The list hands back convertView only for the same view type, so a recycled view here
            // is already an "also" row.
            if (convertView != null) {
                cell = convertView;
            } else {
                cell = inflater.inflate(R.layout.item_ad_also, parent, false);
            }
            try {
                ((TextView) cell.findViewById(R.id.also_title)).setText(Html.fromHtml(request.mData.get(position).getString("also_text")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type >= 4) {
            try {
                JSONObject item = request.mData.get(position);
                if (adPool != null) {
                    // Contact-style lists get the ad cell variant matching contact rows; all other
                    // lists get the plain ad cell.
                    int cellId = mLayout == R.layout.item_ad_contact ? R.layout.item_ad_fb_contact : R.layout.item_ad_fb;
                    // The pool is picked by the item's "source"; an unknown source makes get
                    // return null, which lands in the catch and falls back to convertView.
                    cell = adPool.get(item.getString("source")).cellWithAd(convertView, parent, inflater, getImageLoader(), cellId);
                    return cell;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            cell = convertView;
        } else {
            // create or reuse cell view
            if (convertView == null) {
                if (type == 1) {
                    // Inflating with a null parent means the root layout params from the XML are
                    // not applied.
                    cell = inflater.inflate(mTopLayout, null);
                } else if (type == 2) {
                    cell = inflater.inflate(mHotDealLayout, null);
                } else {
                    cell = inflater.inflate(mLayout, null);
                }
            } else {
                cell = convertView;
            }
            // Guards against a failed inflate before fillCell touches child views.
            if (cell == null) return null;
            // Every bind fully resets the row's fields, because recycled cells still show the
            // previous item's values.
            fillCell(cell, request.mData.get(position), position);
        }
        return cell;
    }

    @Override
    public boolean canFetchMore() {
        return request.canFetchMore();
    }

    private void onNewDataFetched(JSONObject object) {

        // Two response shapes are accepted: search-style with "results" and optional "info", or a
        // plain "adverts" array.
        if (object != null && !object.isNull("results")) {

            // store amount of found items
            if(object.has("info")) {
                try {
                    JSONObject info = object.getJSONObject("info");
                    // The total is taken only from the request's own region; counts from a widened
                    // region would not describe the original search.
                    if (info.has("found") && request.regionId == request.fetchRegion) {
                        request.mDataCount = info.getInt("found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // store fetched items, then add sponsored ads
            if (request.regionId != request.fetchRegion) {
                // Results from a parent region are added through a separate path, kept apart from
                // the request's own results.
                request.fillUnnecessaryData(object);
            } else {
                request.fillData(object);
            }
            // Ads are refilled after every merge, so slot positions cover newly appended items.
            fillSponsoredAdSlots();

            if (request.mDataCount <= 0) {
                // Falls back to the number of held items when the server gave no positive total.
                request.mDataCount = request.mData.size();
            }
        } else if (object != null && object.has("adverts")) {
            try {
                request.addOrIgnoreData(object.getJSONArray("adverts"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This shape carries no total, so the count is whatever is held after merging.
            request.mDataCount = request.mData.size();
            try {
                for (JSONObject x : request.mData) {
                    // Filling a missing is_offline with false makes fillCell show the
                    // online/offline mark for these items instead of the viewed mark.
                    if (x.isNull("is_offline")) {
                        x.put("is_offline", false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void fetchMore(final boolean canExpandRegions) {
        // Shows the loading state first; every path out of this method or its callbacks later sets
        // a different state.
        sourceFragment.setFetchState(ListInfo.State.LOADING_DATA);
        // The page is advanced before the URL is built and rolled back in onError, so a failed
        // page is requested again on retry.
        request.page = request.page + 1;

        String pageurl = null;
        try {
            // The fragment returns null, or throws, when no further page exists for this page and
            // region.
            pageurl = sourceFragment.getUrlForPage(request.page, request.fetchRegion);
        } catch (Exception e) {
            // just ignore
        }

        if (pageurl == null) {
            // there are no more items to load
            sourceFragment.setFetchState(ListInfo.State.CAN_FETCH_MORE);
        } else {
            // elsewhere we'll fetch new data
            SpiceRequest task = sourceFragment.GET_List(pageurl, new Api.OnResultListener() {
                @Override
                public void onSuccess(JSONObject object) {

                    synchronized (AdsListAdapter.this) {
                        currentTask = null;
                    }

                    // The size before merging marks where new items start, so only those are
                    // preloaded below.
                    int prevSize = 0;
                    try {
                        if (request.mData != null) {
                            prevSize = request.mData.size();
                        }
                    } catch (Exception e) {
                        // just ignore
                    }

                    onNewDataFetched(object);
                    if (object == null) {
                        // A null response adds nothing but still redraws; the fetch state stays at
                        // loading in this branch.
                        notifyDataSetChanged();
                    } else {
                        // first page of the list in its own region: update filters
                        if (request.page <= 1 && (request.regionId <= 0 || request.fetchRegion == request.regionId) && request.canBeFiltered()) {
                            try {
                                if (object.isNull("filters")) {
                                    // An explicit null still creates empty filters, so the
                                    // fragment clears filters left from an earlier search.
                                    filters = new Filters(new JSONArray());
                                } else {
                                    filters = new Filters(object.optJSONArray("filters"));
                                }
                                sourceFragment.onFiltersChanged(filters);
                            } catch (Exception e) {
                            }
                        }
                        // preload images of the newly fetched items
                        try {
                            ArrayList<String> urls = new ArrayList<>();
                            // Each new item gives img_url, or else the first entry of "images";
                            // duplicates are skipped, e.g. three items sharing one URL preload it
                            // once.
                            for (int i=prevSize; i < request.mData.size(); i++) {
                                JSONObject tmp = request.mData.get(i);
                                String img_url;
                                if (tmp.has("img_url")) {
                                    img_url = tmp.getString("img_url");
                                    if (!urls.contains(img_url)) {
                                        urls.add(img_url);
                                    }
                                } else if (tmp.has("images")) {
                                    img_url = tmp.getJSONArray("images").getJSONObject(0).getString("url");
                                    if (!urls.contains(img_url)) {
                                        urls.add(img_url);
                                    }
                                }
                            }
                            if (imageLoader != null) {
                                imageLoader.cacheToMemory(urls, minSize);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (request.mDataCount >= 0) {
                            sourceFragment.setResultsCount(request.mDataCount);
                        }
                        // Tags are passed only for filterable requests and only when extraData is
                        // a JSON object.
                        if (request.extraData != null && request.extraData instanceof JSONObject && request.canBeFiltered()) {
                            sourceFragment.onNewTags((JSONObject) request.extraData);
                        }
                        // Widening happens only when allowed by the request and the caller, and
                        // when the current region has no further pages.
                        if (request.canExpandRegion() && canExpandRegions && !request.canFetchMore()) {
                            try {
                                JSONObject curri = null;
                                if (request.fetchRegion > 0) {
                                    // A fetch region of 0 or below has no entry to look up, so
                                    // curri stays null and widening stops.
                                    curri = RegionsCache.get(request.fetchRegion);
                                }
                                if (curri != null) {
                                    // Moves the fetch region to the parent, 0 when no parent is
                                    // recorded, and starts over; results from that region go
                                    // through fillUnnecessaryData.
                                    request.expandFetchRegion(curri.optInt("parent_id", 0));
                                    // Starts the next fetch in the wider region; its callback, not
                                    // this one, sets the final fetch state.
                                    fetchMore(true);
                                    notifyDataSetChanged();
                                } else {
                                    if (request.mData.size() == 0) {
                                        // With nothing found anywhere, a single "also_look" row
                                        // carries the message, so the list shows text instead of
                                        // staying empty.
                                        JSONObject also = new JSONObject();
                                        also.put("also_look", true);
                                        also.put("also_text", "Nothing is found");
                                        request.mData.add(also);
                                    }
                                    notifyDataSetChanged();
                                    sourceFragment.setFetchState(ListInfo.State.CAN_FETCH_MORE);
                                }
                            } catch (Exception e) {
                                // Any failure while widening still redraws and leaves the list
                                // idle, so it does not stay in the loading state.
                                notifyDataSetChanged();
                                sourceFragment.setFetchState(ListInfo.State.CAN_FETCH_MORE);
                                e.printStackTrace();
                            }
                        } else {
                            // we needn't expand region of search anymore...
                            notifyDataSetChanged();
                            sourceFragment.setFetchState(ListInfo.State.CAN_FETCH_MORE);
                        }
                    }
                }

                @Override
                public void onError(Status status, String error) {
                    synchronized (AdsListAdapter.this) {
                        // Cleared under the same monitor that onClose uses.
                        currentTask = null;
                    }
                    // we have a problem with last fetchMore, but fetchMore can be called again
                    sourceFragment.setFetchState(ListInfo.State.ERROR_BUT_CAN_FETCH_MORE);
                    // Undoes the increment made when the fetch began.
                    request.page--;
                }
            }, request);
            // The request is created before it is stored, so a callback running before this line
            // nulls a field that this line then sets again.
            synchronized (AdsListAdapter.this) {
                currentTask = task;
            }
        }
    }

    @Override
    public void setupStyle(Request.ListStyle style) {
        switch (style) {
            case LANDING:
                mLayout = R.layout.item_ad_landing;
                mTopLayout = R.layout.item_ad_landing;
                mHotDealLayout = R.layout.item_ad_landing;
                break;
            case GALLERY:
                mLayout = R.layout.item_gal_ad;
                mTopLayout = R.layout.item_gal_top;
                mHotDealLayout = R.layout.item_gal_hot;
                break;
            default:
                // ad lists outside CV/job categories use the layouts with contact buttons
                if (request != null && (request.mLayout == R.layout.fragment_ads || request.mLayout == R.layout.fragment_search || request.mLayout == R.layout.fragment_category_recommendations || request.mLayout == R.layout.fragment_recommendation) && !CategoriesCache.isCVorJob(request.mId)) {
                    mLayout = R.layout.item_ad_contact;
                    mTopLayout = R.layout.item_ad_contact_top;
                    mHotDealLayout = R.layout.item_ad_hotdeal;
                } else {
                    mLayout = R.layout.item_ad;
                    mTopLayout = R.layout.item_ad_top;
                    mHotDealLayout = R.layout.item_ad_hotdeal;
                }
        }
    }

    @Override
    public void setItemDefaultRegion(String region) {
        defaultRegion = region;
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    private void fillCell(View cell, JSONObject item, int position) {
        long id = 0;
        try {
            id = item.getLong("id");
        } catch (Exception e){
        }

        try {
            // The row view's id becomes the advert id cast to int; items without an id get 0.
            cell.setId((int) id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 'viewed' mark
        try {
            // A present is_offline turns the adViewed label into an online indicator: the online
            // drawable when online, no drawable when offline, moved to align with adInfo at the
            // right.
            if (!item.isNull("is_offline")) {
                TextView av = (TextView) cell.findViewById(R.id.adViewed);
                av.setVisibility(View.VISIBLE);
                av.setBackgroundColor(Color.TRANSPARENT);
                av.setText("");
                int res = R.drawable.online_ad;
                if (item.getBoolean("is_offline")) {
                    res = 0;
                }
                av.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.adInfo);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                av.setLayoutParams(lp);
            } else if (ViewHistory.isViewed(id)) {
                View viewed = cell.findViewById(R.id.adViewed);
                viewed.setVisibility(View.VISIBLE);
                if (mLayout == R.layout.item_gal_ad) {
                    viewed.setBackgroundResource(R.drawable.viewed_bg);
                }
            } else {
                cell.findViewById(R.id.adViewed).setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

        // set title text
        try {
            ((TextView) cell.findViewById(R.id.adTitle)).setText(Html.fromHtml(item.getString("title")));
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            View boosted = cell.findViewById(R.id.adBoosted);
            if (boosted != null)
                boosted.setVisibility(item.optBoolean("is_boost", false) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // price text
        TextView pr = (TextView) cell.findViewById(R.id.adPrice);
        if (pr != null) {
            try {
                // Landing rows use the compact price form; all other layouts use the full form.
                if (mLayout == R.layout.item_ad_landing) {
                    Utils.setCompactPrice(pr, item);
                } else {
                    Utils.setNicePrice(pr, item);
                }
            } catch (Exception e) {
                pr.setText("");
                e.printStackTrace();
            }
        }

        // annotation text
        TextView pd = (TextView) cell.findViewById(R.id.adPlaceDate);
        if (pd != null) {
            try {
                String region = null;
                // A "region" string wins; otherwise region_id is looked up, and 0 or missing falls
                // back to the default region, then "Nigeria".
                if (item.has("region") && !item.isNull("region")) {
                    region = item.getString("region");
                } else {
                    int regid = 0;
                    if (item.has("region_id") && !item.isNull("region_id")) {
                        regid = item.getInt("region_id");
                    }
                    if (regid == 0) {
                        region = defaultRegion != null ? defaultRegion : "Nigeria";
                    } else {
                        region = RegionsCache.regionTitleDef(regid, "Nigeria");
                    }
                }
                String published = "Not published yet";
                // The literal string "Null" counts as missing, e.g. region_id 0, no default region
                // and published "null" give "Nigeria, Not published yet".
                if (item.has("published") && !item.isNull("published") && !item.getString("published").equalsIgnoreCase("Null")) {
                    published = item.getString("published");
                }
                pd.setText(region + ", " + published);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        try {
            if (mLayout == R.layout.item_gal_ad) {
                ViewPager pager = (ViewPager) cell.findViewById(R.id.pager);
                if (pager != null) {
                    // Gallery rows show all images in a pager with an indicator; other layouts
                    // show one image plus a photo count.
                    imageLoader.DisplayAdvertImagesInPager(pager, item, (ViewPagerSquareIndicator) cell.findViewById(R.id.pager_indicator), sourceFragment);
                }
            } else {
                ImageView image = (ImageView) cell.findViewById(R.id.adImage);
                if (image != null) {
                    String img = null;
                    // The image source is img_url, else image, else the first entry of images; if
                    // none exist, null is passed to the loader.
                    if (!item.isNull("img_url")) {
                        img = item.getString("img_url");
                    } else if (!item.isNull("image")) {
                        img = item.getString("image");
                    }

                    if (img == null) {
                        try {
                            if (!item.isNull("images")) {
                                img = item.getJSONArray("images").getJSONObject(0).getString("url");
                            }
                        } catch (Exception e) {}
                    }
                    imageLoader.DisplayImage(img, image, ImageView.ScaleType.CENTER_CROP, minSize);
                }
                TextView adPhotos = (TextView) cell.findViewById(R.id.adPhotosCount);
                if (adPhotos != null) {
                    int photos = item.optInt("count_images", 0);
                    // A count of 0 hides the badge; recycled cells need the explicit reset.
                    if (photos == 0) {
                        adPhotos.setText("");
                        adPhotos.setVisibility(View.GONE);
                    } else {
                        adPhotos.setText("" + photos);
                        adPhotos.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView details = (TextView) cell.findViewById(R.id.adDescription);
        if (details != null) {
            String text = "";
            if (item.has("attributes") && !item.isNull("attributes")) {
                try {
                    JSONArray attrs = item.getJSONArray("attributes");
                    text +=  Utils.attributesHtmlString(attrs);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (item.has("details") && !item.isNull("details")) {
                try {
                    String detailText = item.getString("details");
                    // Newlines become <br> and one doubled break collapses, e.g. "a\n\nb" becomes
                    // "a<br><br>b" then "a<br>b"; details are shown in italics after the attribute
                    // text.
                    text +=  "<i>" + detailText.replace("\n", "<br>").replace("<br><br>", "<br>") + "</i>";
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (!text.isEmpty()) {
                try {
                    details.setText(Html.fromHtml(text));
                } catch (Exception e) {
                    try {
                        Crashlytics.log(Log.WARN, "jiji", "Bad html: " + text);
                    } catch (Exception e2) {
                        e.printStackTrace();
                    }
                    // If the HTML cannot be parsed, the text is logged and shown with tags removed
                    // and <br> turned back into newlines.
                    details.setText(text.replace("<br>", "\n").replace("<i>", "").replace("</i>", ""));
                }
            } else {
                details.setText("");
            }
        }

        // Extra controls depend on the layout: contact buttons for contact and landing rows, owner
        // actions for edit rows with a positive id.
        switch (mLayout) {
            case R.layout.item_ad_contact:
            case R.layout.item_ad_contact_top:
            case R.layout.item_ad_landing:
                fillContacts(cell, item, position, this, sourceFragment);
                break;
            case R.layout.item_ad_edit:
                if (id > 0) {
                    fillMyCell(cell, item, id);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advert_call: {
                // first tap shows the phone number, the next one dials it
                View tmp = v.findViewById(R.id.phone_number);
                if (tmp != null) {
                    String phone = (String)v.getTag();
                    // Several numbers may be comma-separated; only the first is shown and dialled,
                    // e.g. "0801,0802" gives "0801".
                    if (phone.contains(",")) {
                        phone = phone.substring(0, phone.indexOf(','));
                    }
                    if (tmp.getTag() == null) {
                        tmp.setTag("show_contact");
                        ((TextView)tmp).setText(phone);
                        // tracking
                        trackShowContact(phone);
                    } else {
                        call(v, phone);
                        // tracking
                        trackCallContact(phone);
                    }
                }
                break;
            }
            case R.id.advert_msg: {
                int position = 0;
                try {
                    // The row position was stored on the inner button by fillContacts; without it,
                    // position 0 is used.
                    position = (Integer)v.findViewById(R.id.advert_msg_btn).getTag();
                } catch (Exception e) {
                }
                JSONObject advert = request.mData.get(position);
                JSONObject advMsg = new JSONObject();
                try {
                    advMsg.put("advert_id", advert.optInt("id",-1));
                    advMsg.put("to_user_id", advert.getString("user_id"));
                    advMsg.put("text", "");
                    advMsg.put("reply", "true");
                    advMsg.put("status", "seen");
                    // The sender id comes from the signed-in profile, -1 when the profile has
                    // none.
                    int me = ((Base)sourceFragment)
                            .getCallbacks()
                            .getProfile()
                            .optInt("user_id",-1);
                    advMsg.put("from_user_id", me);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Request chat = RequestBuilder.makeChat(advMsg);
                // The outer view's tag is the advertiser's user id set by fillContacts.
                chat.extra = URL.CHAT((Integer)v.getTag(), 0L);
                // Saving the scroll position before routing lets the list come back to the same
                // row.
                sourceFragment.saveScrollPosition(position);
                sourceFragment.getRouter().open(chat);
                break;
            }
            default:
                break;
        }
    }

    public void call(View v, String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; nothing is placed until the
        // user confirms.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        try {
            phoneIntent.setData(Uri.parse("tel:" + number));
        } catch (Exception e) {
        }
        try {
            List<ResolveInfo> infos = v.getContext().getPackageManager().queryIntentActivities(phoneIntent, 0);
            // Started only if some activity handles the intent, so devices without a dialer do
            // nothing; 10 is the request code passed to the fragment.
            if (infos.size() > 0) {
                ((Base) sourceFragment).startActivityForResult(phoneIntent, 10);
            }
        } catch (Exception e) {
        }
    }

    public void fillContacts(View cell, JSONObject item, int position, View.OnClickListener listener, ListAdapterDataSource fragment) {
        String phone;
        View tmp = cell.findViewById(R.id.advert_call);
        if (tmp != null) {
            phone = null;
            // A JSON null phone is treated as no phone, which disables the call button.
            if (!item.isNull("user_phone")) {
                phone = item.optString("user_phone", null);
            }
            if (phone != null) {
                tmp.setTag(phone);
                tmp.setOnClickListener(listener);
                tmp.setEnabled(true);
            } else {
                tmp.setEnabled(false);
            }
            // make button show contact mode
            try {
                tmp = tmp.findViewById(R.id.phone_number);
                if (tmp != null) {
                    // Resetting the tag and text on every bind means a recycled row never shows
                    // the previous advert's revealed number.
                    tmp.setTag(null);
                    ((TextView) tmp).setText("Show phone");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tmp = cell.findViewById(R.id.advert_msg);
        if (tmp != null) {
            int userId = item.optInt("user_id", -1);
            // Only a positive user id enables messaging; the outer view keeps the user id and the
            // inner button keeps the row position.
            if (userId > 0) {
                tmp.setOnClickListener(listener);
                tmp.setTag(userId);
                tmp.setEnabled(true);
                tmp = tmp.findViewById(R.id.advert_msg_btn);
                if (tmp != null) {
                    tmp.setTag(position);
                    if (renameToChat) {
                        ((TextView) tmp).setText(R.string.chat);
                    }
                }
            } else {
                tmp.setEnabled(false);
            }
        }
    }

    private void fillMyCell(View cell, JSONObject item, long id) {
        // The two arrays are parallel: each view id maps to the action at the same index, e.g.
        // R.id.delete to "delete".
        int views[] = { R.id.renew, R.id.edit, R.id.delete, R.id.adFrame, R.id.ad_views, R.id.topad, R.id.close };
        String actions[] = { "renew", "edit", "delete", "open", "stats", "topad", "close" };
        // enable or disable closing or updating ad
        boolean can_close = false;
        boolean can_renew = true;
        boolean can_top = true;
        try {
            // Closing is allowed if "can_close" is true, or if the
            // status is "active".
            if (item.optBoolean("can_close", false) || item.getString("status").equalsIgnoreCase("active")) {
                can_close = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            can_renew = item.optBoolean("can_renew", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Promotion to top is blocked when the status is marked unsuitable or a top expiry is
            // already set.
            if (item.has("appropriate_status_for_top") && !item.getBoolean("appropriate_status_for_top") ) {
                can_top = false;
            } else if (!item.isNull("top_expire_date")) {
                can_top = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // go through all action buttons/zones
        for (int i=0; i < views.length; i++) {
            // find corresponding control (button or view)
            View tmp = cell.findViewById(views[i]);
            if (tmp != null) {
                // we'll enable/disable if corresponding action is not available for that ad item
                switch (views[i]) {
                    case R.id.renew:
                        tmp.setEnabled(can_renew);
                        break;
                    case R.id.close:
                        tmp.setEnabled(can_close);
                        break;
                    case R.id.topad:
                        tmp.setEnabled(can_top);
                        break;
                    default:
                        break;
                }
                // no matter if control is enabled or disabled it needs tag and connection to parent fragment
                tmp.setTag(actions[i] + ";" + id);
                tmp.setOnClickListener(sourceFragment);
            }
        }

        // some formatting for button text...
        TextView ad_views = (Button) cell.findViewById(R.id.ad_views);
        if (ad_views != null) {
            try {
                String adviews = "Views: <b>" + item.getInt("page_views_total") + "</b>";
                if (item.has("page_views_week")) {
                    adviews += " (week: <b>" + item.getInt("page_views_week") + "</b>)";
                }
                if (item.has("contact_views")) {
                    adviews += " &nbsp; Phone views: <b>" + item.getInt("contact_views") + "</b>";
                }
                adviews += " &nbsp;&gt;&gt;";
                ad_views.setText(Html.fromHtml(adviews));
            } catch (Exception e){
                ad_views.setText("Views: 0");
            }
        }

        // enable/disable status label and fill it with status title
        TextView ad_status = (TextView) cell.findViewById(R.id.adStatus);
        if (ad_status != null) {
            try {
                if (!item.isNull("top_expire_date")) {
                    try {
                        // Parses the leading date-time up to the literal hyphen and ignores any
                        // text after it, then shows the date in the medium locale style; on
                        // failure the raw string is shown.
                        ad_status.setText(item.getString("status") + ", TOP until " + SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM).format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss-").parse(item.getString("top_expire_date"))));
                    } catch (Exception e) {
                        ad_status.setText(item.getString("top_expire_date"));
                    }
                } else {
                    String status = null;
                    try {
                        status = item.getString("status");
                    } catch (Exception e) {
                    }
                    // A missing or empty status hides the label; it is shown again for items that
                    // have one.
                    if (status == null || status.isEmpty()) {
                        ad_status.setVisibility(View.GONE);
                    } else {
                        ad_status.setText(status);
                        ad_status.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    private String topCategorySlug() {
        String s = "";
        try {
            // Gives the slug of the request category's top-level ancestor, or an empty string if
            // the lookup fails.
            s = CategoriesCache.getSlug(CategoriesCache.topCategoryOf(request.mId));
        } catch (Exception e) {
            // simple catch
        }
        return s;
    }

    private void trackShowContact(String phone) {
        // The set is created on first use, so the first call never returns early here.
        if (trackedContacts == null) {
            trackedContacts = new HashSet<>();
        } else if (trackedContacts.contains(phone)) {
            return;
        }
        Analytics.AnalyticsContext analytics = sourceFragment.getAnalyticsContext();
        // The number is recorded only when an analytics context exists, so taps made without one
        // are retried on the next tap.
        if (analytics != null) {
            trackedContacts.add(phone);
            try {
                Analytics.listStyleByCategoryConversionShowContact(analytics, new String[] { "category_ex", "0", "" + CategoriesCache.getSlug(request.mId), "list_contacts" });
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean tracked = false;
            try {
                String current_phone;
                for (JSONObject ad : request.mData) {
                    current_phone = ad.optString("user_phone");
                    // Matches by substring because user_phone can hold several comma-separated
                    // numbers while phone holds only the first; the first matching advert is
                    // tagged with the category id and reported.
                    if (current_phone.contains(phone)) {
                        ad.put("category_id", request.mId);
                        try {
                            Analytics.showContact(analytics, topCategorySlug(), ad.optInt("id", request.mId));
                            tracked = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Analytics.fbAdvertEventShowContact(analytics, ad.getInt("id"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The analytics context is cast to the request sender needed for the
                            // contact-view API call.
                            Api.advertContactView((Api.HttpRequestSender) analytics, ad.getInt("id"), "category_ex", "0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        FirebaseEventLogger.showContact(analytics.analytics(), ad);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When no advert matched, or its showContact event failed, a category-level event is
            // sent with the request id instead.
            if (!tracked) {
                try {
                    Analytics.showContact(analytics, topCategorySlug(), request.mId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void trackCallContact(String phone) {
        // Same once-per-number rule as trackShowContact, kept in a separate set so revealing a
        // number does not suppress its call event.
        if (trackedCalls == null) {
            trackedCalls = new HashSet<>();
        } else if (trackedCalls.contains(phone)) {
            return;
        }
        Analytics.AnalyticsContext analytics = sourceFragment.getAnalyticsContext();
        if (analytics != null) {
            trackedCalls.add(phone);
            try {
                Analytics.callContact(analytics);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The call event carries the request id rather than an advert id.
                Analytics.fbAdvertEventCall(analytics, request.mId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
