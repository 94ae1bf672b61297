/*
 * Turns each navigation the app makes into a request. Every factory picks the layout id the page
 * factory switches on and fills only the fields and string arguments that page reads, leaving the
 * rest at PageRequest's not-set defaults. Overloads chain into one fuller builder, so each page's
 * fields are set in one place. Listing factories go through searchLink and the Uri-taking
 * makeAdvertList, so a listing is described by the deep link in ARG_DEEPLINK. Pages that lead on
 * to another page carry that request in extraData. Deep-link tasks get a DeeplinkTaskRequest
 * instead of a page.
 */
package ng.jiji.app.api;

import android.net.Uri;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ng.jiji.agent.entities.Company;
import ng.jiji.agent.entities.CompanyVisitInfo;
import ng.jiji.analytics.impressions.IImpressedItem;
import ng.jiji.app.R;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.pages.user.premium.PremiumServiceType;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.bl_entities.premium_services.PremiumParser;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.utils.json.JSON;

/**
 * Builds the page request of each page the app opens: the layout that names the page (the page
 * factory's key) and what the page reads from the request (id, region, params, the string
 * arguments of its view model, extra strings, data, or a request to open afterwards in
 * extraData). The argument names are the ones the pages' view models and presenters read.
 */
public final class RequestBuilder {

    /**
     * Only static factories exist here; the class is never instantiated.
     */
    private RequestBuilder() {
    }

    // region home, listings and ads

    public static PageRequest makeHome() {
        return new PageRequest(R.layout.fragment_home);
    }

    /**
     * The subcategories of a category (SubCategoriesViewModel reads ARG_CATEGORY_ID).
     */
    public static PageRequest makeSubcat(int categoryId, int regionId) {
        // The id goes both on the request and, as text, into ARG_CATEGORY_ID, because the view
        // model gets only the string arguments.
        PageRequest request = new PageRequest(R.layout.fragment_subcategories);
        request.setId(categoryId);
        request.setRegionId(regionId);
        request.addArgument("ARG_CATEGORY_ID", String.valueOf(categoryId));
        return request;
    }

    /**
     * The ads list of a search deep link (jiji://content/search?..., a category slug path, or any
     * listing link the app parses); AdvertsViewModel reads it from ARG_DEEPLINK.
     */
    public static PageRequest makeAdvertList(Uri deepLink) {
        // A null Uri gives a null link. ARG_DEEPLINK is then stored with a null value, which
        // getArgument reads back as if the key were missing.
        return makeAdvertList(deepLink == null ? null : deepLink.toString(), null);
    }

    public static PageRequest makeAdvertList(String deepLink, String source) {
        PageRequest request = new PageRequest(R.layout.fragment_adverts);
        request.addArgument("ARG_DEEPLINK", deepLink);
        // ARG_SOURCE is left out entirely when no source is given, rather than stored as null.
        if (source != null) {
            request.addArgument("ARG_SOURCE", source);
        }
        return request;
    }

    /**
     * All ads (a search without terms).
     */
    public static PageRequest makeAdvertList() {
        // Ids of -1 add neither category_id nor region_id, so the link is the bare search path.
        return makeAdvertList(-1, -1, null);
    }

    public static PageRequest makeAdvertList(int categoryId, int regionId) {
        return makeAdvertList(categoryId, regionId, null);
    }

    /**
     * A listing of a category (-1 or 0 for all) in a region (0 or less for the user's region),
     * optionally searching a text; the ids are kept on the request as well for the pages that
     * read them from there.
     */
    public static PageRequest makeAdvertList(int categoryId, int regionId, String query) {
        // A new builder is made for each call. Parameters go on in a fixed order: query,
        // category_id, region_id. For example, categoryId 5, regionId 0 and query "bmw" give the
        // search link with ?query=bmw&category_id=5. regionId 0 is omitted.
        Uri.Builder link = searchLink();
        // An empty query is treated like null and adds no parameter.
        if (query != null && !query.isEmpty()) {
            link.appendQueryParameter("query", query);
        }
        if (categoryId > 0) {
            link.appendQueryParameter("category_id", String.valueOf(categoryId));
        }
        if (regionId > 0) {
            link.appendQueryParameter("region_id", String.valueOf(regionId));
        }
        // The ids and the query are set on the request that the Uri overload returns, so pages
        // reading them from the request still find them. The raw query goes into userExtra,
        // including when it is null or empty.
        PageRequest request = makeAdvertList(link.build());
        request.setId(categoryId);
        request.setRegionId(regionId);
        request.setUserExtra(query);
        return request;
    }

    /**
     * A listing inside one category (the listing itself keeps the filters of its top category).
     */
    public static PageRequest makeAdvertListCategoryLimited(int categoryId, int regionId) {
        // This builds exactly the same request as makeAdvertList(categoryId, regionId) without a
        // query.
        return makeAdvertList(categoryId, regionId, null);
    }

    /**
     * The ads of a tag (a slug like "toyota-corolla") in a category: the listing link's slug after
     * "search" is read as the searched text.
     */
    public static PageRequest makeTagAds(String tag, int regionId, int categoryId) {
        Uri.Builder link = searchLink();
        if (tag != null && !tag.isEmpty()) {
            // The tag becomes a path segment after "search". For example, "toyota-corolla" with
            // categoryId 7 gives .../search/toyota-corolla?category_id=7. appendPath encodes
            // characters that cannot stand in a path segment.
            link.appendPath(tag);
        }
        if (categoryId > 0) {
            link.appendQueryParameter("category_id", String.valueOf(categoryId));
        }
        if (regionId > 0) {
            link.appendQueryParameter("region_id", String.valueOf(regionId));
        }
        PageRequest request = makeAdvertList(link.build());
        request.setId(categoryId);
        request.setRegionId(regionId);
        // extra keeps the tag as given, not the encoded segment that went into the link.
        request.setExtra(tag);
        return request;
    }

    /**
     * Ads picked for the user by a push (id of the recommendation set).
     */
    public static PageRequest makeRecommendation(int id) {
        PageRequest request = new PageRequest(R.layout.fragment_push_recommendations);
        // This uses the same layout as makeInfiniteRecommendations. Here only the id is set and
        // regionId stays -1; the infinite list sets the region and leaves the id at -1.
        request.setId(id);
        return request;
    }

    /**
     * Recommended ads of a region, without end.
     */
    public static PageRequest makeInfiniteRecommendations(int regionId) {
        PageRequest request = new PageRequest(R.layout.fragment_push_recommendations);
        request.setRegionId(regionId);
        return request;
    }

    public static PageRequest makeDynamicAdvertList(JSONObject content) {
        return makeDynamicAdvertList(content, null);
    }

