/*
 * Wraps one advert's JSON object and reads every field from it on demand, falling back to
 * defaults, so nothing is parsed up front. A missing key yields null, zero, false or a per-field
 * default such as can_renew true. saveAsJSON hands out the same object, and the setters write into
 * it through put, so later reads see every change. AdItem and AdEditableItem are built from this
 * same object. The analytics interface methods are answered from the same fields, except the
 * currency, which comes from the app's config.
 */
package ng.jiji.app.common.entities.ad;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.events.IAdInfo;
import ng.jiji.analytics.events.TrackingParams;
import ng.jiji.app.JijiApp;
import ng.jiji.app.common.entities.ad_buttons.AdButton;
import ng.jiji.app.common.entities.badge.Badge;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The full advert as the advert page loads it: every value is read from the advert's JSON, which is
 * kept whole so that it can be saved with the page, added to favourites or handed on as a list item.
 */
public class Ad implements Event.AdItemable, IAdInfo {

    /**
     * Never null: the constructor swaps a null input for an empty object, so every getter can read
     * it without a null check.
     */
    private final JSONObject data;

    public Ad(JSONObject json) {
        this.data = json == null ? new JSONObject() : json;
    }

    /**
     * Returns the live object, so edits made by the caller change this advert too.
     */
    public JSONObject saveAsJSON() { return data; }

    public AdItem getAsAdItem() { return new AdItem(data, 0); }

    public AdEditableItem getAsEditableItem() { return new AdEditableItem(data, 0); }

    public long getId() { return data.optLong("id", 0); }

    public String getXListingID() { return JSON.optString(data, "X-Listing-ID"); }

    // the advert as the analytics events read it

    @Override
    public long getAdID() { return getId(); }

    @Override
    public String getAdGUID() { return JSON.optString(data, "guid"); }

    @Override
    public String getListID() { return getXListingID(); }

    /**
     * The amount comes from the price text through AttrUtils.digitsOnly, not from a numeric field.
     */
    @Override
    public long getPriceAmount() { return AttrUtils.digitsOnly(getPrice()); }

    /** The app's currency (the advert's price is in it). */
    @Override
    public Currency getPriceCurrency() {
        // Currency.getInstance throws when the configured abbreviation is not a known currency
        // code.
        return Currency.getInstance(JijiApp.app().getConfigProvider().getPrefs().getCurrencyAbbr());
    }

    @Override
    public Boolean getDisableFbEvents() {
        // Null when tracking_params is missing or TrackingParams.parse gives null, so the flag is
        // then unknown rather than false.
        TrackingParams params = TrackingParams.parse(data.optJSONObject("tracking_params"));
        return params == null ? null : params.getDisableFbEvents();
    }

    @Override
    public String getEventParams() {
        // Both a missing key and a JSON null give Java null. Any other value is passed on as its
        // JSON text, so an object {"a":1} becomes that string.
        Object params = data.opt("event_params");
        return params == null || params == JSONObject.NULL ? null : params.toString();
    }

    public String getStatus() { return JSON.optString(data, "advert_status"); }

    public void setStatus(String status) { put("advert_status", status); }

    public boolean isDraft() { return "draft".equals(getStatus()); }

    /**
     * The advert is closed either when is_open is false or when the status is "closed"; a missing
     * is_open counts as open.
     */
    public boolean isClosed() { return !data.optBoolean("is_open", true) || "closed".equals(getStatus()); }

    public boolean canClose() { return data.optBoolean("can_close", false); }

    /**
     * Renewal is allowed unless the JSON says otherwise, while can_close defaults to false.
     */
    public boolean canRenew() { return data.optBoolean("can_renew", true); }

    public void setCanRenew(boolean canRenew) { put("can_renew", canRenew); }

    public boolean appropriateStatusForTop() { return data.optBoolean("appropriate_status_for_top", true); }

    /** A description in the JSON means the full advert, unless "is_full" says otherwise. */
    public boolean isFullData() { return data.optBoolean("is_full", data.has("description")); }

