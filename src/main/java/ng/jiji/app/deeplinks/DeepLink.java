/*
 * Turns links from pushes, mail, shares, installs and other sources into PageRequest objects that
 * the main screen can open, and runs the follow-up work that some links need.
 * parseDeepLink(String) turns relative or scheme-less strings into a Uri. parseDeepLink(Uri) then
 * logs campaign and deeplink events and tries a fixed chain of rules: API chat links, in-app web
 * links, a switch on the first path segment, prefix patterns, ad ids or codes in ".html" names,
 * search parsing and finally host-based rules. It returns null when nothing matches.
 * requestFromIntent checks notification actions first, then the "link" and "content" extras, then
 * the intent data and referrer. Links that need network or login work come back as a
 * DeeplinkTaskRequest, which the caller must pass to performTask with a live main view.
 */
package ng.jiji.app.deeplinks;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.adjust.sdk.Adjust;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.DeeplinkTaskRequest;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RegexUtils;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.config.Flags;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.service.jobs.FinishPostAdNotificationJob;
import ng.jiji.app.service.jobs.RecommendationsNotificationJob;
import ng.jiji.app.service.jobs.RenewNotificationJob;
import ng.jiji.app.service.jobs.SearchNotificationJob;
import ng.jiji.app.service.jobs.SimilarAdsNotificationJob;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.app.ui.adverts.filters.SearchRequest;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter;
import ng.jiji.app.ui.auction.AuctionFragment;
import ng.jiji.app.ui.auctions.AuctionsFragment;
import ng.jiji.app.ui.balance.BalanceFragment;
import ng.jiji.app.ui.chat.ChatFragment;
import ng.jiji.app.ui.chats.ChatsFragment;
import ng.jiji.app.ui.faq.FaqFragment;
import ng.jiji.app.ui.followers.FollowersFragment;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment;
import ng.jiji.app.ui.info.sell_online.SellOnlineFragment;
import ng.jiji.app.ui.landing.LandingFragment;
import ng.jiji.app.ui.landing_discount.LandingDiscountFragment;
import ng.jiji.app.ui.my_ads.MyAdsFragment;
import ng.jiji.app.ui.post_ad.PostAdFragment;
import ng.jiji.app.ui.saved.SavedFragment;
import ng.jiji.app.ui.seller.SellerFragment;
import ng.jiji.app.ui.settings.SettingsFragment;
import ng.jiji.app.ui.settings.email.EmailFragment;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsFragment;
import ng.jiji.app.ui.similar.SimilarFragment;
import ng.jiji.app.ui.web.WebFragment;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.utils.collections.Maps;
import ng.jiji.utils.json.JSON;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Holds only static members and is never instantiated, so it keeps no state between calls; all
 * shared state sits in the app singletons it calls, such as the session and events managers, Prefs
 * and ProfileManager.
 */
public final class DeepLink {

    /**
     * Query parameter name. Its presence in a parsed Uri forces the link into a web page, and
     * requestFromIntent checks the raw link string for "open_in_app=".
     */
    private static final String OPEN_IN_APP = "open_in_app";

    /**
     * Delegates to the URL helper; nothing in this class calls it.
     */
    public static String DEFAULT_DYNAMIC_ADS_LINK() {
        return URL.RECOMMENDED();
    }
    /** The ads similar to this one (e.g. in place of a sold one). */
    public static String SIMILAR_ADS_LINK(long advertId) {
        return URL.SIMILAR_ADS(advertId);
    }

    /**
     * Used by the Notification_similar branch of requestFromIntent as the "link" of the POST
     * origin it builds.
     */
    public static String SIMILAR_RECOMMENDED_ADS_LINK() {
        return URL.SIMILAR_RECOMMENDED_ADS();
    }