    /**
     * A list of ads loaded from a server-given link: content is {link, method, data, title,
     * hint} (DynamicAdsRequest); utmContent is the push campaign's utm_content.
     */
    public static PageRequest makeDynamicAdvertList(JSONObject content, String utmContent) {
        PageRequest request = new PageRequest(R.layout.fragment_dynamic_ads);
        // The whole content object is kept in extraData. The link goes to extra, and the title
        // goes to both extraUrl and userExtra. A null content leaves all three unset.
        request.setExtraData(content);
        if (content != null) {
            request.setExtra(JSON.optString(content, "link"));
            String title = JSON.optString(content, "title");
            request.setExtraUrl(title);
            request.setUserExtra(title);
        }
        if (utmContent != null) {
            // The campaign value is added only when given, so its absence reads as a missing key.
            request.addArgument("utm_content", utmContent);
        }
        return request;
    }

    /**
     * A landing page of ads (the name after /lp/ on the web site).
     */
    public static PageRequest makeLandingPage(String name) {
        PageRequest request = new PageRequest(R.layout.fragment_lp_ads);
        request.setExtra(name);
        // Page 1 replaces the -2 not-set marker, so the landing list starts from its first page.
        request.setPage(1);
        return request;
    }

    /**
     * The similar ads block of an ad page, saved with the ad's page (BaseAdvertRelatedAdsPresenter).
     */
    public static PageRequest makeAdSimilars(int regionId) {
        PageRequest request = new PageRequest(R.layout.fragment_similar);
        request.setRegionId(regionId);
        return request;
    }

    public static PageRequest makeSearchHistory(boolean searches) {
        PageRequest request = new PageRequest(R.layout.fragment_recently_viewed);
        // The flag is stored as the text "true" or "false", as every argument is a string.
        request.addArgument("ARG_SEARCHES", String.valueOf(searches));
        return request;
    }

    public static PageRequest makeViewHistory() {
        // The view history is the same page with ARG_SEARCHES "false".
        return makeSearchHistory(false);
    }

    public static CustomPageRequest makeAdvert(long advertId, AdItemListInfo listInfo) {
        return makeAdvert(advertId, null, listInfo);
    }

    /**
     * An ad page (AdvertViewModel reads ARG_ADVERT_ID, ARG_REFERRAL, ARG_REFERRAL_POSITION and
     * ARG_X_LISTING_ID). The args carry the same for the first load of the ad: the listing id
     * under the X-Listing-ID key, the referral and the position in the list.
     */
    public static CustomPageRequest makeAdvert(long advertId, String xListingId, AdItemListInfo listInfo) {
        CustomPageRequest request = new CustomPageRequest(R.layout.fragment_advert);
        // setId keeps the ad id cast to int, while ARG_ADVERT_ID holds the full long as text.
        // ARG_X_LISTING_ID is stored even when it is null.
        request.setId((int) advertId);
        request.addArgument("ARG_ADVERT_ID", String.valueOf(advertId));
        request.addArgument("ARG_X_LISTING_ID", xListingId);
        // putOpt skips a null listing id, so args then lacks the X-Listing-ID key instead of
        // holding null. The referral and position are added only when listInfo is given.
        JSONObject args = new JSONObject();
        try {
            args.putOpt("X-Listing-ID", xListingId);
            if (listInfo != null) {
                request.addArgument("ARG_REFERRAL", listInfo.getReferral());
                request.addArgument("ARG_REFERRAL_POSITION", String.valueOf(listInfo.getListPosition()));
                args.putOpt("referral", listInfo.getReferral());
                args.put("position", listInfo.getListPosition());
            }
        } catch (JSONException e) {
            // On a JSONException, args keeps the keys written before the failure and is still
            // attached to the request.
            e.printStackTrace();
        }
        request.setArgs(args);
        return request;
    }

    /**
     * The ad page of a list item; the item's listing id and position go with it.
     */
    public static CustomPageRequest makeAdvert(IImpressedItem ad, AdItemListInfo listInfo) {
        CustomPageRequest request = makeAdvert(ad.getId(), ad.getListID(), listInfo);
        // The item's list position is kept as the selected item index, besides going into the
        // referral arguments through listInfo.
        request.setSelectedItemIndex(ad.getListPosition());
        return request;
    }

    /**
     * The ad page opened to do something at once (for example "apply" on a job).
     */
    public static CustomPageRequest makeAdvertWithAction(IImpressedItem ad, String action, AdItemListInfo listInfo) {
        CustomPageRequest request = makeAdvert(ad, listInfo);
        // The action goes into both extra and ARG_ACTION, so readers of either field find it.
        request.setExtra(action);
        request.addArgument("ARG_ACTION", action);
        return request;
    }

    /**
     * The ad page opened to do something at once, by ad id.
     */
    public static CustomPageRequest makeAdvertWithAction(long advertId, String action, AdItemListInfo listInfo) {
        CustomPageRequest request = makeAdvert(advertId, listInfo);
        request.setExtra(action);
        request.addArgument("ARG_ACTION", action);
        return request;
    }

    /**
     * The ads of a user (seller page).
     */
    public static PageRequest makeProfileAds(long userId, JSONObject profileInfo) {
        // The page is built with data ready, so shouldDownload is false and no preload happens.
        // profileInfo is stored as params even when null, and setParams stamps the modification
        // time.
        PageRequest request = new PageRequest(R.layout.fragment_seller, true);
        request.setId((int) userId);
        request.addArgument("ARG_USER_ID", String.valueOf(userId));
        request.setParams(profileInfo);
        return request;
    }

    public static PageRequest makeProfileAds(long userId, String userName, String avatarUrl, JSONObject profileInfo) {
        PageRequest request = makeProfileAds(userId, profileInfo);
        request.setUserExtra(userName);
        request.setExtraUrl(avatarUrl);
        return request;
    }

    /**
     * The ads of a company an agent added (its offline id).
     */
    public static PageRequest makeCompanyAds(long companyId) {
        // The page is data ready. The company id is cast to int and becomes the only identifier
        // the page gets.
        PageRequest request = new PageRequest(R.layout.fragment_agent_company, true);
        request.setId((int) companyId);
        return request;
    }

    // endregion

    // region the user's own pages

    /**
     * The user's ads (My ads).
     */
    public static PageRequest makeUserAds() {
        return new PageRequest(R.layout.fragment_my_ads);
    }

    public static PageRequest makeProfileHome() {
        return new PageRequest(R.layout.fragment_profile_home_v2);
    }

    public static PageRequest makeUserMessages() {
        return new PageRequest(R.layout.fragment_user_chats);
    }

    public static PageRequest makeAdvertChat(long advertId, long userId) {
        // The chat is data ready. The ad id goes into both the id and ARG_ADVERT_ID, and the other
        // user's id into ARG_OTHER_USER_ID.
        PageRequest request = new PageRequest(R.layout.fragment_chat, true);
        request.setId((int) advertId);
        request.addArgument("ARG_ADVERT_ID", String.valueOf(advertId));
        request.addArgument("ARG_OTHER_USER_ID", String.valueOf(userId));
        return request;
    }

