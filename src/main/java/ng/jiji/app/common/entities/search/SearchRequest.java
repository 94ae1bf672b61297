/*
 * Holds one ad search: a term, a category, a region, a price range, a start date, a tops-only flag
 * and a JSON object of other filters. Factory methods fill it from a PageRequest, a subscription
 * JSON object or a deep-link URI. It can also be written back out as a PageRequest, a URL query
 * string, a flat JSON params object, a subscription payload or an HTML summary string. The keys in
 * Param are pulled out of incoming parameter maps into dedicated fields, and every other key lands
 * in filters. A filter value is either a plain value or an array whose first element is an object
 * with a "value" entry, and each output method handles both shapes.
 */
package ng.jiji.app.common.entities.search;

import android.content.Context;
import android.net.Uri;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.config.Prefs;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchRequest extends ListItem {

    /**
     * These keys are handled as fields rather than filters. The exception is SORT_BY_PRICE, which
     * stays inside filters but is excluded from the filter count.
     */
    public static final class Param {
        public static final String PRICE_MIN = "price_min";
        public static final String PRICE_MAX = "price_max";
        public static final String SORT_BY_PRICE = "sort_by_price";
        static final String TOPS_ONLY = "only_tops";
        static final String NEW_RESULTS = "new_ads_from_date";
    }

    public String term;

    public int categoryId;
    private boolean topsOnly = false;
    /**
     * Defaults to true, and setTopsOnly sets it back to true whatever value it is given.
     */
    private boolean topsOnlyFilterEnabled = true;
    private long startDate;

    /**
     * A value of 0 means no bound; every output method skips bounds that are not positive.
     */
    private long priceMin, priceMax;

    /**
     * Either null or an object whose values are plain (from request params or deep links) or
     * arrays of {"value", ...} objects (from subscriptions).
     */
    public JSONObject filters;

    public int regionId;

    public int subscriptionId;

    /**
     * Private, so instances come only from the static factories.
     */
    private SearchRequest() {
        super(ListItem.Type.SUBSCRIPTION);
    }

    /**
     * The user-entered term wins over the request's extra when both exist.
     */
    public static SearchRequest fromRequest(PageRequest request) {

        SearchRequest searchRequest = new SearchRequest();

        searchRequest.regionId = request.getRegionId();
        searchRequest.filters = request.getParams();
        searchRequest.categoryId = request.getId();
        searchRequest.term = request.getUserExtra() != null ? request.getUserExtra() : request.getExtra();
        searchRequest.subscriptionId = request.getSubscriptionId();

        // Replaces the filters assigned above with a new object that holds only the non-reserved
        // keys, and fills the price, date and tops fields from the same params.
        searchRequest.readRequestParams(request.getParams());

        return searchRequest;
    }

    /**
     * The id is read from the outer object. If a non-null "data" entry is present, every other
     * field is read from that nested object; otherwise it is read from the outer object itself.
     * The start date and the tops-only flag are not read and keep their defaults.
     */
    public static SearchRequest fromSubscription(JSONObject obj) {
        if(obj == null) return null;

        SearchRequest request = new SearchRequest();

        request.subscriptionId = obj.optInt("id", 0);

        if (!obj.isNull("data")) {
            obj = obj.optJSONObject("data");
        }

        try {
            // The isNull check turns an explicit JSON null into 0.
            request.categoryId = obj.isNull("category_id") ? 0 : obj.optInt("category_id", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            request.regionId = obj.isNull("region_id") ? 0 : obj.optInt("region_id", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            request.priceMax = obj.optLong("price_max", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            request.priceMin = obj.optLong("price_min", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            request.filters = obj.optJSONObject("filters");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            request.term = JSON.optString(obj, "term");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request;
    }

    /**
     * Example: a path like /12-cars/toyota?price_max=5000&color=red gives category 12, the term
     * decoded from "toyota", priceMax 5000 and filters {"color":"red"}, with the region taken from
     * Prefs. Returns null for an empty path, a category that does not resolve, or any exception.
     */
    public static SearchRequest fromDeepLink(Context context, Uri uri) {

        try {
            List<String> path = uri.getPathSegments();

            if (path == null || path.size() == 0) return null;

            SearchRequest request = null;

            String s = path.get(0);

            // The first segment is either the literal "search", which means no category, or a
            // category slug that must resolve to a positive id.
            if (s.equals("search")) {
                request = new SearchRequest();
            } else {
                int catId = parseDeepLinkCategory(s);
                if (catId <= 0) {
                    return null;
                }
                request = new SearchRequest();
                request.categoryId = catId;
            }

            request.term = path.size() >= 2 ? TextUtils.decodeTag(path.get(1)) : null;
            // The region is set to -1 so that, unless a positive region_id query parameter
            // appears, the check after the loop falls back to the saved region.
            request.regionId = -1;

            for (String name : uri.getQueryParameterNames()) {

                switch (name) {

                    case SearchRequest.Param.TOPS_ONLY:
                        request.setTopsOnly(true);
                        break;

                    case SearchRequest.Param.NEW_RESULTS:
                        try {
                            request.setStartDate(Long.parseLong(uri.getQueryParameter(name)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case SearchRequest.Param.PRICE_MAX:
                        try {
                            request.priceMax = Long.parseLong(uri.getQueryParameter(name));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case SearchRequest.Param.PRICE_MIN:
                        try {
                            request.priceMin = Long.parseLong(uri.getQueryParameter(name));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // A term from the path takes priority; "query" only fills an empty term.
                    case "query":
                        if (request.term == null || request.term.isEmpty()) {
                            request.term = uri.getQueryParameter(name);
                        }
                        break;

                    case "region_id":
                        try {
                            request.regionId = Integer.parseInt(uri.getQueryParameter(name));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    default:

                        try {
                            if (request.filters == null) {
                                request.filters = new JSONObject();
                            }

                            // Deep-link filters are stored as plain strings, not arrays, so output
                            // methods take their non-array branch for them.
                            request.filters.put(name, uri.getQueryParameter(name));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                }
            }

            if (request.regionId <= 0) {
                request.regionId = Prefs.getRegion(context);
            }

            return request;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Examples: "12-cars" returns 12 without any lookup. "cars" is looked up through the
     * categories provider. "0-cars", or a numeric prefix too long for int, also falls back to
     * looking up "cars". "Cars" or "12" returns 0.
     */
    private static int parseDeepLinkCategory(String slug) {

        int catId = 0;

        if (slug.matches("[0-9]+\\-[a-z_\\-]+")) {
            int dash = slug.indexOf('-');
            try {
                catId = Integer.parseInt(slug.substring(0, dash));
            } catch (Exception e) {
                e.printStackTrace();
            }
            slug = slug.substring(dash + 1);
        } else if (slug.matches("[a-z_\\-]+")) {
        } else {
            /* wrong slug provided */
            return 0;
        }

        try {
            return catId > 0 ? catId : JijiApp.app().getCategoriesProvider().getCategoryId(slug);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Every field is reset before parsing, so values from an earlier call cannot leak through.
     * Null params leave filters null.
     */
    public void readRequestParams(JSONObject params) {

        topsOnly = false;
        startDate = 0;
        priceMax = 0;
        priceMin = 0;

        filters = null;

        if (params != null) {

            // A new object is used so that the reserved keys stay out of filters.
            JSONObject filters = new JSONObject();

            Iterator<String> it = params.keys();

            while (it.hasNext()) {

                String key = it.next();

                switch (key) {

                    case Param.TOPS_ONLY:
                        // Only the presence of the key matters; its value is ignored.
                        topsOnly = true;
                        break;

                    case Param.NEW_RESULTS:
                        // Reserved values are read with optInt, so a missing or non-numeric value
                        // becomes 0.
                        startDate = params.optInt(key);
                        break;

                    case Param.PRICE_MAX:
                        priceMax = params.optInt(key);
                        break;

                    case Param.PRICE_MIN:
                        priceMin = params.optInt(key);
                        break;

                    default:
                        try {
                            filters.put(key, params.opt(key));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }

            this.filters = filters;
        }
    }

    /**
     * Example: filters {"color":[{"value":"red","value_id":3}],"size":"L"} become params color=red
     * and size=L. A plain value makes the optJSONArray chain throw, and the catch then copies the
     * raw value instead.
     */
    public PageRequest makeRequest() {

        // A null term is passed to the builder as an empty string.
        PageRequest request = RequestBuilder.makeAdvertList(categoryId, regionId, term != null && !term.isEmpty() ? term : "");
        request.setSubscriptionId(subscriptionId);

        if (filters != null) {
            if (request.getParams() == null) {
                request.setParams(new JSONObject());
            }
            Iterator<String> it = filters.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    request.getParams().put(key, filters.optJSONArray(key).optJSONObject(0).opt("value"));
                } catch (Exception e) {
                    try {
                        request.getParams().put(key, filters.opt(key));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

        // Reserved values are added after the filters, so they overwrite a filter with the same
        // key.
        if (priceMin > 0 || priceMax > 0) {
            try {
                if (request.getParams() == null) {
                    request.setParams(new JSONObject());
                }
                if (priceMin > 0)
                    request.getParams().put(Param.PRICE_MIN, priceMin);
                if (priceMax > 0)
                    request.getParams().put(Param.PRICE_MAX, priceMax);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (startDate > 0) {
            try {
                if (request.getParams() == null) {
                    request.setParams(new JSONObject());
                }
                request.getParams().put(Param.NEW_RESULTS, startDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (topsOnly) {
            try {
                if (request.getParams() == null) {
                    request.setParams(new JSONObject());
                }
                request.getParams().put(Param.TOPS_ONLY, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return request;
    }

    /**
     * Builds an HTML-escaped summary, e.g. term "car", min 1000, max 5000 gives "car,
     * ₦1&nbsp;000&nbsp;-&nbsp;₦5&nbsp;000" with the configured currency symbol.
     */
    public String searchStr() {

        String str = "";

        if (term != null && !term.isEmpty()) {
            str += term;
        }

        // Only array-shaped filters contribute; a plain value makes optJSONArray return null, and
        // that key is skipped after the exception is printed. Values equal to "true", as used by
        // flag filters, are left out of the summary.
        if (filters != null && filters.length() > 0) {
            Iterator<String> it = filters.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    JSONArray vals = filters.optJSONArray(key);
                    String val = vals.optJSONObject(0).optString("value");

                    if (val != null && !val.isEmpty() && !val.equals("true")) {
                        str += (str.isEmpty() ? "" : ", ") + val;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (priceMin > 0 || priceMax > 0) {

            // With min 5000 and max 1000, the max is dropped and the summary takes the lower-bound
            // "&gt;" form.
            if (priceMax > 0 && priceMin > 0 && priceMax < priceMin) {
                priceMax = 0;
            }

            if (priceMin > 0 && priceMax > 0) {
                // "%,d" in Locale.US groups digits with commas, which are then replaced by
                // non-breaking spaces: 25000 becomes "25,000" and then "25&nbsp;000".
                str
                        += (str.isEmpty() ? "" : ", ")
                        + (priceMin > 0 ? (JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + String.format(Locale.US, "%,d", priceMin).replace(",", "&nbsp;")) : "")
                        + "&nbsp;-&nbsp;"
                        + (priceMax > 0 ? (JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + String.format(Locale.US, "%,d", priceMax).replace(",", "&nbsp;")) : "")
                ;
            } else if (priceMin > 0) {
                // Only a minimum is set, so the summary uses an HTML-escaped greater-than sign
                // before the amount.
                str
                        += (!str.isEmpty() ? ", " : "") + "&gt;"
                        + JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + String.format(Locale.US, "%,d", priceMin).replace(",", "&nbsp;")
                ;
            } else {
                // Only a maximum is set, so the summary uses an HTML-escaped less-than sign.
                str
                        += (!str.isEmpty() ? ", " : "") + "&lt;"
                        + JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + String.format(Locale.US, "%,d", priceMax).replace(",", "&nbsp;")
                ;
            }
        }

        return str;
    }

    /**
     * Null or empty values are skipped, and '&' is added only between parameters, so the result
     * never starts or ends with one.
     */
    private void appendQueryParam(StringBuilder str, String name, String value) {
        if (value != null && !value.isEmpty()) {
            if(str.length() > 0) str.append("&");
            str.append(name);
            str.append("=");
            str.append(TextUtils.encodeParam(value));
        }
    }

    /**
     * Values of 0 or below are skipped; this leaves out a region of -1 or 0, and prices or dates
     * that are unset.
     */
    private void appendQueryParam(StringBuilder str, String name, long value) {
        if (value > 0) {
            if(str.length() > 0) str.append("&");
            str.append(name);
            str.append("=");
            str.append(value);
        }
    }

    /**
     * Parameters come in a fixed order: query, price_min, price_max, new_ads_from_date, region_id,
     * only_tops, then the filters in the JSON object's key order. With term "car", priceMin 1000,
     * regionId 5 and one color filter, the result joins query, price_min=1000, region_id=5 and
     * color with '&'.
     */
    public String queryString() {

        StringBuilder str = new StringBuilder("");

        appendQueryParam(str, "query", term);
        appendQueryParam(str, Param.PRICE_MIN, priceMin);
        appendQueryParam(str, Param.PRICE_MAX, priceMax);
        appendQueryParam(str, Param.NEW_RESULTS, startDate);
        appendQueryParam(str, "region_id", regionId);

        if(topsOnly) appendQueryParam(str, Param.TOPS_ONLY, 1);

        if (filters != null) {
            Iterator<String> it = filters.keys();

            while (it.hasNext()) {
                String key = it.next();

                // Four shapes are handled: an array of objects gives the first object's "value",
                // an array of scalars gives its first item, an object gives its "value", and a
                // scalar is used as a string.
                JSONArray vals = filters.optJSONArray(key);

                if (vals != null) {

                    JSONObject filterObj = vals.optJSONObject(0);

                    if (filterObj != null) {

                        appendQueryParam(str, key, JSON.optString(filterObj, "value"));

                    } else {
                        appendQueryParam(str, key, vals.optString(0));
                    }
                } else {
                    JSONObject filterObj = filters.optJSONObject(key);

                    if (filterObj != null) {
                        appendQueryParam(str, key, JSON.optString(filterObj, "value"));
                    } else {
                        appendQueryParam(str, key, JSON.optString(filters, key));
                    }
                }

            }
        }

        return str.toString();
    }

    /**
     * Uses the same field selection and filter shapes as queryString but builds JSON with no
     * encoding. Numeric fields stay numbers, while filter values become strings. One try covers
     * every put, so a failure stops the rest and returns the keys added so far.
     */
    public JSONObject queryParams() {

        JSONObject params = new JSONObject();

        try {
            if (term != null && !term.isEmpty()) {
                params.put("query", term);
            }
            if (priceMin > 0)
                params.put(Param.PRICE_MIN, priceMin);
            if (priceMax > 0)
                params.put(Param.PRICE_MAX, priceMax);
            if (startDate > 0)
                params.put(Param.NEW_RESULTS, startDate);
            if (regionId > 0)
                params.put("region_id", regionId);
            if(topsOnly) params.put(Param.TOPS_ONLY, 1);

            if (filters != null) {
                Iterator<String> it = filters.keys();

                while (it.hasNext()) {
                    String key = it.next();

                    JSONArray vals = filters.optJSONArray(key);

                    if (vals != null) {

                        JSONObject filterObj = vals.optJSONObject(0);

                        if (filterObj != null) {

                            params.put(key, JSON.optString(filterObj, "value"));

                        } else {
                            params.put(key, vals.optString(0));
                        }
                    } else {
                        JSONObject filterObj = filters.optJSONObject(key);

                        if (filterObj != null) {
                            params.put(key, JSON.optString(filterObj, "value"));
                        } else {
                            params.put(key, JSON.optString(filters, key));
                        }
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Overwrites the given request in place, and the term goes into both extra and userExtra. The
     * params are cleared first, so with no filters and no reserved values the request ends with
     * null params.
     */
    public void saveToRequest(PageRequest request) {

        request.setSubscriptionId(subscriptionId);
        request.setRegionId(regionId);
        request.setId(categoryId);
        request.setExtra(term);
        request.setUserExtra(term);

        request.setParams(null);

        if (filters != null) {

            request.setParams(new JSONObject());

            Iterator<String> it = filters.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    // The flattening matches makeRequest: the first array element's "value" is
                    // used, and the raw value is used when that chain throws.
                    request.getParams().put(key, filters.optJSONArray(key).optJSONObject(0).opt("value"));
                } catch (Exception e) {

                    try {
                        request.getParams().put(key, filters.opt(key));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

        if (priceMax > 0 || priceMin > 0) {
            try {
                if (request.getParams() == null) {
                    request.setParams(new JSONObject());
                }
                if (priceMin > 0)
                    request.getParams().put(Param.PRICE_MIN, priceMin);
                if (priceMax > 0)
                    request.getParams().put(Param.PRICE_MAX, priceMax);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (startDate > 0) {
            if (request.getParams() == null) {
                request.setParams(new JSONObject());
            }
            try {
                request.getParams().put(Param.NEW_RESULTS, startDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (topsOnly) {
            if (request.getParams() == null) {
                request.setParams(new JSONObject());
            }
            try {
                request.getParams().put(Param.TOPS_ONLY, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Example: a category with no filters returns false, and a price range alone never qualifies.
     */
    public boolean shouldSubscribeForNotification() {
        return (term != null && !term.isEmpty())
                || (categoryId > 0 && filters != null && filters.length() > 0);
    }

    /**
     * Writes the flat shape that fromSubscription can read back, and includes "id" only for an
     * existing subscription. The start date and the tops-only flag are not included.
     */
    public JSONObject paramsForSubscription() {

        JSONObject params = new JSONObject();

        try {
            if (subscriptionId > 0)
                params.put("id", subscriptionId);

            if (regionId > 0)
                params.put("region_id", regionId);

            if (categoryId > 0)
                params.put("category_id", categoryId);

            if (term != null && !term.isEmpty())
                params.put("term", term);

            if (priceMax > 0)
                params.put("price_max", priceMax);

            if (priceMin > 0)
                params.put("price_min", priceMin);

            if (filters != null) {

                JSONObject filtersObj = new JSONObject();

                Iterator<String> it = filters.keys();

                while (it.hasNext()) {
                    String key = it.next();
                    try {
                        Object value = filters.opt(key);

                        if(value instanceof JSONArray) {
                            filtersObj.put(key, value);
                        } else {
                            // A plain value is wrapped into the array form, so "red" becomes
                            // [{"value":"red","value_id":"red"}].
                            filtersObj.put(key, new JSONArray().put(new JSONObject().put("value", value).put("value_id", value)));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                params.put("filters", filtersObj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Example: priceMin 100 with filters {color, sort_by_price} counts 1 + 2 - 1 = 2. The
     * tops-only flag and the start date are never counted.
     */
    public int filtersCount() {

        int count = (priceMin > 0 ? 1 : 0) + (priceMax > 0 ? 1 : 0);

        if (filters != null) {
            count += filters.length();
            if (filters.has(SearchRequest.Param.SORT_BY_PRICE)) count--;
        }
        return count;
    }

    /**
     * A true flag drops every filter including sort_by_price, and false keeps only sort_by_price.
     * The priceMin and priceMax fields are not changed in either case.
     */
    public void clearFilters(boolean resetPrice) {
        if (resetPrice) {
            filters = null;
        } else {
            if (filters != null && filters.has(SearchRequest.Param.SORT_BY_PRICE)) {
                try {
                    // Builds a new object holding only the sort entry, so no other filter
                    // survives.
                    filters = new JSONObject().putOpt(
                            SearchRequest.Param.SORT_BY_PRICE,
                            filters.opt(SearchRequest.Param.SORT_BY_PRICE));
                } catch (Exception e) {
                    filters = null;
                }
            } else {
                filters = null;
            }
        }
    }

    public boolean getTopsOnly() {
        return topsOnly;
    }

    public void setTopsOnly(boolean topsOnly) {
        this.topsOnly = topsOnly;
        setTopsOnlyFilterEnabled(true);
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setTopsOnlyFilterEnabled(boolean topsOnlyFilterEnabled) {
        this.topsOnlyFilterEnabled = topsOnlyFilterEnabled;
    }

    public boolean isTopsOnlyFilterEnabled() {
        return topsOnlyFilterEnabled;
    }

    /**
     * Unlike filtersCount, this treats a lone sort_by_price filter as a filter: filters
     * {"sort_by_price":...} gives true here but a count of 0.
     */
    public boolean hasFilters() {
        return priceMin > 0 || priceMax > 0 || (filters != null && filters.length() > 0);
    }
}