    /**
     * Runs the rules in a fixed order, and the first non-null result wins. Null means the link is
     * unknown or, as with login, logout and dynamic_list, is ignored on purpose. Every call logs a
     * Deeplink event, including the nested call made for tiny and mail-fire links, so one push can
     * log two events.
     */
    public static PageRequest parseDeepLink(Uri uri, DeepLinkSource source) {
        String path = uri.getPath();
        // getPath can be null for opaque URIs. An empty path fails every "/"-prefix check below
        // and sends the link to the host rules.
        if (path == null) {
            path = "";
        }

        // a custom event can be tracked via the "event" query parameter
        String customEvent = uri.getQueryParameter("event");
        // When an "event" parameter is present, the utm and campaign parameters below are not
        // checked separately. The campaign URL is still stored once, along with the custom event.
        if (customEvent != null) {
            JijiApp.app().getSessionManager().setCampaignURL(uri);

            Event ev = new Event.DeeplinkCustomUserEvent(customEvent);
            JijiApp.app().getEventsManager().log(ev);
        } else if (uri.getQueryParameter("utm_campaign") != null
                || uri.getQueryParameter("campaign") != null
                || uri.getQueryParameter("utm_source") != null
                || uri.getQueryParameter("source") != null
                || uri.getQueryParameter("utm_medium") != null
                || uri.getQueryParameter("medium") != null
                || uri.getQueryParameter("utm_term") != null
                || uri.getQueryParameter("utm_content") != null) {

            JijiApp.app().getSessionManager().setCampaignURL(uri);
        }

        // Logged before any routing, so unrecognized links are counted too.
        JijiApp.app().getEventsManager().log(new Event.Deeplink(uri, source.getKey()));

        // Only an exact "api." host on the root domain takes this branch. A null result from
        // parseApiLink is not final, and the link then goes on through the normal rules.
        if (path.startsWith("/api/v") && uri.getHost() != null) {
            if (uri.getHost().equals("api." + ApiPrefs.ROOT_DOMAIN)) {
                PageRequest req = parseApiLink(uri);
                if (req != null) {
                    return req;
                }
            }
        }

        // Any exception from the host check is printed, and routing then goes on with the
        // registered routes.
        try {
            if (uri.getQueryParameter(OPEN_IN_APP) != null
                    || uri.getHost().equals("blog.classifieds.example")) {
                // Opens the full link, query included, in the in-app web page with an empty title.
                return WebFragment.Companion.makePageRequest("", null,
                        uri.toString(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Check registered routes
        List<String> segments = new ArrayList<>(uri.getPathSegments());
        if (!segments.isEmpty()
                && segments.get(segments.size() - 1).endsWith(".html")) {
            segments.add(segments.remove(segments.size() - 1).replace(".html", ""));
        }

        // A root path gives "", which matches no case. Cases that end in break, rather than
        // return, go on to the prefix checks after the switch.
        String firstSegment = segments.size() > 0 ? segments.get(0) : "";
        switch (firstSegment) {
            case "profile-following":
            case "following":
                // The follow and follower routes differ only in the second argument, 1 for
                // following and 0 for followers.
                return FollowersFragment.Companion.makePageRequest(null, 1);
            case "profile-followers":
            case "followers":
                return FollowersFragment.Companion.makePageRequest(null, 0);
            case "recommendations":
                try {
                    // A missing or non-numeric second segment throws IndexOutOfBounds or
                    // NumberFormatException, and the generic advert list opens instead.
                    return RequestBuilder.makeRecommendation(Integer.parseInt(segments.get(1)));
                } catch (Exception e) {
                    e.printStackTrace();
                    return RequestBuilder.makeAdvertList();
                }
            case "add-free-ad":
            case "postad":
            case "post-ad":
            case "post_ad":
                return PostAdFragment.Companion.makePageRequest(null);
            case "create_cv":
                return PostAdFragment.Companion.makeCVPageRequest(null, null, null, null);
            case "cv_to_my_ads":
                // Logged-in users get their notifications page; guests get the guest notifications
                // page.
                if (ProfileManager.instance.hasProfile()) {
                    return RequestBuilder.makeUserJijiNotifications();
                }
                return RequestBuilder.makeGuestNotifications();
            case "search":
                try {
                    // Returns null when the converter yields nothing or throws, so a bad search
                    // link does not reach the later catch-all search parse. A region of 0 or less
                    // is replaced by the saved region.
                    SearchRequest searchRequest = new SearchRequestConverter().parseDeepLink(uri);
                    if (searchRequest != null) {
                        if (searchRequest.getRegionId() <= 0) {
                            searchRequest.setRegionId(Prefs.getRegion());
                        }
                        return new SearchRequestConverter().toPageRequest(searchRequest);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            case "faq":
                return FaqFragment.Companion.makePageRequest(null);
            case "create-ad-tips":
                // Only the bare root domain opens the web page; subdomains and other hosts get the
                // FAQ.
                if (ApiPrefs.ROOT_DOMAIN.equals(uri.getHost())) {
                    return RequestBuilder.makeLinkedWebPage(uri.toString(), null);
                }
                return FaqFragment.Companion.makePageRequest(null);
            case "agent":
                try {
                    // Only "agent/company/<id>" is handled. Any other shape, or an id that is not
                    // a long, returns null.
                    if (segments.get(1).equals("company")) {
                        long agentId = Long.parseLong(segments.get(2));
                        return RequestBuilder.makeAgentCarCompany(agentId, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            case "hiring":
                // Passes the raw query string, which is null when the link has none.
                return RequestBuilder.makeJijiHiring(uri.getQuery());
            case "hotdeals":
                try {
                    // The number in segment 1 becomes the first makeAdsListing argument. A missing
                    // or bad number falls back to the plain advert list.
                    int regionId = Integer.parseInt(segments.get(1));
                    return RequestBuilder.makeAdvertList(new DeepLinkFactory()
                            .makeAdsListing(regionId, null, null, null, 0, uri)
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                    return RequestBuilder.makeAdvertList();
                }
            case "account-deactivate":
            case "change-password":
            case "change-phone":
            case "otl":
                // All these account actions become a MAIL_FIRE_LINK task that carries the whole
                // uri; performTask finishes them later.
                return createOneTimeLoginTaskRequest(uri);
            case "lp":
                // Uses the raw path, not the stripped segments. "/lp/promo.html" gives
                // "promo.html", so any ".html" suffix is kept.
                return LandingFragment.Companion.makePageRequest(path.substring(4));
            case "cat":
                try {
                    // All three branches build the same listing. Only a positive id with a third
                    // segment adds the decoded slug. A bad id builds a listing with 0 and the uri.
                    int categoryId = Integer.parseInt(segments.get(1));
                    String query = uri.getQuery();
                    if (categoryId > 0) {
                        if (segments.size() >= 3) {
                            String catSlug = RegexUtils.decodeSlug(segments.get(2));
                            return RequestBuilder.makeAdvertList(new DeepLinkFactory()
                                    .makeAdsListing(categoryId, null, null, catSlug, 0, uri)
                                    .build());
                        } else {
                            return RequestBuilder.makeAdvertList(new DeepLinkFactory()
                                    .makeAdsListing(categoryId, null, null, null, 0, uri)
                                    .build());
                        }
                    } else {
                        return RequestBuilder.makeAdvertList(new DeepLinkFactory()
                                .makeAdsListing(categoryId, null, null, null, 0, uri)
                                .build());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return RequestBuilder.makeAdvertList(new DeepLinkFactory()
                            .makeAdsListing(0, null, null, null, 0, uri)
                            .build());
                }
            case "shop":
                // Needs exactly two segments. The name has already lost its ".html" suffix, and it
                // is passed as the name argument, not an id.
                if (segments.size() == 2) {
                    String storeboxName = segments.get(1);
                    return SellerFragment.Companion.makePageRequest(null, storeboxName);
                }
                return null;
            case "game":
                return RequestBuilder.makeGame();
            case "compare-ad-types":
                return RequestBuilder.makeComparePremiumServices();
            case "safety-tips":
                return RequestBuilder.makeSafety(JijiApp.app().getString(R.string.safety_tips));
            case "login":
            case "logout":
            // These return null here, so they open no page.
            case "dynamic_list":
                return null;
            case "rules":
                return RequestBuilder.makeEULA(JijiApp.app().getString(R.string.terms_and_conditions));
            case "delivery-orders":
            case "delivery-order":
                return RequestBuilder.makeDeliveryHome(false);
            case "delivery":
                return RequestBuilder.makeDeliveryHome(true);
            case "sc":
                // "sc/after-action/<adId>/topad" opens the premium picker with POSTAD origin and
                // My Ads as the next page, and "sc/buy_top/<adId>" opens the advert. Other shapes
                // and unparsable ids fall to the premium services page below.
                if (segments.size() >= 4 && "after-action".equals(segments.get(1)) &&
                        "topad".equals(segments.get(3))) {
                    try {
                        int adId = Integer.parseInt(segments.get(2));
                        return RequestBuilder.makePremiumPicker(PickerOrigin.POSTAD, adId,
                                MyAdsFragment.Companion.makePageRequest(null));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (segments.size() >= 3 && "buy_top".equals(segments.get(1))) {
                    try {
                        long adId = Long.parseLong(segments.get(2));
                        return AdvertFragment.Companion.makePageRequest(adId, "",
                                AdItemReferral.DIRECT.getName() , 0, null, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // default (also for an unparsable ad id): premium services selection page
                try {
                    PageRequest request = RequestBuilder.makeWebPremiumServices(null);
                    if (ApiPrefs.ROOT_DOMAIN.equals(uri.getHost())) {
                        // pass only own root domain urls for premium services
                        request.setExtraUrl(uri.toString());
                    }
                    return request;
                } catch (Exception e) {
                    // invalid or unsupported deep link for this type
                    return null;
                }
            case "install":
                // Needs exactly three segments and a positive region in segment 1. Otherwise the
                // switch is left through break, and the link goes on to the later rules.
                if (segments.size() == 3) {
                    int regionId = Integer.parseInt(segments.get(1));
                    if (regionId > 0) {
                        return RequestBuilder.makeAdvertList(regionId, Prefs.getRegion());
                    }
                }
                break;
            case "install_ga":
                if (segments.size() >= 3) {
                    try {
                        // The feature flag picks the segment. When active, segment 2 is read as an
                        // advert id, opened with INSTALL referral and -1. When inactive, segment 1
                        // is read as a region, as for "install".
                        if (Flags.isActive("app_21243")) {
                            long adId = Long.parseLong(segments.get(2));
                            return AdvertFragment.Companion.makePageRequest(adId, "", AdItemReferral.INSTALL.getName(), -1, null, null, null);
                        } else {
                            int regionId = Integer.parseInt(segments.get(1));
                            if (regionId > 0) {
                                return RequestBuilder.makeAdvertList(regionId, Prefs.getRegion());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "install_ad":
                if (segments.size() >= 2) {
                    try {
                        // The id must fit an int. A parse failure is printed, and the link goes on
                        // to the later rules.
                        int adId = Integer.parseInt(segments.get(1));
                        return AdvertFragment.Companion.makePageRequest(adId, "", AdItemReferral.INSTALL.getName(), 0, null, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "profile-favorites":
                return SavedFragment.Companion.makePageRequest();
            case "invitefriends":
            case "invite_friends":
            case "invite-friends":
                return RequestBuilder.makeInviteFriends();
            case "resend-confirmation-email":
                return new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.RESEND_EMAIL);
            case "profile-adverts":
                // Puts the "status" query value, which may be null, into the request extra.
                // "profile/adverts" instead sets ARG_SELECTED_TAB, and only when the status is
                // non-empty.
                PageRequest request = MyAdsFragment.Companion.makePageRequest(null);
                request.setExtra(uri.getQueryParameter("status"));
                return request;
            case "profile-messages":
                return ChatsFragment.Companion.makePageRequest();
            case "profile-settings":
                return RequestBuilder.makeSettingsList();
            case "my-subscription":
                return BalanceFragment.Companion.makePageRequest();
            case "price-valuation":
                // "categoryId" is tried before "category_id". The default 29 is kept when both are
                // missing or neither parses.
                String stringCategoryId = uri.getQueryParameter("categoryId");
                if (stringCategoryId == null) stringCategoryId = uri.getQueryParameter("category_id");
                int categoryId = 29;
                try {
                    if (stringCategoryId != null) categoryId = Integer.parseInt(stringCategoryId);
                } catch (Exception ignored) {}
                return FreeEvaluationFragment.Companion.makePageRequest(categoryId);
            case "seller":
                // "seller/start" is matched case-insensitively. Any other second segment returns
                // null.
                if (segments.get(1).equalsIgnoreCase("start")) {
                    return SellOnlineFragment.Companion.makePageRequest();
                }
                return null;
            case "similar":
                // Reads the id from the raw path between the last "-" and ".html".
                // "/similar/red-car-123.html" gives 123. Ids of 0 or less and parse failures go on
                // to the later rules.
                if (path.endsWith(".html") && path.contains("-")) {
                    try {
                        path = path.substring(path.lastIndexOf("-") + 1
                                , path.lastIndexOf(".html"));
                        int advertId = Integer.parseInt(path);
                        if (advertId > 0) {
                            return SimilarFragment.Companion.makePageRequest("", advertId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "auctions":
                try {
                    SearchRequestConverter converter = new SearchRequestConverter();
                    // A text query opens a single auction search and skips the region default.
                    // Otherwise the "tab" filter, which is null when absent, picks the tab, and
                    // updatePageRequest copies the search into the new request.
                    SearchRequest searchRequest = converter.parseDeepLink(uri);
                    if (searchRequest != null) {
                        if (searchRequest.getText() != null && !searchRequest.getText().isEmpty()) {
                            return AuctionFragment.Companion.makePageRequest(searchRequest.getText(), null);
                        }

                        if (searchRequest.getRegionId() <= 0) {
                            searchRequest.setRegionId(Prefs.getRegion());
                        }

                        Object tab = searchRequest.getFilters().get("tab");
                        PageRequest req = AuctionsFragment.Companion.makePageRequest((String) tab, null, null);
                        converter.updatePageRequest(searchRequest, req);

                        return req;
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                break;
            case "create-opinion":
                // "create-opinion/user42" opens the opinion form for user 42. An id too large for
                // an int is caught. Any other target falls through to the profile case, since
                // there is no break.
                if (segments.size() >= 2) {
                    String opinionTarget = segments.get(1);
                    if (opinionTarget.matches("user[0-9]+")) {
                        try {
                            return RequestBuilder.makeLeaveOpinionCreate(
                                    Integer.parseInt(opinionTarget.substring(4)), 0L);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // otherwise handled like a profile link
            case "profile":
                // A missing or unknown second segment falls to the profile home.
                if (segments.size() >= 2) {
                    switch (segments.get(1)) {
                        case "inspections":
                            // Only "inspections/new" opens booking; any other third segment opens
                            // the inspections list.
                            if (segments.size() >= 3 && segments.get(2).equals("new")) {
                                return RequestBuilder.makeInspectionBooking(null);
                            }
                            return RequestBuilder.makeCarInspections();
                        case "adverts": {
                            PageRequest myAdsRequest = MyAdsFragment.Companion.makePageRequest(null);
                            String status = uri.getQueryParameter("status");
                            if (status != null && !status.isEmpty()) {
                                myAdsRequest.addArgument("ARG_SELECTED_TAB", status);
                            }
                            return myAdsRequest;
                        }
                        case "opinions":
                            return RequestBuilder.makeSentOpinions();
                        case "feedback":
                            return RequestBuilder.makeReceivedOpinions();
                        case "docs":
                            // "duplication" is an alias for duplicate_user, and
                            // business_verification uses the auction documents page. A missing or
                            // unknown type submits "blocked_user" documents.
                            if (segments.size() >= 3) {
                                switch (segments.get(2)) {
                                    case "phone_change":
                                        return RequestBuilder.makeSubmitDocuments("phone_change");
                                    case "email_change":
                                        return RequestBuilder.makeSubmitDocuments("email_change");
                                    case "duplicate_user":
                                    case "duplication":
                                        return RequestBuilder.makeSubmitDocuments("duplicate_user");
                                    case "seller_verify":
                                        return RequestBuilder.makeSubmitDocuments("seller_verify");
                                    case "business_verification":
                                        return RequestBuilder.makeAuctionVerifyDocuments();
                                    default:
                                        break;
                                }
                            }
                            return RequestBuilder.makeSubmitDocuments("blocked_user");
                        case "settings":
                            // Unknown or missing settings subpages open the settings list.
                            if (segments.size() >= 3) {
                                switch (segments.get(2)) {
                                    case "delete":
                                        return RequestBuilder.makeUserDeleteAccount();
                                    case "email":
                                        return EmailFragment.Companion.makePageRequest();
                                    case "phone":
                                        return PhoneNumbersFragment.Companion.makePageRequest(false);
                                    case "contact-details":
                                        return RequestBuilder.makeAccountSettings();
                                    case "verified-id":
                                        return SettingsFragment.Companion.makePageRequest(true);
                                    case "whatsapp":
                                        return WhatsAppSettingsFragment.Companion.makePageRequest();
                                    default:
                                        break;
                                }
                            }
                            return RequestBuilder.makeSettingsList();
                        default:
                            break;
                    }
                }
                return RequestBuilder.makeProfileHome();
        }
        // Prefix routes for first segments that no case matched exactly. Text after a dot is cut
        // first; then "profile-messages-55-1234" splits into [profile, messages, 55, 1234], giving
        // user 55 and advert 1234. The order is the reverse of parseApiLink, which reads the
        // advert first.
        if (firstSegment.startsWith("profile-messages-")) {

            if (firstSegment.indexOf(".") > 0) {
                firstSegment = firstSegment.substring(0, firstSegment.indexOf("."));
            }

            String[] params = firstSegment.split("-");
            if (params.length >= 4) {
                try {
                    int userId = Integer.parseInt(params[2]);
                    long adId = Long.parseLong(params[3]);

                    return ChatFragment.Companion.makePageRequest(adId, userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (path.startsWith("/pwd")) {
            // Removes only "/pwd", so "/pwd/abc" passes "/abc" with its slash, and "/pwdXYZ"
            // passes "XYZ".
            String pwd = path.substring(4);
            return new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.AUTO_LOGIN_BY_CODE).withExtra(pwd);
        } else if (firstSegment.startsWith("sellerpage-")) {
            // sellerpage-87338.html
            String sellerIdStr = firstSegment.substring(firstSegment.indexOf("-") + 1);
            try {
                int sellerUserId = Integer.parseInt(sellerIdStr);
                return SellerFragment.Companion.makePageRequest(sellerUserId, null);
            } catch (Exception e) {
                e.printStackTrace();
                return SellerFragment.Companion.makePageRequest(sellerIdStr, null);
            }
        } else if (firstSegment.startsWith("profile-adverts-")) {
            // Takes the text after the prefix and before any dot as the seller id. The optional
            // new_ads_from_date value is passed along, and may be null.
            String sellerIdStr = firstSegment.substring("profile-adverts-".length());
            if (sellerIdStr.indexOf('.') > 0) {
                sellerIdStr = sellerIdStr.substring(0, sellerIdStr.indexOf('.'));
            }
            String newFromDate = uri.getQueryParameter("new_ads_from_date");
            return SellerFragment.Companion.makePageRequest(Integer.parseInt(sellerIdStr), newFromDate);
        } else if (!path.startsWith("/")) {
            return parseKnownDomains(uri);
        }

        // Reads the alphanumeric code after the last "-" and before ".html" in the raw path.
        // "/cars/camry-ABc12.html" becomes an ADVERT_GUID task for "ABc12", and
        // "/cars/camry-98765.html" opens advert 98765. Zero, or digits too long for a long, go on
        // to the search parse.
        if (path.endsWith(".html") && segments.size() >= 2) {
            Matcher matcher = Pattern.compile("-([a-zA-Z0-9]+).html$").matcher(path);
            if (matcher.find()) {
                String code = matcher.group(1);
                if (!code.matches("[0-9]+")) {
                    return new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.ADVERT_GUID).withExtra(code);
                } else {
                    try {
                        long adId = Long.parseLong(code);
                        if (adId > 0L) {
                            return AdvertFragment.Companion.makePageRequest(adId, "", AdItemReferral.DIRECT.getName(), 0, null, null, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        try {
            // A catch-all search parse for paths that no route claimed. The region is defaulted as
            // in the "search" case.
            SearchRequest searchRequest = new SearchRequestConverter().parseDeepLink(uri);
            if (searchRequest != null) {
                if (searchRequest.getRegionId() <= 0) {
                    searchRequest.setRegionId(Prefs.getRegion());
                }
                return new SearchRequestConverter().toPageRequest(searchRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String host = uri.getHost();
        if (host != null) {
            // The "o" parameter holds a Base64 link in which '.' and '-' stand for '+' and '_' for
            // '/'. The decoded link is parsed again. If no "o" is given, or the nested parse
            // yields null, the current uri (decoded when decoding succeeded) opens as a linked web
            // page.
            if (host.equals(ApiPrefs.MAIL_FIRE_DOMAIN) || "tiny".equals(firstSegment)) {
                try {
                    String encoded = uri.getQueryParameter("o");
                    PageRequest request = null;

                    // uri is reassigned here, so both the web-page fallback and the click request
                    // below use the decoded link.
                    if (encoded != null) {
                        encoded = encoded.replace('.', '+');
                        encoded = encoded.replace('_', '/');
                        encoded = encoded.replace('-', '+');

                        uri = Uri.parse(new String(Base64.decode(encoded, Base64.DEFAULT)));
                        request = parseDeepLink(uri, source);
                    }

                    // A request is fired only when the nested parse recognized the link. It does
                    // not follow redirects, so only the first response is fetched; the response is
                    // closed and failures are ignored.
                    if (request == null) {
                        request = RequestBuilder.makeLinkedWebPage(uri.toString(), null);
                    } else {
                        // make short user click
                        new OkHttpClient.Builder()
                                .followRedirects(false)
                                .followSslRedirects(false)
                                .build()
                                .newCall(new Request.Builder()
                                        .url(uri.toString())
                                        .get()
                                        .build())
                                .enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                    }
                                    @Override
                                    public void onResponse(Call call, Response response) {
                                        try {
                                            // закрываем пустое тело
                                            response.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                    return request;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A bad Base64 value or a failed parse ends up as a one-time-login task for
                    // the uri as it was when the failure happened.
                    return createOneTimeLoginTaskRequest(uri);
                }
            }

            // mail links: .../mailfire/click?o=..., .../autologin.html?salt=...&code=...&o=...
            if (host.equals(ApiPrefs.ROOT_DOMAIN) || host.endsWith("." + ApiPrefs.ROOT_DOMAIN)) {
                // this is mail linked url logic
                String action = uri.getLastPathSegment();
                if (action != null) {
                    switch (action) {
                        case "click":
                        case "autologin.html":
                        case "link": {
                            String query = uri.getQuery();
                            String url = uri.toString();
                            // Plain substring checks on the whole query, so any parameter name or
                            // value containing "email" sends the link to the one-time-login task.
                            if (query != null && (query.contains("email") || query.contains("account-deactivation"))) {
                                return createOneTimeLoginTaskRequest(uri);
                            }
                            return RequestBuilder.makeWebAction(url, null);
                        }
                    }
                }
                // Other links on these hosts get the host rules. A null result goes on to the
                // final null return.
                PageRequest request = parseKnownDomains(uri);
                if (request != null) {
                    return request;
                }
            }
        }

        // Error events are logged only for paths without a leading "/". Other unmatched links
        // return null without them.
        if (!path.startsWith("/")) {
            JijiApp.app().getEventsManager().log(
                    new Event.SimpleTagEvent("deeplink_error", uri.toString(), source.getKey()));
            JijiApp.app().getEventsManager().log(
                    new Event.NonFatal(new RuntimeException("Unrecognized deeplink: " + uri)));
        }
        return null;
    }

    /**
     * Wraps the whole uri as extra data of a MAIL_FIRE_LINK task. performTask casts it back to
     * Uri, so the extra data must stay a Uri.
     */
    public static PageRequest createOneTimeLoginTaskRequest(final Uri uri) {
        DeeplinkTaskRequest request = new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.MAIL_FIRE_LINK);
        request.setExtraData(uri);
        return request;
    }

    /**
     * The dedicated cars host opens category 29 filtered to inspected cars. Hosts that
     * isProbableUserDomain accepts become a task that looks up the company by host name, and all
     * others give null.
     */
    private static PageRequest parseKnownDomains(Uri uri) {
        if (uri.getHost().equals(ApiPrefs.CARS45_DOMAIN)) {
            // open the "Inspected" cars listing
            SearchRequest searchRequest = new SearchRequest(29, Maps.newHashMap(
                    "filter_inspection", "Inspected"));
            SearchRequestConverter converter = new SearchRequestConverter();
            return converter.toPageRequest(searchRequest);

        } else if (DeeplinkFindCompanyDomainTask.isProbableUserDomain(uri)) {
            // deep link to open user profile by his domain
            return new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.POSSIBLE_COMPANY_SUBDOMAIN)
                            .withExtra(uri.getHost());
        }
        return null;
    }

    /**
     * The caller has already checked that the path starts with "/api/v", so the first two
     * segments, "api" and the version, are dropped. "/api/v2/profile/messages/123/45.html" gives
     * advert 123 and sender 45. Bad numbers open the chat list, and other API paths return null.
     */
    private static PageRequest parseApiLink(Uri uri) {
        List<String> segments = uri.getPathSegments();
        List<String> apiSegments = segments.subList(2, segments.size());
        if (apiSegments.size() == 4
                && apiSegments.get(0).equals("profile")
                && apiSegments.get(1).equals("messages")) {
            String rawAdId = apiSegments.get(2);
            String rawSenderId = apiSegments.get(3);

            int dot = rawSenderId.indexOf('.');
            if (dot > 0) {
                rawSenderId = rawSenderId.substring(0, dot);
            }

            try {
                long adId = Long.parseLong(rawAdId);
                int senderId = Integer.parseInt(rawSenderId);
                return ChatFragment.Companion.makePageRequest(adId, senderId);
            } catch (Exception exc) {
                exc.printStackTrace();
                return ChatsFragment.Companion.makePageRequest();
            }
        }

        return null;
    }

    public static PageRequest parseDeepLink(String str, DeepLinkSource src) {
        if (!str.startsWith("http://")
                && !str.startsWith("jiji://")
                && !str.startsWith("https://")) {
            if (str.startsWith("/api")) {
                str = ApiPrefs.API_HOST + str;
            } else if (str.startsWith("api/")) {
                str = ApiPrefs.API_HOST + "/" + str;
            } else if (str.startsWith("/?")) {
                str = "jiji://content" + str;
            } else if (str.startsWith("?")) {
                str = "jiji://content/" + str;
            } else if (str.startsWith("/")) {
                str = URL.apiV1(str);
            }
        }

        Uri uri;
        try {
            uri = Uri.parse(str);
        }
        catch(Exception e) {
            // Parse errors are logged as non-fatal and end with null, not an exception.
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            return null;
        }

        return parseDeepLink(uri, src);
    }

    /**
     * Returns null for a null intent. Some action branches return at once. Others, such as
     * CV_to_my_ads, Fav_advert_removed without a positive id, a failed Notification_search, or
     * open_link without "lp-discount", fall through to the link, content and data checks below.
     */
    public static PageRequest requestFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }

        String action = intent.getAction();
        if (action != null) {
            // check service action
            if (action.startsWith("REPLY_MESSAGE")) {
                // Any action starting with REPLY_MESSAGE stores the campaign link when present,
                // logs open_app, and always opens the user's notifications.
                if (intent.hasExtra("link")) {
                    // support campaign analytics
                    String link = intent.getStringExtra("link");
                    JijiApp.app().getSessionManager().setCampaignURL(Uri.parse(link));
                }

                UserEvents.trackEvent("open_app", 0);

                return RequestBuilder.makeUserJijiNotifications();
            }
            if (action.startsWith("CREATE_CV")) {
                return PostAdFragment.Companion.makeCVPageRequest(null, null, null, null);
            }
            if (action.startsWith("AGENT_")) {
                return RequestBuilder.makeAgent();
            }
            // Matched case-insensitively. A missing or non-positive advert or user id opens the
            // chat list instead of one chat.
            if ("CHAT_MESSAGE".equalsIgnoreCase(action)) {

                if (intent.hasExtra("link")) {
                    // support campaign analytics
                    String link = intent.getStringExtra("link");
                    JijiApp.app().getSessionManager().setCampaignURL(Uri.parse(link));
                }

                long advertId = intent.getLongExtra("advert_id", 0L);
                int userId = intent.getIntExtra("user_id", 0);

                UserEvents.trackEvent("open_app", 0);

                if (advertId <= 0 || userId <= 0) {
                    return ChatsFragment.Companion.makePageRequest();
                }
                return ChatFragment.Companion.makePageRequest(advertId, userId);
            }

            // every time try to process notification and just then try to parse link

            if (action.equals("Notification_finish_ad")) {
                FinishPostAdNotificationJob.trackEvent("open_app");
                return PostAdFragment.Companion.makePageRequest(null);
            }

            if (action.equals("Renew_notification")) {
                RenewNotificationJob.trackEvent("open_app");
                return MyAdsFragment.Companion.makePageRequest(null);
            }

            if (action.equals("CV_to_my_ads")) {
                if (intent.hasExtra("link")) {
                    String sLink = intent.getStringExtra("link");
                    // A null parse result falls through to the generic link handling below.
                    PageRequest req = parseDeepLink(sLink, DeepLinkSource.PUSH);

                    if (req != null) {
                        return req;
                    }
                }
            }

            if (action.equals("Fav_advert_removed")) {
                try {
                    Uri uri = Uri.parse(intent.getStringExtra("link"));
                    // A missing or bad "link" extra only skips the UTM tracking. The advert is
                    // still opened when its id is positive.
                    UserEvents.trackEventWithStrictUTMs("open_app", uri, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    int advertId = intent.getIntExtra("advert_id", 0);
                    if (advertId > 0) {
                        return AdvertFragment.Companion.makePageRequest(advertId, "",
                                AdItemReferral.NOTIFICATIONS.getName(), 0, null, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (action.equals("Notification_recommended")) {
                RecommendationsNotificationJob.trackEvent("open_app");
                // "key" defaults to -1 when absent and is passed on unchecked.
                int advertId = intent.getIntExtra("key", -1);
                return RequestBuilder.makeRecommendation(advertId);
            }

            if (action.equals("Notification_similar")) {
                SimilarAdsNotificationJob.trackEvent("open_app");
                // this is a dynamic list request
                try {
                    // Wraps the "post_data" JSON as a POST body for the similar-ads endpoint.
                    // Missing or invalid post_data opens the general advert list.
                    JSONObject origin = new JSONObject()
                            .put("data", new JSONObject(intent.getStringExtra("post_data")))
                            .put("method", "POST")
                            .put("link",
                                    SIMILAR_RECOMMENDED_ADS_LINK())
                            .put("title", "Ads you may be interested in");

                    return RequestBuilder.makeDynamicAdvertList(origin, null);
                } catch (Exception e) {
                    return RequestBuilder.makeAdvertList();
                }
            }

            if (action.equals("Notification_search")) {
                try {
                    SearchNotificationJob.trackEvent("open_app");
                    SearchRequestConverter converter = new SearchRequestConverter();
                    // The "search" extra must hold the JSON that fromJSON reads. On failure the
                    // error is printed and the intent goes on to the link handling.
                    SearchRequest searchRequest = converter.fromJSON(new JSONObject(intent.getStringExtra("search")));
                    return converter.toPageRequest(searchRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (action.equals("new_ad_follower")) {
                return RequestBuilder.makeUserJijiNotifications();
            }

            if (action.equals("new_feedback")) {
                PageRequest request = null;
                // Tries the pushed link first, then the seller opinions of a positive user_id,
                // then the received opinions list, so this action always returns a page.
                String link = intent.getStringExtra("link");
                if (link != null) {
                    request = parseDeepLink(link, DeepLinkSource.PUSH);
                }
                if (request == null) {
                    int userId = intent.getIntExtra("user_id", 0);
                    if (userId > 0) {
                        request = RequestBuilder.makeSellerOpinions(userId, 0L, 0L, "",
                                new JSONObject());
                    }
                }
                if (request == null) {
                    return RequestBuilder.makeReceivedOpinions();
                } else {
                    return request;
                }
            }

            if (action.equals("open_link")) {
                String link = intent.getStringExtra("link");
                // Only links containing "lp-discount" return here. Other open_link intents
                // continue, and the action still forces the web branch below.
                if (link != null && link.contains("lp-discount")) {
                    return LandingDiscountFragment.Companion.makePageRequest();
                }
            }
        }

        PageRequest request = null;
        String link = intent.getStringExtra("link");
        String campId = null;
        // utm_content becomes the campaign id for any dynamic list built from this push, and the
        // link is stored as the campaign URL.
        if (link != null) {
            Uri uri = Uri.parse(link);
            campId = uri.getQueryParameter("utm_content");
            JijiApp.app().getSessionManager().setCampaignURL(uri);

            UserEvents.trackEvent("open_app", 0);

            // Stays null when the "content" extra is missing or is not valid JSON.
            JSONObject content = null;
            try {
                content = new JSONObject(intent.getStringExtra("content"));
            } catch (Exception ignored) {}

            // The open_in_app marker, the blog host or the open_link action prefers pushed content
            // when both open_content and content are present. A price_drop_ad style with an
            // advert_id opens that advert, and any other content opens a dynamic list. Otherwise,
            // or on any failure, the link opens in the web page.
            if (link.contains(OPEN_IN_APP + "=")
                    || link.contains("blog.classifieds.example")
                    || "open_link".equals(action)) {
                // try to show the pushed content in app first
                if (intent.hasExtra("open_content") && intent.hasExtra("content")) {

                    try {
                        String style = JSON.optString(content, "style", "");
                        if (style.equals("price_drop_ad") && !content.isNull("advert_id")) {
                            long id = content.getInt("advert_id");
                            return AdvertFragment.Companion.makePageRequest(id, "",
                                    AdItemReferral.DIRECT.getName(), 0, null, null, null);
                        }
                        return RequestBuilder.makeDynamicAdvertList(content, campId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                request = WebFragment.Companion.makePageRequest(link);
            } else {
                // Without these markers, parsed content wins over the link, and the link is parsed
                // only when there is no content.
                if (content != null) {
                    request = RequestBuilder.makeDynamicAdvertList(content, campId);
                } else {
                    request = parseDeepLink(link, DeepLinkSource.PUSH);
                }
            }
        }

        // Also covers intents with content but no link, and links whose parse returned null.
        if (request == null && intent.hasExtra("content")) {
            try {
                JSONObject content = new JSONObject(intent.getStringExtra("content"));
                request = RequestBuilder.makeDynamicAdvertList(content, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // check link in intent data field
        if (request == null) {
            // The intent data is parsed with a source chosen by getAdSource, and a match returns
            // at once. For BROWSABLE intents the REFERRER extra is tried next, and its result is
            // kept only for the checks below.
            try {
                Uri uri = intent.getData();
                if (uri != null) {
                    request = parseDeepLink(uri, getAdSource(uri));
                    if (request != null) {
                        return request;
                    }
                }

                // check share screen intent
                if (intent.getCategories() != null && intent.getCategories().contains(
                        "android.intent.category.BROWSABLE")) {
                    uri = intent.getParcelableExtra("android.intent.extra.REFERRER");
                    if (uri != null) {
                        request = parseDeepLink(uri, getAdSource(uri));
                    }
                }

            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }

        // otherwise open a plain https link as a web page
        if (request == null) {
            // A last fallback that opens only https data links in the web page; http and custom
            // schemes get null.
            Uri uri = intent.getData();
            if (uri != null && "https".equalsIgnoreCase(uri.getScheme())) {
                request = WebFragment.Companion.makePageRequest(uri.toString());
            }
        }

        return request;
    }

    /**
     * No "adj_t" parameter means EXTERNAL. With it, a null Adjust attribution gives ONELINK, and
     * an existing attribution gives INSTALL.
     */
    private static DeepLinkSource getAdSource(Uri uri) {
        if (uri.getQueryParameter("adj_t") == null) {
            return DeepLinkSource.EXTERNAL;
        }

        if (Adjust.getAttribution() == null) {
            return DeepLinkSource.ONELINK;
        }
        return DeepLinkSource.INSTALL;
    }

    /**
     * Does nothing when the view is null or finishing. Each task type is handed to its own helper,
     * which receives the view and the extra the parser stored.
     */
    public static void performTask(IMainContainerView mainView, DeeplinkTaskRequest request) {
        if (mainView == null || mainView.isFinishing()) {
            return;
        }

        DeeplinkTaskRequest.Type type = request.getType();
        switch (type) {
            case RESEND_EMAIL:
                DeeplinkResendEmailTask.resendEmail(mainView, request);
                break;
            case MAIL_FIRE_LINK:
                DeeplinkProcessOneTimeLoginLinkTask.processOneTimeLoginLink(mainView,
                        (Uri) request.getExtraData());
                break;
            case AUTO_LOGIN_BY_CODE:
                DeeplinkAutoLoginTask.processAutoLogin(mainView, request.getExtra());
                break;
            case POSSIBLE_COMPANY_SUBDOMAIN:
                DeeplinkFindCompanyDomainTask.processPossibleCompanySubdomain(mainView,
                        request.getExtra());
                break;
            case ADVERT_GUID:
                DeeplinkFindAdvertByGUIDTask.openAdvertByGUID(mainView,
                        request.getExtra());
                break;
            case LOGOUT: {
                // The view is held weakly so the pending logout does not keep it alive. The
                // callback checks again that it exists and is not finishing before showing the
                // message.
                WeakReference<IMainContainerView> ref = new WeakReference<>(mainView);
                DebugDeeplinkTask task = new DebugDeeplinkTask(mainView, ProfileManager.instance);
                task.logout(response -> {
                    IMainContainerView view = ref.get();
                    if (view == null || view.isFinishing()) {
                        return;
                    }
                    view.showInstantMessage(2000, R.string.debug_logout);
                });
                break;
            }
            case LOGIN:
                DebugDeeplinkTask task = new DebugDeeplinkTask(mainView, ProfileManager.instance);
                // parseDeepLink never builds LOGIN or LOGOUT requests, since its login and logout
                // cases return null. Other code must create such requests with the extra and extra
                // URL this call reads.
                task.login(request.getExtra(), request.getExtraUrl(), true);
                break;
            // Task types without a case are ignored.
            default:
                break;
        }
    }
}