    public static PageRequest makeAdvertChat(long advertId, long userId, String userName, String userAvatarUrl, String userPhone) {
        PageRequest request = makeAdvertChat(advertId, userId);
        // The name and avatar are added only when non-null. The phone is put in extra even when
        // null.
        if (userName != null) request.addArgument("ARG_OTHER_USER_NAME", userName);
        if (userAvatarUrl != null) request.addArgument("ARG_OTHER_USER_AVATAR", userAvatarUrl);
        request.setExtra(userPhone);
        return request;
    }

    public static PageRequest makeUserJijiNotifications() {
        return new PageRequest(R.layout.fragment_user_notifications);
    }

    public static PageRequest makeNotifications() {
        return makeUserJijiNotifications();
    }

    /**
     * The notifications of one group (GroupNotificationsPresenter reads the group type from the
     * region id).
     */
    public static PageRequest makeGroupNotifications(int groupType) {
        PageRequest request = new PageRequest(R.layout.fragment_group_notifications);
        // The group type travels in regionId. id 0 and page 0 replace the -1 and -2 defaults. The
        // layout is in needsPreload, so the router loads the group before it opens.
        request.setRegionId(groupType);
        request.setId(0);
        request.setPage(0);
        return request;
    }

    public static PageRequest makeGuestNotifications() {
        return new PageRequest(R.layout.fragment_notifications);
    }

    public static PageRequest makeFavorites() {
        return new PageRequest(R.layout.fragment_saved);
    }

    public static PageRequest makeFavoriteSearches() {
        PageRequest request = makeFavorites();
        // This is the same saved page opened on its searches tab through ARG_TAB.
        request.addArgument("ARG_TAB", "searches");
        return request;
    }

    public static PageRequest makeFollowers() {
        // The four public overloads all end in the private builder. The follower list uses tab 0,
        // the following list tab 1, and userId 0 stands for the signed-in user.
        return makeFollowers(0, 0);
    }

    public static PageRequest makeFollowing() {
        return makeFollowers(0, 1);
    }

    public static PageRequest makeFollowers(long userId) {
        return makeFollowers(userId, 0);
    }

    public static PageRequest makeFollowing(long userId) {
        return makeFollowers(userId, 1);
    }

    /**
     * tab 0 lists the followers, 1 whom the user follows; userId 0 is the signed-in user.
     */
    private static PageRequest makeFollowers(long userId, int tab) {
        PageRequest request = new PageRequest(R.layout.fragment_followers, true);
        // ARG_TAB is "0" or "1". ARG_USER_ID is omitted when userId is 0 or less. For example,
        // makeFollowing(42) gives ARG_TAB "1" and ARG_USER_ID "42".
        request.addArgument("ARG_TAB", String.valueOf(tab));
        if (userId > 0) {
            request.addArgument("ARG_USER_ID", String.valueOf(userId));
        }
        return request;
    }

    /**
     * The views chart of all the user's ads.
     */
    public static PageRequest makeChart() {
        return new PageRequest(R.layout.fragment_profile_stats);
    }

    /**
     * The views chart of one ad.
     */
    public static PageRequest makeChart(int advertId) {
        PageRequest request = makeChart();
        // The per-ad chart sets the ad id; the general chart leaves it at -1.
        request.setId(advertId);
        return request;
    }

    public static PageRequest makeLeads() {
        return new PageRequest(R.layout.fragment_leads_page);
    }

    /**
     * The leads of one kind (a notification type: 56 phone views, 58 call-back requests, 67 ads
     * saved to favourites); params carry the kind's "new_count" and "processed_count" when known.
     */
    public static PageRequest makeLeadsByType(int notificationType, JSONObject params) {
        PageRequest request = new PageRequest(R.layout.fragment_leads_handling_page);
        // The notification type is carried in the id. params may be null when the counts are not
        // known.
        request.setId(notificationType);
        request.setParams(params);
        return request;
    }

    /**
     * The leads of one ad (the ad's JSON).
     */
    public static PageRequest makeAdvertLeads(JSONObject advert) {
        PageRequest request = new PageRequest(R.layout.fragment_advert_leads);
        request.setParams(advert);
        return request;
    }

    /**
     * Moving a booster from one ad to others; params hold the ad it is taken from.
     */
    public static PageRequest makeMoveBoosterAds(JSONObject sourceAdvert) {
        PageRequest request = new PageRequest(R.layout.fragment_my_ads_boosters);
        request.setParams(sourceAdvert);
        // Page 1 replaces the not-set marker, so the list of target ads starts from its first
        // page.
        request.setPage(1);
        return request;
    }

    public static PageRequest makeInviteFriends() {
        return new PageRequest(R.layout.fragment_invite_friends);
    }

    public static PageRequest makeMakeMoney() {
        return new PageRequest(R.layout.fragment_make_money);
    }

    public static PageRequest makeBalanceHistory() {
        return new PageRequest(R.layout.fragment_balance_history);
    }

    // endregion

    // region sign in

    public static PageRequest makeSignInOtp(PageRequest redirectRequest) {
        PageRequest request = new PageRequest(R.layout.fragment_signin_otp);
        // The request to open after signing in rides in extraData; it may be null.
        request.setExtraData(redirectRequest);
        return request;
    }

    /**
     * The sign-in page; redirectRequest opens once signed in, forced hides the way around it.
     */
    public static PageRequest makeUnauthorized(PageRequest redirectRequest, boolean forcedRegistration) {
        PageRequest request = new PageRequest(R.layout.fragment_signin_new);
        request.setExtraData(redirectRequest);
        // The flag is stored as "true" or "false" text under force_reg.
        request.addArgument("force_reg", String.valueOf(forcedRegistration));
        return request;
    }

    public static PageRequest makeEmailAuthorization(PageRequest redirectRequest, boolean forcedRegistration) {
        // E-mail authorization opens the same sign-in page with the same arguments.
        return makeUnauthorized(redirectRequest, forcedRegistration);
    }

    public static PageRequest makeRegister(PageRequest redirectRequest, boolean forcedRegistration) {
        PageRequest request = new PageRequest(R.layout.fragment_sign_up);
        request.setExtraData(redirectRequest);
        request.addArgument("force_reg", String.valueOf(forcedRegistration));
        return request;
    }

    public static PageRequest makeForgotPassword() {
        return new PageRequest(R.layout.fragment_user_forgot_password_v2);
    }

    // endregion

    // region posting

    /**
     * The post-ad page; prefill may name the category to start in (category_id).
     */
    public static PageRequest makePostAd(JSONObject prefill) {
        PageRequest request = new PageRequest(R.layout.fragment_post_ad);
        // A null prefill, or one without a positive category_id, adds no argument. For example,
        // {"category_id": 12} gives category_id "12".
        int categoryId = prefill == null ? 0 : prefill.optInt("category_id", 0);
        if (categoryId > 0) {
            request.addArgument("category_id", String.valueOf(categoryId));
        }
        return request;
    }

