/*
 * Holds the request a dynamic ads list loads with, either read from a JSON object or built from
 * parts, and toJSON writes it back in the same shape. The region is the only field that can
 * change. getLink adds it as a query parameter for GET, getParams puts it into a copy of the POST
 * data, and toJSON stores it inside data so the JSON constructor reads it back. getLinkForPage
 * builds each page's link and fills the placeholder after the region has been added.
 */
package ng.jiji.app.pages.lists.dynamic_ads;

import android.net.Uri;

import ng.jiji.networking.http.HttpMethod;
import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where a dynamic ads list (a push's or a deep link's list) loads its ads from: the link (with a
 * "{page}" placeholder when the list has pages), the method and the POST data, the list's style
 * ("discount_landing" keeps only discounted ads), and the region the ads are asked for, which the
 * list may widen to the parent region when a region runs out of ads.
 */
public class DynamicAdsRequest {

    /**
     * Replaced literally by the page number, e.g. "page={page}" becomes "page=3".
     */
    static final String PAGE_PLACEHOLDER = "{page}";

    /**
     * JSON keys shared by the constructor, getLink, getParams and toJSON; region_id is both a key
     * inside data and the name of the GET query parameter.
     */
    private static final class Param {
        static final String LINK = "link";
        static final String METHOD = "method";
        static final String DATA = "data";
        static final String STYLE = "style";
        static final String REGION_ID = "region_id";
        static final String ALLOW_PARENT_REGION = "allow_parent_region";
    }

    private final String link;
    private final HttpMethod method;
    private final JSONObject params;
    private final String style;
    private int regionId;
    private final boolean allowParentRegion;

    /** Reads {link, method, data, style, allow_parent_region}; the region comes from data.region_id. */
    public DynamicAdsRequest(JSONObject origin) {
        // A null source reads as an empty object, so every optional read falls back to its default
        // and the region stays 0.
        JSONObject content = origin == null ? new JSONObject() : origin;
        this.link = JSON.optString(content, Param.LINK);
        this.method = HttpMethod.fromString(JSON.optString(content, Param.METHOD), HttpMethod.GET);
        this.params = content.optJSONObject(Param.DATA);
        this.style = JSON.optString(content, Param.STYLE);
        this.allowParentRegion = content.optBoolean(Param.ALLOW_PARENT_REGION, false);
        // With no data the region is 0, which getLink and getParams treat as no region at all.
        this.regionId = params == null ? 0 : params.optInt(Param.REGION_ID, 0);
    }

    public DynamicAdsRequest(String link, HttpMethod method, JSONObject params, String style, int regionId,
                             boolean allowParentRegion) {
        this.link = link;
        this.method = method;
        this.params = params;
        this.style = style;
        this.regionId = regionId;
        this.allowParentRegion = allowParentRegion;
    }

    /** The link, with the region as a query parameter of a GET request. */
    public String getLink() {
        // The region goes into the url only for GET, since other methods carry it in getParams; a
        // region of 0 or below adds nothing.
        if (link == null || method != HttpMethod.GET || regionId <= 0) {
            return link;
        }
        return Uri.parse(link).buildUpon()
                .appendQueryParameter(Param.REGION_ID, String.valueOf(regionId))
                .build()
                .toString();
    }

    /** True when the link has a page placeholder, so the list has more than one page. */
    public boolean isPageTemplate() {
        return link != null && link.contains(PAGE_PLACEHOLDER);
    }

    public String getLinkForPage(int page) {
        String link = getLink();
        // The region is appended first and the placeholder is filled afterwards; a link without
        // the placeholder comes back unchanged apart from the region.
        return link == null ? null : link.replace(PAGE_PLACEHOLDER, String.valueOf(page));
    }

    public HttpMethod getMethod() {
        return method;
    }

    /** The POST data, with the region the ads are asked for (none when it is 0). */
    public JSONObject getParams() {
        JSONObject data;
        try {
            // The stored data is copied through a toString round trip, so adding or removing
            // region_id never changes params and the region can be changed again later.
            data = params == null ? new JSONObject() : new JSONObject(params.toString());
            if (regionId > 0) {
                data.put(Param.REGION_ID, regionId);
            } else {
                // Removed so that a region_id already present in the original data is not sent
                // once the region is 0.
                data.remove(Param.REGION_ID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // If the copy fails, the stored data is returned as it is, which may be null.
            data = params;
        }
        return data;
    }

    public String getStyle() {
        return style;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        // Later calls to getLink, getParams and toJSON use the new value.
        this.regionId = regionId;
    }

    public boolean isAllowParentRegion() {
        return allowParentRegion;
    }

    /** The form the constructor reads back, with the current region in the data. */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(Param.LINK, link);
            json.put(Param.METHOD, method.name());
            // Goes through getParams, so the current region is saved as data.region_id, which is
            // where the JSON constructor looks for it.
            json.put(Param.DATA, getParams());
            json.putOpt(Param.STYLE, style);
            json.put(Param.ALLOW_PARENT_REGION, allowParentRegion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
