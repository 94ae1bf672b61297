/*
 * Request describes one screen of the app: the layout resource to show, an id, region and paging
 * state, query filters and the JSON rows loaded for it. RequestBuilder's factories create it for
 * each screen, and fillData and fillUnnecessaryData turn server JSON into mData rows. fillListData
 * handles paged advert lists: duplicate removal, region "also look" marker rows, hot deals, and
 * brand, model and tag choices kept in extraData. toString and fromString turn a request into a
 * short "layout;..." string and back, while writeToParcel and the Parcel constructor carry the
 * full state and must read fields in exactly the order they are written. Many small predicates
 * switch on mLayout to choose per-screen behaviour.
 */
package ng.jiji.app.api;

import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.model.Company;
import ng.jiji.app.model.CompanyInfo;
import ng.jiji.app.utils.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds mutable public state that the screens using it read and write directly. Nearly every
 * method branches on mLayout, so a screen's behaviour is spread over several switches, and a new
 * layout has to be added to each switch that should cover it.
 */
public class Request implements Parcelable {
    /**
     * Keys that clearFilters keeps and that applyDeepLinkParams sets. They are stored as ints, but
     * after a parcel round trip they come back as strings, because parseParams stores the raw text
     * of each value.
     */
    static final String FILTER_PRICE_MAX = "price_max";
    static final String FILTER_PRICE_MIN = "price_min";
    /**
     * Parcelable factory that Android uses to rebuild a Request; it delegates to the private
     * Parcel constructor.
     */
    public static final Creator<Request> CREATOR = new Creator<Request>() {

        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
    /**
     * Payload that depends on the screen: a JSONObject holding filter choices or seller profile
     * fields, or a CompanyInfo or Company on agent screens. Only a JSONObject survives
     * writeToParcel.
     */
    public Object extraData;
    /**
     * Rows loaded for the screen. Null means nothing has been loaded yet, which is the state
     * clearData restores.
     */
    public List<JSONObject> mData;
    /**
     * Total row count reported by the server, or -1 while it is unknown; canFetchMore compares it
     * with mData.size() for some layouts.
     */
    public int mDataCount;
    /**
     * Extra text whose meaning depends on the screen: the encoded search text, a tag, a URL or a
     * title.
     */
    public String extra;
    /**
     * userExtra holds text shown to the user, such as search text, a name or a title, and
     * mExtraUrl holds a URL for chat, buy or web screens. Both are written to a parcel as the
     * literal "null" when absent.
     */
    public String userExtra, mExtraUrl;
    /**
     * regionId is the region the user chose; fetchRegion is the region results are currently
     * fetched from, and expandFetchRegion can widen it. The value -2 for fetchRegion and page is
     * the reset state that the constructor and clearData use; expandFetchRegion starts page at 0.
     */
    public int regionId, fetchRegion, page;
    /**
     * dataReady false means the screen's data still has to be fetched; fillData sets it to true.
     * demo marks offline adverts and turns off sponsored ads.
     */
    public boolean dataReady, demo = false;
    /**
     * Filter key/value pairs that queryParams turns into a query string; null means no filters.
     */
    public JSONObject params;
    public int mScrollPos;
    /**
     * mSelectedPos is -1 when no row is selected.
     */
    public int mSelectedPos, mScrollExtraOffset;
    /**
     * Chosen list presentation. Grid builders also switch mLayout to a grid layout, and
     * listStyleIcon picks its icon from this field.
     */
    public ListStyle style;
    /**
     * Layout resource id that identifies the screen. It drives every switch in this class and is
     * the first field in toString.
     */
    public int mLayout;
    /**
     * Meaning depends on the layout: an advert, category, user, company or year-month id. On
     * fragment_user_ads, fillListData overwrites it with the "tops_left" count.
     */
    public int mId;
    /**
     * Stored paging flag for most layouts. fillListData clears it when a page returns fewer than
     * half a page of ads; clearData and expandFetchRegion set it back to true.
     */
    private boolean canFetchMore;

    /**
     * Sets the empty, unloaded state: no rows, unknown count, nothing selected, DEFAULT style and
     * fetching allowed. regionId and mId are -1, meaning unset.
     */
    Request()
    {
        mData = null;
        mDataCount = -1;
        fetchRegion = -2;
        page = -2;
        mScrollPos = 0;
        mSelectedPos = -1;
        style = ListStyle.DEFAULT;
        mScrollExtraOffset = 0;
        mId = -1;
        mLayout = -1;
        mData = null;
        mScrollPos = 0;
        mSelectedPos = -1;
        mDataCount = -1;
        extra = null;
        regionId = -1;
        fetchRegion = -2;
        page = -2;
        dataReady = false;
        canFetchMore = true;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field on one
     * side without the other would misalign every read after it.
     */
    private Request(Parcel in)
    {
        mData = null;
        mDataCount = -1;
        fetchRegion = -2;
        page = -2;
        mScrollPos = 0;
        mSelectedPos = -1;
        mScrollExtraOffset = 0;
        mLayout = in.readInt();
        mId = in.readInt();
        mDataCount = in.readInt();
        mScrollPos = in.readInt();
        mSelectedPos = in.readInt();
        mScrollExtraOffset = in.readInt();
        regionId = in.readInt();
        dataReady = in.readInt() > 0;
        fetchRegion = in.readInt();
        page = in.readInt();
        // The style is restored by ordinal, so reordering the ListStyle constants changes which
        // style a parcel written with the earlier order decodes to.
        style = ListStyle.values()[in.readInt()];
        extra = in.readString();
        // writeToParcel writes a null string as "null", and it is turned back into null here. A
        // real value of "null" also becomes null.
        if (extra.equals("null"))
            extra = null;
        userExtra = in.readString();
        if (userExtra.equals("null"))
            userExtra = null;
        mExtraUrl = in.readString();
        if (mExtraUrl.equals("null"))
            mExtraUrl = null;

        // The params come back as unencoded "key=value&key=value" text, produced by
        // saveQueryParams.
        String qp = in.readString();
        parseParams(qp);

        List<String> data = new ArrayList<>();
        in.readStringList(data);
        mData = new ArrayList<>();
        // Each row was stored as JSON text. Rows that fail to parse are dropped, so mData can come
        // back shorter than it was.
        for (String item : data) {
            try {
                mData.add(new JSONObject(item));
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        String extradata = in.readString();
        try {
            // Only a JSONObject is written. A CompanyInfo or Company in extraData was written as
            // "null" and comes back as null here.
            extraData =  extradata.equals("null") ? null : new JSONObject(extradata);
        }
        catch (Exception ignored)
        {
            extraData = null;
            ignored.printStackTrace();
        }

        try {
            // canFetchMore is the last field; if it can't be read, it defaults to true so that
            // paging is still allowed.
            canFetchMore = in.readInt() > 0;
        } catch (Exception ignored) {
            canFetchMore = true;
            ignored.printStackTrace();
        }
    }

    /**
     * LIST, LANDING and DEFAULT all map to "list"; only GALLERY and GRID have their own names.
     */
    public static String styleName(ListStyle s)
    {
        switch (s)
        {
            case GALLERY:
                return "gallery";
            case GRID:
                return "grid";
            default:
                return "list";
        }
    }

    /**
     * Parses the string produced by toString: the text before the first ';' is the layout id, and
     * the rest depends on the layout. For example, "L;5;42" with L being fragment_ads gives
     * makeAdList(42, 5, DEFAULT), where the text between the two ';' is the region and the text
     * after the second is the category. The style is not stored, so grid layouts come back as
     * their non-grid layouts. A missing ';' or a non-numeric layout throws to the caller.
     */
    public static Request fromString(String s)
    {
        Request r;
        int sep = s.indexOf(";");
        int layout = Integer.parseInt(s.substring(0, sep));
        switch (layout) {
            case R.layout.fragment_categories:
                r = RequestBuilder.makeHome();
                break;
            case R.layout.subcategories_fragment:
                // Format "L;region;category", as written by toString; makeSubcat takes the
                // category first, so the two numbers are passed in the opposite order.
                r = RequestBuilder.makeSubcat(Integer.parseInt(s.substring(s.indexOf(";", sep + 1) + 1)), Integer.parseInt(s.substring(sep + 1, s.indexOf(";", sep + 1))));
                break;
            case R.layout.fragment_search_grid:
            case R.layout.fragment_search:
                // Everything after the second ';' is taken as the search text, so the text may
                // itself contain ';'. makeSearch then encodes it again into extra.
                r = RequestBuilder.makeSearch(s.substring(s.indexOf(";", sep + 1) + 1), Integer.parseInt(s.substring(sep + 1, s.indexOf(";", sep + 1))), Request.ListStyle.DEFAULT);
                break;
            case R.layout.fragment_ad:
            case R.layout.fragment_ad_jobs:
                // Format "L;id". A non-numeric id throws here, unlike the agent cases below.
                r = RequestBuilder.makeAdvert(Integer.parseInt(s.substring(sep + 1)));
                break;
            case R.layout.fragment_ads_grid:
            case R.layout.fragment_ads:
                r = RequestBuilder.makeAdList(Integer.parseInt(s.substring(s.indexOf(";", sep + 1) + 1)), Integer.parseInt(s.substring(sep + 1,
                        s.indexOf(";", sep + 1))), Request.ListStyle.DEFAULT);
                break;
            case R.layout.fragment_user_postad:
                // Draft contents are not stored in the string, so an empty draft is created.
                r = RequestBuilder.makePostAd(null);
                break;
            case R.layout.fragment_user_editad:
                r = RequestBuilder.makeEditAd(Integer.parseInt(s.substring(sep + 1)));
                break;
            case R.layout.fragment_agent_notifications:
            case R.layout.fragment_agent_companies:
            case R.layout.fragment_agent_search:
            case R.layout.fragment_agent_add_company:
            case R.layout.fragment_agent_company:
                // The id is optional for these agent screens: "L;" or a non-numeric id leaves mId
                // at -1. Unlike the default case, these requests are marked dataReady.
                r = new Request();
                r.mLayout = layout;
                try {
                    r.mId = Integer.parseInt(s.substring(sep + 1));
                } catch (Exception ignored) {
                }
                r.dataReady = true;
                break;
            case R.layout.fragment_agent_add_advert:
                r = new Request();
                r.mLayout = layout;
                try {
                    // Format "L;mId;regionId", matching toString. For this screen regionId carries
                    // the company offline id set by makeEditCompanyAdvert. If parsing fails after
                    // mId is set, mId is kept and regionId stays -1.
                    String p = s.substring(sep + 1);
                    sep = p.indexOf(";");
                    r.mId = Integer.parseInt(p.substring(0, sep));
                    r.regionId = Integer.parseInt(p.substring(sep + 1));
                } catch (Exception ignored) {
                }
                r.dataReady = true;
                break;
            case R.layout.fragment_user_register:
                r = RequestBuilder.makeRegisterForm(null);
                break;
            default:
                // Any other layout becomes a plain Request with "L;id". A non-numeric id leaves
                // mId at -1, and dataReady stays false.
                r = new Request();
                r.mLayout = layout;
                try {
                    r.mId = Integer.parseInt(s.substring(sep + 1));
                } catch (Exception ignored) {
                }
                break;
        }

        return r;
    }

    /**
     * URL-encodes the text with UTF-8 form encoding, which turns spaces into '+'. If encoding
     * throws, the fallback only trims the text and collapses each run of whitespace into one '+',
     * for example " red   car " becomes "red+car", and nothing else is escaped.
     */
    private static String encodeParam(String param)
    {
        try
        {
            return URLEncoder.encode(param, "utf-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return param.trim().replaceAll("\\s+", "+");
    }

    /**
     * Layouts whose results can be widened to further regions through expandFetchRegion.
     */
    public boolean canExpandRegion()
    {
        switch (mLayout)
        {
            case R.layout.fragment_search_grid:
            case R.layout.fragment_search:
            case R.layout.fragment_ads_grid:
            case R.layout.fragment_ads:
            case R.layout.fragment_category_property:
            case R.layout.fragment_category_jobs:
                return true;
        }
        return false;
    }

    /**
     * Each query parameter is handled in its own try block, so one bad value does not stop the
     * others. A "layout" value other than list, grid or gallery leaves the style unchanged.
     * Returns this so calls can be chained.
     */
    public Request applyDeepLinkParams(Uri deeplink)
    {
        try
        {
            String listStyle = deeplink.getQueryParameter("layout");
            if (listStyle != null)
            {
                switch (listStyle)
                {
                    case "list": style = ListStyle.LIST; break;
                    case "grid": style = ListStyle.GRID; break;
                    case "gallery": style = ListStyle.GALLERY; break;
                    default: break;
                }
            }
        }
        catch (Exception ignored) {}
        try
        {
            // A non-numeric price throws in parseInt and is skipped, but by then params may
            // already have been created as an empty object.
            String price_min = deeplink.getQueryParameter(FILTER_PRICE_MIN);
            if (price_min != null)
            {
                if (params == null)
                    params = new JSONObject();
                params.put(FILTER_PRICE_MIN, Integer.parseInt(price_min));
            }
        }
        catch (Exception ignored) {}
        try
        {
            String price_max = deeplink.getQueryParameter(FILTER_PRICE_MAX);
            if (price_max != null)
            {
                if (params == null)
                    params = new JSONObject();
                params.put(FILTER_PRICE_MAX, Integer.parseInt(price_max));
            }
        }
        catch (Exception ignored) {}
        return this;
    }

    /**
     * Layouts whose content depends on the chosen region.
     */
    boolean isAffectedByRegion() {
        switch (mLayout) {
            case R.layout.fragment_recommendation:
            case R.layout.fragment_category_recommendations:
            case R.layout.fragment_category_recommendations_grid:
            case R.layout.infinite_recommendations_fragment_grid:
            case R.layout.infinite_recommendations_fragment:
            case R.layout.fragment_categories:
            case R.layout.fragment_search_grid:
            case R.layout.fragment_search:
            case R.layout.fragment_ads_grid:
            case R.layout.fragment_ads:
                return true;
        }
        return false;
    }

    /**
     * Layouts of the promo screens, which are the only ones reported as shakable.
     */
    public boolean isShakable() {
        switch (mLayout) {
            case R.layout.friday_promo_fragment:
            case R.layout.friday_advert_fragment:
                return true;
        }
        return false;
    }

    /**
     * Removes every filter except the two price bounds; for example, {price_min:100, brand:"x"}
     * becomes {price_min:100}. The keys to drop are collected first and removed after the loop, so
     * the object is not changed while its key iterator is in use. params stays non-null even when
     * it ends up empty.
     */
    public void clearFilters() {
        if (params != null) {
            Iterator<String> keys = params.keys();
            List<String> delete = null;
            while (keys.hasNext()) {
                String key = keys.next();
                if (!key.equals(FILTER_PRICE_MAX) && !key.equals(FILTER_PRICE_MIN)) {
                    if (delete == null)
                        delete = new ArrayList<>();
                    delete.add(key);
                }
            }
            if (delete != null) {
                for (String k : delete)
                    params.remove(k);
            }
        }
    }

    /**
     * DEFAULT, LIST and any unlisted style, such as LANDING, use the list icons. active selects
     * the highlighted drawable.
     */
    public int listStyleIcon(boolean active) {
        switch (style) {
            case DEFAULT:
            case LIST:
            default:
                return active ? R.drawable.list_list_a : R.drawable.list_list;
            case GRID:
                return active ? R.drawable.list_grid_a : R.drawable.list_grid;
            case GALLERY:
                return active ? R.drawable.list_gal_a : R.drawable.list_gal;
        }
    }

    /**
     * Resets rows, count, paging, scroll position and selection to the constructor defaults, so
     * the next load starts from scratch. params, style, regionId and extraData are kept. The list
     * is cleared before it is dropped, so any other holder of the same list sees it empty too.
     */
    void clearData()
    {
        if (mData != null) {
            mData.clear();
            mData = null;
        }
        mDataCount = -1;
        fetchRegion = -2;
        mScrollPos = 0;
        mSelectedPos = -1;
        page = -2;
        canFetchMore = true;
    }

    /**
     * For the seller, user and tag-ad layouts the flag is recomputed: it is true with no rows,
     * with the count unknown (-1), or with a positive count larger than the rows on hand. For
     * example, a count of 30 with 24 rows gives true, 30 rows gives false, and a count of 0 gives
     * false. Other layouts return the flag stored by fillListData, clearData or expandFetchRegion.
     */
    public boolean canFetchMore() {
        switch (mLayout) {
            case R.layout.fragment_seller_ads:
            case R.layout.fragment_user_ads:
            case R.layout.fragment_lp_ads:
                canFetchMore = (mData == null) || (mDataCount == -1) || (mDataCount > 0 && mData.size() < mDataCount);
                return canFetchMore;
        }
        return canFetchMore;
    }

    /**
     * Only the advert list and search layouts accept filters; showHotDeals checks the same four
     * layouts.
     */
    public boolean canBeFiltered() {
        switch (mLayout)
        {
            case R.layout.fragment_ads_grid:
            case R.layout.fragment_ads:
            case R.layout.fragment_search_grid:
            case R.layout.fragment_search:
                return true;
        }
        return false;
    }

    /**
     * Builds a longer title than getTitle. Search screens give "Search: text", with the region in
     * parentheses when RegionsCache knows it. Ad lists give the category name, plus " in region"
     * when the region is known. Exceptions from the cache lookups, such as an unknown category, go
     * to the caller. Returns null for other layouts or when the needed data is not loaded yet.
     */
    public CharSequence getFullTitle(Fragment c) throws Exception
    {
        if (mLayout == R.layout.fragment_search ||
                mLayout == R.layout.fragment_search_grid) {
            String reg = RegionsCache.regionTitleDef(regionId, "");
            return "Search: " + userExtra + (reg.isEmpty() ? "" : " (" + RegionsCache.regionTitleDef(regionId, "") + ")");
        }
        else
        if (mLayout == R.layout.fragment_ads ||
                mLayout == R.layout.fragment_ads_grid)
        {
            String reg = RegionsCache.regionTitleDef(regionId, "");
            String cat = CategoriesCache.get(mId).getString("name");
            return cat + (reg.isEmpty() ? "" : " in " + RegionsCache.regionTitleDef(regionId, ""));
        }
        else
        if (mLayout == R.layout.fragment_ad)
        {
            // The advert's title is taken from the loaded advert row, so it is null until fillData
            // has stored that row.
            if (mData != null && mData.size() > 0 && mData.get(0).has("title"))
                return mData.get(0).getString("title");
        }
        else
        if (mLayout == R.layout.fragment_seller_ads)
        {
            // The seller name is the one fillListData copied from the response into extraData.
            if (extraData != null && extraData instanceof JSONObject) {
                JSONObject p = (JSONObject)extraData;
                if (p.has("user_name") && !p.isNull("user_name"))
                    return p.getString("user_name") + "'s Ads";
            }
        }
        return null;
    }

    /**
     * Always false for this class.
     */
    public boolean isUserRequest() { return false; }

    /**
     * Writes the form that fromString reads back. Search text is written raw, not encoded, and
     * list style, params and rows are not included. A layout not listed here falls back to "L;id".
     */
    @Override
    public String toString() {
        String r;
        switch (mLayout) {
            case R.layout.fragment_ad:
            case R.layout.fragment_user_editad:
                    r = mLayout + ";" + mId;
                break;
            case R.layout.fragment_categories:
            case R.layout.fragment_user_postad:
                    r = mLayout + ";";
                break;
            case R.layout.fragment_agent_add_advert:
                r = mLayout + ";" + mId + ";" + regionId;
                break;
            case R.layout.subcategories_fragment:
            case R.layout.fragment_ads_grid:
            case R.layout.fragment_ads:
                    r = mLayout + ";" + regionId + ";" + mId;
                break;
            case R.layout.fragment_search:
            case R.layout.fragment_search_grid:
                    r = mLayout + ";" + regionId + ";" + userExtra;
                break;
            default:
                    r = mLayout + ";" + mId;
                break;
        }
        return r;
    }

    /**
     * Gives a short title for the screen. It falls back to a numbered placeholder such as
     * "Category #42" when CategoriesCache is not loaded or the lookup throws. Unlisted layouts get
     * an empty string.
     */
    public String getTitle(Fragment c)
    {
        String title;
        switch (mLayout) {
            case R.layout.fragment_ad:
                title = "Advert #" + mId;
                break;
            case R.layout.fragment_categories:
                title = c.getString(R.string.noconn_home);
                break;
            case R.layout.subcategories_fragment:
                title = "Category #" + mId;
                try {
                    if (CategoriesCache.isLoaded())
                        title = CategoriesCache.get(mId).getString("name");
                } catch (Exception ignored) {
                }
                break;
            case R.layout.fragment_search_grid:
            case R.layout.fragment_search:
                title = "Search: " + userExtra;
                break;
            case R.layout.fragment_ads_grid:
            case R.layout.fragment_ads:
                title = "Ads in category #" + mId;
                if (CategoriesCache.isLoaded()) {
                    try {
                        title = "Ads in " + CategoriesCache.get(mId).getString("name");
                    } catch (Exception ignored) {
                    }
                }
                break;
            case R.layout.fragment_user_dialogs:
            case R.layout.fragment_user_chat:
                    title = c.getString(R.string.messages);
                break;
            case R.layout.fragment_favorites_grid:
                    title = "Favorites";
                break;
            case R.layout.fragment_confirm_email:
                    title = "Post Ad";
                break;
            case R.layout.fragment_user_editad:
                    title = c.getString(R.string.edit_ad);
                break;
            case R.layout.fragment_user_postad:
                    title = c.getString(R.string.postnewad);
                break;
            case R.layout.fragment_user_settings:
                    title = c.getString(R.string.settings);
                break;
            case R.layout.fragment_user_ads:
                title = c.getString(R.string.myads);
                break;
            default:
                    title = "";
                break;
        }
        return title;
    }

    /**
     * Appends rows from array whose int "id" is not already in mData, reformatting each added
     * row's "published" value with DateUtils.formatDate. If mData is null, it is created and every
     * valid item is added.
     */
    public void addOrIgnoreData(JSONArray array)
    {
        Set<Integer> ids = new HashSet<>();
        if (mData == null)
            mData = new ArrayList<>();
        else
        {
            try {
                JSONObject item;
                for (JSONObject dataitem : mData) {
                    item = dataitem;
                    // An existing row without an int "id" throws and stops the collection of ids,
                    // so ids of the rows after it are not checked against.
                    ids.add(item.getInt("id"));
                }
            }
            catch (Exception ignored)
            {
                ignored.printStackTrace();
            }
        }

        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject item = array.getJSONObject(i);
                // An item missing "id" or "published", or one that is not an object, throws and is
                // skipped; the other items are still processed.
                if (!ids.contains(item.getInt("id"))) {
                    item.put("published", DateUtils.formatDate(item.getString("published")));
                    mData.add(item);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Appends a marker row announcing that the following ads come from another region. This
     * happens only when there are rows, the previous marker region is positive, and that region
     * differs from fetchRegion. For example, with prevAlsoRegion 5 after expandFetchRegion(0), a
     * marker {also_look:true, also_region:0} with "Also, look at these ads from the other States…"
     * is added. Returns the region that is now announced, so calling it again with that value adds
     * nothing. RegionsCache exceptions outside the inner try go to the caller.
     */
    private int addSplitter_AlsoLookAtTheseAds(int prevAlsoRegion) throws Exception
    {
        if (mData != null && prevAlsoRegion > 0 &&
                prevAlsoRegion != fetchRegion)
        {
            // A fetchRegion of 0 or below is treated as the whole country.
            boolean isNigeria = (fetchRegion <= 0);
            JSONObject also = new JSONObject();
            also.put("also_look", true);
            also.put("also_region", fetchRegion);

            String text = ":";
            try
            {
                if (isNigeria)
                    text = " from the other States of <b>Nigeria</b>:";
                else
                {
                    // If the region lookup fails, text stays ":", so the marker still reads as a
                    // complete sentence.
                    JSONObject cat = RegionsCache.get(fetchRegion);
                    text = " from <b>" + cat.getString("name") + "</b>:";
                }
            }
            catch (Exception ignored) {}

            // When nothing was found in the chosen region, the marker also says so, naming that
            // region when RegionsCache knows it.
            if (mData.size() == 0)
            {
                String location = RegionsCache.regionTitleDef(regionId, "");
                also.put("also_text", "Nothing's found" + (location.isEmpty() ? "" : " in <b>" + location + "</b>") + ". <br>\n" +
                        "You may also be interested in these ads" + text);
            }
            else
                also.put("also_text", "Also, look at these ads" + text);

            mData.add(also);
            prevAlsoRegion = fetchRegion;
        }
        return prevAlsoRegion;
    }

    /**
     * Merges a response into data that may already be present. List layouts go through
     * fillListData's duplicate-aware branch, the post-ad draft only fills gaps, and every other
     * layout goes to fillData. Unlike fillData, the draft and list paths do not set dataReady.
     */
    public void fillUnnecessaryData(JSONObject data) {
        switch (mLayout)
        {
            case R.layout.fragment_ads_grid:
            case R.layout.fragment_ads:
            case R.layout.fragment_search_grid:
            case R.layout.fragment_search:
            case R.layout.fragment_category_property:
            case R.layout.fragment_category_jobs:
                fillListData(data, false);
                break;
            case R.layout.fragment_user_postad:
                try {
                    if (mData == null)
                        mData = new ArrayList<>();
                    // The first response becomes the draft as a whole; break leaves the switch.
                    if (mData.size() == 0) {
                        mData.add(data);
                        break;
                    }
                    if (data.length() > 0) {
                        JSONObject object = mData.get(0);
                        Iterator<String> i = data.keys();
                        while (i.hasNext()) {
                            String k = i.next();
                            if (data.isNull(k))
                                continue;
                            // Image lists are not gap-filled: the new list replaces the old one,
                            // after the locally held images from the old list have been appended
                            // to it.
                            if (k.equalsIgnoreCase("images")) {
                                JSONArray newims = data.getJSONArray(k);
                                if (object.has(k) && !object.isNull(k))
                                {
                                    JSONArray oldims = object.getJSONArray(k);
                                    for (int j = 0; j < oldims.length(); j++) {
                                        try {
                                            // An image counts as locally held when its url is
                                            // "memory" and its id is negative. It is carried over
                                            // so that server data does not drop it.
                                            if (oldims.getJSONObject(j).getString("url").equalsIgnoreCase("memory")
                                                    && oldims.getJSONObject(j).getInt("id") < 0)
                                                newims.put(oldims.getJSONObject(j));
                                        }
                                        catch (Exception ignored) {
                                        }
                                    }
                                }
                                object.put(k, newims);
                                continue;
                            }
                            // Other keys only fill gaps in the stored draft: a missing key, an
                            // empty string or a negative int. For example, a stored title "" with
                            // an incoming title "Car" becomes "Car", while a stored price of 500
                            // stays as it is. Null incoming values are skipped.
                            boolean needed = false;
                            try
                            {
                                if (object.has(k))
                                {
                                    if (object.get(k) instanceof String && object.getString(k).isEmpty())
                                        needed = true;
                                    else
                                    if (object.get(k) instanceof Integer && object.getInt(k) < 0)
                                        needed = true;
                                }
                                else
                                    needed = true;
                            }
                            catch (Exception ignored) {}
                            if (needed)
                                object.put(k, data.get(k));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                fillData(data);
                break;
        }
    }

    /**
     * Sponsored ads appear only on browsing and list layouts, and never for demo (offline)
     * requests.
     */
    public boolean showSponsoredAds() {
        if (!demo)
        {
            switch (mLayout)
            {
                case R.layout.fragment_ad_similars:
                case R.layout.fragment_recommendation:
                case R.layout.fragment_category_recommendations:
                case R.layout.fragment_category_recommendations_grid:
                case R.layout.infinite_recommendations_fragment_grid:
                case R.layout.infinite_recommendations_fragment:
                case R.layout.fragment_categories:
                case R.layout.fragment_ads_grid:
                case R.layout.fragment_ads:
                case R.layout.fragment_seller_ads:
                case R.layout.fragment_search:
                case R.layout.fragment_search_grid:
                    return true;
            }
        }
        return false;
    }

    /**
     * Hot deals are shown only on list and search layouts with no filters; an empty params object
     * counts as no filters.
     */
    boolean showHotDeals()
    {
        switch (mLayout)
        {
            case R.layout.fragment_ads_grid:
            case R.layout.fragment_ads:
            case R.layout.fragment_search_grid:
            case R.layout.fragment_search:
                return (params == null || params.length() == 0);
            default: return false;
        }
    }

    /**
     * Adds one page of adverts to mData and updates the count and paging flag. Any uncaught
     * exception ends the method and is printed, so rows added before it stay in place.
     */
    public void fillListData(JSONObject data, boolean ignoreDuplicateAds) {
        try {
            if (mData == null)
                mData = new ArrayList<>();

            // With ignoreDuplicateAds false, the page is merged with the rows already present:
            // known ids are skipped, region marker rows are added, and the count is pinned when
            // nothing new arrives.
            if (!ignoreDuplicateAds) {
                // need to ignore ads that are already presented in the list
                int prevAlsoRegion = regionId;

                Set<Integer> ids = new HashSet<>();
                for (JSONObject o : mData)
                {
                    if (o.has("also_look"))
                    {
                        // A marker row with a null region is taken to stand for the current
                        // fetchRegion.
                        if (o.isNull("also_region"))
                            prevAlsoRegion = fetchRegion;
                        else
                            prevAlsoRegion = o.getInt("also_region");
                    }
                    else
                    if (!o.has("banner"))
                        try {
                            ids.add(o.getInt("id"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }

                JSONObject item;
                boolean not_modified = true;
                // isNull is also true for a missing key, so an absent top_ads block is skipped.
                if (!data.isNull("top_ads")) {
                    JSONArray array = data.getJSONArray("top_ads");
                    if (array.length() > 0)
                        prevAlsoRegion = addSplitter_AlsoLookAtTheseAds(prevAlsoRegion);
                    for (int i = 0; i < array.length(); i++) {
                        item = array.getJSONObject(i);
                        try {
                            // An item without an id throws at ids.add. It is still appended below,
                            // but it does not count as new content.
                            if (item.has("id") && ids.contains(item.getInt("id")))
                                continue;
                            ids.add(item.getInt("id"));
                            not_modified = false;
                        } catch (Exception ignored) {
                        }
                        item.put("published", DateUtils.formatDate(item.getString("published")));
                        item.put("is_top", true);
                        mData.add(item);
                        if (item.has("id"))
                            ids.add(item.getInt("id"));
                    }
                }

                JSONArray array;
                if (data.has("results"))
                    array = data.getJSONArray("results");
                else
                    array = data.getJSONArray("adverts");
                // If the top ads already added a marker, prevAlsoRegion now equals fetchRegion and
                // no second marker is added.
                if (array.length() > 0)
                    addSplitter_AlsoLookAtTheseAds(prevAlsoRegion);
                for (int i = 0; i < array.length(); i++) {
                    item = array.getJSONObject(i);
                    try {
                        if (item.has("id") && ids.contains(item.getInt("id")))
                            continue;
                        ids.add(item.getInt("id"));
                        not_modified = false;
                    } catch (Exception ignored) {
                    }
                    item.put("published", DateUtils.formatDate(item.getString("published")));
                    mData.add(item);
                }

                int adsPerPage = 24;
                // When nothing new arrived, the count is pinned to the rows on hand, so the list
                // is treated as complete.
                if (not_modified)
                    mDataCount = mData.size();
                else
                if (data.has("found"))
                    mDataCount = data.getInt("found");
                else
                if (data.has("info"))
                {
                    JSONObject info = data.getJSONObject("info");
                    if (info.has("found"))
                        mDataCount = info.getInt("found");
                    adsPerPage = info.optInt("ads_per_page", 24);
                }

                // Fewer than half a page ends paging. For example, with 24 ads per page, 11
                // results set canFetchMore to false, while 12 leave it as it is.
                if (array.length() < adsPerPage/2)
                    canFetchMore = false;

                return;
            }

            // The plain branch appends everything without checking for duplicates. Its first page
            // is the case where mData was empty on entry, and only then are hot deals and filter
            // choices mixed in.
            boolean first_page = true;

            if (mData.size() > 0)
                first_page = false;

            JSONObject item;
            if (data.has("top_ads") && !data.isNull("top_ads")) {
                JSONArray array = data.getJSONArray("top_ads");
                for (int i = 0; i < array.length(); i++) {
                    try {
                        item = array.getJSONObject(i);
                        item.put("published", DateUtils.formatDate(item.getString("published")));
                        item.put("is_top", true);
                        mData.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            JSONArray array;
            if (data.has("results"))
                array = data.getJSONArray("results");
            else
                array = data.getJSONArray("adverts");
            for (int i = 0; i < array.length(); i++) {
                item = array.getJSONObject(i);
                // An item without "published" throws here and ends the whole method through the
                // outer catch.
                item.put("published", DateUtils.formatDate(item.getString("published")));
                mData.add(item);
            }

            int adsPerPage = 24;
            if (data.has("found"))
                mDataCount = data.getInt("found");
            else
            if (data.has("info"))
            {
                JSONObject info = data.getJSONObject("info");
                if (info.has("found"))
                    mDataCount = info.getInt("found");
                adsPerPage = info.optInt("ads_per_page", 24);
            }

            if (array.length() < adsPerPage/2)
                canFetchMore = false;

            // Hot deals need the first page, a "hotdeals" block, more than three results in total,
            // and a layout without filters.
            if (first_page && data.has("hotdeals") && mDataCount > 3 && showHotDeals()) {
                JSONArray hd = data.getJSONArray("hotdeals");
                // seeded with the first ad id so hot deal positions stay stable
                Random r = new Random();
                if (mData.size() > 0)
                {
                    try
                    {
                        r.setSeed(mData.get(0).getInt("id"));
                    }
                    catch (Exception ignored) {}
                }
                for (int i = 0; i < hd.length(); i++) {
                    try {
                        JSONObject deal = hd.getJSONObject(i);
                        // The advert id is taken from the deal URL: in "/cars/red-car-12345.html"
                        // the text before ".html" is cut after its last '-', giving 12345. A deal
                        // whose id text is not numeric is skipped.
                        String id = deal.getString("url");
                        if (id.contains(".html")) {
                            id = id.substring(0, id.indexOf(".html"));
                            id = id.substring(id.lastIndexOf("-") + 1);
                        }
                        deal.put("id", Integer.parseInt(id));
                        deal.put("hotdeal", "1");
                        // nextInt(size + 1) picks 0 to size inclusive, so a deal can also land
                        // after the last row.
                        mData.add(r.nextInt(mData.size() + 1), deal);
                    }
                    catch (Exception ignored) {}
                }
            }

            // Brand, model and tag choices are refreshed only on the first page of a category ad
            // list.
            if (first_page &&
                    (mLayout == R.layout.fragment_ads ||
                            mLayout == R.layout.fragment_ads_grid)) {
                mixInBrandsAndModels(data.has("brands") ? data.getJSONArray("brands") : null,
                        data.has("models") ? data.getJSONArray("models") : null,
                        data.has("tags") ? data.getJSONArray("tags") : null);
            }

            if (mLayout == R.layout.fragment_seller_ads) {
                // Profile fields from the response are copied into extraData, which getFullTitle
                // and the seller screen read.
                if (data.has("user_name") && !data.isNull("user_name")) {
                    if (extraData == null)
                        extraData = new JSONObject();
                    try {
                        ((JSONObject)extraData).put("user_name", data.getString("user_name"));
                    } catch (Exception ignored) {
                    }
                }
                if (data.has("user_phone") && !data.isNull("user_phone")) {
                    if (extraData == null)
                        extraData = new JSONObject();
                    try {
                        ((JSONObject)extraData).put("user_phone", data.getString("user_phone"));
                    } catch (Exception ignored) {
                    }
                }
                if (data.has("verified") && !data.isNull("verified") && data.getBoolean("verified")) {
                    if (extraData == null)
                        extraData = new JSONObject();
                    try {
                        ((JSONObject)extraData).put("verified", true);
                    } catch (Exception ignored) {
                    }
                }
                if (data.has("avatar_url") && !data.isNull("avatar_url")) {
                    if (extraData == null)
                        extraData = new JSONObject();
                    try {
                        ((JSONObject)extraData).put("avatar_url", data.getString("avatar_url"));
                    } catch (Exception ignored) {
                    }
                }
                if (data.has("last_seen") && !data.isNull("last_seen")) {
                    if (extraData == null)
                        extraData = new JSONObject();
                    try {
                        ((JSONObject)extraData).put("last_seen", data.getString("last_seen"));
                    } catch (Exception ignored) {
                    }
                }
                else
                {
                    // Without last_seen in the response, the first row's already formatted
                    // "published" value is used instead, unless extraData already has a last_seen.
                    try
                    {
                        if (mData != null && !((JSONObject)extraData).has("last_seen"))
                        {
                            String last_seen_str = null;
                            for (JSONObject ad : mData)
                            {
                                if (ad.has("published") && !ad.isNull("published"))
                                {
                                    last_seen_str = ad.getString("published");
                                    break;
                                }
                            }
                            if (last_seen_str != null)
                                ((JSONObject)extraData).put("last_seen", last_seen_str);
                        }
                    }
                    catch (Exception ignored) {}
                }
            }
            else
            if (mLayout == R.layout.fragment_user_ads)
                mId = data.getInt("tops_left");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a response according to the layout and then marks the request ready. Single-object
     * screens keep the response as the only row, list screens go through fillListData's plain
     * branch, and chat, dialog, draft and settings screens merge as shown below.
     */
    public void fillData(JSONObject data)
    {
        switch (mLayout)
        {
            case R.layout.fragment_ad:
            case R.layout.fragment_ad_jobs:
            case R.layout.friday_advert_fragment:
                mData = new ArrayList<>();
                mData.add(data);
                break;
            case R.layout.fragment_lp_ads:
            case R.layout.fragment_user_ads:
            case R.layout.fragment_favorites_grid:
            case R.layout.fragment_seller_ads:
            case R.layout.fragment_search:
            case R.layout.fragment_search_grid:
            case R.layout.fragment_ad_similars:
            case R.layout.fragment_ads:
            case R.layout.fragment_ads_grid:
            case R.layout.fragment_category_jobs:
            case R.layout.fragment_category_property:
                fillListData(data, true);
                break;
            case R.layout.fragment_agent_kpi:
                // The KPI response is unwrapped from "result" and then falls through to the
                // single-row storage below.
                if (!data.isNull("result"))
                    try {
                        data = data.getJSONObject("result");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
            case R.layout.fragment_user_cabinet:
            case R.layout.fragment_user_chart:
            case R.layout.fragment_agent_companies:
            case R.layout.fragment_agent_company_stats:
            case R.layout.fragment_user_about_boost:
            case R.layout.fragment_user_about_top:
                mData = new ArrayList<>();
                mData.add(data);
                break;
            case R.layout.fragment_agent_car_company:
                try {
                    // If the company data can't be read, the method returns before dataReady is
                    // set, so the screen stays not ready.
                    extraData = new CompanyInfo(data.getJSONObject("result"));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                break;
            case R.layout.fragment_user_dialogs:
                try
                {
                    // A lone "reply" row is kept and the messages are added after it; any other
                    // contents are replaced.
                    if (mData == null)
                        mData = new ArrayList<>();
                    else
                    if (mData.size() != 1 || !mData.get(0).has("reply"))
                        mData.clear();
                    JSONArray messages = data.getJSONArray("messages");
                    // from latest to earliest
                    for (int i = 0; i < messages.length(); i++)
                        mData.add(messages.getJSONObject(i));

                    mDataCount = mData.size();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case R.layout.fragment_user_chat:
                try
                {
                    // A lone "reply" row is taken out, the messages are reversed into oldest-first
                    // order, and the reply row goes back at the end.
                    JSONObject last = null;
                    if (mData == null)
                        mData = new ArrayList<>();
                    else
                        if (mData.size() == 1 && mData.get(0).has("reply"))
                        {
                            last = mData.get(0);
                            mData.clear();
                        }
                    JSONArray messages = data.getJSONArray("messages");
                    // from earliest to latest
                    for (int i = messages.length() - 1; i >= 0; i--)
                        mData.add(messages.getJSONObject(i));
                    if (last != null)
                        mData.add(last);

                    mDataCount = mData.size();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case R.layout.fragment_user_editad:
            case R.layout.fragment_user_postad:
                try {
                    if (mData == null)
                        mData = new ArrayList<>();
                    // The response may be wrapped in "result". The first response becomes the
                    // stored object; later ones overwrite fields only with non-empty values.
                    if (data.has("result"))
                        data = data.getJSONObject("result");
                    if (mData.size() == 0) {
                        mData.add(data);
                        break;
                    }
                    if (data.length() > 0) {
                        JSONObject object = mData.get(0);
                        Iterator<String> i = data.keys();
                        while (i.hasNext()) {
                            String k = i.next();
                            if (data.isNull(k))
                                continue;
                            boolean emptyStr = false;
                            try
                            {
                                // A value counts as empty when it is an empty string, or a
                                // category_id or region_id of 0 or less. For example, region_id 0
                                // does not overwrite a stored region_id 7.
                                if (data.get(k) instanceof String)
                                    emptyStr = data.getString(k).isEmpty();
                                else
                                if (k.equalsIgnoreCase("category_id") || k.equalsIgnoreCase("region_id"))
                                    emptyStr = (data.getInt(k) <= 0);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            if (!emptyStr)
                                object.put(k, data.get(k));
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
            case R.layout.fragment_user_settings:
                try {
                    // The settings object is appended without clearing mData, so any profile row
                    // from makeSettings stays in front of it.
                    JSONObject settings = data.getJSONObject("settings");
                    if (mData == null)
                        mData = new ArrayList<>();
                    mData.add(settings);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Reached by every case except the failed company read, including layouts no case handles.
        dataReady = true;
    }

    /**
     * Updates the brand, model and tag choices stored in extraData from a first-page response. The
     * user's current choice decides what happens, in this order: a chosen tag, then a chosen
     * model, then a chosen brand, then nothing chosen. extraData is cast to JSONObject, so any
     * other type throws to fillListData's handler.
     */
    private void mixInBrandsAndModels(JSONArray brands, JSONArray models, JSONArray tags)
    {
        if (extraData == null)
            extraData = new JSONObject();

        JSONObject flt = (JSONObject)extraData;
        // With a tag chosen, brands and models are dropped and only the tag list is refreshed; it
        // is removed when the response has no tags.
        if (flt.has("chosen_tag"))
        {
            if (flt.has("chosen_model"))
                flt.remove("chosen_model");
            if (flt.has("chosen_brand"))
                flt.remove("chosen_brand");
            if (flt.has("models"))
                flt.remove("models");
            if (flt.has("brands"))
                flt.remove("brands");
            if (tags != null && tags.length() > 0) {
                try {
                    flt.put("tags", tags);
                } catch (Exception ignored) {
                }
            }
            else
                flt.remove("tags");
        }
        else
        if (flt.has("chosen_model"))
        {
            if (flt.has("chosen_tag"))
                flt.remove("chosen_tag");
            if (flt.has("tags"))
                flt.remove("tags");
            JSONArray oldmodels = null;
            try {
                if (flt.has("models"))
                    oldmodels = flt.getJSONArray("models");
            } catch (Exception ignored) {
            }
            try {
                // With a model chosen, the new models are merged into the stored list, so models
                // listed earlier stay selectable.
                flt.put("models", uniteTags(models, oldmodels));
            } catch (Exception ignored) {
            }
        }
        else
        if (flt.has("chosen_brand"))
        {
            if (flt.has("chosen_tag"))
                flt.remove("chosen_tag");
            if (flt.has("tags"))
                flt.remove("tags");
            if (flt.has("chosen_model"))
                flt.remove("chosen_model");
            try {
                // With a brand chosen, the model list is replaced by the models returned for that
                // brand, while the brand list is merged with earlier brands.
                flt.put("models", models);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONArray oldbrands = null;
            try {
                if (flt.has("brands"))
                    oldbrands = flt.getJSONArray("brands");
            } catch (Exception ignored) {
            }
            try {
                flt.put("brands", uniteTags(brands, oldbrands));
            } catch (Exception ignored) {
            }
        }
        else
        {
            // With nothing chosen, non-empty lists replace the stored ones, and tags are stored
            // without the slugs already present among brands or models.
            if (brands != null && brands.length() > 0) {
                try {
                    flt.put("brands", brands);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (models != null && models.length() > 0) {
                try {
                    flt.put("models", models);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (tags != null && tags.length() > 0) {
                try {
                    flt.put("tags", substractTags(tags, brands, models));
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Entries are arrays whose first element is a slug. Entries of t1 whose slug is not in t2 are
     * appended to t2 itself, and t2 is returned. For example, t2 [[a],[b]] and t1 [[b],[c]] give
     * [[a],[b],[c]]. An empty or null t2 returns t1; an empty or null t1 returns t2 unchanged.
     */
    private JSONArray uniteTags(JSONArray t1, JSONArray t2)
    {
        if (t1 == null || t1.length() == 0)
        {
            // nothing to add, keep t2 as is
        }
        else if (t2 == null || t2.length() == 0)
            t2 = t1;
        else
        {
            Set<String> slugs = new HashSet<>();
            try {
                for (int i = 0; i < t2.length(); i++)
                    slugs.add(t2.getJSONArray(i).getString(0));
            }
            catch (Exception ignored) {}
            for (int i = 0; i < t1.length(); i++)
            {
                try {
                    JSONArray tmp = t1.getJSONArray(i);
                    if (slugs.contains(tmp.getString(0)))
                        continue;
                    t2.put(tmp);
                }
                catch (Exception e)
                {
                    continue;
                }
            }
        }
        return t2;
    }

    /**
     * Removes from tags the entries whose slug appears among brands or models. For example, tags
     * [[bmw],[cheap]] with brands [[bmw]] leave [[cheap]]. Tags are returned unchanged when both
     * other lists are empty.
     */
    private JSONArray substractTags(JSONArray tags, JSONArray brands, JSONArray models)
    {
        if ((brands != null && brands.length() != 0) || (models != null && models.length() != 0))
        {
            if (tags != null && tags.length() != 0) {
                // drop tags whose slug is already among brands or models
                Set<String> exclude = new HashSet<>();
                if (brands != null) {
                    try {
                        for (int i = brands.length() - 1; i >= 0; i--)
                            exclude.add(brands.getJSONArray(i).getString(0));
                    } catch (Exception ignored) {
                    }
                }
                if (models != null) {
                    try {
                        for (int i = models.length() - 1; i >= 0; i--)
                            exclude.add(models.getJSONArray(i).getString(0));
                    } catch (Exception ignored) {
                    }
                }
                // JSONArray.remove exists only from KitKat on. Looping backwards keeps the indices
                // still to be visited valid after each removal.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        for (int i = tags.length() - 1; i >= 0; i--) {
                            if (exclude.contains(tags.getJSONArray(i).getString(0)))
                                tags.remove(i);
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    // Older platforms build a filtered copy instead.
                    JSONArray ntags = new JSONArray();
                    try {
                        for (int i = 0; i < tags.length(); i++) {
                            if (!exclude.contains(tags.getJSONArray(i).getString(0)))
                                ntags.put(tags.getJSONArray(i));
                        }
                    } catch (Exception ignored) {
                    }
                    tags = ntags;
                }
            }
        }
        return tags;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Builds a URL query from params, with each value encoded by encodeParam; for example, {q:"red
     * car", price_min:100} gives "q=red+car&price_min=100", with keys in the order of
     * params.keys(). Returns "" when there are no params. A value that fails is skipped.
     */
    public String queryParams() {
        String s = "";
        if (params != null) {
            Iterator<String> keys = params.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                try {
                    if (s.isEmpty())
                        s = key + "=" + encodeParam(params.get(key).toString());
                    else
                        s += "&" + key + "=" + encodeParam(params.get(key).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return s;
    }

    /**
     * Copies every filter into args, overwriting keys that args already has. The values themselves
     * are put into args, not copies of them.
     */
    public void saveParamsToJSONObject(JSONObject args) {
        if (params != null) {
            Iterator<String> keys = params.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                try {
                    args.put(key, params.get(key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the unencoded "k=v&k=v" text from saveQueryParams; for example, "a=1&b=2" gives
     * {a:"1", b:"2"}, with every value as a string. A pair that doesn't split into exactly two
     * parts, such as "a" or "a=", is dropped. Null or empty text leaves params as it was.
     */
    private void parseParams(String prms)
    {
        if (prms != null && !prms.isEmpty())
        try {
            params = new JSONObject();
            String[] pp = prms.split("&");
            for (String p : pp)
            {
                String[] kv = p.split("\\=");
            	if (kv.length == 2)
            	    params.put(kv[0], kv[1]);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as queryParams but without encoding, because parseParams splits the text back
     * without decoding it.
     */
    private String saveQueryParams() {
        String s = "";
        if (params != null) {
            Iterator<String> keys = params.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                try {
                    if (s.isEmpty())
                        s = key + "=" + params.get(key).toString();
                    else
                        s += "&" + key + "=" + params.get(key).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return s;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; the two have to change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLayout);
        dest.writeInt(mId);
        dest.writeInt(mDataCount);
        dest.writeInt(mScrollPos);
        dest.writeInt(mSelectedPos);
        dest.writeInt(mScrollExtraOffset);
        dest.writeInt(regionId);
        dest.writeInt(dataReady ? 1 : 0);
        dest.writeInt(fetchRegion);
        dest.writeInt(page);
        dest.writeInt(style.ordinal());
        dest.writeString(extra == null ? "null" : extra);
        dest.writeString(userExtra == null ? "null" : userExtra);
        dest.writeString(mExtraUrl == null ? "null" : mExtraUrl);
        dest.writeString(saveQueryParams());
        List<String> data = new ArrayList<>();
        if (mData != null) {
            for (JSONObject item : mData)
                data.add(item.toString());
        }
        dest.writeStringList(data);

        // Non-JSON extraData is written as "null" and is lost when the request is read back.
        if (extraData != null && extraData instanceof JSONObject)
            dest.writeString(extraData.toString());
        else
            dest.writeString("null");

        dest.writeInt(canFetchMore ? 1 : 0);
    }

    /**
     * Switches fetching to another region and restarts paging at page 0 with fetching allowed. The
     * next fillListData page then gets an "also look" marker when the region differs from the one
     * announced before.
     */
    public void expandFetchRegion(int region)
    {
        fetchRegion = region;
        page = 0;
        canFetchMore = true;
    }

    /**
     * The ordinal is what gets parceled, so the order of these constants matters.
     */
    public enum ListStyle {LIST, GALLERY, GRID, LANDING, DEFAULT}

    /**
     * The first generation's request factories: each makes the Request of one screen, with the
     * layout that RequestManager opens and dataReady false where RequestManager downloads the data.
     */
    public static class RequestBuilder {
        /**
         * Common factory: sets the layout, id and ready flag on an otherwise default request.
         */
        static Request make(int layout, int id, boolean dataReady) {
            Request r = new Request();
            r.mLayout = layout;
            r.mId = id;
            r.dataReady = dataReady;
            return r;
        }
        /**
         * Replaces the rows with the single item, using an empty object when the item is null.
         */
        static Request withData(Request r, JSONObject item) {
            r.mData = new ArrayList<>();
            r.mData.add(item == null ? new JSONObject() : item);
            return r;
        }
        public static Request makeHome() { return make(R.layout.fragment_categories, -1, true); }
        public static Request makeSubcat(int categoryId, int regionId) {
            Request r = make(R.layout.subcategories_fragment, categoryId, true);
            r.regionId = regionId;
            return r;
        }
        public static Request makeAdList(int categoryId, int regionId, ListStyle style) {
            Request r = make(style == ListStyle.GRID ? R.layout.fragment_ads_grid : R.layout.fragment_ads, categoryId, false);
            r.regionId = regionId;
            r.style = style;
            return r;
        }
        /**
         * Built like an ad list, then switched to the tag-ads layout, with the tag in extra.
         * Because the style is DEFAULT, the intermediate layout is always the non-grid one.
         */
        public static Request makeTagAds(String tag, int regionId, int categoryId) {
            Request r = makeAdList(categoryId, regionId, ListStyle.DEFAULT);
            r.mLayout = R.layout.fragment_lp_ads;
            r.extra = tag;
            return r;
        }
        /**
         * userExtra keeps the text as typed for titles and toString, while extra holds the
         * URL-encoded form.
         */
        public static Request makeSearch(String text, int regionId, ListStyle style) {
            Request r = make(style == ListStyle.GRID ? R.layout.fragment_search_grid : R.layout.fragment_search, -1, false);
            r.regionId = regionId;
            r.style = style;
            r.userExtra = text;
            r.extra = encodeParam(text);
            return r;
        }
        /**
         * extra is "search" when past searches should be shown, and null otherwise.
         */
        public static Request makeSearchHistory(boolean showSearches) {
            Request r = make(R.layout.fragment_search_history, -1, true);
            r.extra = showSearches ? "search" : null;
            return r;
        }
        public static Request makeViewHistory() { return make(R.layout.fragment_ad_view_history, -1, true); }
        public static Request makeAdvert(int id) { return make(R.layout.fragment_ad, id, false); }
        /**
         * The advert is already on hand, so the request is ready. The id comes from the advert's
         * "id" and is -1 when missing.
         */
        public static Request makeAdvert(JSONObject ad) {
            return withData(make(R.layout.fragment_ad, ad.optInt("id", -1), true), ad);
        }
        /**
         * The demo flag also turns off sponsored ads for this advert.
         */
        public static Request makeOfflineAdvert(JSONObject ad) {
            Request r = makeAdvert(ad);
            r.demo = true;
            return r;
        }
        public static Request makeAdSimilars(int regionId) {
            Request r = make(R.layout.fragment_ad_similars, -1, true);
            r.regionId = regionId;
            return r;
        }
        /**
         * The profile is stored as extraData, where fillListData later adds fields from the
         * server's response.
         */
        public static Request makeProfileAds(int userId, JSONObject profile) {
            Request r = make(R.layout.fragment_seller_ads, userId, false);
            r.extraData = profile;
            return r;
        }
        public static Request makeProfileAds(int userId, String userName, String chatUrl, JSONObject profile) {
            Request r = makeProfileAds(userId, profile);
            r.userExtra = userName;
            r.mExtraUrl = chatUrl;
            return r;
        }
        /**
         * Returns null for null content. Otherwise the URL goes to extra, the title to userExtra
         * and the whole content to extraData.
         */
        public static Request makeDynamicAdvertList(JSONObject content) {
            if (content == null) {
                return null;
            }
            Request r = make(R.layout.fragment_dynamic_ads, -1, true);
            r.extra = content.optString("url", null);
            r.userExtra = content.optString("title", null);
            r.extraData = content;
            return r;
        }
        public static Request makeInfiniteRecommendations(int regionId) {
            Request r = make(R.layout.infinite_recommendations_fragment, -1, true);
            r.regionId = regionId;
            return r;
        }
        /**
         * The category id is fixed to the jobs category from CategoriesCache; the property builder
         * below works the same way for real estate.
         */
        public static Request makeJobsCategory(int regionId) {
            Request r = make(R.layout.fragment_category_jobs, CategoriesCache.JOBS, true);
            r.regionId = regionId;
            return r;
        }
        public static Request makePropertyCategory(int regionId) {
            Request r = make(R.layout.fragment_category_property, CategoriesCache.REAL_ESTATE, true);
            r.regionId = regionId;
            return r;
        }
        public static Request makeFridayAdvert(int id) { return make(R.layout.friday_advert_fragment, id, false); }
        public static Request makeFridayPromo(int categoryId, int regionId) {
            Request r = make(R.layout.friday_promo_fragment, categoryId, true);
            r.regionId = regionId;
            return r;
        }
        public static Request makePostAd(JSONObject draft) { return withData(make(R.layout.fragment_user_postad, -1, true), draft); }
        /**
         * A null advert id becomes -1.
         */
        public static Request makeEditAd(Integer adId) { return make(R.layout.fragment_user_editad, adId == null ? -1 : adId, false); }
        /**
         * The job goes to extraData and the profile to params, so queryParams and
         * saveParamsToJSONObject work on the profile's fields. The single row starts as an empty
         * object.
         */
        public static Request makeCreateCV(JSONObject job, JSONObject profile) {
            Request r = withData(make(R.layout.fragment_user_create_cv, job.optInt("id", -1), true), null);
            r.extraData = job;
            r.params = profile;
            return r;
        }
        public static Request makeCreateCV(ng.jiji.app.model.items.AdItem job, JSONObject profile) {
            return makeCreateCV(job.getAsJSON(), profile);
        }
        public static Request makeEditCV(JSONObject cv, JSONObject job, JSONObject profile) {
            Request r = withData(make(R.layout.fragment_user_edit_cv, cv.optInt("id", -1), true), cv);
            r.extraData = job;
            r.params = profile;
            return r;
        }
        public static Request makeSingleTop(JSONObject advert) {
            return withData(make(R.layout.fragment_user_about_single_top, advert.optInt("id", -1), true), advert);
        }
        /**
         * The title is stored in userExtra here, whereas makeWebSite stores its title in extra.
         */
        public static Request makeBuy(String title, String url, String extra) {
            Request r = make(R.layout.fragment_user_buy_web, -1, true);
            r.userExtra = title;
            r.mExtraUrl = url;
            r.extra = extra;
            return r;
        }
        public static Request makeWebSite(String url, String title) {
            Request r = make(R.layout.web_site_fragment, -1, true);
            r.mExtraUrl = url;
            r.extra = title;
            return r;
        }
        public static Request makeChat(JSONObject chat) { return makeChat(chat, -1); }
        /**
         * A null chat leaves extra, userExtra and extraData unset; otherwise its url and user name
         * are copied out and the whole object is kept.
         */
        public static Request makeChat(JSONObject chat, int userId) {
            Request r = make(R.layout.fragment_user_chat, userId, false);
            if (chat != null) {
                r.extra = chat.optString("url", null);
                r.userExtra = chat.optString("user_name", null);
                r.extraData = chat;
            }
            return r;
        }
        public static Request makeUserMessages() { return make(R.layout.fragment_user_dialogs, -1, false); }
        public static Request makeUserAds() { return make(R.layout.fragment_user_ads, -1, false); }
        public static Request makeCabinet() { return make(R.layout.fragment_user_cabinet, -1, false); }
        public static Request makeChart() { return make(R.layout.fragment_user_chart, -1, false); }
        /** The views of one of the user's ads. */
        public static Request makeChart(int advertId) { return make(R.layout.fragment_user_chart, advertId, false); }
        public static Request makeFavorites() { return make(R.layout.fragment_favorites_grid, -1, true); }
        public static Request makeNotifications() { return make(R.layout.notifications_fragment, -1, true); }
        public static Request makeManageNotifications() { return make(R.layout.fragment_manage_notifications, -1, true); }
        /**
         * The profile is stored as a row but the request is not ready, so the settings fetched
         * later are appended after it by fillData.
         */
        public static Request makeSettings(JSONObject profile) { return withData(make(R.layout.fragment_user_settings, -1, false), profile); }
        public static Request makeRegisterForm(JSONObject params) { return withData(make(R.layout.fragment_user_register, -1, true), params); }
        public static Request makeForgotForm(JSONObject params) { return withData(make(R.layout.user_forgot_fragment, -1, true), params); }
        public static Request makeBlocked() { return make(R.layout.fragment_blocked, -1, true); }
        public static Request makeAbout() { return make(R.layout.fragment_about, -1, true); }
        public static Request makeEULA() { return make(R.layout.fragment_eula, -1, true); }
        public static Request makeSafety() { return make(R.layout.fragment_safety_tips, -1, true); }
        public static Request makeAgent() { return make(R.layout.fragment_agent_companies, -1, false); }
        public static Request makeJoinCompany() { return make(R.layout.fragment_agent_search, -1, true); }
        public static Request makeCompanyAds(int companyId) { return make(R.layout.fragment_agent_company, companyId, true); }
        public static Request makeAddCompany() { return make(R.layout.fragment_agent_add_company, -1, true); }
        public static Request makeEditCompany(int offlineId) { return make(R.layout.fragment_agent_add_company, offlineId, true); }
        public static Request makeAddCompanyAdvert(int companyOfflineId) { return makeEditCompanyAdvert(companyOfflineId, -1); }
        /**
         * regionId carries the company's offline id, and an offlineId of -1 means a new advert, as
         * makeAddCompanyAdvert passes.
         */
        public static Request makeEditCompanyAdvert(int companyOfflineId, int offlineId) {
            Request r = make(R.layout.fragment_agent_add_advert, offlineId, true);
            r.regionId = companyOfflineId;
            return r;
        }
        public static Request makeAgentNotifications() { return make(R.layout.fragment_agent_notifications, -1, true); }
        public static Request makeAgentCarCompanies() { return make(R.layout.fragment_agent_car_companies, -1, true); }
        /**
         * The long id is narrowed to int by the cast; the company builders below do the same with
         * real_id.
         */
        public static Request makeAgentCarCompany(long companyId) { return make(R.layout.fragment_agent_car_company, (int) companyId, false); }
        public static Request makeAgentCarCompanyEvents(CompanyInfo company) {
            Request r = make(R.layout.fragment_agent_car_company_events, -1, true);
            r.extraData = company;
            return r;
        }
        public static Request makeAgentCarCompanyVisits(CompanyInfo company) {
            Request r = make(R.layout.fragment_agent_car_company_visits, -1, true);
            r.extraData = company;
            return r;
        }
        public static Request makeAgentCompanyStats(Company company) {
            Request r = make(R.layout.fragment_agent_company_stats, (int) company.real_id, false);
            r.extraData = company;
            return r;
        }
        public static Request makeAgentCompanyInvoices(Company company) {
            Request r = make(R.layout.fragment_agent_company_invoices, (int) company.real_id, true);
            r.extraData = company;
            return r;
        }
        public static Request makeAgentCompanyCreateInvoice(Company company) {
            Request r = make(R.layout.fragment_agent_company_create_invoice, (int) company.real_id, true);
            r.extraData = company;
            return r;
        }
        public static Request makeAgentKPI() { return make(R.layout.fragment_agent_kpi, -1, false); }
        /**
         * Builds a ready KPI request for one year-month; the other KPI variants below use other
         * layouts in the same way.
         */
        public static Request makeAgentKPI(int yearMonth, JSONObject result) { return withData(make(R.layout.fragment_agent_kpi, yearMonth, true), result); }
        public static Request makeAgentKPIPackages(int yearMonth, JSONObject result) { return withData(make(R.layout.fragment_agent_kpi_packages, yearMonth, true), result); }
        public static Request makeAgentKPIQualityPoll(int yearMonth, JSONObject result) { return withData(make(R.layout.fragment_agent_kpi_quality_poll, yearMonth, true), result); }
        /**
         * Only the object entries of the array become rows; other entries are skipped.
         */
        public static Request makeAgentKPIRetention(JSONArray result) {
            Request r = make(R.layout.fragment_agent_kpi_retention, -1, true);
            r.mData = new ArrayList<>();
            for (int i = 0; i < result.length(); i++) {
                JSONObject item = result.optJSONObject(i);
                if (item != null) r.mData.add(item);
            }
            return r;
        }
    }
}