    public static PageRequest makePostAdNew() {
        return makePostAd(null);
    }

    public static PageRequest makeEditAd(long advertId) {
        PageRequest request = new PageRequest(R.layout.fragment_post_ad);
        request.setId((int) advertId);
        // Editing uses the post-ad layout too; the advert_id argument is what marks it as an edit.
        request.addArgument("advert_id", String.valueOf(advertId));
        return request;
    }

    /**
     * A new CV, to apply to the given job ad when there is one.
     */
    public static PageRequest makeCreateCV(JSONObject job) {
        PageRequest request = new PageRequest(R.layout.fragment_post_ad);
        // Every CV request carries this fixed limit_top_category value, whether or not a job is
        // given.
        request.addArgument("limit_top_category", "110");
        if (job != null) {
            // Each job field is added only when present: ids only when positive, the title only
            // when non-null. A job without an id still fills the rest, and the whole job object
            // goes to extraData.
            long jobId = job.optLong("id", 0);
            if (jobId > 0) request.addArgument("apply_job_id", String.valueOf(jobId));
            int jobCategoryId = job.optInt("category_id", 0);
            if (jobCategoryId > 0) request.addArgument("apply_job_category_id", String.valueOf(jobCategoryId));
            String title = JSON.optString(job, "title");
            if (title != null) request.addArgument("apply_job_title", title);
            request.setExtraData(job);
        }
        return request;
    }

    public static PageRequest makeEditCV(long cvId, JSONObject job) {
        // Editing builds on makeCreateCV, so it keeps the job arguments and then adds the CV's id
        // and advert_id.
        PageRequest request = makeCreateCV(job);
        request.setId((int) cvId);
        request.addArgument("advert_id", String.valueOf(cvId));
        return request;
    }

    /**
     * Tips for posting in a category (PostAdGuidesPresenter reads the category id from extra).
     */
    public static PageRequest makePostAdGuides(PageRequest redirectRequest, int categoryId) {
        PageRequest request = new PageRequest(R.layout.fragment_post_ad_guides);
        // The category id travels as text in extra.
        request.setExtra(String.valueOf(categoryId));
        request.setExtraData(redirectRequest);
        return request;
    }

    /**
     * The paid packages offered right after posting an ad.
     */
    public static PageRequest makePostAdPremiumServices(int advertId, PageRequest redirectRequest) {
        PageRequest request = new PageRequest(R.layout.fragment_post_ad_packages);
        request.setId(advertId);
        request.addArgument("ARG_ADVERT_ID", String.valueOf(advertId));
        // The origin is always POSTAD, stored by enum name.
        request.addArgument("ARG_ORIGIN", PickerOrigin.POSTAD.name());
        request.setExtraData(redirectRequest);
        return request;
    }

    // endregion

    // region paid services

    /**
     * The packages that fit an ad (RouterGateway loads them with extra, lower-cased, as the
     * source; the presenter reads ARG_ADVERT_ID and ARG_ORIGIN); redirectRequest opens after.
     */
    public static PageRequest makePremiumPicker(PickerOrigin origin, int advertId, PageRequest redirectRequest) {
        PageRequest request = new PageRequest(R.layout.fragment_premium_packages);
        request.setId(advertId);
        // extra and ARG_ORIGIN both hold origin.name(). The layout is in needsPreload, so the
        // router loads the packages first, using extra as the source. origin must not be null.
        request.setExtra(origin.name());
        request.addArgument("ARG_ADVERT_ID", String.valueOf(advertId));
        request.addArgument("ARG_ORIGIN", origin.name());
        request.setExtraData(redirectRequest);
        return request;
    }

    public static PageRequest makePremiumPicker(PickerOrigin origin, long advertId, PageRequest redirectRequest) {
        // The long id is narrowed to int before delegating.
        return makePremiumPicker(origin, (int) advertId, redirectRequest);
    }

    /** The older pages' origin, whose names today's origin keeps. */
    public static PageRequest makePremiumPicker(ng.jiji.app.pages.user.premium.recommendations.views.PickerOrigin origin, int advertId, PageRequest redirectRequest) {
        // valueOf throws IllegalArgumentException if the older origin has a name that the current
        // enum lacks.
        return makePremiumPicker(PickerOrigin.valueOf(origin.name()), advertId, redirectRequest);
    }

    /**
     * Paying for a package on the web (WebPaymentPresenter reads the package from params, the
     * origin's ordinal as origin_id, the ad from the id and the page from ARG_PAYMENT_URL).
     */
    public static PageRequest makeBuyPackageOnAdvert(PremiumServiceItem item, PickerOrigin origin, int advertId, String paymentUrl) {
        PageRequest request = new PageRequest(R.layout.fragment_user_buy_web);
        // params comes from premiumParams and always holds origin_id unless serialising the item
        // fails.
        request.setId(advertId);
        request.setParams(premiumParams(item, origin));
        request.addArgument("ARG_PAYMENT_URL", paymentUrl);
        return request;
    }

    public static PageRequest makeBuy(PremiumServiceItem item, PickerOrigin origin, PageRequest redirectRequest) {
        // item must not be null here, because getPaymentUrl is called on it before premiumParams
        // could treat null as empty. The ad id is -1.
        PageRequest request = makeBuyPackageOnAdvert(item, origin, -1, item.getPaymentUrl());
        request.setExtraData(redirectRequest);
        return request;
    }

    /**
     * The same for the older premium pages: their own service item and origin (whose values have
     * the same ordinals).
     */
    public static PageRequest makeBuy(ng.jiji.app.common.entities.premium.PremiumServiceItem item,
                                      ng.jiji.app.pages.user.premium.recommendations.views.PickerOrigin origin,
                                      PageRequest redirectRequest) {
        PageRequest request = new PageRequest(R.layout.fragment_user_buy_web);
        request.setId(-1);
        JSONObject params;
        try {
            // If toJSON or put throws, params is replaced with an empty object, which drops
            // origin_id as well.
            params = item.toJSON();
            // A null origin gives 0, the same value as the first constant's ordinal.
            params.put("origin_id", origin == null ? 0 : origin.ordinal());
        } catch (JSONException e) {
            e.printStackTrace();
            params = new JSONObject();
        }
        request.setParams(params);
        request.addArgument("ARG_PAYMENT_URL", item.getPaymentUrl());
        request.setExtraData(redirectRequest);
        return request;
    }

