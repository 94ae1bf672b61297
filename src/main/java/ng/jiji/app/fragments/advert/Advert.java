/*
 * Shows a single classified ad as the header of a list that later fills with similar ads, and
 * handles every action on the ad: contact, chat, CV application, favorites, sharing, abuse reports
 * and the image gallery. onCreate picks a layout from the ViewStyle argument. onViewCreated and
 * addHeaders build the header from request.mData.get(0), and fillData then wires the profile
 * panel, gallery and contact buttons. The similar-ads request is created lazily in getRequest,
 * which resets the loads counter and schedules delayedTask; that task logs the view, starts
 * fetching and later reports the view to the service. Scroll callbacks turn list positions into a
 * pixel offset that drives the gallery's parallax and fade.
 */
package ng.jiji.app.fragments.advert;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdsListAdapter;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.cache.NotificationCenter;
import ng.jiji.app.cache.Prefs;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.cache.ViewHistory;
import ng.jiji.app.dbs.Favorites;
import ng.jiji.app.dbs.HistoryDB;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.fragments.lists.BaseAdList;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.model.items.AdItem;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.FirebaseEventLogger;
import ng.jiji.app.promote.GoogleAds;
import ng.jiji.app.promote.ShareUtils;
import ng.jiji.app.promote.ads.AdManager;
import ng.jiji.app.promote.ads.BaseAdPool;
import ng.jiji.app.utils.JSONUtils;
import ng.jiji.app.utils.Utils;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.app.views.extra.ItemScrollableListView;
import ng.jiji.app.views.pager.indicators.SimpleViewPageIndicator;
import ng.jiji.app.views.gallery.ClickableViewPager;
import ng.jiji.app.views.gallery.ImagePagerAdapter;
import ng.jiji.app.windows.SmallDialogs;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class Advert extends BaseAdList implements AbsListView.OnScrollListener {

    // Counts the stages of delayedTask. 0 means the first run is still pending, 1 means the
    // 10-second follow-up is pending, 2 means both are done, and 3 (set by saveAdAsViewed(true))
    // stops the passive view report once a contact action has already reported the ad.
    protected int loads = 0;

    public static final String VIEW_STYLE = "view_style";
    public static final String SUB_CATEGORY = "subcategory";
    public static final String CATEGORY = "category";

    // SharedPreferences key that records whether the one-time favorites toast has been shown, so
    // toggleFav shows it only on the first add.
    private static final String PREF_FAV_TEACHED = "fav_hint";

    // Stored in the fragment arguments by ordinal under VIEW_STYLE. The style chooses the layout
    // in onCreate, where the contact buttons live, and whether the message button opens a chat or
    // the CV picker.
    public enum ViewStyle {
        TWO_BUTTONS_NEW,
        TWO_BUTTONS_JOBS,
        MY_VACANCY,
        TWO_BUTTONS_STATIC
    }

    ViewStyle advertViewStyle;
    ViewGroup adContainer, adSellerContainer;
    RelativeLayout galleryContainer;
    int menuHeight;
    protected ImageLoader imageLoader;
    protected ClickableViewPager imagesPager;

    // Cached top-level category of the ad. Zero or negative means it has not been computed yet;
    // getTopCat fills it on demand.
    int topCat;
    // Approximate height of one similar-ad row, which onScroll uses to estimate scrolled pixels.
    // addScrollListeners replaces the default of 100 with the ads_height dimension.
    int adHeight = 100;

    // Referral data from the callbacks, fetched lazily. Elements 0 and 1 are passed to the
    // contact-view API call, so when it is non-null it needs at least two entries.
    String[] referal = null;

    // One-shot flags that keep the show-contact, call and apply analytics to one event each per
    // fragment instance, however many times the buttons are pressed.
    boolean phoneClickedAnalyticsSent = false;
    boolean phoneCalledAnalyticsSent = false;
    boolean applyAnalyticsSent = false;

    // Created lazily from the callbacks context on the first favorites action.
    Favorites favoritesDB;

    {
        // Default layout for an instance. onCreate overwrites it according to the view style.
        layout = R.layout.fragment_ad_2but_rounded;
    }

    public Advert() {
        super();
    }

    @Override
    public String getAdvertReferral() {
        return "similar";
    }

    @Override
    public HashMap<String, BaseAdPool> getAdPool(Context context) {
        if (advertViewStyle == ViewStyle.MY_VACANCY) {
            return null;
        } else {
            return AdManager.defaultPoolForAdvert(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When no style argument is given, the ordinal of TWO_BUTTONS_NEW is used.
        advertViewStyle = ViewStyle.values()[getArguments().getInt(VIEW_STYLE,
                ViewStyle.TWO_BUTTONS_NEW.ordinal())];
        if (advertViewStyle == null)
            advertViewStyle = ViewStyle.TWO_BUTTONS_NEW;

        // Each style maps to its own layout resource; TWO_BUTTONS_NEW and any unlisted value fall
        // back to the rounded two-button layout.
        switch (advertViewStyle) {
            case TWO_BUTTONS_STATIC:
                layout = R.layout.fragment_ad_2but_rounded_static;
                break;
            case TWO_BUTTONS_JOBS:
                layout = R.layout.fragment_ad_jobs;
                break;
            case MY_VACANCY:
                layout = R.layout.fragment_ad_my_job;
                break;
            default:
                layout = R.layout.fragment_ad_2but_rounded;
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLayout = view;

        // Only the jobs layout restyles the message button with the blue rounded background. A
        // missing view is caught and logged, so the rest of setup continues.
        switch (layout) {
            case R.layout.fragment_ad_jobs:
                try {
                    View v = view.findViewById(R.id.advert_msg);
                    v.setBackgroundResource(R.drawable.blue_rounded_button);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        // Keeps a referral already obtained, and otherwise asks the callbacks. The same value is
        // reused later by trackShowContact.
        if (referal == null)
            referal = mCallbacks.referalInfo();

        try {
            // Falls back to 75 px if the dimension cannot be resolved. The value feeds the gallery
            // top-margin calculation.
            menuHeight = getResources().getDimensionPixelSize(R.dimen.default_menu_height);
        } catch (Exception ex) {
            menuHeight = 75;
        }

        Analytics.listStyleByCategoryConversionViewAd(mCallbacks, referal);
        try {
            // Records the ad id in the view history. A failure is logged without stopping view
            // setup.
            ViewHistory.view(request.mId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Only category 47 (from the CATEGORY argument) triggers the job-visited notification.
        if (isJob())
            NotificationCenter.jobVisited((Context) mCallbacks);

        // Switching off fetchMoreOnScroll means similar ads load only through getRequest,
        // delayedTask and the footer, never by reaching the end of the list.
        request.mLayout = R.layout.fragment_ad;
        fetchMoreOnScroll = false; // OVERRIDE: preventing extra fetching

        // Runs after the superclass has created the view, because fillData reads mLayout and
        // mHeader.
        fillData(LayoutInflater.from(getContext()));

        try {
            // Demo mode plays a demo animation; any exception from it is only logged.
            if (request.demo) {
                demoAnimation();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public String getUrlForPage(int page, int region) {
        if (advertViewStyle == ViewStyle.MY_VACANCY) {
            return page <= 1 ? URL.USER_JOB_CV_ADS(request.mId, page) : null;
        } else {
            return page <= 1 ? URL.SIMILAR_ADS(request.mId) : null;
        }
    }

    @Override
    protected void addAdapter(LayoutInflater inflater) {
        int stubId = R.drawable.default_no;
        try {
            if (request.mData.get(0).has("category_id"))
                stubId = CategoriesCache.defaultImageForCategory(request.mData.get(0).getInt("category_id"));
        } catch (Exception e) {
        }

        adapter = new AdsListAdapter(inflater, R.layout.item_ad_small, R.layout.item_ad_top, this, stubId);

        try {
            adapter.setItemDefaultRegion(RegionsCache.regionTitle(request.mData.get(0).getInt("region_id")));
        } catch (Exception e) {
        }

        adsList().setAdapter((AdsListAdapter) adapter);
        adsList().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Header and footer rows report id -1 through the wrapping ListView adapter, so
                // only real similar-ad rows open an ad and log the similar-ad analytics.
                if (mCallbacks != null && id != -1L) {
                    advertClicked(position, id);
                    Analytics.openSimilarAd(mCallbacks);
                }
            }

        });

        // Restores the list position after the adapter is attached, so a saved scroll position
        // survives the adapter being recreated.
        restorePosition();
    }

    @Override
    protected void delayedTask() {
        if (mCallbacks != null && !isClosed) {
            if (loads == 0) {
                try {
                    Analytics.viewAd(mCallbacks, request.mData.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    HistoryDB.getInstance(mCallbacks.getApplicationContext()).adViewed(new AdItem(request.mData.get(0), 0));
                } catch (Exception e) {
                    // History write failures go to Crashlytics as non-fatal exceptions, unlike the
                    // analytics failure above, which is only printed.
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
                loads++;
                if (adapter != null)
                    adapter.fetchMore(false);
                // The 10 000 ms delay means an ad has to stay open for about ten seconds before
                // the passive view report in the next stage is sent.
                performDelayedTask(10000);

            } else if (loads == 1) {
                loads++;
                saveAdAsViewed(false);
            }
        }
    }

    // Sends a message to the background service with the ad id in arg1: what = 5 for a contact
    // action, 4 for a passive view. Nothing is sent when the id is not positive or the callbacks
    // are gone.
    public void saveAdAsViewed(boolean contact) {
        try {
            // Forcing loads to 3 makes delayedTask skip its passive report, so a contact is not
            // followed by a second view report.
            if (contact)
                loads = 3;

            if (mCallbacks != null && request.mId > 0) {
                Message msg = new Message();
                msg.what = contact ? 5 : 4;
                msg.arg1 = request.mId;
                mCallbacks.sendMessageToService(msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Computes the top-level category from category_id once and caches it. On a lookup failure it
    // returns 0 and tries again on the next call.
    int getTopCat() {
        if (topCat <= 0) {
            try {
                topCat = CategoriesCache.topCategoryOf(request.mData.get(0).getInt("category_id"));
            } catch (Exception e) {
            }
        }
        return topCat;
    }


    @Override
    public void setFetchState(ListInfo.State fs) {
        if (mFooter != null && mCallbacks != null) {
            Request req = (Request) request.extraData;
            View moreBut = mFooter.findViewById(R.id.footer_button);
            View progress = mFooter.findViewById(R.id.loadingProgress);
            TextView moreText = ((TextView) moreBut.findViewById(R.id.footer_text));
            if (req == null) {
                try {
                    moreBut.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    moreText.setTag(1);
                    moreText.setOnClickListener(this);
                    moreText.setText("Find similar ads");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (fs == ListInfo.State.CAN_FETCH_MORE) {
                try {
                    if (req.mData.size() > 0) {
                        // The "similar" heading in the header appears as soon as at least one
                        // similar ad has loaded.
                        mHeader.findViewById(R.id.similar_text).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress.setVisibility(View.GONE);
                moreBut.setVisibility(View.VISIBLE);
                if (moreText != null) {
                    // A negative mDataCount or missing data leaves the generic "show similar ads"
                    // text in place.
                    if (req.mData == null || req.mDataCount < 0) {
                        moreText.setText(getString(R.string.show_similar_ads));
                    } else {
                        String longest_tag = null;
                        try {
                            if (request.mData.get(0).has("longest_tag") && !request.mData.get(0).isNull("longest_tag")) {
                                longest_tag = request.mData.get(0).getString("longest_tag");
                            }
                        } catch (Exception e) {
                        }
                        if (longest_tag == null || longest_tag.isEmpty()) {
                            // Builds a label such as the base string plus the subcategory name,
                            // but only when the ad's category differs from its top category, plus
                            // " in " and the region title with a fixed default name.
                            String find_more = getString(R.string.find_more_similar_ads);
                            try {
                                int cat = request.mData.get(0).getInt("category_id");
                                if (getTopCat() != cat) {
                                    find_more += " " + CategoriesCache.get(cat).getString("name");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                find_more += " in " + RegionsCache.regionTitleDef(request.mData.get(0).getInt("region_id"), "Nigeria");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Labels longer than 25 characters drop to 13sp to fit the button. For
                            // example, a 32-character label is shrunk and a 20-character one keeps
                            // its size.
                            if (find_more.length() > 25)
                                moreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                            // MY_VACANCY replaces the text after the size check, so its short
                            // string can still end up at 13sp.
                            if (advertViewStyle == ViewStyle.MY_VACANCY) {
                                find_more = getString(R.string.find_similar);
                            }
                            moreText.setText(find_more);
                            moreText.setTag(1);
                            moreText.setOnClickListener(this);
                        } else {
                            // Tag 0 tells onClick to open the tag-based search for longest_tag.
                            moreText.setText(advertViewStyle == ViewStyle.MY_VACANCY ? R.string.find_similar : R.string.find_more_similar);
                            moreText.setTag(0);
                            moreText.setOnClickListener(this);
                        }
                    }
                }
            } else if (fs == ListInfo.State.ERROR_BUT_CAN_FETCH_MORE) {
                progress.setVisibility(View.GONE);
                moreBut.setVisibility(View.VISIBLE);
                // On error the button stays visible as a retry: the literal "Retry" for
                // MY_VACANCY, the "show similar ads" string otherwise.
                moreText.setText(advertViewStyle == ViewStyle.MY_VACANCY ? "Retry" : getString(R.string.show_similar_ads));
            } else if (fs == ListInfo.State.LOADING_DATA) {
                progress.setVisibility(View.VISIBLE);
                moreBut.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public Request getRequest() {
        if (request.extraData != null) {
            return (Request) request.extraData;
        } else {
            if (mFooter != null) {
                try {
                    View show_more = mFooter.findViewById(R.id.footer_button);
                    View footer_prog = mFooter.findViewById(R.id.loadingProgress);
                    if (show_more != null)
                        show_more.setVisibility(View.GONE);
                    if (footer_prog != null)
                        footer_prog.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
            // Built from request.regionId. The result is stored in request.extraData, which
            // setFetchState and later calls read as the similar-ads request.
            request.extraData = RequestBuilder.makeAdSimilars(request.regionId);
            ((Request) request.extraData).mData = new ArrayList<>();
            ((Request) request.extraData).mDataCount = 0;

            // Resetting loads and scheduling delayedTask after 1 s restarts the view-logging
            // stages whenever the request is rebuilt.
            loads = 0;
            performDelayedTask(1000);
            return (Request) request.extraData;
        }
    }

    @Override
    public void addScrollListeners() {
        getTopCat();
        adHeight = getResources().getDimensionPixelSize(R.dimen.ads_height);

        adsList().setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @SuppressLint("NewApi")
    @Override
    public void scrollChanged(int top) {
        if (!isHalfGalleryView()) {
            // The superclass always gets 0, so its own scroll handling treats this page as
            // unscrolled.
            super.scrollChanged(0);
            if (galleryContainer != null && imagesPager != null) {

                // This local value is the banner container's height, not the row-height field of
                // the same name. It stays 0 when there is no banner container.
                int adHeight = 0;
                try {
                    adHeight = getAdContainer().getLayoutParams().height;
                } catch (Exception e) {
                }

                if (top > galleryContainer.getHeight() + adHeight) {
                    imagesPager.setAlpha(0);
                    galleryContainer.setTranslationY(0);
                } else if (top < adHeight) {
                    imagesPager.setAlpha(1.0f);
                    galleryContainer.setTranslationY(-top);
                } else {
                    imagesPager.setAlpha(1.0f - (top - adHeight) * 1.0f / galleryContainer.getHeight());
                    galleryContainer.setTranslationY(-(top + adHeight) / 2.0f);
                }
            }
        }
    }

    // Height of the header row (position 0), captured the first time it is visible and used as the
    // base offset once it has scrolled away.
    private int firstItemHeight = 0;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mCallbacks == null || mLayout == null)
            return;

        View v = view.getChildAt(0);
        if (v == null)
            return;
        if (firstItemHeight == 0 && firstVisibleItem == 0)
            firstItemHeight = v.getHeight();
        if (firstVisibleItem == 0) {
            scrollChanged(-v.getTop());
        } else {

            // Example: adHeight 100, firstItemHeight 900, first visible position 3 whose top is
            // -25 in a 100 px row. That gives 100 × (3 - 1 + 0.25) = 225, and scrollChanged
            // receives 1125.
            float scrollY = adHeight * (firstVisibleItem - 1 - ((float) v.getTop() / (float) v.getHeight()));
            scrollChanged((int) (scrollY + firstItemHeight));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // Copies seller fields from the ad into a profile object for the seller-ads screen.
    // user_avatar_url is stored as avatar_url, and last_seen, or else published, is stored as
    // user_last_seen. Absent or null fields are left out.
    private JSONObject getProfileFromAd(JSONObject advert) {
        JSONObject profile = new JSONObject();
        try {
            if (advert.has("user_name") && !advert.isNull("user_name"))
                profile.put("user_name", advert.getString("user_name"));
        } catch (Exception e) {
        }
        try {
            if (advert.has("user_avatar_url") && !advert.isNull("user_avatar_url"))
                profile.put("avatar_url", advert.getString("user_avatar_url"));
        } catch (Exception e) {
        }
        try {
            if (advert.has("last_seen") && !advert.isNull("last_seen"))
                profile.put("user_last_seen", advert.getString("last_seen"));
            else if (advert.has("published") && !advert.isNull("published"))
                profile.put("user_last_seen", advert.getString("published"));
        } catch (Exception e) {
        }
        try {
            if (advert.has("user_phone") && !advert.isNull("user_phone"))
                profile.put("user_phone", advert.getString("user_phone"));
        } catch (Exception e) {
        }
        return profile;
    }

    @Override
    public void onDetach() {
        imagesPager = null;
        if (imageLoader != null)
            imageLoader.clearMemory(true);
        imageLoader = null;
        super.onDetach();
    }

    // Fills the profile, delivery and gallery parts from the first ad in request.mData and does
    // nothing when there is no data. It relies on addHeaders having built mHeader and on
    // imageLoader already existing.
    public void fillData(LayoutInflater inflater) {
        if (request == null || request.mData == null || request.mData.size() == 0)
            return;

        final JSONObject advert = request.mData.get(0);

        try {
            // The post-ad popup is shown once and then request.extra is cleared, so re-creating
            // the view does not show it again.
            if (request.extra != null) {
                SmallDialogs.afterPostAdPopup(mCallbacks, mLayout, request.extra, inflater);
                request.extra = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        final ArrayList<String> imgUris = new ArrayList<>();
        try {

            // Collects the url of each image object. A malformed entry stops the loop, leaving the
            // URLs read before it.
            JSONArray jsonArray = (advert.has("images")) ? advert.getJSONArray("images") : null;
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++)
                    imgUris.add(jsonArray.getJSONObject(i).getString("url"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // With images, the profile views live in the fragment layout beside the gallery; without
        // images they are in the list header.
        View profilePanel = imgUris.size() > 0 ? mLayout : mHeader;

        TextView t;

        t = (TextView) profilePanel.findViewById(R.id.advertDate);
        if (t != null) {
            try {
                // The date line reads "Region, date" for a positive region id, and otherwise the
                // default region name followed directly by the date.
                int regid = advert.has("region_id") && !advert.isNull("region_id") ? advert.getInt("region_id") : 0;
                t.setText((regid > 0 ? RegionsCache.regionTitleDef(regid, "Nigeria") + ", " : "Nigeria") +
                        advert.getString("published"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Delivery details are shown only for non-job/CV categories that have delivery_info with
        // delivery_within_region true. Any missing field or parse error hides the panel.
        if (!advert.isNull("delivery_info") && !isJobOrCV()) {
            View deliveryPanel = profilePanel.findViewById(R.id.advertDelivery);
            try {
                JSONObject delivery = advert.getJSONObject("delivery_info");
                if (!delivery.isNull("delivery_within_region") && delivery.getBoolean("delivery_within_region")) {
                    ((TextView) deliveryPanel.findViewById(R.id.deliveryRegion))
                            .setText(Html.fromHtml("Delivery within <b>" + delivery.getString("delivery_region") + "</b>"));
                    // An estimate of "1" becomes "1 day" and any other value, for example "3",
                    // becomes "3 days". The fee is rounded, so 1499.6 is shown as ₦1500.
                    String estimate = delivery.getString("delivery_estimation");
                    if (estimate.equals("1"))
                        estimate += " day";
                    else
                        estimate += " days";
                    ((TextView) deliveryPanel.findViewById(R.id.deliveryFeeEstimate))
                            .setText(estimate + ", ₦" + Math.round(delivery.getDouble("delivery_fee")));
                    deliveryPanel.setVisibility(View.VISIBLE);

                } else {
                    deliveryPanel.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                deliveryPanel.setVisibility(View.GONE);
            }
        } else {
            View deliveryPanel = profilePanel.findViewById(R.id.advertDelivery);
            deliveryPanel.setVisibility(View.GONE);
        }

        if (advert.has("last_seen")) {
            t = (TextView) profilePanel.findViewById(R.id.profile_last_seen);
            if (t != null)
                try {
                    String s;
                    // The value "online" (any case) is shown as a bold ONLINE. Anything else is
                    // trimmed and shown after "Last seen:", with the page view count appended when
                    // page_views is not null.
                    if (advert.getString("last_seen").equalsIgnoreCase("online")) {
                        s = "<b>ONLINE</b>";
                    } else {
                        s = "Last seen: <b>" + advert.getString("last_seen").trim() + "</b>";
                    }
                    t.setText(Html.fromHtml(advert.isNull("page_views") ? s :
                            (s + "; <b>" + advert.getString("page_views") + "</b> views")));
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }

        if (advert.has("user_name")) {
            t = (TextView) profilePanel.findViewById(R.id.profile_name);

            if (t != null) {
                try {
                    t.setText(advert.getString("user_name"));
                    t.setTag(advert.getString("user_name"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Verified sellers get a leading badge icon. Unverified names are indented
                    // instead by 6 × 3.5 dp, for example 42 px at density 2.
                    if (advert.has("verified") && advert.getBoolean("verified")) {
                        t.setCompoundDrawablesWithIntrinsicBounds(R.drawable.verified, 0, 0, 0);
                    } else {
                        t.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        t.setPadding((int) (6 * 3.5f * getResources().getDisplayMetrics().density), 0, 0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (advert.has("user_id") && !advert.isNull("user_id")) {
                    try {
                        // A user_id that is the literal string "null", or an absent or null
                        // user_id, marks a seller without an account, whose name gets plain text
                        // colour.
                        if (advert.getString("user_id").equalsIgnoreCase("null"))
                            t.setTextColor(getResources().getColor(R.color.jiji_text));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        t.setTextColor(getResources().getColor(R.color.jiji_text));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            View v = profilePanel.findViewById(R.id.profile_photo);

            if (v != null) {
                if (advert.has("user_avatar_url") && !advert.isNull("user_avatar_url")) {
                    try {
                        // The avatar loads center-cropped into a view of the default bar height,
                        // with the generic profile drawable as its placeholder.
                        imageLoader.DisplayImage(ApiPrefs.fixAvatar(advert.getString("user_avatar_url")), (ImageView) v, ImageView.ScaleType.CENTER_CROP, R.drawable.profile, ImageView.ScaleType.CENTER_CROP, getResources().getDimensionPixelSize(R.dimen.default_bar_height));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The photo opens the seller's profile only when the profile panel is in the main
                // layout, which is the case when the ad has images.
                if (imgUris.size() > 0)
                    v.setOnClickListener(this);
            }

            v = profilePanel.findViewById(R.id.profile);
            if (v != null) {
                // The profile row is clickable only for a positive numeric user_id. A non-numeric
                // id leaves user_id at -1, so no listener is attached, but the row is still shown.
                if (advert.has("user_id") && !advert.isNull("user_id")) {
                    int user_id = -1;
                    try {
                        user_id = advert.getInt("user_id");
                    } catch (Exception e) {
                    }
                    if (user_id > 0)
                        v.setOnClickListener(this);
                }
                v.setVisibility(View.VISIBLE);
            }

            v = profilePanel.findViewById(R.id.profile_registered);
            if (v != null) {
                // optString with a null fallback hides the registration line when user_registered
                // is absent.
                String reg = advert.optString("user_registered", null);
                if (reg == null) {
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.VISIBLE);
                    ((TextView) v).setText(Html.fromHtml("Registered: <b>" + reg + "</b>"));
                }
            }
        } else {
            // Ads with no user_name hide the whole profile block in the main layout.
            View v = mLayout.findViewById(R.id.profile);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }

        // The gallery is set up before the contacts so the pager, container and list interceptor
        // exist before any scroll events use them.
        setupGallery(mLayout, imgUris);
        setupContacts();
    }

    // Wires the call and message buttons; MY_VACANCY has none. The static style keeps its buttons
    // in the list header, other styles in the fragment layout.
    public void setupContacts() {
        if (advertViewStyle != ViewStyle.MY_VACANCY) {
            View parent = advertViewStyle == ViewStyle.TWO_BUTTONS_STATIC ? mHeader : mLayout;

            if (parent == null)
                return;

            View but = parent.findViewById(R.id.advert_call);
            if (but != null)
                but.setOnClickListener(this);

            but = parent.findViewById(R.id.advert_msg);
            if (but != null) {
                // handle ghosts
                try {
                    // A seller without a usable user_id cannot be messaged, so the message button
                    // is removed from its parent instead of being wired.
                    if (!request.mData.get(0).has("user_id") || request.mData.get(0).isNull("user_id") || request.mData.get(0)
                            .getString("user_id").equalsIgnoreCase("null")) {

                        ((ViewGroup) but.getParent()).removeView(but);

                    } else {
                        // All three contact styles use this fragment as the click handler. onClick
                        // then decides between chat and the CV picker for TWO_BUTTONS_JOBS.
                        switch (advertViewStyle) {
                            case TWO_BUTTONS_STATIC:
                            case TWO_BUTTONS_NEW:
                                but.setOnClickListener(this);
                                break;
                            case TWO_BUTTONS_JOBS:
                                but.setOnClickListener(this);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                View tmp = but.findViewById(R.id.advert_msg_btn);
                // A remote flag swaps the message button label to the chat string.
                if (tmp != null && Prefs.flags(getContext()).getBoolean("app_send_message_text_chat", false))
                    ((TextView) tmp).setText(R.string.chat);
            }
        }
    }

    // Returns the slug of the ad's top category, or an empty string if the id or lookup fails.
    String topCategorySlug(JSONObject ad) {
        String s = "";
        try {
            s = CategoriesCache.getSlug(CategoriesCache.topCategoryOf(ad.getInt("category_id")));
        } catch (Exception e) {
        }
        return s;
    }

    // Two-step contact: the first tap (view tag still null) reveals the phone number, marks the
    // view with a tag and logs show-contact. Later taps log the call and open the dialer.
    public void oldPhoneClick(View v) {
        if (v.getTag() == null) {
            try {
                TextView phoneNumber = (TextView) v.findViewById(R.id.phone_number);
                if (phoneNumber == null)
                    phoneNumber = (TextView) mLayout.findViewById(R.id.phone_number);

                if (phoneNumber != null)
                    phoneNumber.setText(request.mData.get(0).getString("user_phone"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            v.setTag("show_contact");
            trackShowContact();

        } else {
            trackCallContact();

            try {
                String ph = request.mData.get(0).getString("user_phone");
                // Only the first of several comma-separated numbers is dialled. For example,
                // "0801,0802" dials "0801".
                if (ph.contains(",")) {
                    ph = ph.substring(0, ph.indexOf(','));
                }
                call(ph);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // MY_VACANCY ignores phone taps; all other styles use the two-step reveal-then-dial flow.
    public void phoneClick(View v) {
        switch (advertViewStyle) {
            case TWO_BUTTONS_JOBS:
                oldPhoneClick(v);
                break;
            case MY_VACANCY:
                break;
            default:
                oldPhoneClick(v);
                break;
        }
    }

    // True when the CATEGORY argument is 47 or 110. Missing arguments give false.
    boolean isJobOrCV() {
        boolean z = false;
        try {
            int cat = getArguments().getInt(CATEGORY, 0);
            z = cat == 47 || cat == 110;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    boolean isJob() {
        boolean z = false;
        try {
            int cat = getArguments().getInt(CATEGORY, 0);
            z = cat == 47;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    // Sends the job analytics event only when the CATEGORY argument is 110.
    private void trackIfCategoryCV(String event) {
        try {
            int cat = getArguments().getInt(CATEGORY, 0);
            if (cat == 110) {
                Analytics.jobEvent(mCallbacks, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sends the job event only when the previous screen was a user chat whose extra contains
    // "/1.json". Missing extra or request data is caught and only logged.
    protected void trackIfReferalIsCVRobot(String event) {
        try {
            Request r = mCallbacks.backRequest();
            if (r != null && r.mLayout == R.layout.fragment_user_chat && r.extra.contains("/1.json")) {
                Analytics.jobEvent(mCallbacks, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Opens a chat with the seller. A user who is not logged in is sent to authentication instead.
    // An empty draft opens the chat at once with a local placeholder entry. A typed draft is first
    // sent through the API, and the chat opens after a successful reply. Either way the ad is
    // reported as contacted first.
    public void sendMessage() {
        // Called before the login check, so the contact report goes out even when the user is then
        // asked to sign in.
        saveAdAsViewed(true);

        if (mCallbacks == null)
            return;
        int userId = mCallbacks.getUserId();
        if (userId <= 0) {
            mCallbacks.resolveAuthErrorForRequest(null);
            return;
        }
        String msg = "";
        try {
            msg = ((EditText) mLayout.findViewById(R.id.dialog_msg)).getText().toString();
        } catch (Exception e) {
        }

        if (advertViewStyle != ViewStyle.TWO_BUTTONS_JOBS) {
            trackIfCategoryCV("cv_send_message");
            trackIfReferalIsCVRobot("robot_cv_send");
        }

        JSONObject advMsg = null;
        try {
            JSONObject advert = request.mData.get(0);
            // Blank or whitespace-only input builds a placeholder message marked as a seen reply
            // with empty text. Its presence makes mDataCount 1 and selects the direct-open path
            // below.
            if (msg.trim().isEmpty()) {
                advMsg = new JSONObject();
                advMsg.put("advert_id", request.mId);
                advMsg.put("from_user_id", userId);
                advMsg.put("to_user_id", advert.getString("user_id"));
                advMsg.put("text", "");
                advMsg.put("reply", "true");
                advMsg.put("status", "seen");
            }

            final Request req = RequestBuilder.makeChat(advMsg);
            if (advMsg != null)
                req.mDataCount = 1;
            // req.extra holds the chat URL for the seller; chatSend posts to it below.
            req.extra = URL.CHAT(advert.getInt("user_id"), 0L);

            try {
                req.userExtra = advert.getString("user_name");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                req.mExtraUrl = advert.getString("user_avatar_url");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // regionId on the chat request carries the ad id, not a region.
            req.regionId = request.mId;

            try {
                Analytics.fbAdvertEventSendMessage(mCallbacks, request.mId);
                Analytics.chatOpenedFromAd(mCallbacks);
                FirebaseEventLogger.sendMessage(mCallbacks.analytics(), request.mData.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (advMsg != null) {
                open(req);
            } else {
                advMsg = new JSONObject();
                advMsg.put("text", msg.trim());
                advMsg.put("advert_id", request.mId);
                final Dialog d = mCallbacks.progressDlg(R.string.sending_message);
                // The progress dialog is dismissed first. If the callbacks are gone or report an
                // error, the chat is not opened.
                Api.chatSend(mCallbacks, req.extra, advMsg, new OnFinish() {

                    @Override
                    public void onFinish(JSONObject result, Status status) {
                        try {
                            d.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (mCallbacks == null || mCallbacks.handleError(status))
                            return;

                        Analytics.chatSent(mCallbacks, true, false, true);

                        open(req);

                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Logs the first contact reveal to analytics, Firebase and the contact-view API, once per
    // instance. Each call has its own try block so that one failure does not stop the rest.
    void trackShowContact() {
        if (!phoneClickedAnalyticsSent) {
            phoneClickedAnalyticsSent = true;
            String slug;
            try {
                slug = topCategorySlug(request.mData.get(0));
            } catch (Exception e) {
                // If the slug lookup throws, the numeric category id (or 0) is used as the slug.
                slug = "" + request.mData.get(0).optInt("category_id", 0);
            }
            try {
                Analytics.showContact(mCallbacks, slug, request.mId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Analytics.fbAdvertEventShowContact(mCallbacks, request.mId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                trackIfReferalIsCVRobot("robot_cv_show_contact");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (referal == null)
                    referal = mCallbacks.referalInfo();
            } catch (Exception ex) {
            }

            // The referral is needed both for the contact-view API call and for the list-style
            // conversion event, so both are skipped when no referral is available.
            if (referal != null) {
                try {
                    Api.advertContactView(mCallbacks, request.mId, referal[0], referal[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Analytics.listStyleByCategoryConversionShowContact(mCallbacks, referal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                FirebaseEventLogger.showContact(mCallbacks.analytics(), request.mData.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // The static style has its own body layout. Otherwise the choice depends on whether the ad has
    // a non-empty images array; a null or malformed images field counts as no images.
    protected int getAdvertDetailsLayout(JSONObject advert) {
        if (advertViewStyle == ViewStyle.TWO_BUTTONS_STATIC)
            return R.layout.block_ad_body_static_buttons;

        boolean hasImages = false;

        try {
            if (!advert.isNull("images")) {
                hasImages = advert.getJSONArray("images").length() > 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return hasImages ? R.layout.block_ad_body : R.layout.block_ad_body_nophoto;
    }

    @Override
    public String getPageName() {
        return "Ad";
    }

    @Override
    public void trackUserPageView() {
        String categorySlug = null;

        try {
            categorySlug = CategoriesCache.getSlug(request.mData.get(0).getInt("category_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Analytics.screenView(mCallbacks, getPageName(), categorySlug, JSONUtils.obj("id", request.mId));
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public void addHeaders(LayoutInflater inflater) {
        if (request == null || request.mData == null || request.mData.size() == 0)
            return;

        // Sets changesOrientation to true each time the header is built.
        changesOrientation = true;
        final JSONObject advert = request.mData.get(0);

        mHeader = inflater.inflate(getAdvertDetailsLayout(advert), adsList, false);

        if (advertViewStyle == ViewStyle.TWO_BUTTONS_STATIC) {
            // A remote flag gives the static-style call button the blue background.
            if (Prefs.flags(getContext()).getBoolean("app_advert_show_phone_blue", false)) {
                try {
                    View v = mHeader.findViewById(R.id.advert_call);
                    v.setBackgroundResource(R.drawable.blue_rounded_button);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Banners are skipped when the arguments are missing or the subcategory is 253.
        if (getArguments() != null && getArguments().getInt(SUB_CATEGORY, 0) != 253) {

            if (getAdContainer() != null) {
                GoogleAds.adTopBanner(getContext(), getAdContainer());
            }

            if (getAdSellerContainer() != null) {
                GoogleAds.adSellerBanner(getContext(), getAdSellerContainer());
            }
        }

        // Has no effect until setupGallery has set galleryContainer; setupGallery calls it again
        // afterwards.
        updateGalleryContentOffset();


        if (advertViewStyle == ViewStyle.MY_VACANCY) {
            try {
                TextView tv = (TextView) mHeader.findViewById(R.id.more_ads_section);
                tv.setText("CVs applied to your vacancy:");
            } catch (Exception e) {
            }
        }

        int defaultImage = R.drawable.default_no;
        // Page-view tracking and the category placeholder image both need category_id, so ads
        // without one keep default_no and log no page view here.
        if (advert.has("category_id")) {
            try {
                trackUserPageView();

                defaultImage = CategoriesCache.defaultImageForCategory(advert.getInt("category_id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The loader is created once per attachment and reused by the gallery and previews.
        // onDetach clears it.
        if (imageLoader == null)
            imageLoader = new ImageLoader(getActivity(), 1, defaultImage,
                    ImageView.ScaleType.CENTER_CROP);


        Button report = (Button) mHeader.findViewById(R.id.report_abuse);
        if (report != null) report.setOnClickListener(this);

        TextView advertTitle = (TextView) mHeader.findViewById(R.id.advertTitle);
        if (advertTitle != null) {
            try {
                advertTitle.setText(advert.getString("title"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TableLayout tv = (TableLayout) mHeader.findViewById(R.id.adExtra);

        if (tv != null) {
            boolean hasData = false;

            if (advert.has("attributes") && !advert.isNull("attributes")) {

                try {

                    JSONArray attrs = advert.getJSONArray("attributes");
                    if (attrs.length() > 0) {
                        for (int i = 0; i < attrs.length(); ++i) {
                            // Each attribute is an array of [name, value, optional type]. Entries
                            // with fewer than two elements are skipped.
                            JSONArray attr = attrs.getJSONArray(i);

                            if (attr.length() >= 2) {

                                String value = attr.getString(1);

                                String attrName = attr.getString(0);
                                // Only "str" attributes longer than 40 characters get the stacked
                                // label-over-value rows. For example, a 60-character description
                                // attribute is stacked, while a 10-character value, or any
                                // attribute without a type, uses a side-by-side row.
                                if (attr.length() >= 3 && attr.getString(2).equals("str") && value.length() > 40) {

                                    View details_row = inflater.inflate(R.layout.row_details_v_label, tv, false);

                                    ((TextView) details_row.findViewById(R.id.details_name)).setText(Html.fromHtml("<b>" + attrName + "</b>"));

                                    details_row.setLayoutParams(new TableLayout.LayoutParams(
                                            TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                                    tv.addView(details_row);

                                    // Indents the first line and each line after a br tag with
                                    // four non-breaking spaces.
                                    value = "&nbsp;&nbsp;&nbsp;&nbsp;" + value.replace("\n", "\n<br>")
                                            .replaceAll("<[bB][rR]\\s*/?>", "<br>&nbsp;&nbsp;&nbsp;&nbsp;");
                                    details_row = inflater.inflate(R.layout.row_details_v_value, tv, false);

                                    ((TextView) details_row.findViewById(R.id.details_value)).setText(Html.fromHtml(value));

                                    details_row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                                    tv.addView(details_row);
                                } else {
                                    View details_row = inflater.inflate(R.layout.row_details_h, tv, false);

                                    ((TextView) details_row.findViewById(R.id.details_name)).setText(Html.fromHtml("<b>" + attrName + "</b>"));
                                    value = value.replace("\n", "\n<br>");
                                    ((TextView) details_row.findViewById(R.id.details_value)).setText(Html.fromHtml(value));

                                    details_row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                                    tv.addView(details_row);
                                }

                                hasData = true;

                                // An attribute whose name contains "salary" overwrites the ad's
                                // price. This runs before the price block below, so the salary is
                                // what is shown.
                                if (attrName.toLowerCase().contains("salary"))
                                    advert.put("price", attr.getString(1));
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // An empty or unreadable attributes list hides the table. Otherwise the name column
            // may shrink so long values fit.
            if (!hasData) {
                mHeader.findViewById(R.id.adExtra).setVisibility(View.GONE);
            } else {
                tv.setColumnShrinkable(0, true);
            }
        }

        TextView advertPrice = (TextView) mHeader.findViewById(R.id.advertPrice);
        if (advertPrice != null) {
            try {
                // A null price shows "Negotiable". A value of digits, dots and commas only gets
                // the currency sign, for example "25,000" becomes "₦25,000"; text such as "Contact
                // for price" is shown as-is.
                String price = advert.isNull("price") ? null : advert.getString("price");
                if (price == null) {
                    price = "Negotiable";
                } else if (price.matches("[0-9\\.,]+")) {
                    price = "₦" + price;
                }
                advertPrice.setText(price);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TextView advertDetails = (TextView) mHeader.findViewById(R.id.advertDetails);
        if (advertDetails != null) {
            try {
                String s = advert.getString("description").trim();
                // Capitalises the first letter and indents the text after each br tag. An empty
                // description throws on substring, is caught, and leaves the view blank.
                s = s.substring(0, 1).toUpperCase() + s.substring(1);
                s = s.replaceAll("<[bB][rR]\\s*/?>", "<br />&nbsp;&nbsp;&nbsp;&nbsp;");
                Utils.setTextViewHTML(advertDetails, "&nbsp;&nbsp;&nbsp;&nbsp;" + s + "", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A link in the description counts as a show-contact and a call, and its
                        // tag is parsed as the URI to dial.
                        trackShowContact();

                        try {
                            trackCallContact();
                            call(Uri.parse((String) v.getTag()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Ads whose top category is 47 or 110 lose the buyer-attention block from the header.
        if (getTopCat() == 47 || getTopCat() == 110) {
            View ba = mHeader.findViewById(R.id.buyer_attention);
            if (ba != null)
                ((ViewGroup) ba.getParent()).removeView(ba);
        }

        View view = mHeader.findViewById(R.id.post_ad_button);
        if (view != null) {
            view.setOnClickListener(this);
            if (advertViewStyle == ViewStyle.MY_VACANCY)
                ((TextView) view).setText("Post similar job");
        }

        // The header is added as non-selectable, so tapping it never reaches the item click
        // listener.
        adsList().addHeaderView(mHeader, null, false);
    }

    // Looks up the banner container in the header the first time. It stays null until mHeader
    // exists, so later calls try again.
    ViewGroup getAdContainer() {
        if (adContainer == null)
            adContainer = mHeader == null ? null : (ViewGroup) mHeader.findViewById(R.id.ad_container);
        return adContainer;
    }

    ViewGroup getAdSellerContainer() {
        if (adSellerContainer == null)
            adSellerContainer = mHeader == null ? null : (ViewGroup) mHeader.findViewById(R.id.ad_seller_container);
        return adSellerContainer;
    }

    // Pushes the gallery down below the top banner and menu while the banner is visible. For
    // example, a 100 px banner and a 75 px menu give a top margin of 175 px.
    private void updateGalleryContentOffset() {
        if (mHeader != null && galleryContainer != null) {
            View adCnt = getAdContainer();
            if (galleryContainer != null && adCnt != null && adCnt.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams lp = galleryContainer.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) lp).topMargin = adCnt.getLayoutParams().height + menuHeight;
                    galleryContainer.setLayoutParams(lp);
                }
            }
        }
    }

    // Logs the first call attempt to analytics and the ad event logger once per instance.
    private void trackCallContact() {
        if (!phoneCalledAnalyticsSent) {
            Analytics.callContact(mCallbacks);
            Analytics.fbAdvertEventCall(mCallbacks, request.mId);
            phoneCalledAnalyticsSent = true;
        }
    }

    @Override
    protected void addFooters(LayoutInflater inflater) {
        mFooter = inflater.inflate(R.layout.item_ad_footer, adsList, false);

        setFetchState(request.mData != null ? ListInfo.State.CAN_FETCH_MORE : ListInfo.State.LOADING_DATA);

        if (adsList().getFooterViewsCount() == 0) {
            adsList().addFooterView(mFooter, null, false);
            adsList().addFooterView(inflater.inflate(R.layout.top_menu_offset, adsList, false), null, false);
        }
    }

    // Posts an abuse report of type "0" with the given text. Only a successful reply swaps the
    // warning block for the thank-you block and wires the contact button to the support email.
    private void sendReport(String text) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", "0");
        } catch (Exception e1) {
        }

        try {
            params.put("text", text);
        } catch (Exception e1) {
        }

        if (mCallbacks != null) {
            Api.advertReportAbuse(mCallbacks, request.mId, params, new OnFinish() {

                @Override
                public void onFinish(JSONObject result, Status status) {
                    if (mCallbacks != null && !mCallbacks.handleError(status)) {
                        try {
                            mLayout.findViewById(R.id.buyer_attention1).setVisibility(View.GONE);
                            mLayout.findViewById(R.id.report_abuse).setVisibility(View.GONE);
                            mLayout.findViewById(R.id.buyer_attention2).setVisibility(View.VISIBLE);
                            mLayout.findViewById(R.id.contact).setVisibility(View.VISIBLE);
                            mLayout.findViewById(R.id.contact).setOnClickListener(Advert.this);
                        } catch (Exception ex) {
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setResultsCount(int count) {
        if (mHeader != null) {
            if (count == 0) {
                try {
                    mHeader.findViewById(R.id.similar_text).setVisibility(View.GONE);
                } catch (Exception ex) {
                }
            } else {
                try {
                    mHeader.findViewById(R.id.similar_text).setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                }
            }
        }
    }

    // Opens the dialer, not a direct call, for a ready-made URI such as a tel: link from the
    // description. It first checks that some activity handles ACTION_DIAL and shows a toast
    // otherwise.
    public void call(Uri number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        try {
            intent.setData(number);
        } catch (Exception ex) {
        }

        try {
            List<ResolveInfo> infos = ((Context) mCallbacks).getPackageManager().queryIntentActivities(intent, 0);
            if (infos.size() > 0) {
                // Request code 10 is used for the dialer; onActivityResult is empty, so the result
                // is ignored.
                startActivityForResult(intent, 10);
            } else {
                toast("Your device can not make calls without specific app", Base.MessageType.INFO_LONG);
            }
        } catch (SecurityException e) {
        }
    }

    // Same as the URI variant, but builds the tel: URI from a plain number.
    public void call(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        try {
            intent.setData(Uri.parse("tel:" + number));
        } catch (Exception ex) {
        }

        try {
            List<ResolveInfo> infos = ((Context) mCallbacks).getPackageManager().queryIntentActivities(intent, 0);
            if (infos.size() > 0) {
                startActivityForResult(intent, 10);
            } else {
                toast("Your device can not make calls without specific app", Base.MessageType.INFO_LONG);
            }
        } catch (SecurityException e) {
        }
    }

    // With images, wires the pager, the page indicator and the list's touch interceptor. In the
    // full-gallery layout the interceptor gets the gallery container and, when there is a banner,
    // the banner height plus menu height as offset. Without images, the pager is removed, its
    // container hidden and the interceptor cleared, and imagesPager becomes null so later gallery
    // code skips it.
    public void setupGallery(View parent, ArrayList<String> imgUris) {
        imagesPager = (ClickableViewPager) parent.findViewById(R.id.gallery);
        if (imgUris.size() > 0) {
            int minDimension = getResources().getDimensionPixelSize(R.dimen.gallery_height);
            if (imagesPager != null) {
                imagesPager.setOnClick(this);
                galleryContainer = (RelativeLayout) parent.findViewById(R.id.gallery_container);

                // The half-gallery layout scrolls normally, so no touch interception is installed.
                if (isHalfGalleryView()) {
                    ((ItemScrollableListView) adsList).setInterceptor(null);
                } else {
                    View adCnt = getAdContainer();
                    if (adCnt != null) {
                        ((ItemScrollableListView) adsList).setInterceptor(galleryContainer, adCnt.getLayoutParams().height +
                                getResources().getDimensionPixelSize(R.dimen.default_menu_height));
                    } else {
                        ((ItemScrollableListView) adsList).setInterceptor(galleryContainer);
                    }
                    updateGalleryContentOffset();
                }

                // The pager adapter uses the image loader created in addHeaders, with the gallery
                // height as the minimum image size.
                ImagePagerAdapter adapter = new ImagePagerAdapter(getActivity(), imgUris, minDimension, imageLoader);
                imagesPager.setAdapter(adapter);

                SimpleViewPageIndicator indicator = (SimpleViewPageIndicator) parent.findViewById(R.id.page_indicator);
                if (indicator != null) {
                    indicator.setViewPager(imagesPager);
                    indicator.notifyDataSetChanged();
                }
            }
        } else {
            if (imagesPager != null) {
                ((ViewGroup) imagesPager.getParent()).removeView(imagesPager);
                imagesPager = null;
            }
            try {
                parent.findViewById(R.id.gallery_container).setVisibility(View.GONE);
            } catch (Exception ex) {
            }
            ((ItemScrollableListView) adsList).setInterceptor(null);
        }
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[]{R.id.title, R.id.menu_share, R.id.menu_fav, R.id.menu_postad};
    }

    @Override
    public void updateTopMenu(View menu) {
        super.updateTopMenu(menu);

        View item = menu.findViewById(R.id.menu_share);
        if (item != null) {
            item.setOnClickListener(this);
        }

        item = menu.findViewById(R.id.menu_fav);
        if (item != null) {
            item.setOnClickListener(this);
            try {
                ensureFavoriteIdsCached();
                ((ImageButton) item).setImageResource(Favorites.contains(request.mId) ?
                        R.drawable.fav_a : R.drawable.fav);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Loads the favorite ids from the database once per process; later calls find them loaded and
    // return.
    private void ensureFavoriteIdsCached() {
        if (!Favorites.isLoaded()) {
            if (favoritesDB == null)
                favoritesDB = new Favorites((Context) mCallbacks);
            favoritesDB.refreshListFromDB(null);
        }
    }

    @Override
    protected String getTitle() {
        Request back_req = mCallbacks.backRequest();
        String title = null;
        if (back_req != null) {
            try {
                title = back_req.getFullTitle(this).toString();
            } catch (Exception e) {
            }
        }
        if (title == null) {
            try {
                JSONObject advert = request.mData.get(0);
                title = null;
                try {
                    if (advert.has("category_id")) {
                        title = CategoriesCache.get(advert.getInt("category_id")).getString("name");
                    }
                } catch (Exception e) {
                }
                if (title == null)
                    title = advert.getString("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (title == null)
            title = "Advert";
        return title;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_ad_button:
                try {
                    // The post-ad screen is prefilled with the current ad's category and region
                    // when they are present.
                    JSONObject params = new JSONObject();
                    if (request != null && request.mData != null && request.mData.size() > 0) {
                        JSONObject ad = request.mData.get(0);
                        if (ad.has("category_id")) {
                            params.put("category_id", ad.getInt("category_id"));
                        }
                        if (ad.has("region_id")) {
                            params.put("region_id", ad.getInt("region_id"));
                        }
                    }
                    open(RequestBuilder.makePostAd(params));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.report_abuse:
                try {
                    SmallDialogs.reportAbuse(getContext(), this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.contact:
                try {
                    // Opens an email chooser addressed to support with a fixed subject. A failure
                    // is only logged.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "support@marketplace.example", null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Marketplace app v.3.1.1.3 feedback");
                    startActivity(Intent.createChooser(emailIntent, "Send email (support@marketplace.example)"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;


            case R.id.create_cv:
                Analytics.jobEvent(mCallbacks, "click_create_cv");
                mCallbacks.getRouter().open(RequestBuilder
                        .makeCreateCV(request.mData.get(0), mCallbacks.getProfile()));
                mCallbacks.previews().hideDialogContainer();
                break;
            case R.id.advert_call:
                phoneClick(v);
                break;

            // In the jobs style the message button opens the user's CV list for applying; other
            // styles open a chat.
            case R.id.advert_msg:
                if (advertViewStyle == ViewStyle.TWO_BUTTONS_JOBS) {
                    showMyCVs();
                } else {
                    sendMessage();
                }
                break;
            case R.id.advert_msg_btn:
                sendMessage();
                break;

            case R.id.profile_photo:
            case R.id.profile:
                try {
                    open(RequestBuilder.makeProfileAds(request.mData.get(0).getInt("user_id"), getProfileFromAd(request.mData.get(0))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A remote flag chooses between a plain image preview and one with contact buttons.
            // Both start at the pager's current image.
            case R.id.gallery:
                if (imagesPager != null && mCallbacks != null) {
                    try {
                        JSONObject advert = request.mData.get(0);
                        JSONArray imgs = (advert.has("images")) ? advert.getJSONArray("images") : null;
                        if (Prefs.flags(getContext()).getBoolean("app_advert_image_contact_buttons", false)) {
                            previewImageWithContacts(imgs, imagesPager.getCurrentItem());
                        } else {
                            previewImage(imgs, imagesPager.getCurrentItem());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;

            case R.id.footer_button:
            case R.id.footer_text:
                // A missing or non-integer tag counts as 0, the tag-search mode.
                int tag = 0;
                try {
                    tag = (int) v.getTag();
                } catch (Exception ex) {
                }
                if (tag == 0) {
                    try {
                        saveAdAsViewed(true);
                        String longest_tag;
                        try {
                            if (request.mData.get(0).has("longest_tag") && !request.mData.get(0).isNull("longest_tag")) {
                                longest_tag = request.mData.get(0).getString("longest_tag");
                            } else {
                                // These breaks leave the whole switch, so without a longest_tag
                                // nothing opens, although the contact report was already sent.
                                break;
                            }
                        } catch (Exception e) {
                            break;
                        }

                        int reg_id = 0;
                        try {
                            reg_id = request.mData.get(0).getInt("region_id");
                        } catch (Exception e) {
                        }
                        int cat_id = 0;

                        try {
                            cat_id = request.mData.get(0).getInt("category_id");
                        } catch (Exception e) {
                        }

                        open(RequestBuilder.makeTagAds(longest_tag, reg_id, cat_id));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    // Tag 1 opens the ad's own category list, but only when it is a subcategory
                    // (different from its top category); a top-level ad does nothing.
                    try {
                        int cat = request.mData.get(0).getInt("category_id");
                        if (getTopCat() != cat)
                            open(RequestBuilder.makeAdList(cat, request.mData.get(0).getInt("region_id"), Request.ListStyle.DEFAULT));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.edit_cv:
                // The tag holds the CV's advert id. The CV is fetched, and the edit screen opens
                // with the result object, or the raw reply if it has no result key.
                final Dialog dialog = mCallbacks.progressDlg(R.string.loading);
                Api.userAdvertEditGet(mCallbacks, (int) v.getTag(), new OnFinish() {

                    @Override
                    public void onFinish(JSONObject result, Status status) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                        if (mCallbacks != null) {
                            if (mCallbacks.handleError(status)) {
                                // On an error status handled by the callbacks, the dialog
                                // container closes unless the status is S_ERROR.
                                if (status != Status.S_ERROR)
                                    mCallbacks.previews().hideDialogContainer();
                                return;
                            }

                            try {
                                result = result.getJSONObject("result");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            mCallbacks.previews().hideDialogContainer();
                            mCallbacks.getRouter().open(
                                    RequestBuilder.makeEditCV(result, request.mData.get(0), mCallbacks.getProfile()));
                        }
                    }
                });
                break;

            case R.id.cv_title:
                mCallbacks.getRouter().open(RequestBuilder
                        .makeAdvert((int) v.getTag()));
                mCallbacks.previews().hideDialogContainer();
                break;

            // The tag holds the chosen CV id. The dialog container closes at once without waiting
            // for the apply reply.
            case R.id.apply_cv:
                Analytics.jobEvent(mCallbacks, "click_choose_cv");
                applyForJob((int) v.getTag());
                mCallbacks.previews().hideDialogContainer();
                break;

            case R.id.reportSend:
                sendReport((String) v.getTag());
                break;

            case R.id.menu_fav:
                try {
                    toggleFav(v, request.mId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.menu_share:
                try {
                    ShareUtils.shareAd(getContext(), request.mData.get(0));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    // Applies the chosen CV to this job. The job id is request.mId or, if that is not positive,
    // the ad's own id field; nothing is sent when neither is positive.
    private void applyForJob(int cvId) {
        if (mCallbacks == null || request == null)
            return;

        int jobId = request.mId;
        if (jobId <= 0) {
            try {
                jobId = request.mData.get(0).getInt("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (jobId <= 0)
            return;

        Analytics.showOrSend(mCallbacks, "Apply", (request == null) ? -1 : request.mId,
                (request == null || request.mData == null || request.mData.size() == 0) ? "" : topCategorySlug(request.mData.get(0)));

        final Dialog dialog = mCallbacks.progressDlg(R.string.applying_cv);
        Api.userApplyForJob(mCallbacks, jobId, cvId, new OnFinish() {
            @Override
            public void onFinish(JSONObject result, Status status) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                if (mCallbacks == null)
                    return;
                if (status != Status.S_OK) {
                    mCallbacks.handleError(status);
                } else {
                    try {
                        // Handles three reply shapes: status "ok", a boolean result (false means
                        // the CV is inactive), or an error message shown as a toast.
                        if (result.has("status") && result.getString("status").equalsIgnoreCase("ok")) {
                            toast("Your CV has been applied successfully!", Base.MessageType.INFO_LONG);
                        } else if (result.has("result")) {
                            if (result.getBoolean("result")) {
                                toast("Your CV has been applied successfully!", Base.MessageType.INFO_LONG);
                            } else {
                                toast("This CV is not active and can not be applied", Base.MessageType.INFO_LONG);
                            }
                        } else if (result.has("error")) {
                            toast(result.getString("error"), Base.MessageType.INFO_LONG);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // Flips the favorite state locally first: icon, database and analytics. Then the toggle is
    // sent to the server. A server error is passed to the error handler, but the local change is
    // kept.
    private void toggleFav(View v, int id) {
        if (favoritesDB == null)
            favoritesDB = new Favorites((Context) mCallbacks);
        ensureFavoriteIdsCached();
        boolean isFav = Favorites.contains(id);
        isFav = !isFav;

        JSONObject params = new JSONObject();
        try {
            params.put("advert_id", id);
        } catch (Exception e) {
            return;
        }

        ((ImageButton) v).setImageResource(isFav ? R.drawable.fav_a : R.drawable.fav);

        if (isFav) {
            Analytics.favAdd(mCallbacks);
            favoritesDB.add(request.mData.get(0));

            SharedPreferences sp = mCallbacks.getSharedPreferences();
            // The explanation toast appears only on the first add ever. commit writes the flag
            // synchronously before the toast.
            if (!sp.getBoolean(PREF_FAV_TEACHED, false)) {
                sp.edit().putBoolean(PREF_FAV_TEACHED, true).commit();
                toast("This Ad has been added to your favorites and now it is accessible offline.", Base.MessageType.INFO_LONG);
            }
        } else {
            favoritesDB.remove(id);
            Analytics.favRemove(mCallbacks);
        }

        Api.toggleFavorite(mCallbacks, params, new OnFinish() {

            @Override
            public void onFinish(JSONObject result, Status status) {
                try {
                    if (status != Status.S_OK) {
                        if (mCallbacks != null) {
                            mCallbacks.handleError(status);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    // Registers the callbacks as download listener and opens the full-screen preview tied to the
    // pager.
    private void previewImage(JSONArray imgUris, int currentIndex) {
        imageLoader.setDownloadListener(mCallbacks);
        mCallbacks.previews().previewImages(imgUris, currentIndex, imagesPager, imageLoader);
    }

    private int contactButtonsLayoutForImagePreview() {
        // The jobs style gets its own toolbar. Other styles use the blue or plain rounded toolbar
        // depending on the same remote flag as the static call button.
        return advertViewStyle == ViewStyle.TWO_BUTTONS_JOBS ? R.layout.block_contact_seller_jobs :
                (Prefs.flags(getContext()).getBoolean("app_advert_show_phone_blue", false)) ? R.layout.block_contact_seller_rounded_blue :
                        R.layout.block_contact_seller_rounded;
    }

    // Builds a contact toolbar over the image preview. Its message button closes the preview and
    // then opens the CV list or a chat. Its call button uses the two-step reveal-then-dial flow.
    private void previewImageWithContacts(JSONArray imgUris, int currentIndex) {
        imageLoader.setDownloadListener(mCallbacks);

        final int layout = contactButtonsLayoutForImagePreview();
        View toolbar = LayoutInflater.from(getContext()).inflate(layout, mCallbacks.previews().dialogContainer(), false);

        View but = toolbar.findViewById(R.id.advert_msg);
        if (but != null) {
            but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mCallbacks.previews().onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Compares the chosen layout rather than the view style, which gives the same
                    // result because only TWO_BUTTONS_JOBS selects the jobs toolbar.
                    if (layout == R.layout.block_contact_seller_jobs) {
                        showMyCVs();
                    } else {
                        sendMessage();
                    }
                }
            });
            but = but.findViewById(R.id.advert_msg_btn);
            if (but != null && Prefs.flags(getContext()).getBoolean("app_advert_show_phone_blue", false)) {
                ((TextView) but).setText(R.string.chat);
            }
        }

        but = toolbar.findViewById(R.id.advert_call);
        if (but != null) {
            but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oldPhoneClick(v);
                }
            });
        }

        mCallbacks.previews().previewImagesWithCustomToolbar(imgUris, currentIndex, imagesPager, imageLoader, toolbar);
        Analytics.viewAdImage(mCallbacks, request.mData.get(0), imgUris.length());
    }

    // Any fragment root that is not a RelativeLayout counts as the half-gallery variant, which
    // turns off the parallax and touch interception.
    boolean isHalfGalleryView() {
        return !(mLayout instanceof RelativeLayout);
    }

    // Logs the first apply click once, then fetches the user's CVs. If the dialog helper returns
    // no list view, the create-CV screen opens instead.
    void showMyCVs() {
        if (!applyAnalyticsSent) {
            Analytics.jobEvent(mCallbacks, "click_apply");
            applyAnalyticsSent = true;
        }

        final Dialog dialog = mCallbacks.progressDlg(R.string.loading);
        Api.userCVs(mCallbacks, new OnFinish() {

            @Override
            public void onFinish(JSONObject result, Status status) {
                try {
                    dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (mCallbacks == null)
                    return;
                if (status != Status.S_OK) {
                    mCallbacks.handleError(status);

                } else {
                    try {
                        // Accepts the CV list under either "results" or "result". If neither key
                        // exists, the exception is logged and nothing is shown.
                        JSONArray cvs = (result.has("results")) ? result.getJSONArray("results") : result.getJSONArray("result");
                        View cvView = SmallDialogs.myCVList((Context) mCallbacks, cvs, Advert.this);
                        if (cvView != null) {
                            mCallbacks.previews().showDialogContainer(cvView);
                        } else
                            mCallbacks.getRouter().open(RequestBuilder
                                    .makeCreateCV(request.mData.get(0), mCallbacks.getProfile()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