    @Override
    public String getTitle() { return JSON.optString(data, "title", ""); }

    public String getPrice() { return JSON.optString(data, "price"); }

    public void setPrice(String price) { put("price", price); }

    @Override
    public int getCategoryId() { return data.optInt("category_id"); }

    public int getRegionId() { return data.optInt("region_id"); }

    public String getPublishDate() { return JSON.optString(data, "published"); }

    public String getPageViews() { return JSON.optString(data, "page_views"); }

    public String getShareLink() { return JSON.optString(data, "share_link"); }

    public JSONArray getImages() { return data.optJSONArray("images"); }

    public String getLongestTag() { return JSON.optString(data, "longest_tag"); }

    public String getOriginality() { return JSON.optString(data, "originality"); }

    public JSONArray getAttributes() { return data.optJSONArray("attributes"); }

    public String getDescriptionHtml() { return JSON.optString(data, "description", JSON.optString(data, "details", "")); }

    /** The description as the page shows it (html): line breaks of plain text become breaks. */
    public String getDescriptionFormatted() {
        String html = getDescriptionHtml();
        // Windows line ends are folded first, so "a\r\nb" becomes "a<br>b" instead of keeping a
        // stray carriage return.
        return html == null ? null : html.replace("\r\n", "\n").replace("\n", "<br>");
    }

    /**
     * This counts the img_url fallback too, so an advert with no images array but with a list
     * picture still has images.
     */
    public boolean hasImages() { return !getImageUrls().isEmpty(); }

