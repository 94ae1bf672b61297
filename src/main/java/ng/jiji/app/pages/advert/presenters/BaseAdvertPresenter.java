/*
 * Shared presenter logic for advert pages. It reads the advert id, categories and referral from
 * page arguments, loads the advert through Api.advert, parses it into an Ad, and tells the view
 * which blocks to draw. Subclasses decide the block order and which blocks stay hidden while only
 * partial data exists, and shouldDisplaySection drops empty blocks. The expected order is
 * construct, then setInitialData, which may fill in the id and seed ad from saved data, then
 * present, which shows what is already known and loads the rest. The class also handles sharing,
 * favourites, quick messages, the page title and CV download.
 */
package ng.jiji.app.pages.advert.presenters;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.annimon.stream.Stream;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.ad.Ad;
import ng.jiji.app.common.entities.badge.Badge;
import ng.jiji.app.common.entities.badge.PremiumBadgeParams;
import ng.jiji.app.common.entities.badge.PremiumBadges;
import ng.jiji.categories.entities.Category;
import ng.jiji.app.common.entities.message.QuickMessage;
import ng.jiji.regions.entities.Region;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.interfaces.IAdvertView;
import ng.jiji.app.storage.CategoriesCache;
import ng.jiji.app.storage.interfaces.IFavoritesCache;
import ng.jiji.app.utils.FileUtils;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.files.FileDestination;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAdvertPresenter<IView extends IAdvertView> extends BasePresenter<IView> {

    /**
     * Application context taken from the view once, in the constructor. It is used for resources,
     * preferences and the download file.
     */
    @SuppressWarnings("WeakerAccess")
    public Context appContext;

    // ad id, categories and referral are taken from the page arguments
    protected int advertId;
    protected int topCategory;
    protected int category;
    protected int userId = 0;
    /**
     * Taken from the "referral" argument and defaulted in the constructor. Its first two elements
     * go to Api.advert and to getReferrals.
     */
    private String[] referal = null;

    protected Ad ad;
    protected QuickMessage quickMessage;
    protected JSONObject quickMessageParams;

    /**
     * Stops loadAdvert from starting a second request. It is cleared as soon as the response
     * arrives.
     */
    private boolean isLoadingAd = false;
    /**
     * Stays null until the premium-badge manager answers the request made in showAdvert.
     */
    private PremiumBadges premiumBadges;


    /**
     * Missing argument keys leave the fields at 0, meaning unknown; setInitialData and parseAdvert
     * can fill them in later.
     */
    BaseAdvertPresenter(IView view, Bundle arguments) {
        super(view);

        appContext = view.getApplicationContext();
        if (arguments != null) {
            advertId = arguments.getInt("id", 0);
            topCategory = arguments.getInt("category", 0);
            category = arguments.getInt("subcategory", 0);
            referal = arguments.getStringArray("referral");
        }

        if (referal == null) {
            referal = new String[]{"adslist", "0"};
        }
    }

    /**
     * The id comes from the first source that gives a positive value, in this order: constructor
     * arguments, page request, arguments again, saved state. For example, with argument id 0 and
     * page request id 42, advertId becomes 42. If the request carries saved data, its first JSON
     * object is parsed into ad, so present can show it before any network call.
     */
    public void setInitialData(PageRequest pageRequest, Bundle arguments, Bundle savedInstanceState) {
        if (advertId <= 0 && pageRequest != null) {
            advertId = pageRequest.getId();
        }

        if (advertId <= 0 && arguments != null) {
            advertId = arguments.getInt("id", 0);
        }

        if (advertId <= 0 && savedInstanceState != null) {
            advertId = savedInstanceState.getInt("id", 0);
        }

        if (pageRequest != null && pageRequest.getData() != null && !pageRequest.getData().isEmpty()) {
            parseAdvert(pageRequest.getData().get(0));
        }
    }


    public void present() {
        // When full data is already present, no network request is made.
        if (this.isAdvertLoaded()) {
            // data were loaded during the ad-list or during the previous instance of the current ad-view
            showAdvertIfAllowed();

        } else {
            if (ad != null) {
                // have some partial data from the ad-list
                showAdvertIfAllowed();
            }
            // loadAdvert passes the listing id only when ad is already set.
            loadAdvert();
        }
    }

    /**
     * this method assumes that advert is not loaded
     */
    private void loadAdvert() {
        if (isLoadingAd) {
            // already in progress
            return;
        }
        // Set before the request, so repeated present or retryLoad calls return early until the
        // callback resets it.
        isLoadingAd = true;

        view.showAdvertLoading(true);
        // Earliest time to reveal the ad: now plus the fragment animation time, so content does
        // not appear in the middle of the transition.
        final long timeMark = System.currentTimeMillis() + appContext.getResources().getInteger(R.integer.frmagment_animation_time);
        // The stored campaign value, or an empty string if none is stored, is sent with the
        // request.
        String utm_campaign = PreferenceManager.getDefaultSharedPreferences(this.appContext).getString("utm_campaign_url", "");

        //load advert
        Api.advert(advertId, referal[0], referal[1], ad != null ? ad.getXListingID() : null, utm_campaign,
                (object, status) -> {
                    // Reset first, so a later retry can run even when the view has gone away.
                    isLoadingAd = false;
                    if (null == view || view.isFinishing())
                        return;
                    // On S_ERROR only the error is shown; nothing is parsed.
                    if (status == Status.S_ERROR) {
                        view.showAdvertLoading(false);
                        view.showAdvertLoadError();
                        return;
                    } else {
                        // handleError returning true means the view has already dealt with the
                        // status, so only the spinner is hidden here.
                        if (object == null || view.handleError(status, object)) {
                            view.showAdvertLoading(false);
                            return;
                        }

                        // Any non-null page_error field stops parsing, even if advert data is also
                        // present.
                        if (!object.isNull("page_error")) {
                            // hide loading progress and show the "advert closed" state
                            view.showAdvertLoading(false);
                            view.showAdvertClosed();
                            return;
                        }
                    }

                    // parse the loaded json model
                    parseAdvert(object);
                    // parsing can change page title
                    view.updatePageTitle();

                    long currentTime = System.currentTimeMillis();
                    Handler handler = new Handler();
                    // wait until the page animation has finished
                    long ml = timeMark - currentTime;
                    // Example: if the response arrives 200 ms before timeMark, the delay is 200
                    // ms. If it arrives after timeMark, ml is negative and the delay is 0.
                    long delay = ml > 0 ? ml : 0;
                    handler.postDelayed(() -> {
                        // Checked again because the view may have closed during the delay.
                        if (view != null && !view.isFinishing()) {
                            view.showAdvertLoading(false);
                            showAdvertIfAllowed();
                        }
                    }, delay);
                });
    }

    /**
     * If current advert can't be displayed (e.g. it is closed), show the closed state and return true.
     * @return      if handled, and if we shouldn't try to show the advert. False otherwise
     */
    protected boolean handleForbiddenAdvert() {
        if (ad.isClosed()) {
            view.showAdvertClosed();
            return true;
        } else {
            return false;
        }
    }

    private void showAdvertIfAllowed() {
        if (!handleForbiddenAdvert()) {
            showAdvert();
        }
    }

    /**
     * This method assumes that handleForbiddenAdvert() returns false
     * This method displays the Advert Data blocks if needed - premium badge, title, images-slider, attributes list,
     * action-buttons, description, seller info, map, similar ads, etc.
     */
    protected void showAdvert() {
        view.showAdvertBlocks(ad, getSectionsToDisplay());

        // Badges are requested only when full data is present. A partial ad from the list skips
        // this until a later showAdvert call finds full data.
        if (isAdvertLoaded()) {
            // premium badge has to be shown as well
            JijiApp.app().getPremiumBadgeManager().loadPremiumBadgeParams(badges -> {
                // Kept so onPremiumBadgesUpdated can look up the params for the ad's badge slug.
                premiumBadges = PremiumBadges.from(badges);
                if (view != null && !view.isFinishing()) {
                    onPremiumBadgesUpdated();
                }
            });
        }
    }

    // true only when the full advert data has been loaded
    protected boolean isAdvertLoaded() {
        return ad != null && ad.isFullData();
    }

    private void parseAdvert(JSONObject json) {
        if (json == null) return;

        // Replaces any partial ad from the list with a new Ad built from this JSON.
        ad = new Ad(json);
        // A category passed in the arguments takes priority; the ad's category is used only when
        // none was given.
        if (category <= 0) {
            category = ad.getCategoryId();
        }

        // The top category is derived from the category through the categories provider. A failed
        // lookup is logged as non-fatal and leaves 0, which affects isJob and isCV.
        if (topCategory <= 0 && category > 0) {
            try {
                topCategory = JijiApp.app().getCategoriesProvider().getTopCategoryId(category);
            } catch (Exception e) {
                topCategory = 0;
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            }
        }

        if (userId < 0) {
            userId = ad.getUserId();
        }
    }

    /**
     * Stores the current ad, partial or full, so that setInitialData can restore it later from the
     * request's data.
     */
    void saveStateToRequest(PageRequest request) {
        if (ad != null) {
            request.setData(ad.saveAsJSON());
        }
    }

    /**
     * params is null when the ad has no badge, the slug is null or empty, or the badges have not
     * arrived yet. The label is still passed whenever a badge exists.
     */
    public void onPremiumBadgesUpdated() {
        Badge adBadge = ad.getBadge();
        final PremiumBadgeParams params;
        final String key;
        if (adBadge != null
                && (key = adBadge.getSlug()) != null
                && !key.isEmpty()
                && premiumBadges != null
        ) {
            params = premiumBadges.getParamsByKey(key);
        } else {
            params = null;
        }
        view.showPremiumBadge(params, adBadge != null ? adBadge.getLabel() : null);
    }


    @Override
    @Nullable
    public Map<String, Object> getPageParameters() {
        // Only the advert id is reported as a page parameter.
        return Collections.singletonMap("id", advertId);
    }

    public int getTopCategoryId() {
        return topCategory;
    }

    public int getCategoryId() {
        return category;
    }

    public Ad getAd() {
        return ad;
    }

    public int getAdvertId() {
        return advertId;
    }

    /**
     * The full set of sections in display order, before getSectionsToDisplay filters it.
     */
    protected abstract AdSection[] getOrderedAdvertSections();

    /**
     * this method can be overriden depending on the purpose-specific page -- advert, my-advert, seller-advert
     * @param section   - block specifier (can be `address` or `description` or other
     * @return          - true if the block (such as `similar ads` block) should be shown
     */
    public boolean shouldDisplaySection(AdSection section) {
        // ATTRIBUTES needs a non-empty attributes list, ADDRESS needs an address location,
        // DESCRIPTION needs non-empty HTML, and DOWNLOAD_CV needs the ad to allow PDF download.
        // Every other section is shown.
        switch (section) {
            case ATTRIBUTES:
                return this.getAd().getAttributes() != null &&
                        this.getAd().getAttributes().length() > 0;
            case ADDRESS:
                // map which displays `location.address`
                return this.getAd().hasAddressLocation();
            case DESCRIPTION:
                return ad != null && ad.getDescriptionHtml() != null && !ad.getDescriptionHtml().isEmpty();
            case DOWNLOAD_CV:
                return ad.canDownloadPdf();

            default:
                return true;
        }
    }

    /**
     * Sections for which this returns true are dropped while only partial data is present.
     */
    protected abstract boolean isSectionHiddenWhileLoading(AdSection section);

    /**
     * Example: the ordered list is ATTRIBUTES, DESCRIPTION, SIMILAR_ADS_HEADER, and only partial
     * data is present. SIMILAR_ADS_HEADER is hidden while loading, attributes exist and the
     * description is empty. The result is just ATTRIBUTES.
     */
    private List<AdSection> getSectionsToDisplay() {
        Stream<AdSection> sections = Stream.of(getOrderedAdvertSections());
        if (!isAdvertLoaded()) {
            sections = sections.filterNot(this::isSectionHiddenWhileLoading);
        }
        return sections.filter(this::shouldDisplaySection)
                .toList();
    }


    /**
     * Does nothing once full data is present. loadAdvert itself ignores the call while a request
     * is pending.
     */
    protected void retryLoad() {
        if (!isAdvertLoaded()) {
            loadAdvert();
        }
    }

    @NonNull
    public Pair<String, String> getReferrals() {
        String utm_source = null;
        String utm_medium = null;
        if (referal != null && referal.length >= 1) {
            utm_source = referal[0];
            if (referal.length > 1) {
                utm_medium = referal[1];
            }
        }
        return new Pair<>(utm_source, utm_medium);
    }

    /**
     * Sharing needs full data; with only a partial ad the user gets a short wait message instead.
     */
    public void shareAdvert() {
        if (isAdvertLoaded()) {
            view.shareAd(ad);
        } else {
            view.showInstantMessage(MessageType.SHORT, R.string.please_wait_advert_loaded, new Object[0]);
        }
    }

    /**
     * The params are also applied to the message's fields. A null message is simply stored as
     * null.
     */
    public void setCurrentQuickMessage(QuickMessage quickMessage, JSONObject quickMessageParams) {
        this.quickMessage = quickMessage;
        this.quickMessageParams = quickMessageParams;
        if (this.quickMessage != null) {
            this.quickMessage.setFieldValues(quickMessageParams);
        }
    }


    // Add to favourite

    public void toggleFav() {
        // update the local cache and post request to the server
        IFavoritesCache<JSONObject> favoritesCache = JijiApp.app().getFavoritesCache();
        // The direction of the toggle is decided by the local cache, not by the server: an id that
        // is not in the cache means add.
        boolean shouldCreate = !favoritesCache.contains(this.advertId);

        JSONObject params = JSON.obj("advert_id", advertId);

        if (shouldCreate) {
            // The cache entry is the ad's saved JSON, while the server request sends only the id.
            favoritesCache.add(ad.saveAsJSON());
        } else {
            favoritesCache.remove(this.advertId);
        }

        // The same call is used for both adding and removing. The response only goes to
        // handleError, and the cache change made above stays as it is.
        Api.toggleFavorite(
                params,
                (response, status) -> {
                    if (view != null) {
                        view.handleError(status, response);
                    }
                });
    }

    /**
     * Both checks use the top category, so they depend on it having been resolved from the
     * arguments or by parseAdvert.
     */
    public boolean isJob() {
        return CategoriesCache.isJob(this.topCategory);
    }

    public boolean isCV() {
        return CategoriesCache.isCV(this.topCategory);
    }

    /**
     * Builds the title from the page the advert was opened from. For list pages it joins search
     * text, category and region, for example "Search: <text>, <category> in <region>". For
     * seller-ads pages it gives "<user_name>'s Ads". In other cases, or after an exception, it
     * falls back to the saved advert's category title or its own title, and otherwise returns
     * null.
     */
    public static String parseTitle(PageRequest request, PageRequest savedRequest) {
        try {
            if (request != null) {
                if (request.layout_2 == R.layout.fragment_adverts ||
                    request.layout_2 == R.layout.fragment_adverts_top_category)
                {
                    StringBuilder sb = new StringBuilder();
                    if (request.getUserExtra() != null) {
                        sb.append("Search: ");
                        sb.append(request.getUserExtra());
                    }

                    int categoryId = request.getId();
                    // An id of 0 or below skips the lookup and adds nothing.
                    Category category = (categoryId <= 0) ? null :
                            JijiApp.app().getCategoriesProvider().getCategory(categoryId);
                    if (category != null) {
                        if (sb.length() > 0) sb.append(", ");
                        sb.append(category.name);
                    }

                    int regionId = request.getRegionId();
                    Region region = (regionId <= 0) ? null :
                            JijiApp.app().getRegionsProvider().getRegion(regionId);
                    if (region != null) {
                        // The separator is added only after earlier text, so a region on its own
                        // gives just its name.
                        if (sb.length() > 0) sb.append(" in ");
                        sb.append(region.name);
                    }
                    return sb.toString();

                } else if (request.layout_2 == R.layout.fragment_seller_ads) {
                    JSONObject params = request.getParams();
                    if (params != null && !params.isNull("user_name")) {
                        return params.getString("user_name") + "'s Ads";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (savedRequest != null) {
            try {
                // The first data item of the saved request is read as the advert JSON. The
                // category title is preferred, and the advert's title is used when there is no
                // category id or no title for it.
                JSONObject advertObj = savedRequest.getData().get(0);
                String cityTitle = null;
                int categoryId = advertObj.optInt("category_id", 0);
                if (categoryId > 0) {
                    cityTitle = JijiApp.app().getCategoriesProvider().getCategoryTitle(categoryId);
                }
                if (cityTitle == null) {
                    cityTitle = advertObj.getString("title");
                }
                return cityTitle;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Subclasses decide what a tapped phone link does.
     */
    public abstract void phoneLinkClick(Uri url);

    // This method doesn't create any view entities, that's why it must be in BasePresenter
    public void downloadCV() {
        // This progress indicator is hidden first thing in the download callback, whatever the
        // outcome.
        view.callbacks().progressShow(R.string.loading);
        // The file name is built by FileUtils from the advert id and gets a .pdf extension.
        String filePrefix = String.valueOf(advertId);
        String fileName = FileUtils.formNewFileName(filePrefix);

        File file = FileUtils.createFileForDownload(appContext, fileName, ".pdf");

        FileDestination destination = new FileDestination(file);
        int adId = advertId;

        JijiApp.app().getApi().downloadCV(adId, destination, (object, status) -> {

            try {
                // Wrapped so that a failure in callbacks() does not stop the rest of the result
                // handling.
                view.callbacks().progressHide();
            } catch (Exception ignored) {
            }

            if (null == view || view.handleError(status, object)) {
                return;
            }


            try {
                // Only a non-empty path from the response is opened; otherwise the callback ends
                // without any further view call.
                if (object.has("path")) {
                    String path = object.getString("path");
                    if (path != null && !path.isEmpty()) {
                        view.openDownloadedPdfFile(path);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
