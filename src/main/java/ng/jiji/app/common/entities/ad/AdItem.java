/*
 * AdItem holds one classified ad shown as a list entry, filled from a server JSON object by load
 * and written back by getAsJSON, which uses the same Param keys so that getCopy can clone by a
 * serialize-and-reload round trip. load derives display values as it reads: the shown price comes
 * from eval_price, then a salary attribute, then AttrUtils.nicePrice. It also computes a discount
 * label from old_price, picks a first image URL and fills published text from epoch seconds.
 * updateWithAdData merges fresher data into an existing item. equals and hashCode cover the list
 * context (position and list hash) as well as the ad fields.
 */
package ng.jiji.app.common.entities.ad;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.impressions.IImpressedItem;
import ng.jiji.app.JijiApp;
import ng.jiji.app.common.entities.ad_buttons.AdButton;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.entities.badge.Badge;
import ng.jiji.app.common.entities.badge.PremiumBadgeParams;
import ng.jiji.bl_entities.ad.attributes.AdItemAttribute;
import ng.jiji.app.storage.CategoriesCache;
import ng.jiji.app.utils.AdvertPostProcessor;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list item of type AD that can be counted as an impression and passed to analytics events. Most
 * fields are plain state read in load or set through setters; listPosition and updateDate are
 * never read from or written to JSON.
 */
@SuppressWarnings("WeakerAccess")
public class AdItem extends ListItem implements IImpressedItem, Event.AdItemable {

    public static final String ORIGINALITY_REPLICA = "replica";

    private long id;
    /**
     * Read from ads_hash, written back by getAsJSON and part of equals and hashCode, so the same
     * ad coming from two different lists compares unequal.
     */
    private int listHash;
    private int listPageNum;
    private int photoCount;
    private String description;
    private long updateDate;
    private String published;
    /**
     * Formatted old price, set only together with discount when load finds a qualifying price
     * drop.
     */
    private String oldPrice;
    /**
     * Label such as "-20%"; null means no discount, which is what hasDiscount tests.
     */
    private String discount;
    /**
     * Raw price text from the "price" key; the discount math and getPriceAmount take their digits
     * from it, while the displayed value lives in price.
     */
    private String originalPrice;
    private List<AdItemAttribute> attributes;
    /**
     * Display price, filled from eval_price, a salary attribute or AttrUtils.nicePrice, in that
     * order of preference.
     */
    private String price;
    private String priceType;
    private int categoryId;
    private int parentCategoryId;
    private JSONArray images;
    private String imgUrl;
    private int regionId;
    private String region;
    /**
     * Position in the shown list, set by the constructor or setListPosition and never serialized,
     * so getCopy leaves it at zero.
     */
    private int listPosition;
    private String userPhone;
    private long userId;
    private boolean isOffline;
    private boolean isUserAd;
    private boolean isTop;
    private boolean isBoost;
    /**
     * Number of times the ad was promoted to top; getTopsCount reports at least 1 for a top ad
     * even when this is zero.
     */
    private int topsCount;
    private boolean hasJijiDelivery;
    private Badge badge;
    private PremiumBadgeParams badgeParams;
    private String status;
    /**
     * Listing identifier stored under AdvertPostProcessor.KEY and returned by getListID.
     */
    private String xListingID;
    private String originality;
    private boolean isNew;
    private boolean callRequestedUsa;
    private List<AdButton> contactButtons;

    public AdItem() {
        super(Type.AD);
    }

    /**
     * load runs first and listPosition is assigned afterwards, because the position comes from the
     * caller and not from the JSON.
     */
    public AdItem(JSONObject json, int listPosition) {
        this();
        load(json);
        this.listPosition = listPosition;
    }

    public AdItem(long id) {
        this();
        this.id = id;
    }

    public void setListHash(int listHash) {
        this.listHash = listHash;
    }

    public void setListPage(int listPageNum) {
        this.listPageNum = listPageNum;
    }

    @Override
    public int getListPageNum() { return listPageNum; }

    public boolean hasJijiDelivery() { return hasJijiDelivery; }

    public boolean hasDiscount() { return discount != null; }

    public boolean isUserAd() {
        return isUserAd;
    }