    /**
     * Paying for a package in cash (PayCashModel reads the package and origin_id, use_balance
     * and use_packages from params and the ad from the id).
     */
    public static PageRequest makePayCash(PremiumServiceItem item, PickerOrigin origin, int advertId, Long useBalance, List<Long> usePackages) {
        PageRequest request = new PageRequest(R.layout.fragment_pay_cash);
        request.setId(advertId);
        JSONObject params = premiumParams(item, origin);
        try {
            // A null balance is stored as 0. A null package list leaves the use_packages key out;
            // for example, [3, 5] becomes a JSON array of the two ids.
            params.put("use_balance", useBalance == null ? 0L : useBalance);
            if (usePackages != null) {
                params.put("use_packages", new JSONArray(usePackages));
            }
        } catch (JSONException e) {
            // On failure, params keeps what premiumParams built plus any keys put before the
            // exception.
            e.printStackTrace();
        }
        request.setParams(params);
        return request;
    }

    public static PageRequest makePayCash(PremiumServiceItem item, PickerOrigin origin, long advertId, Long useBalance, List<Long> usePackages) {
        return makePayCash(item, origin, (int) advertId, useBalance, usePackages);
    }

    private static JSONObject premiumParams(PremiumServiceItem item, PickerOrigin origin) {
        JSONObject params;
        try {
            // A null item gives an empty object that still gets origin_id. A serialising failure
            // leaves an empty object without origin_id.
            params = item == null ? new JSONObject() : PremiumParser.toJSON(item);
            params.put("origin_id", origin == null ? 0 : origin.ordinal());
        } catch (JSONException e) {
            e.printStackTrace();
            params = new JSONObject();
        }
        return params;
    }

    /**
     * The premium services pages of the web site, inside the app (PremiumWebPage; extra is the
     * title, extraUrl the page).
     */
    public static PageRequest makeWebPremiumServices(String category) {
        // The page is WEB_API plus /sc, with category added as a query parameter only when
        // non-empty. Its text ends in extraUrl, with a null title.
        Uri.Builder url = Uri.parse(ApiPrefs.WEB_API + "/sc").buildUpon();
        if (category != null && !category.isEmpty()) {
            url.appendQueryParameter("category", category);
        }
        return premiumWebPage(url.build().toString(), null);
    }

    public static PageRequest makePremiumServices(String category) {
        return makeWebPremiumServices(category);
    }

    public static PageRequest makePremiumService(PremiumServiceType type, String category) {
        PageRequest request = makeWebPremiumServices(category);
        if (type != null) {
            // extraUrl is parsed again to append the type as its lower-cased enum name; a constant
            // named ABC would add type=abc. A null type leaves the plain services page.
            request.setExtraUrl(Uri.parse(request.getExtraUrl()).buildUpon()
                    .appendQueryParameter("type", type.name().toLowerCase()).build().toString());
        }
        return request;
    }

    public static PageRequest makeComparePremiumServices() {
        return premiumWebPage(ApiPrefs.WEB_API + "/compare-ad-types", null);
    }

    public static PageRequest makeCatPremiumHome() {
        return premiumWebPage(ApiPrefs.WEB_API + "/sc/category-premium", null);
    }

    public static PageRequest makeAboutCatPremium() {
        return premiumWebPage(ApiPrefs.WEB_API + "/sc/category-premium/about", null);
    }

    public static PageRequest makeAboutTop(String title) {
        return premiumWebPage(ApiPrefs.WEB_API + "/sc/top", title);
    }

    public static PageRequest makeAboutBoost(String title) {
        return premiumWebPage(ApiPrefs.WEB_API + "/sc/boost", title);
    }

    /**
     * The user's balance and subscription.
     */
    public static PageRequest makeMySubscription() {
        return new PageRequest(R.layout.fragment_balance);
    }

    private static PageRequest premiumWebPage(String url, String title) {
        // Web pages are data ready, so the router never preloads them. The address goes in
        // extraUrl and the title, possibly null, in extra.
        PageRequest request = new PageRequest(R.layout.fragment_premium_web_page, true);
        request.setExtraUrl(url);
        request.setExtra(title);
        return request;
    }

    // endregion

    // region settings

    public static PageRequest makeSettingsList() {
        return new PageRequest(R.layout.fragment_settings);
    }

    public static PageRequest makeAccountSettings() {
        return new PageRequest(R.layout.fragment_user_settings_v2);
    }

    public static PageRequest makeSocialSettings() {
        return makeAccountSettings();
    }

    public static PageRequest makeSettingsChangePassword() {
        return new PageRequest(R.layout.fragment_user_settings_change_pw_v2);
    }

    public static PageRequest makeCompanySettings(PageRequest redirectRequest) {
        PageRequest request = new PageRequest(R.layout.fragment_user_settings_company_v2);
        // The follow-up request rides in extraData; it may be null.
        request.setExtraData(redirectRequest);
        return request;
    }

    public static PageRequest makeBusinessCompanyFragment() {
        return new PageRequest(R.layout.fragment_business_company);
    }

    public static PageRequest makeDeliveryFragment() {
        return new PageRequest(R.layout.fragment_settings_delivery_options);
    }

    public static PageRequest makeDeliverySettings() {
        return makeDeliveryFragment();
    }

    public static PageRequest makePhoneSettings(PageRequest redirectRequest) {
        PageRequest request = new PageRequest(R.layout.fragment_phone_numbers);
        request.setExtraData(redirectRequest);
        return request;
    }

    public static PageRequest makeConfirmPhone(String phone) {
        PageRequest request = new PageRequest(R.layout.fragment_phone_confirm);
        // The phone is stored under ARG_PHONE even when null.
        request.addArgument("ARG_PHONE", phone);
        return request;
    }

    /**
     * Confirming the phone of a just-posted ad; the ad opens afterwards.
     */
    public static PageRequest makeConfirmPhoneAfterPostAd(long advertId, String phone) {
        PageRequest request = makeConfirmPhone(phone);
        // This is the same confirm-phone page, with the just-posted ad's id narrowed to int.
        request.setId((int) advertId);
        return request;
    }

    public static PageRequest makeConfirmEmailAfterPostAd(long advertId) {
        PageRequest request = new PageRequest(R.layout.fragment_email);
        request.setId((int) advertId);
        return request;
    }

    public static PageRequest makeManageNotifications() {
        return new PageRequest(R.layout.fragment_manage_notifications_v2);
    }

    public static PageRequest makeManageChats() {
        return new PageRequest(R.layout.fragment_user_settings_chat_v2);
    }

    public static PageRequest makeManageFeedback() {
        return new PageRequest(R.layout.fragment_feedback_settings);
    }

    public static PageRequest makeUserDeleteAccount() {
        return new PageRequest(R.layout.fragment_delete_account_v2);
    }

    // endregion

    // region feedback (opinions)
    // The ids come as Int or Long from the callers' models, so they are taken as numbers.

    public static PageRequest makeLeaveOpinionCreate(Number userId) {
        // Ad id 0 means no ad, so the request gets no params.
        return makeLeaveOpinionCreate(userId, 0L);
    }

