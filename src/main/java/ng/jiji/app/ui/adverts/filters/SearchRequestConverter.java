/*
 * Converts search filter state between several forms: saved JSON, navigation PageRequest objects,
 * deep-link URIs, GET parameter lists, analytics maps and a readable summary. fromJSON and toJSON
 * form a reader/writer pair, as do parsePageRequest and updatePageRequest. Both readers send keys
 * they do not recognise through parseValue, which collapses JSON value objects or arrays into one
 * string or a JSON-array string. Deep links are read by position first (region slug, then
 * auctions/search/brand or a category, then a text slug), and query parameters then override or
 * add fields. The class keeps no fields, and category and region lookups go through the
 * application-wide providers.
 */
package ng.jiji.app.ui.adverts.filters;

import android.net.Uri;
import android.util.Pair;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RegexUtils;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.deeplinks.DeepLinkFactory;
import ng.jiji.bl_entities.filters.AdsListingSortParams;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.collections.Maps;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequestConverter {

    /**
     * Key names shared by the JSON, PageRequest params, analytics and GET forms; SUBSCRIPTION_ID
     * is the short key id, and SUBSCRIPTION_QUERY (term) is read as a fallback for the search
     * text.
     */
    public static final class Param {
        public static final String CATEGORY_ID = "category_id";
        public static final String REGION_ID = "region_id";
        public static final String PRICE_MIN = "price_min";
        public static final String PRICE_MAX = "price_max";
        public static final String PRICE_RANGE = "price_range";
        public static final String IS_AUCTION = "is_auction";
        public static final String QUERY = "query";
        public static final String QUERY_SOURCE = "query_source";
        public static final String SORT_ORDER = "sort";
        public static final String TIME_PERIOD = "period";
        public static final String SUBSCRIPTION_ID = "id";
        public static final String SUBSCRIPTION_QUERY = "term";
        public static final String NEW_RESULTS = "new_ads_from_date";

        /**
         * Package-private: toJSON nests the free-form filter map under this key, and fromJSON
         * reads it back from there.
         */
        static final String FILTERS = "filters";    // holds all other filters
    }


    @Inject
    public SearchRequestConverter() {
    }

    /**
     * Flattens one stored filter value to a string. Null stays null, a JSON object yields its
     * value field or else value_id, an array of such objects becomes a JSON-array string of their
     * non-empty values, and anything else uses toString. Example: an array holding {value: red}
     * and {value_id: 5} becomes ["red","5"], while an array holding only {value: red} returns
     * plain red.
     */
    private String parseValue(Object val) {
        if (val == null) {
            return null;
        } else if (val instanceof JSONArray) {
            JSONArray src = (JSONArray) val;
            JSONArray dest = new JSONArray();
            for (int i = 0; i < src.length(); i++) {
                try {
                    // getJSONObject throws for an element that is not an object; that element is
                    // logged and skipped, and the remaining elements still count.
                    JSONObject room = src.getJSONObject(i);
                    String value = "";
                    if (!room.isNull("value"))
                        value = room.optString("value");
                    else if (!room.isNull("value_id"))
                        value = room.optString("value_id");
                    // Elements with neither field, or with an empty string, are dropped rather
                    // than added as empty entries.
                    if (!value.isEmpty())
                        dest.put(value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A single selection is returned unwrapped; no matches at all gives the two-character
            // string [].
            if (dest.length() == 1)
                return dest.optString(0);
            else
                return dest.toString();
        } else if (val instanceof JSONObject) {
            JSONObject room = (JSONObject)val;
            String value;
            // When value is absent, value_id is read with optString, whose default for a missing
            // key is the empty string, so this branch does not return null and the caller still
            // adds the key.
            if (!room.isNull("value"))
                value = room.optString("value");
            else
                value = room.optString("value_id");
            return value;
        } else {
            return val.toString();
        }
    }

    /**
     * Rebuilds a SearchRequest from saved JSON and returns null for null input. Fields are read
     * from a nested data object, or from the root when data is absent or null, while the
     * subscription id is read from the root. Each field is read in its own try, so one bad value
     * leaves the others intact; missing ids and prices default to 0.
     */
    public SearchRequest fromJSON(final JSONObject saved) {
        if (saved == null)
            return null;

        final SearchRequest filter = new SearchRequest();
        final int subId = saved.optInt(Param.SUBSCRIPTION_ID, 0);

        // Example: {id:7, data:{region_id:3}} reads region 3 from data and subscription 7 from the
        // root, while {id:7, region_id:3} reads both from the root.
        JSONObject params = (saved.isNull("data")) ? saved : saved.optJSONObject("data");
        filter.setAuction(params.optBoolean(Param.IS_AUCTION, false));
        // tab sits beside the typed fields rather than inside filters, but it is stored as an
        // ordinary filter entry.
        if (!params.isNull("tab")) {
            filter.addFilter("tab", JSON.optString(params, "tab"));
        }
        try {
            // An explicit JSON null and a missing key both give 0, the value toJSON treats as
            // unset.
            filter.setCategoryId(params.isNull(Param.CATEGORY_ID) ? 0
                    : params.optInt(Param.CATEGORY_ID, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            filter.setRegionId(params.isNull(Param.REGION_ID) ? 0
                    : params.optInt(Param.REGION_ID, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            filter.setPriceMax(params.optLong(Param.PRICE_MAX, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            filter.setPriceMin(params.optLong(Param.PRICE_MIN, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            filter.setSort(JSON.optString(params, Param.SORT_ORDER));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            filter.setPeriod(JSON.optString(params,Param.TIME_PERIOD));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject filters = params.optJSONObject(Param.FILTERS);
            if (filters != null) {
                Iterator<String> it = filters.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // Each nested value is flattened by parseValue, and only a null result is
                    // skipped; entries are added in the order the object's key iterator yields
                    // them.
                    String val = parseValue(filters.opt(key));
                    if (val != null)
                        filter.addFilter(key, val);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The text comes from query when that key is present and not null, and otherwise from
            // term.
            if (params.isNull(Param.QUERY))
                filter.setText(JSON.optString(params, Param.SUBSCRIPTION_QUERY));
            else
                filter.setText(JSON.optString(params,Param.QUERY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set last from the root-level id read at the start, so values inside data cannot replace
        // it.
        filter.setSubscriptionId(subId);
        return filter;
    }


    /**
     * Writes the inverse of fromJSON at root level, with no data wrapper. The auction flag is
     * written only when true, ids and prices only when positive, text only when non-blank (and
     * trimmed), and sort and period only when non-null. The filters object is always added,
     * possibly empty. It holds each entry as a plain string, so array selections stay JSON-array
     * strings, which parseValue passes back unchanged. A failure is logged and the partly built
     * object is still returned.
     */
    public JSONObject toJSON(SearchRequest filter) {
        JSONObject result = new JSONObject();
        try {

            if (filter.isAuction())
                result.put(Param.IS_AUCTION, true);

            if (filter.getSubscriptionId() > 0)
                result.put(Param.SUBSCRIPTION_ID, filter.getSubscriptionId());

            if (filter.getRegionId() > 0)
                result.put(Param.REGION_ID, filter.getRegionId());

            if (filter.getCategoryId() > 0)
                result.put(Param.CATEGORY_ID, filter.getCategoryId());

            if (filter.getText() != null && !filter.getText().trim().isEmpty())
                result.put(Param.QUERY, filter.getText().trim());

            if (filter.getPriceMax() > 0)
                result.put(Param.PRICE_MAX, filter.getPriceMax());

            if (filter.getPriceMin() > 0)
                result.put(Param.PRICE_MIN, filter.getPriceMin());

            if (filter.getSort() != null)
                result.put(Param.SORT_ORDER, filter.getSort());

            if (filter.getPeriod() != null)
                result.put(Param.TIME_PERIOD, filter.getPeriod());

            JSONObject filters = new JSONObject();
            // A failure in this loop is caught here, so the fields already written and the filters
            // object are still kept.
            try {
                for (Map.Entry<String, String> entry : filter.getFilters().entrySet()) {
                    filters.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            result.put(Param.FILTERS, filters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Builds a SearchRequest from a navigation PageRequest. The category comes from the request
     * id, and the text prefers userExtra over extra. Start date and prices are reset to 0 before
     * params may set them. The known keys in params map to typed fields, and every other key
     * becomes a filter through parseValue.
     */
    public SearchRequest parsePageRequest(PageRequest pageRequest) {
        SearchRequest filter = new SearchRequest();
        filter.setRegionId(pageRequest.getRegionId());
        filter.setCategoryId(pageRequest.getId());
        filter.setText(pageRequest.getUserExtra() != null
                ? pageRequest.getUserExtra()
                : pageRequest.getExtra());
        filter.setSubscriptionId(pageRequest.getSubscriptionId());
        filter.setStartDate(0);
        filter.setPriceMax(0);
        filter.setPriceMin(0);

        // extra doubles as a source marker: recent_search or auctions, in any case, is recorded as
        // the source. Because extra also fed the text above, that marker is the text too unless
        // userExtra was set.
        if ("recent_search".equalsIgnoreCase(pageRequest.getExtra())
                || "auctions".equalsIgnoreCase(pageRequest.getExtra()))
            filter.setSource(pageRequest.getExtra());

        JSONObject params = pageRequest.getParams();
        if (params != null) {
            Iterator<String> it = params.keys();
            while (it.hasNext()) {
                String key = it.next();
                switch (key) {
                    case Param.PRICE_MAX:
                        // optInt truncates, so a price stored as 1500.9 becomes 1500, and a
                        // non-numeric value becomes 0.
                        filter.setPriceMax(params.optInt(key));
                        break;
                    case Param.PRICE_MIN:
                        filter.setPriceMin(params.optInt(key));
                        break;
                    case Param.SORT_ORDER:
                        filter.setSort(JSON.optString(params, key));
                        break;
                    case Param.TIME_PERIOD:
                        filter.setPeriod(JSON.optString(params, key));
                        break;
                    case Param.NEW_RESULTS:
                        filter.setStartDate(params.optInt(key));
                        break;
                    // Every key not matched above, including category_id or region_id if they
                    // appear in params, ends up as a plain filter entry.
                    default:
                        try {
                            String val = parseValue(params.opt(key));
                            if (val != null)
                                filter.addFilter(key, val);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
        return filter;
    }

    /**
     * Writes a SearchRequest back into an existing PageRequest, the inverse of parsePageRequest.
     * Id, region and subscription are copied unconditionally, the trimmed text goes into both
     * extra and userExtra, and params is replaced with a new object. Filters are written first, so
     * the typed fields (prices, start date, sort, period) overwrite any filter entry with the same
     * key.
     */
    public void updatePageRequest(SearchRequest filter, PageRequest req) {
        req.setId(filter.getCategoryId());
        req.setRegionId(filter.getRegionId());
        req.setSubscriptionId(filter.getSubscriptionId());
        req.setExtra(filter.getText() == null ? null : filter.getText().trim());
        // Copying extra rather than the raw text keeps both fields trimmed and equal, so
        // parsePageRequest reads the same text back through userExtra.
        req.setUserExtra(req.getExtra());

        JSONObject params = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : filter.getFilters().entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
            if (filter.getPriceMin() > 0)
                params.put(Param.PRICE_MIN, filter.getPriceMin());
            if (filter.getPriceMax() > 0)
                params.put(Param.PRICE_MAX, filter.getPriceMax());
            if (filter.getStartDate() > 0)
                params.put(Param.NEW_RESULTS, filter.getStartDate());
            if (filter.getSort() != null)
                params.put(Param.SORT_ORDER, filter.getSort());
            if (filter.getPeriod() != null)
                params.put(Param.TIME_PERIOD, filter.getPeriod());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Assigned after the try, so params is replaced even when a put fails midway.
        req.setParams(params);
    }

    public PageRequest toPageRequest(SearchRequest filter) {
        // Builds the listing request from a deep link made from the filter, not through
        // updatePageRequest.
        return RequestBuilder.makeAdvertList(new DeepLinkFactory().makeAdsListing(filter).build());
    }

    /**
     * Produces a comma-separated summary: the text, then the remaining filter values in the order
     * Maps.getNaturalOrderedValues gives, then a price part containing the HTML entities &nbsp;,
     * &gt; or &lt;. Example: text phone, filter brand=apple, min 1000 and max 5000 give phone,
     * apple, then the currency symbol with 1 000, &nbsp;-&nbsp;, and the currency symbol with 5
     * 000.
     */
    public String toUserReadableString(SearchRequest filter) {
        StringBuilder res = new StringBuilder();

        if (filter.getText() != null && !filter.getText().isEmpty()) {
            if (res.length() > 0)
                res.append(", ");
            res.append(filter.getText());
        }

        long min = filter.getPriceMin();
        long max = filter.getPriceMax();

        if (!filter.getFilters().isEmpty()) {
            // Copied so that removing the price keys leaves the filter untouched; prices are shown
            // from the typed fields instead.
            Map<String, String> map = new HashMap<>(filter.getFilters());
            map.remove(Param.PRICE_MAX);
            map.remove(Param.PRICE_MIN);
            // Blank values and the literal true are dropped, and JSON-array strings are expanded
            // into their elements. For example, a value of ["red","blue"] contributes red and blue
            // as two entries.
            List<String> flat = Stream
                    .of(Maps.getNaturalOrderedValues(map))
                    .filter(s -> s != null && !s.isEmpty() && !"true".equals(s))
                    .flatMap(s -> {
                        // A value that starts with [ but does not parse falls through and is shown
                        // as the raw string.
                        if (s.startsWith("[")) {
                            try {
                                return Stream.of(JSON.parseStringList(new JSONArray(s)));
                            } catch (Exception e) {
                                // not a valid JSON array, use the raw value
                            }
                        }
                        return Stream.of(s);
                    })
                    .toList();
            for(String val : flat) {
                if (res.length() > 0)
                    res.append(", ");
                res.append(val);
            }
        }

        if (min > 0 || max > 0) {   // must have a price
            if (res.length() > 0)
                res.append(", ");

            // An inverted range clears the filter's stored maximum as a side effect; the text
            // below uses the min and max captured above.
            if (max > 0 && min > 0 && max < min) {
                filter.setPriceMax(0);
            }
            // Read from the app-wide config on every call, so the symbol follows the current
            // preferences.
            String cur = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol();

            if (min > 0 && max > 0){
                // Locale.US groups digits with commas, and the commas are then swapped for
                // character 160, the non-breaking space. For example, 1500000 becomes 1 500 000
                // and does not wrap across lines.
                res.append(cur).append(String.format(Locale.US, "%,d", min).replace(",", String.valueOf((char) 160)));
                res.append("&nbsp;-&nbsp;");
                res.append(cur).append(String.format(Locale.US, "%,d", max).replace(",", String.valueOf((char) 160)));
            } else {
                // When only one bound is set, min gives "&gt;min" and max gives "&lt;max".
                if (filter.getPriceMin() > 0) {
                    res.append("&gt;").append(cur).append(String.format(Locale.US, "%,d", min).replace(",", String.valueOf((char) 160)));
                } else {
                    res.append("&lt;").append(cur).append(String.format(Locale.US, "%,d", max).replace(",", String.valueOf((char) 160)));
                }
            }
        }
        return res.toString();
    }

    /**
     * Flattens the filter into one string map for analytics: filter entries first, then the
     * trimmed text, positive prices, start date and region. Sort and period go under the key names
     * that listingParams supplies. Later puts overwrite filter entries with the same name.
     * Category id and subscription id are not included.
     */
    public Map<String, String> toAnalyticsParams(SearchRequest filter, AdsListingSortParams listingParams) {
        Map<String, String> params = new HashMap<>(filter.getFilters());
        if (filter.getText() != null && !filter.getText().trim().isEmpty())
            params.put(Param.QUERY, filter.getText().trim());
        if (filter.getPriceMin() > 0)
            params.put(Param.PRICE_MIN, String.valueOf(filter.getPriceMin()));
        if (filter.getPriceMax() > 0)
            params.put(Param.PRICE_MAX, String.valueOf(filter.getPriceMax()));
        if (filter.getStartDate() > 0)
            params.put(Param.NEW_RESULTS, String.valueOf(filter.getStartDate()));
        if (filter.getRegionId() > 0)
            params.put(Param.REGION_ID, String.valueOf(filter.getRegionId()));
        if (filter.getSort() != null)
            params.put(listingParams.getSortParamName(), filter.getSort());
        if (filter.getPeriod() != null)
            params.put(listingParams.getPeriodParamName(), filter.getPeriod());
        return params;
    }

    // note: all params here are simple values: no arrays, no lists
    public List<Pair<String, String>> toGETParams(SearchRequest filter, AdsListingSortParams listingParams) {
        // Unlike toAnalyticsParams, this builds an ordered list that may repeat a key: each
        // element of a JSON-array filter value becomes its own pair, so a color value of
        // ["red","blue"] gives color=red and color=blue. The typed price fields are not appended,
        // so prices appear only if they are also present in the filter map.
        List<Pair<String, String>> params = new ArrayList<>();
        for (Map.Entry<String, String> entry : filter.getFilters().entrySet()) {
            String value = entry.getValue();
            // Only values wrapped in square brackets are parsed as arrays; one that fails to parse
            // is logged and contributes no pairs.
            if (value.startsWith("[") && value.endsWith("]")) {
                try {
                    JSONArray array = new JSONArray(value);
                    for (int j = 0; j < array.length(); j++) {
                        String val = array.getString(j);
                        params.add(new Pair<>(entry.getKey(), val));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                params.add(new Pair<>(entry.getKey(), value));
            }
        }

        if (filter.getText() != null && !filter.getText().trim().isEmpty())
            params.add(new Pair<>(Param.QUERY, filter.getText().trim()));
        if (filter.getStartDate() > 0)
            params.add(new Pair<>(Param.NEW_RESULTS, String.valueOf(filter.getStartDate())));
        if (filter.getRegionId() > 0)
            params.add(new Pair<>(Param.REGION_ID, String.valueOf(filter.getRegionId())));
        if (filter.getSort() != null)
            params.add(new Pair<>(listingParams.getSortParamName(), filter.getSort()));
        if (filter.getPeriod() != null)
            params.add(new Pair<>(listingParams.getPeriodParamName(), filter.getPeriod()));
        return params;
    }

    /**
     * Reads a SearchRequest from a listing URI in two passes: path segments first, by position,
     * then query parameters, which can override ids and prices and add filters. Returns null for
     * an empty path, when neither a region nor a category was found (from the path or a
     * category_id parameter), or on any exception. Example: /lagos/cars/some-slug with
     * ?price_max=5000 gives the region and category the providers map those slugs to, text decoded
     * from the third slug, and a maximum price of 5000.
     */
    public SearchRequest parseDeepLink(Uri uri) {
        try {
            List<String> segments = uri.getPathSegments();
            if (segments == null || segments.isEmpty())
                return null;

            SearchRequest filter = new SearchRequest();
            boolean hasRegion = false;
            boolean hasCategory = false;
            int idx = 0;
            if (segments.size() > idx) {
                String seg = segments.get(idx);
                // If the first segment is not a region slug, idx stays at 0, so the same segment
                // is tried below as auctions, search/brand or a category.
                if (parseDeepLinkRegion(seg, filter)) {
                    hasRegion = true;
                    idx++;
                }
                if (idx < segments.size()) {
                    seg = segments.get(idx);
                    // auctions marks an auction listing and counts as a category hit even when the
                    // next segment does not resolve. If the segment after it is a category and is
                    // followed by an alphanumeric segment, that segment becomes the text and the
                    // method returns at once, without reading query parameters or setting the
                    // subscription id.
                    if ("auctions".equals(seg)) {
                        filter.setAuction(true);
                        hasCategory = true;
                        idx++;
                        if (parseDeepLinkCategory(segments.get(idx), filter)) {
                            idx++;
                            if (idx < segments.size()) {
                                seg = segments.get(idx);
                                if (seg.matches("[a-z0-9A-Z]+")) {
                                    filter.setText(seg);
                                    return filter;
                                }
                            }
                        }
                    } else if ("search".equals(seg) || "brand".equals(seg)) {
                        hasCategory = true;
                        idx++;
                    } else if (parseDeepLinkCategory(seg, filter)) {
                        hasCategory = true;
                        idx++;
                    }
                    // A text slug is read only after a region or category; it is appended with a
                    // space to any text already set, such as the query part of a category tag.
                    if ((hasRegion || hasCategory) && idx < segments.size()) {
                        seg = segments.get(idx);
                        if (RegexUtils.isSlug(seg)) {
                            if (filter.getText() != null && !filter.getText().isEmpty())
                                filter.setText(filter.getText() + " " + RegexUtils.decodeSlug(seg));
                            else
                                filter.setText(RegexUtils.decodeSlug(seg));
                        }
                    }
                }
            }

            // A category_id query parameter on its own also satisfies the region-or-category
            // requirement; its value is parsed in the loop below.
            if (!hasCategory && uri.getQueryParameter(Param.CATEGORY_ID) != null)
                hasCategory = true;

            if (!hasRegion && !hasCategory) {
                // bypass everything that has neither a region nor a category
                return null;
            }

            // -1 becomes the subscription id when the link has no parseable id parameter, whereas
            // fromJSON defaults to 0.
            int subId = -1;
            for (String param : uri.getQueryParameterNames()) {
                String val;
                List<String> values = uri.getQueryParameters(param);
                if (values == null)
                    continue;
                // A single value is re-read into a new list; multi-valued parameters keep their
                // list for the default branch.
                if (values.size() == 1)
                    values = Lists.newArrayList(uri.getQueryParameter(param));
                switch (param) {
                    // A numeric parameter that fails to parse is logged and leaves any value taken
                    // from the path in place; a valid one overrides the region found in the path.
                    case Param.REGION_ID: {// single parameters
                        try {
                            val = values.get(0);
                            int id = Integer.parseInt(val);
                            filter.setRegionId(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } break;
                    case Param.CATEGORY_ID: {
                        try {
                            val = values.get(0);
                            int id = Integer.parseInt(val);
                            filter.setCategoryId(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } break;
                    case Param.PRICE_MAX: {
                        try {
                            val = values.get(0);
                            long price = Long.parseLong(val);
                            filter.setPriceMax(price);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } break;
                    case Param.PRICE_MIN: {
                        try {
                            val = values.get(0);
                            long price = Long.parseLong(val);
                            filter.setPriceMin(price);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } break;
                    // getQueryParameter returns only the first value. It is appended after any
                    // text from the path with a space, so a path slug and the query combine.
                    case Param.QUERY: {
                        val = uri.getQueryParameter(param);
                        if (filter.getText() != null && !filter.getText().isEmpty()) {
                            filter.setText(filter.getText() + " " + val);
                        } else {
                            filter.setText(val);
                        }
                    } break;
                    case Param.NEW_RESULTS: {
                        try {
                            val = values.get(0);
                            long date = Long.parseLong(val);
                            filter.setStartDate(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } break;
                    case Param.SUBSCRIPTION_ID: {
                        try {
                            val = values.get(0);
                            subId = Integer.parseInt(val);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } break;
                    case Param.SORT_ORDER: {
                        val = values.get(0);
                        filter.setSort(val);
                    } break;
                    case Param.TIME_PERIOD: {
                        val = values.get(0);
                        filter.setPeriod(val);
                    } break;
                    // Any other parameter becomes a filter. Repeated parameters such as
                    // ?color=red&color=blue are stored as the JSON-array string ["red","blue"],
                    // which toGETParams later expands back into separate pairs.
                    default: {
                        if (values.size() == 1) {
                            filter.addFilter(param, values.get(0));
                        } else {
                            filter.addFilter(param, JSON.stringArray(values).toString());
                        }
                    }
                }
            }

            filter.setSubscriptionId(subId);

            return filter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Resolves one path segment to a category and reports whether it did. For a category tag, the
     * id is the number before the first hyphen, and when that id is positive the part after the
     * hyphen becomes the text; for example, 12-phones gives category 12 and text phones, if
     * isCategoryTag accepts it. A slug is looked up through the categories provider. A numeric id
     * must pass isValidCategoryId. The filter changes only for a positive id; any exception yields
     * false.
     */
    private boolean parseDeepLinkCategory(String segment, SearchRequest filter) {
        try {
            int id = 0;
            String query = null;

            if (RegexUtils.isCategoryTag(segment)) {
                int delim = segment.indexOf('-');
                id = Integer.parseInt(segment.substring(0, delim));
                if (id > 0) {
                    query = segment.substring(delim + 1);
                }
            } else if (RegexUtils.isSlug(segment)) {
                id = JijiApp.app().getCategoriesProvider().getCategoryId(segment);
            } else if (RegexUtils.isId(segment)) {
                id = Integer.parseInt(segment);
                if (!JijiApp.app().getCategoriesProvider().isValidCategoryId(id))
                    id = -1;  // invalid category id
            }
            if (id > 0) {
                filter.setCategoryId(id);
                if (query != null) {
                    // Replaces rather than appends the text; parseDeepLink appends any later slug
                    // or query text to this.
                    filter.setText(query);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only slug-shaped segments are looked up, and only a positive region id from the provider
     * counts as a match; a lookup error is logged and treated as no region.
     */
    private boolean parseDeepLinkRegion(String segment, SearchRequest filter) {
        if (RegexUtils.isSlug(segment)) {
            try {
                int id = JijiApp.app().getRegionsProvider().getRegionId(segment);
                if (id > 0) {
                    filter.setRegionId(id);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Builds a listing link from a category slug and the GET pairs that toGETParams produces with
     * the configured listing parameter names. The slug is null when there is no positive category
     * id or when the lookup throws; the exception is logged as a non-fatal event. Typed prices
     * reach the link only if they are also present in the filter map.
     */
    public String createDeepLink(SearchRequest filter) {

        String url = null;

        String catSlug = null;

        try {
            if (filter.getCategoryId() > 0)
                catSlug = JijiApp.app().getCategoriesProvider().getCategorySlug(filter.getCategoryId());
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            catSlug = null;
        }

        url = JijiApp.app().getApi()
                .createAdSearchDeepLink(
                        "jiji://content",
                        catSlug,
                        null,
                        toGETParams(filter, JijiApp.app().getConfigProvider().getPrefs().getListingParams())
                );
        return url;
    }

    public void clearCategoryRelatedFilters(SearchRequest filter) {
        // The text is saved before clearFilters and restored after it, so the search query
        // survives; region, category and the other typed fields are not changed here.
        String query = filter.getText();
        filter.clearFilters();
        filter.setText(query);
    }
}