    /**
     * Overwrites every field it reads, using defaults for absent keys, so calling it on a used
     * item resets most state; discount, oldPrice, badge, badgeParams and contactButtons are
     * assigned only when their data is present, and keep any earlier value otherwise.
     */
    public void load(JSONObject json) {
        id = json.optLong(Param.ID, 0);
        title = JSON.optString(json, Param.TITLE, "");
        hasJijiDelivery = json.optBoolean(Param.HAS_DELIVERY, false);
        price = JSON.optString(json, Param.EVALUATED_PRICE);
        // Attributes are parsed before the null check below on purpose: parseAttributes may take
        // the price from a salary attribute, so AttrUtils.nicePrice is used only when neither
        // eval_price nor a salary attribute supplied one.
        attributes = parseAttributes(json.optJSONArray(Param.ATTRIBUTES));
        if (price == null) {
            price = AttrUtils.nicePrice(json);
        }
        originalPrice = JSON.optString(json, Param.PRICE, "");
        priceType = JSON.optString(json, Param.PRICE_TYPE, "");
        categoryId = json.optInt(Param.CATEGORY_ID, 0);
        parentCategoryId = json.optInt(Param.PARENT_CATEGORY_ID, 0);
        isUserAd = json.optBoolean(Param.IS_USER_AD, false);
        status = JSON.optString(json, Param.STATUS, null);

        // A discount is derived only when old_price is present; any parse failure is printed and
        // leaves discount and oldPrice unset.
        if (originalPrice != null && !json.isNull(Param.OLD_PRICE)) {
            try {
                double price = AttrUtils.digitsOnly(originalPrice);
                // Commas and spaces are stripped first, so an old price of "10,000" parses as
                // 10000.
                double oldPrice = Double.parseDouble(json.optString(Param.OLD_PRICE, "")
                        .replaceAll(",", "").replaceAll(" ", ""));
                if (price > 0 && oldPrice > 0 && oldPrice > price) {
                    // rate is the current price as a percentage of the old one. Example: price
                    // 8000 and old price 10000 give rate 80, so discount becomes "-20%" and
                    // oldPrice the formatted 10000.
                    double rate = price * 100.0; rate /= oldPrice;
                    long discountNumber = Math.round(rate);
                    // Only rates from 11 to 99 are kept, so the discounts shown run from 1% to
                    // 89%; a price at 10% or less of the old one produces no label.
                    if (discountNumber > 10 && discountNumber < 100) {
                        this.discount = (discountNumber - 100) + "%";
                        this.oldPrice = AttrUtils.formatCurrencyPrice(Math.round(oldPrice));
                    }
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }

        imgUrl = JSON.optString(json, Param.IMG_URL, null);
        // The first image is used only when img_url is absent. An entry may be an object carrying
        // a "url" field or a plain URL string, and both forms are accepted.
        if (!json.isNull(Param.IMAGES)) try {
            images = json.optJSONArray(Param.IMAGES);
            if (imgUrl == null && images.length() > 0) {
                JSONObject imgJson = images.optJSONObject(0);
                imgUrl = imgJson != null ? JSON.optString(imgJson, "url") : images.optString(0, null);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

        try {
            regionId = json.optInt(Param.REGION_ID, 0);
            region = JSON.optString(json, Param.REGION, null);
        } catch (Exception err) {
            region = "";
        }

        photoCount = json.optInt(Param.COUNT_IMAGES, 0);

        published = JSON.optString(json, Param.PUBLISHED, "");
        // date_long is in seconds and is multiplied by 1000 for the millisecond date formatter; it
        // is consulted only when no preformatted published text came with the data.
        if (published.isEmpty() && !json.isNull(Param.DATE_LONG)) {
            published = DateUtils.niceDayOrTime(json.optLong(Param.DATE_LONG) * 1000);
        }
        userPhone = JSON.optString(json, Param.USER_PHONE, "");
        userId = json.optLong(Param.USER_ID, 0);
        description = JSON.optString(json, Param.DETAILS, "");
        // Falls back from details to description to short_description, taking the first non-empty
        // one; getAsJSON writes the text back under details, so a reload finds it on the first
        // try.
        if (description.isEmpty()) {
            description = JSON.optString(json, Param.DESCRIPTION, "");
            if (description.isEmpty()) {
                description = JSON.optString(json, Param.SHORT_DESCRIPTION, "");
            }
        }
        isTop = json.optBoolean(Param.IS_TOP, false);
        isBoost = json.optBoolean(Param.IS_BOOST, false);
        // When tops_count is missing, a top ad counts as promoted once and any other ad as zero.
        topsCount = json.optInt(Param.TOPS_COUNT, isTop ? 1 : 0);
        isOffline = json.optBoolean(Param.IS_OFFLINE, false);
        if (!json.isNull(Param.BADGE)) {
            badge = new Badge(json.optJSONObject(Param.BADGE));
        }
        if (!json.isNull(Param.BADGE_PARAMS)) {
            badgeParams = new PremiumBadgeParams(json.optJSONObject(Param.BADGE_PARAMS));
        }
        originality = JSON.optString(json, Param.ORIGINALITY);
        isNew = json.optBoolean(Param.IS_NEW, false);

        xListingID = JSON.optString(json, AdvertPostProcessor.KEY);

        listPageNum = json.optInt(Param.LIST_PAGE_NUM);
        listHash = json.optInt(Param.ADS_HASH, 0);

        callRequestedUsa = json.optBoolean(Param.CALL_REQUESTED_USA, false);

        // contactButtons stays null when the key is absent and becomes an empty list for an empty
        // array; non-object entries are skipped.
        JSONArray buttonsJson = json.optJSONArray(Param.CONTACT_BUTTONS);
        if (buttonsJson != null) {
            contactButtons = new ArrayList<>();
            for (int i = 0; i < buttonsJson.length(); i++) {
                JSONObject jsonButton = buttonsJson.optJSONObject(i);
                if (jsonButton != null) {
                    contactButtons.add(new AdButton(jsonButton));
                }
            }
        }
    }

    /**
     * Returns null for a missing or empty array and drops entries AdItemAttributeParser cannot
     * read. It also has a side effect on price, so it must run while price still holds the
     * eval_price result.
     */
    private List<AdItemAttribute> parseAttributes(JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }
        List<AdItemAttribute> attrs = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            AdItemAttribute attr = AdItemAttributeParser.from(array.opt(i));
            if (attr != null) {
                attrs.add(attr);
            }
        }

        // The first attribute whose name starts with "Salary" or "Expected Salary" becomes the
        // price and is removed, so it is not listed again among the attributes. Both prefixes are
        // tested because "Expected Salary" does not start with "Salary". If the search throws,
        // price is set to "Negotiable".
        if (price == null) {
            try {
                Iterator<AdItemAttribute> iterator = attrs.iterator();
                while (iterator.hasNext()) {
                    AdItemAttribute current = iterator.next();
                    String name = current.getName();
                    if (name != null && (name.startsWith("Salary") || name.startsWith("Expected Salary"))) {
                        price = current.getValue();
                        iterator.remove();
                        break;
                    }
                }
            } catch (Exception err) {
                price = "Negotiable";
            }
        }

        return attrs;
    }

    /**
     * Status "deleted" always counts as sold, while "closed" counts only when the parent category
     * is not 110; a null status is never sold.
     */
    public boolean isSold() {
        return status != null &&
                (status.equals("deleted") || (status.equals("closed") && parentCategoryId != 110));
    }

    /**
     * Clones by a JSON round trip, so only state that getAsJSON writes survives. Derived fields
     * such as discount are recomputed by load from whatever keys are present, and fields never
     * serialized, like listPosition, start at their defaults.
     */
    public AdItem getCopy() {
        AdItem copy = new AdItem();
        copy.load(getAsJSON());
        return copy;
    }

    /**
     * putOpt leaves out null values. Numeric fields are written only when positive and several
     * flags only when true, which relies on load's defaults (0 and false) to restore the absent
     * ones. An exception is printed and the JSON built so far is still returned.
     */
    public JSONObject getAsJSON() {
        final JSONObject json = new JSONObject();
        try {
            json.put(Param.ID, id);
            json.put(Param.TITLE, title);
            json.putOpt(Param.PRICE, originalPrice);
            json.putOpt(Param.IMG_URL, imgUrl);
            json.putOpt(Param.REGION, region);
            json.putOpt(Param.PUBLISHED, published);
            json.putOpt(Param.USER_PHONE, userPhone);

            if (attributes != null && !attributes.isEmpty()) {
                JSONArray attrsJson = new JSONArray();
                for (AdItemAttribute attr : attributes) {
                    attrsJson.put(AdItemAttributeParser.toJSON(attr));
                }
                json.putOpt(Param.ATTRIBUTES, attrsJson);
            }

            json.putOpt(Param.DETAILS, description);
            json.putOpt(Param.IMAGES, images);
            json.putOpt(Param.STATUS, status);
            json.putOpt(AdvertPostProcessor.KEY, xListingID);
            json.put(Param.IS_TOP, isTop);
            json.put(Param.IS_BOOST, isBoost);
            json.putOpt(Param.ORIGINALITY, originality);
            json.put(Param.CALL_REQUESTED_USA, callRequestedUsa);
            json.put(Param.IS_USER_AD, isUserAd);
            json.putOpt(Param.EVALUATED_PRICE, price);
            if (badge != null) {
                json.put(Param.BADGE, badge.getAsJson());
            }
            if (badgeParams != null) {
                json.put(Param.BADGE_PARAMS, badgeParams.getAsJson());
            }
            json.put(Param.LIST_PAGE_NUM, listPageNum);
            json.put(Param.ADS_HASH, listHash);
            if (hasJijiDelivery) {
                json.put(Param.HAS_DELIVERY, true);
            }

            // tops_count is written only for top ads; a reloaded non-top item gets zero from
            // load's default.
            if (isTop) json.put(Param.TOPS_COUNT, topsCount);
            if (priceType != null && !priceType.isEmpty()) {
                json.put(Param.PRICE_TYPE, priceType);
            }
            if (regionId > 0) {
                json.put(Param.REGION_ID, regionId);
            }
            if (photoCount > 0) {
                json.put(Param.COUNT_IMAGES, photoCount);
            }
            if (userId > 0) {
                json.put(Param.USER_ID, userId);
            }
            if (categoryId > 0) {
                json.put(Param.CATEGORY_ID, categoryId);
            }
            if (parentCategoryId > 0) {
                json.put(Param.PARENT_CATEGORY_ID, parentCategoryId);
            }
            if (isOffline) {
                json.put(Param.IS_OFFLINE, true);
            }
            if (isNew) {
                json.put(Param.IS_NEW, true);
            }

            // An empty button list is not written, so after a reload contactButtons is null rather
            // than empty.
            if (contactButtons != null) {
                if (!contactButtons.isEmpty()) {
                    JSONArray buttonsJson = new JSONArray();
                    for (AdButton button : contactButtons) {
                        buttonsJson.put(button.asJSON());
                    }
                    json.put(Param.CONTACT_BUTTONS, buttonsJson);
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        return json;
    }

    public String getPrice() {
        return price;
    }

    public String getPlaceDate() {
        // Joins region and published text. Example: region "Ikeja" and published "2 days ago" give
        // "Ikeja, 2 days ago"; a null region gives the published text alone.
        return (region != null ? region + ", " : "") + published;
    }

    @Override
    public long getId() { return id; }

    /**
     * int overload kept beside setId(long); the value is widened to the long id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getPhotoCountString() {
        // Returns an empty string for zero or negative counts, so callers can show it without
        // another check.
        return photoCount > 0 ? "" + photoCount : "";
    }

    public void setPhotoCount(int count) {
        photoCount = count;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String phone) {
        userPhone = phone;
    }

    public String getDescription() {
        return description;
    }

    public CharSequence getShortDescription() {
        // Renders the stored HTML description through TextUtils.html; null stays null.
        return description == null ? null : TextUtils.html(description);
    }

    public long getAdUserId() {
        return userId;
    }

    @Override
    public boolean isTop() {
        return isTop;
    }

    public int getTopsCount() {
        // Reports at least 1 for a top ad even when topsCount was never set or is zero.
        return topsCount <= 0 && isTop() ? 1: topsCount;
    }

    public boolean isPremium() {
        return isBoost() || isTop();
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    public int getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(int parentCategoryId) {
        this.parentCategoryId = parentCategoryId;

    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        // Stores null as an empty string so getPlaceDate and equals see "" rather than null.
        this.region = region == null ? "" : region;
    }

    public boolean isBoost() {
        return isBoost;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean hasImgUrl() {
        return imgUrl != null && !imgUrl.isEmpty();
    }

    public List<String> getAttributeValues() {
        if (attributes == null || attributes.isEmpty()) return null;
        // Returns null when there are no attributes; attributes without a value are dropped from
        // the list.
        return Stream.of(attributes).map(AdItemAttribute::getValue).withoutNulls().toList();
    }

    /**
     * Builds HTML: each attribute becomes "Name: Value<br>", or just its name or value followed by
     * <br>, and the description is appended in italics.
     */
    public String getDescriptionOrAttrs(boolean hasTitle) {
        StringBuilder builder = new StringBuilder();
        if (attributes != null) {
            Stream<AdItemAttribute> attrStream = Stream.of(attributes);
            // When a title is shown, attributes whose value equals one of the title's lowercased
            // whitespace-separated words are skipped. Example: title "Toyota Camry 2010" gives the
            // set {toyota, camry, 2010}, so an attribute with value "2010" is left out.
            if (hasTitle) {
                String[] titleWords = title.toLowerCase().split("\\s+");
                final Set<String> titleSet = new HashSet<>(Arrays.asList(titleWords));
                attrStream = attrStream.filter((Predicate<AdItemAttribute>)
                        attribute -> attribute.getValue() == null || !titleSet.contains(attribute.getValue()));
            }
            attrStream
                    .forEach((Consumer<AdItemAttribute>) attr -> {
                        if (attr.hasName() && attr.hasValue()) {
                            builder.append(String.format("%s: %s<br>", attr.getName(), attr.getValue()));
                        } else {
                            if (attr.hasName()) builder.append(attr.getName());
                            if (attr.hasValue()) builder.append(attr.getValue());
                            builder.append("<br>");
                        }
                    });
        }
        if (description != null) {
            // Newlines become <br> and each pair of adjacent <br> is collapsed once, in
            // non-overlapping order, so two newlines give one break and three give two.
            builder.append("<i>").append(description.replace("\n", "<br>").replace("<br><br>", "<br>")).append("</i>");
        }
        return builder.toString();
    }

    /**
     * Never returns null, unlike the raw field.
     */
    public String getOriginalPrice() { return originalPrice == null ? "" : originalPrice; }

    public boolean isJob() {
        return CategoriesCache.isJob(parentCategoryId);
    }
    public boolean isCV() {
        return CategoriesCache.isCV(parentCategoryId);
    }

    public String getDiscount() {
        return discount;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    /**
     * Records one more top promotion and marks the ad top. From the second promotion on, an
     * existing badge is relabelled; for example, topsCount 1 becomes 2 and the label "2X TOP ad".
     */
    public void afterTopAd() {
        topsCount++;
        if (topsCount >= 2 && badge != null) {
            badge.setLabel(topsCount + "X TOP ad");
        }
        isTop = true;
    }

    /**
     * Replaces the published text with the current time formatted by DateUtils.niceTimeOrDay.
     */
    public void renewPublishDate() {
        published = DateUtils.niceTimeOrDay(
                GregorianCalendar.getInstance().getTimeInMillis());
    }

    @Override
    public int getListHash() {
        return listHash;
    }

    public Badge getBadge() {
        return badge;
    }

    public PremiumBadgeParams getBadgeParams() {
        return badgeParams;
    }

    public void setBadgeParams(PremiumBadgeParams params) {
        badgeParams = params;
    }

    public void setListPosition(int position) {
        listPosition = position;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public void setUserAd(boolean userAd) {
        isUserAd = userAd;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setImages(JSONArray images) {
        this.images = images;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setAttributes(List<AdItemAttribute> attributes) {
        this.attributes = attributes;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setTopsCount(int topsCount) {
        this.topsCount = topsCount;
    }

    public void setBoost(boolean boost) {
        isBoost = boost;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setHasJijiDelivery(boolean hasJijiDelivery) {
        this.hasJijiDelivery = hasJijiDelivery;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public String getPublished() {
        return published;
    }

    @Override
    public int getListPosition() {
        return listPosition;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public String getOriginality() {
        return originality;
    }

    public void setOriginality(String originality) {
        this.originality = originality;
    }

    public List<AdButton> getContactButtons() {
        return contactButtons;
    }

    public boolean isCallRequestedUsa() {
        return callRequestedUsa;
    }

    public void setCallRequestedUsa(boolean flag) {
        this.callRequestedUsa = flag;
    }

    /**
     * Reference fields are copied only when the incoming value is non-null, so partial data never
     * blanks a known value. The primitive fields below are always overwritten. id, title, userId,
     * badge, list position and list hash are left untouched.
     */
    public void updateWithAdData(AdItem adData) {
        if (adData.published != null) {
            this.published = adData.published;
        }
        if (adData.description != null) {
            this.description = adData.description;
        }
        if (adData.price != null) {
            this.price = adData.price;
        }
        if (adData.originalPrice != null) {
            this.originalPrice = adData.originalPrice;
        }
        if (adData.priceType != null) {
            this.priceType = adData.priceType;
        }
        if (adData.imgUrl != null) {
            this.imgUrl = adData.imgUrl;
        }
        if (adData.images != null) {
            this.images = adData.images;
        }
        if (adData.region != null) {
            this.region = adData.region;
        }
        if (adData.userPhone != null) {
            this.userPhone = adData.userPhone;
        }
        if (adData.discount != null) {
            this.discount = adData.discount;
        }
        if (adData.oldPrice != null) {
            this.oldPrice = adData.oldPrice;
        }
        if (adData.status != null) {
            this.status = adData.status;
        }
        if (adData.attributes != null) {
            this.attributes = adData.attributes;
        }

        // Primitives have no absent state, so incoming zeros and false values replace the current
        // ones.
        this.updateDate = adData.updateDate;
        this.photoCount = adData.photoCount;
        this.isTop = adData.isTop;
        this.isBoost = adData.isBoost;
        this.topsCount = adData.topsCount;
        this.categoryId = adData.categoryId;
        this.parentCategoryId = adData.parentCategoryId;
        this.regionId = adData.regionId;
        this.hasJijiDelivery = adData.hasJijiDelivery;
    }

    public void setXListingID(String value) {
        xListingID = value;
    }

    @Override
    public String getListID() {
        return xListingID;
    }

    public boolean isNew() {
        return isNew;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Compares list context (position, list hash) together with ad content, but not title or
     * display price; the same ad at two list positions is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdItem)) return false;

        AdItem adItem = (AdItem) o;

        if (getListPosition() != adItem.getListPosition()) return false;
        if (isOffline() != adItem.isOffline()) return false;
        if (getId() != adItem.getId()) return false;
        if (userId != adItem.userId) return false;
        if (photoCount != adItem.photoCount) return false;
        if (isTop() != adItem.isTop()) return false;
        if (getTopsCount() != adItem.getTopsCount()) return false;
        if (isBoost() != adItem.isBoost()) return false;
        if (getCategoryId() != adItem.getCategoryId()) return false;
        if (getRegionId() != adItem.getRegionId()) return false;
        if (hasJijiDelivery != adItem.hasJijiDelivery) return false;
        if (listHash != adItem.listHash) return false;
        if (isNew() != adItem.isNew()) return false;
        if (getPublished() != null ? !getPublished().equals(adItem.getPublished()) : adItem.getPublished() != null)
            return false;
        if (description != null ? !description.equals(adItem.description) : adItem.description != null) return false;
        if (getOriginalPrice() != null ? !getOriginalPrice().equals(adItem.getOriginalPrice()) : adItem.getOriginalPrice() != null)
            return false;
        if (priceType != null ? !priceType.equals(adItem.priceType) : adItem.priceType != null) return false;
        if (getImgUrl() != null ? !getImgUrl().equals(adItem.getImgUrl()) : adItem.getImgUrl() != null) return false;
        if (getRegion() != null ? !getRegion().equals(adItem.getRegion()) : adItem.getRegion() != null) return false;
        if (getUserPhone() != null ? !getUserPhone().equals(adItem.getUserPhone()) : adItem.getUserPhone() != null)
            return false;
        if (attributes != null ? !attributes.equals(adItem.attributes) : adItem.attributes != null) return false;
        if (status != null ? !status.equals(adItem.status) : adItem.status != null) return false;
        if (getBadge() != null ? !getBadge().equals(adItem.getBadge()) : adItem.getBadge() != null) return false;
        return xListingID != null ? xListingID.equals(adItem.xListingID) : adItem.xListingID == null;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, with the usual 31 multiplier, so equal items
        // hash alike.
        int result = getListPosition();
        result = 31 * result + (isOffline() ? 1 : 0);
        result = 31 * result + (getPublished() != null ? getPublished().hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        // Folds the 64-bit id into an int by XOR of its high and low halves, the standard Long
        // hashing.
        result = 31 * result + (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + (getOriginalPrice() != null ? getOriginalPrice().hashCode() : 0);
        result = 31 * result + (priceType != null ? priceType.hashCode() : 0);
        result = 31 * result + (getImgUrl() != null ? getImgUrl().hashCode() : 0);
        result = 31 * result + (getRegion() != null ? getRegion().hashCode() : 0);
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + (getUserPhone() != null ? getUserPhone().hashCode() : 0);
        result = 31 * result + photoCount;
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        result = 31 * result + (isTop() ? 1 : 0);
        result = 31 * result + getTopsCount();
        result = 31 * result + (isBoost() ? 1 : 0);
        result = 31 * result + getCategoryId();
        result = 31 * result + getRegionId();
        result = 31 * result + (hasJijiDelivery ? 1 : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + listHash;
        result = 31 * result + (isNew() ? 1 : 0);
        result = 31 * result + (getBadge() != null ? getBadge().hashCode() : 0);
        result = 31 * result + (xListingID != null ? xListingID.hashCode() : 0);
        return result;
    }



    @Override
    public long getAdID() {
        return getId();
    }

    @Override
    public long getPriceAmount() {
        // Numeric amount from the raw price text, not the display price.
        return AttrUtils.digitsOnly(originalPrice);
    }

    @Nullable
    @Override
    public Currency getPriceCurrency() {
        // The currency code comes from the app's configured preferences; Currency.getInstance
        // throws IllegalArgumentException for a code that is not an ISO 4217 currency.
        String symbol = JijiApp.app().getConfigProvider()
                .getPrefs().getCurrencyAbbr();
        return Currency.getInstance(symbol);
    }


    /**
     * JSON key names shared by load and getAsJSON; changing one changes both the parsed and the
     * written format, including data read back through getCopy.
     */
    private static class Param {
        private static final String ID = "id";
        private static final String TITLE = "title";
        private static final String HAS_DELIVERY = "has_delivery";
        private static final String PRICE = "price";
        private static final String ATTRIBUTES = "attributes";
        private static final String EVALUATED_PRICE = "eval_price";
        private static final String OLD_PRICE = "old_price";
        private static final String IMG_URL = "img_url";
        private static final String IMAGES = "images";
        private static final String REGION_ID = "region_id";
        private static final String REGION = "region";
        private static final String DESCRIPTION = "description";
        private static final String DETAILS = "details";
        private static final String SHORT_DESCRIPTION = "short_description";
        private static final String PRICE_TYPE = "price_type";
        private static final String COUNT_IMAGES = "count_images";
        private static final String PUBLISHED = "published";
        private static final String DATE_LONG = "date_long";
        private static final String USER_ID = "user_id";
        private static final String USER_PHONE = "user_phone";
        private static final String IS_OFFLINE = "is_offline";
        private static final String IS_BOOST = "is_boost";
        private static final String IS_TOP = "is_top";
        private static final String TOPS_COUNT = "tops_count";
        private static final String CATEGORY_ID = "category_id";
        private static final String PARENT_CATEGORY_ID = "parent_category_id";
        private static final String IS_USER_AD = "is_user_ad";
        private static final String BADGE = "badge";
        private static final String BADGE_PARAMS = "badge_params";
        private static final String ORIGINALITY = "originality";
        private static final String STATUS = "status";
        /**
         * The is-new flag travels under the key "new".
         */
        private static final String IS_NEW = "new";
        private static final String LIST_PAGE_NUM = "list_page_num";
        private static final String ADS_HASH = "ads_hash";
        private static final String CALL_REQUESTED_USA = "call_requested_usa";
        private static final String CONTACT_BUTTONS = "contact_buttons";
    }
}