    /**
     * A new opinion on a user (LeaveFeedbackViewModel reads the user from the id and the ad from
     * params.advert_id).
     */
    public static PageRequest makeLeaveOpinionCreate(Number userId, Number advertId) {
        PageRequest request = new PageRequest(R.layout.fragment_leave_feedback);
        // The user id is narrowed with intValue. params appear only for a positive ad id, so
        // advertId 0 leaves params null.
        request.setId(userId.intValue());
        if (advertId.longValue() > 0) {
            request.setParams(jsonOf("advert_id", advertId.longValue()));
        }
        return request;
    }

    /**
     * Editing an opinion; its text, when given, fills the form.
     */
    public static PageRequest makeLeaveOpinionEdit(Number userId, Number advertId, Number opinionId, String opinionText) {
        PageRequest request = new PageRequest(R.layout.fragment_leave_feedback);
        request.setId(userId.intValue());
        JSONObject params = new JSONObject();
        try {
            // opinion_id is always put. advert_id is put only when positive, and putOpt leaves
            // opinion_text out when the text is null.
            params.put("opinion_id", opinionId.longValue());
            if (advertId.longValue() > 0) params.put("advert_id", advertId.longValue());
            params.putOpt("opinion_text", opinionText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setParams(params);
        return request;
    }

    /**
     * Editing the opinion of authorId on userId, about an ad.
     */
    public static PageRequest makeLeaveOpinionEdit(Number userId, Number authorId, Number opinionId, long advertId) {
        // This delegates with a null text, so params carry only the opinion id and, when positive,
        // the ad id.
        return makeLeaveOpinionEdit(userId, advertId, opinionId, null);
    }

    /**
     * The opinions on a seller (SellerOpinionsPresenter reads the user from the id and
     * advert_id, opinion_id_to_show, user_name and the seller's rating info from params).
     */
    public static PageRequest makeSellerOpinions(Number userId, Number advertId, Number opinionIdToShow, String userName, JSONObject sellerInfo) {
        PageRequest request = new PageRequest(R.layout.fragment_seller_opinions, true);
        request.setId(userId.intValue());
        JSONObject params = new JSONObject();
        try {
            // sellerInfo is merged first, so the keys put afterwards replace any of the same name
            // from it.
            if (sellerInfo != null) JSON.append(params, sellerInfo, true);
            // advert_id is always put, even 0. opinion_id_to_show and user_name appear only when
            // positive or non-empty.
            params.put("advert_id", advertId.longValue());
            if (opinionIdToShow.longValue() > 0) params.put("opinion_id_to_show", opinionIdToShow.longValue());
            if (userName != null && !userName.isEmpty()) params.put("user_name", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setParams(params);
        return request;
    }

    public static PageRequest makeSellerOpinions(Number userId, Number advertId, JSONObject ratingInfo) {
        // An opinion id of 0 and a null name leave both keys out of params.
        return makeSellerOpinions(userId, advertId, 0L, null, ratingInfo);
    }

    public static PageRequest makeReceivedOpinions() {
        return new PageRequest(R.layout.fragment_received_opinions);
    }

    public static PageRequest makeUserFeedback() {
        // This is an alias: the user's feedback is the received-opinions page.
        return makeReceivedOpinions();
    }

    public static PageRequest makeSentOpinions() {
        return new PageRequest(R.layout.fragment_sent_opinions);
    }

    public static PageRequest makeMyOpinions() {
        // This is an alias for the sent-opinions page.
        return makeSentOpinions();
    }

    /**
     * An appeal against an opinion (FeedbackAppealPresenter reads feedback_id, files_added, opinion_item
     * and opinion_item_type from params; files_added is required once params exist).
     */
    public static PageRequest makeOpinionAppeal(OpinionItem item) {
        PageRequest request = new PageRequest(R.layout.fragment_feedback_appeal_page);
        JSONObject params = new JSONObject();
        try {
            // item must not be null. files_added always starts at 0 for a new appeal.
            params.put("feedback_id", item.getId());
            params.put("files_added", 0);
            params.put("opinion_item", item.getJson());
            params.put("opinion_item_type", item.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setParams(params);
        return request;
    }

    // endregion

    // region reports and blocked accounts

    /**
     * The abuse report page (ReportAbusePage.MODE 1 ad, 2 user; the abuse types are loaded by the
     * router before it opens).
     */
    public static PageRequest makeAbuseTypes(int mode, int subCategoryId, int topCategoryId, long reportId) {
        PageRequest request = new PageRequest(R.layout.fragment_abuse);
        // The report id is narrowed to int for the id but kept whole in REPORT_ID.
        request.setId((int) reportId);
        JSONObject data = new JSONObject();
        try {
            data.put("MODE", mode);
            data.put("REPORT_ID", reportId);
            data.put("TOP_CATEGORY_ID", topCategoryId);
            data.put("SUB_CATEGORY_ID", subCategoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setData(JSONObject) stores the object as a one-item list. The layout is in needsPreload
        // and data is not ready, so the router loads the abuse types first.
        request.setData(data);
        return request;
    }

    public static PageRequest makeAdReportAbuse(int mode, int subCategoryId, int topCategoryId, long reportId) {
        return makeAbuseTypes(mode, subCategoryId, topCategoryId, reportId);
    }

    /**
     * The blocked account's page; blockedInfo is the server's answer about the block.
     */
    public static PageRequest makeBlocked(JSONObject blockedInfo) {
        PageRequest request = new PageRequest(R.layout.fragment_user_blocked);
        // A null info adds neither ARG_REASON nor params; a missing reason is stored as whatever
        // optString returns.
        if (blockedInfo != null) {
            request.addArgument("ARG_REASON", JSON.optString(blockedInfo, "reason"));
            request.setParams(blockedInfo);
        }
        return request;
    }

    public static PageRequest makeBlocked() {
        return makeBlocked(null);
    }

    /**
     * Sending documents for a reason (blocked_user, duplicate_user, seller_verify, email_change,
     * phone_change; SubmitDocumentsPresenter reads it from extra).
     */
    public static PageRequest makeSubmitDocuments(String reason) {
        PageRequest request = new PageRequest(R.layout.fragment_submit_documents_v2);
        // The reason travels as text in extra.
        request.setExtra(reason);
        return request;
    }

    public static PageRequest makeKycForm(String blockReason) {
        PageRequest request = new PageRequest(R.layout.fragment_kyc_form);
        // The block reason is stored even when null.
        request.addArgument("block_reason", blockReason);
        return request;
    }

    public static PageRequest makeKycIDPhotoPicker() {
        return new PageRequest(R.layout.fragment_kyc_photo_picker);
    }

    public static PageRequest makeKycSelfiePreview(String photoUri) {
        PageRequest request = new PageRequest(R.layout.fragment_kyc_selfie_review);
        // The photo's URI string goes in extraUrl.
        request.setExtraUrl(photoUri);
        return request;
    }

    public static PageRequest makeKycSubmitResult() {
        return new PageRequest(R.layout.fragment_kyc_form_submit);
    }

    // endregion

    // region auctions and inspections

    public static PageRequest makeAuctionVerifyDocuments() {
        return new PageRequest(R.layout.fragment_auction_verify_docs);
    }

    /**
     * One document to upload (AuctionSubmitDocPresenter reads doc_name and valid_doc_types).
     */
    public static PageRequest makeAuctionSubmitDocument(int[] validDocTypeIds, String docName) {
        PageRequest request = new PageRequest(R.layout.fragment_auction_submit_doc);
        JSONObject params = new JSONObject();
        try {
            JSONArray types = new JSONArray();
            // validDocTypeIds must not be null: iterating a null array throws a
            // NullPointerException, which the catch below does not handle.
            for (int id : validDocTypeIds) types.put(id);
            params.put("valid_doc_types", types);
            params.put("doc_name", docName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setParams(params);
        return request;
    }

    public static PageRequest makeAuctionSignAgreement() {
        return new PageRequest(R.layout.fragment_auction_sign_agreement);
    }

    public static PageRequest makeCarInspections() {
        return new PageRequest(R.layout.fragment_inspections);
    }

    /**
     * A new inspection booking; phone fills the form's phone (InspectionBookingPresenter reads it
     * from extra).
     */
    public static PageRequest makeInspectionBooking(String phone) {
        PageRequest request = new PageRequest(R.layout.fragment_inspection_booking);
        // id 0 marks a new booking; the edit factory puts the booking's own id there.
        request.setId(0);
        request.setExtra(phone);
        return request;
    }

    public static PageRequest makeEditInspectionBooking(int bookingId) {
        PageRequest request = new PageRequest(R.layout.fragment_inspection_booking);
        request.setId(bookingId);
        return request;
    }

    /**
     * A booking's summary: extra is the booking as the converter serialised it.
     */
    public static PageRequest makeInspectionReservationSummary(int bookingId, String bookingJson) {
        PageRequest request = new PageRequest(R.layout.fragment_inspection_booking_summary);
        request.setId(bookingId);
        // The booking's JSON text travels in extra.
        request.setExtra(bookingJson);
        return request;
    }

    public static PageRequest makeInspectionCheckList(String conditionId) {
        PageRequest request = new PageRequest(R.layout.fragment_inspection_checklist);
        // The condition id is stored even when null.
        request.addArgument("ARG_CONDITION_ID", conditionId);
        return request;
    }

    // endregion

    // region delivery

    /**
     * The delivery orders (IOrdersView.Tab by ordinal in the id: 0 the orders of the user's
     * ads, 1 the user's purchases).
     */
    public static PageRequest makeDeliveryHome(boolean purchases) {
        PageRequest request = new PageRequest(R.layout.fragment_delivery_home);
        // A purchase view gives id 1 and the orders of the user's ads give 0.
        request.setId(purchases ? 1 : 0);
        return request;
    }

    public static PageRequest makeDelivery() {
        return new PageRequest(R.layout.fragment_delivery);
    }

    public static PageRequest makeDeliveryOrders() {
        return new PageRequest(R.layout.fragment_delivery_orders);
    }

    /**
     * Paying for a delivery before it starts; afterRequest opens once paid.
     */
    public static PageRequest makeDeliveryPrepayWeb(String paymentUrl, String title, JSONObject paymentInfo, PageRequest afterRequest) {
        PageRequest request = new PageRequest(R.layout.fragment_user_buy_web);
        // The payment address, title, payment info and follow-up request each go to their own
        // field; the follow-up may be null.
        request.addArgument("ARG_PAYMENT_URL", paymentUrl);
        request.setExtra(title);
        request.setParams(paymentInfo);
        request.setExtraData(afterRequest);
        return request;
    }

    /**
     * Ordering delivery of an ad.
     */
    public static PageRequest makeAdvertOrderDelivery(IImpressedItem ad) {
        PageRequest request = new PageRequest(R.layout.fragment_delivery);
        // ad must not be null; its id is narrowed to int.
        request.setId((int) ad.getId());
        return request;
    }

    // endregion

    // region information and web pages

    public static PageRequest makeAbout() {
        return new PageRequest(R.layout.fragment_about);
    }

    public static PageRequest makeAboutJijiDelivery() {
        // The delivery information is a linked web page with no title.
        return makeLinkedWebPage(ApiPrefs.WEB_API + "/delivery", null);
    }

    public static PageRequest makeFaq() {
        return new PageRequest(R.layout.fragment_faq);
    }

    /**
     * The FAQ with one question opened.
     */
    public static PageRequest makeFaq(int selectedId, String title) {
        PageRequest request = makeFaq();
        // The selected question's id is stored as text.
        request.addArgument("ARG_SELECTED_ID", String.valueOf(selectedId));
        request.setExtra(title);
        return request;
    }

    public static PageRequest makeSafety() {
        return makeSafety(null);
    }

    public static PageRequest makeSafety(String title) {
        // A null title is passed through to extra unchanged.
        return makeLinkedWebPage(ApiPrefs.WEB_API + "/safety-tips.html", title);
    }

    public static PageRequest makeEULA() {
        return makeEULA(null);
    }

    public static PageRequest makeEULA(String title) {
        return makeLinkedWebPage(ApiPrefs.WEB_API + "/rules.html", title);
    }

    public static PageRequest makePrivacyPolicy() {
        return makeLinkedWebPage(ApiPrefs.WEB_API + "/privacy.html", null);
    }

    /**
     * A page of the web site whose links open as app pages when the app knows them.
     */
    public static PageRequest makeLinkedWebPage(String url, String title) {
        // Linked web pages are data ready; the address goes in extraUrl and the title in extra.
        PageRequest request = new PageRequest(R.layout.fragment_web_listing, true);
        request.setExtraUrl(url);
        request.setExtra(title);
        return request;
    }

    /**
     * A web page that asks the user to do something; it closes on its success address.
     */
    public static PageRequest makeWebAction(String url, String title) {
        // Web action pages are data ready and carry the address and title in the same fields as
        // linked pages.
        PageRequest request = new PageRequest(R.layout.fragment_web_action, true);
        request.setExtraUrl(url);
        request.setExtra(title);
        return request;
    }

    /**
     * A web page shown as it is; title null shows the page's address.
     */
    public static PageRequest makeWebSite(String url, String title) {
        PageRequest request = new PageRequest(R.layout.fragment_web, true);
        request.addArgument("ARG_URL", url);
        // With a null title, ARG_TITLE falls back to the address while extra stays null; for
        // example, makeWebSite(url, null) shows url as its title.
        request.addArgument("ARG_TITLE", title == null ? url : title);
        request.setExtraUrl(url);
        request.setExtra(title);
        return request;
    }

    /**
     * The job application form of the company (HiringPresenter reads the link's query from
     * extraUrl).
     */
    public static PageRequest makeJijiHiring(String deepLinkQuery) {
        PageRequest request = new PageRequest(R.layout.fragment_hiring_jiji);
        // The link's query string, not a full address, is stored in extraUrl.
        request.setExtraUrl(deepLinkQuery);
        return request;
    }

    /**
     * The rocket game (an activity the router starts; never kept in the history).
     */
    public static PageRequest makeGame() {
        // The game is built as data ready, so the router never preloads it.
        return new PageRequest(R.layout.activity_game, true);
    }

    // endregion

    // region agents

    /**
     * The agent's start page: the companies.
     */
    public static PageRequest makeAgent() {
        // The layout is in needsPreload and the request is not data ready, so the router loads the
        // companies before opening.
        return new PageRequest(R.layout.fragment_agent_companies);
    }

    public static PageRequest makeAgentCarCompanies() {
        return new PageRequest(R.layout.fragment_agent_car_companies);
    }

    /**
     * A car dealer the agent visits; visitInfo, when known, shows at once while the company
     * loads.
     */
    public static PageRequest makeAgentCarCompany(long companyId, CompanyVisitInfo visitInfo) {
        // The car-company layout is also in needsPreload. visitInfo may be null and rides in
        // extraData.
        PageRequest request = new PageRequest(R.layout.fragment_agent_car_company);
        request.setId((int) companyId);
        request.setExtraData(visitInfo);
        return request;
    }

    /**
     * A new invoice for a company (the page reads the company's id; the router loads the
     * packages first).
     */
    public static PageRequest makeAgentCompanyCreateInvoice(Company company) {
        PageRequest request = new PageRequest(R.layout.fragment_agent_company_create_invoice);
        // company must not be null. Its real id is narrowed to int, and the whole company rides in
        // extraData.
        request.setId((int) company.getRealId());
        request.setExtraData(company);
        return request;
    }

    /**
     * The KPI summary of this month (loaded by the router).
     */
    public static PageRequest makeAgentKPISummary() {
        PageRequest request = new PageRequest(R.layout.fragment_agent_kpi_summary);
        // This builds without data ready, so the router loads the current month. The overload
        // taking a result goes through agentReport, which marks the data ready.
        request.setId(thisMonth());
        return request;
    }

    /**
     * The KPI summary of a month (year * 12 + month, from 0) already loaded.
     */
    public static PageRequest makeAgentKPISummary(int month, JSONObject result) {
        return agentReport(R.layout.fragment_agent_kpi_summary, month, result);
    }

    public static PageRequest makeAgentKPIReport() {
        return new PageRequest(R.layout.fragment_agent_kpi_report);
    }

    public static PageRequest makeAgentKPIReport(JSONObject result) {
        // The report built from a loaded result always counts as the current month.
        return agentReport(R.layout.fragment_agent_kpi_report, thisMonth(), result);
    }

    public static PageRequest makeAgentKPIPackages(int month, JSONObject result) {
        return agentReport(R.layout.fragment_agent_kpi_packages, month, result);
    }

    public static PageRequest makeAgentKPIQualityPoll(int month, JSONObject result) {
        return agentReport(R.layout.fragment_agent_kpi_quality_poll, month, result);
    }

    public static PageRequest makeAgentKPIProgress(JSONObject result) {
        return agentReport(R.layout.fragment_agent_kpi_progress, thisMonth(), result);
    }

    /**
     * The team lead's report: the agents (items) of a month (month, its label).
     */
    public static PageRequest makeAgentKPITeam(JSONObject result) {
        PageRequest request = new PageRequest(R.layout.fragment_agent_kpi_team, true);
        // The team page is data ready for the current month. If extracting items throws, the data
        // stays unset but the month label is still stored.
        request.setId(thisMonth());
        if (result != null) {
            try {
                request.setData(JSON.extractArray(result, "items"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            request.setExtra(JSON.optString(result, "month"));
        }
        return request;
    }

    private static PageRequest agentReport(int layout, int month, JSONObject result) {
        PageRequest request = new PageRequest(layout, true);
        request.setId(month);
        // A null result becomes an empty object, so getData().get(0) always finds an item.
        request.setData(result == null ? new JSONObject() : result);
        return request;
    }

    /**
     * The current month as the agent pages count months: year * 12 + month (from 0).
     */
    private static int thisMonth() {
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0. For example, year 10 with month index 11 gives 131, and
        // the next month, year 11 with index 0, gives 132, so consecutive months get consecutive
        // ids.
        return now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
    }

    // endregion

    // region tasks of deep links (run, not opened)

    /**
     * Sign in with a one-time code from an SMS link.
     */
    public static DeeplinkTaskRequest makeAutoLoginTask(String code) {
        // The one-time code rides in extra.
        return new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.AUTO_LOGIN_BY_CODE).withExtra(code);
    }

    public static DeeplinkTaskRequest makeAutoLoginByURLTask(Uri uri) {
        return task(DeeplinkTaskRequest.Type.AUTO_LOGIN_URL, uri);
    }

    /**
     * Find the ad of a hash (GUID) link.
     */
    public static DeeplinkTaskRequest makeAdvertByHashTask(String guid) {
        // The GUID rides in extra for the task to resolve.
        return new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.ADVERT_GUID).withExtra(guid);
    }

    public static DeeplinkTaskRequest makeCheckCompanySubdomainTask(Uri uri) {
        return task(DeeplinkTaskRequest.Type.POSSIBLE_COMPANY_SUBDOMAIN, uri);
    }

    /**
     * Follow a link of an e-mail (it confirms the e-mail address).
     */
    public static DeeplinkTaskRequest makeConfirmEmailTask(Uri uri) {
        return task(DeeplinkTaskRequest.Type.MAIL_FIRE_LINK, uri);
    }

    private static DeeplinkTaskRequest task(DeeplinkTaskRequest.Type type, Uri uri) {
        DeeplinkTaskRequest request = new DeeplinkTaskRequest(type);
        request.setExtraData(uri);
        // The Uri goes into extraData and its text into extra. A null Uri leaves both null.
        request.setExtra(uri == null ? null : uri.toString());
        return request;
    }

    // endregion

    private static Uri.Builder searchLink() {
        // Each call starts a new builder from DEEPLINK_HOST with a "search" segment, so callers
        // can append to it freely.
        return Uri.parse(ApiPrefs.DEEPLINK_HOST).buildUpon().appendPath("search");
    }

    private static JSONObject jsonOf(String key, Object value) {
        JSONObject json = new JSONObject();
        try {
            // If put fails, the object is returned without the key.
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