    /** The urls of "images" (objects with "url", or plain urls), else the list picture "img_url". */
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        JSONArray images = data.optJSONArray("images");
        // A null array skips the loop. An element that is an object gives its "url", any other
        // element is taken as the url itself, and empty results are dropped.
        for (int i = 0; images != null && i < images.length(); i++) {
            JSONObject image = images.optJSONObject(i);
            String url = image != null ? JSON.optString(image, "url") : images.optString(i, null);
            if (url != null && !url.isEmpty()) {
                urls.add(url);
            }
        }
        String imgUrl = JSON.optString(data, "img_url");
        // img_url is used only when the images array gave no url at all, so it never adds to a
        // non-empty list.
        if (urls.isEmpty() && imgUrl != null && !imgUrl.isEmpty()) {
            urls.add(imgUrl);
        }
        return urls;
    }

    public boolean isTop() { return data.optBoolean("is_top", false); }

    public void setIsTop(boolean isTop) { put("is_top", isTop); }

    /**
     * Without tops_count, the count is inferred from is_top: 1 for a top advert, else 0.
     */
    public int getTopsCount() { return data.optInt("tops_count", isTop() ? 1 : 0); }

    public void setTopsCount(int topsCount) { put("tops_count", topsCount); }

    public boolean isMostCtrAd() {
        // isNull is true for a missing key as well as JSON null. So most_ctr_ad decides whenever
        // it holds a value, and is_most_ctr_ad is read only otherwise.
        return data.isNull("most_ctr_ad") ? data.optBoolean("is_most_ctr_ad", false) : data.optBoolean("most_ctr_ad", false);
    }

    public Badge getBadge() {
        JSONObject badge = data.optJSONObject("badge");
        return badge == null ? null : new Badge(badge);
    }

    public Map<String, Boolean> getBlocksMap() {
        JSONObject blocks = data.optJSONObject("blocks");
        // Missing blocks give null rather than an empty map, so having no block data differs from
        // having every block off.
        if (blocks == null) {
            return null;
        }
        Map<String, Boolean> map = new HashMap<>();
        for (Iterator<String> keys = blocks.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // A value that cannot be read as a boolean counts as false.
            map.put(key, blocks.optBoolean(key, false));
        }
        return map;
    }

    public List<AdButton> getContactButtons() {
        JSONArray buttons = data.optJSONArray("contact_buttons");
        // As with blocks, a missing array gives null; elements that are not objects are skipped.
        if (buttons == null) {
            return null;
        }
        List<AdButton> list = new ArrayList<>();
        for (int i = 0; i < buttons.length(); i++) {
            JSONObject button = buttons.optJSONObject(i);
            if (button != null) {
                list.add(new AdButton(button));
            }
        }
        return list;
    }

    public boolean canDownloadPdf() { return data.optBoolean("can_download_pdf", false); }

    public boolean canViewContacts() { return data.optBoolean("can_view_contacts", true); }

    public boolean canMakeOffer() { return data.optBoolean("can_make_offer", false); }

    public boolean isSentCV() { return data.optBoolean("is_sent_cv", false); }

    public boolean isCallRequestedUsa() { return data.optBoolean("call_requested_usa", false); }

    public void setCallRequestedUsa(boolean requested) { put("call_requested_usa", requested); }

    // seller

    public int getUserId() { return data.optInt("user_id"); }

    public String getUserName() { return JSON.optString(data, "user_name"); }

    public String getUserAvatarUrl() { return JSON.optString(data, "user_avatar_url"); }

    public String getUserPhone() { return JSON.optString(data, "user_phone"); }

    public String getUserEmail() { return JSON.optString(data, "user_email"); }

    public boolean isShowEmail() { return data.optBoolean("show_email", false); }

    public String getUserRegistrationDate() { return JSON.optString(data, "user_registered"); }

    public String getLastSeen() { return JSON.optString(data, "last_seen"); }

    public boolean isUserVerified() { return data.optBoolean("verified", false); }

    public JSONObject getSellerInfo() { return data.optJSONObject("seller_info"); }

    public void setSellerInfo(JSONObject sellerInfo) { put("seller_info", sellerInfo); }

    /** The seller's profile as the profile page takes it: the seller info, with the name and avatar. */
    public JSONObject getProfileInfo() {
        JSONObject info = getSellerInfo();
        try {
            // The seller info is copied through its JSON text, so adding the name and avatar
            // leaves the advert's own seller_info unchanged.
            info = info == null ? new JSONObject() : new JSONObject(info.toString());
            // putOpt skips null values, so a missing name or avatar leaves that key out of the
            // copy.
            info.putOpt("user_name", getUserName());
            info.putOpt("user_avatar_url", getUserAvatarUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public boolean hasRatingInfo() { return getRatingInfo() != null; }

    public JSONObject getRatingInfo() { return data.optJSONObject("rating_info"); }

    public void setRatingInfo(JSONObject ratingInfo) { put("rating_info", ratingInfo); }

    public JSONArray getFeedbacks() { return data.optJSONArray("feedbacks"); }

    public void setFeedbacks(JSONArray feedbacks) { put("feedbacks", feedbacks); }

    // location and delivery

    public boolean hasAddressLocation() { return getAddressText() != null; }

    /**
     * This is null when there is no location object or it has no address; hasAddressLocation
     * depends on that.
     */
    public String getAddressText() {
        JSONObject location = data.optJSONObject("location");
        return location == null ? null : JSON.optString(location, "address");
    }

    public double getLatitude() {
        JSONObject location = data.optJSONObject("location");
        // 0 stands both for a missing location and for a missing coordinate in it.
        return location == null ? 0 : location.optDouble("latitude", 0);
    }

    public double getLongitude() {
        JSONObject location = data.optJSONObject("location");
        return location == null ? 0 : location.optDouble("longitude", 0);
    }

    public boolean hasJijiDelivery() { return data.optBoolean("has_delivery", false); }

    public JSONObject getDeliveryInfo() { return data.optJSONObject("delivery_info"); }

    public String getStoreAddress() {
        String address = JSON.optString(data, "seller_address");
        // seller_address is preferred; store_address is read only when seller_address is missing.
        return address != null ? address : JSON.optString(data, "store_address");
    }

    public boolean hasDeliveryOrStoreAddressInfo() { return getDeliveryInfo() != null || getStoreAddress() != null; }

    /**
     * Every setter goes through here. A JSONException from put is only printed, and the failed
     * write leaves the old value in place.
     */
    private void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
