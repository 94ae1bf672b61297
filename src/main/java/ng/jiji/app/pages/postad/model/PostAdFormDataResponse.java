/*
 * Holds the form attributes and optional packages for one category and advert pair, with a mod
 * time in epoch milliseconds used for cache freshness. Parser builds it from a server body, taking
 * the ids from the request and stamping the current time. The public JSONObject constructor
 * restores it from toJSON output, reading the ids and mod_time back. toJSON writes the same four
 * keys, so a stored copy keeps its ids and time. matches and isExpired let a cache decide whether
 * a stored copy can be reused.
 */
package ng.jiji.app.pages.postad.model;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.common.entities.attrs.AdFormAttribute;
import ng.jiji.app.common.entities.attrs.PackagesAdFormAttribute;
import ng.jiji.app.fields.AttributeParser;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostAdFormDataResponse {

    private final int advertId;
    private final int categoryId;
    private final List<AdFormAttribute> attributes;
    /**
     * Not final because it is reset to null when the data lists no packages.
     */
    private PackagesAdFormAttribute packages;
    private final long modTime;

    public static class Parser implements IObjectParser<PostAdFormDataResponse> {

        private final int categoryId;
        private final int advertId;

        /**
         * The ids come from the request, because the server body is not read for them.
         */
        public Parser(int categoryId, int advertId) {
            this.advertId = advertId;
            this.categoryId = categoryId;
        }

        @Override
        public PostAdFormDataResponse parse(String content, List<HttpHeader> headers) throws Exception {
            return new PostAdFormDataResponse(categoryId, advertId, new JSONObject(content));
        }
    }

    /**
     * A missing mod_time yields 0, so isExpired reports true for any interval shorter than the
     * current epoch time. Missing ids become -1.
     */
    public PostAdFormDataResponse(JSONObject data) throws Exception {
        this(
            data.optInt(Param.CATEGORY_ID, -1),
            data.optInt(Param.ADVERT_ID, -1),
            data.optLong(Param.MOD_TIME, 0),
            data
        );
    }

    private PostAdFormDataResponse(int categoryId, int advertId, JSONObject data) throws Exception {
        // Stamps the current time, which starts a fresh expiry window for data that just came from
        // the server.
        this(categoryId, advertId, System.currentTimeMillis(), data);
    }

    private PostAdFormDataResponse(int categoryId, int advertId,
                                   long modTime, JSONObject data) throws Exception {
        this.modTime = modTime;
        this.categoryId = categoryId;
        this.advertId = advertId;
        JSONArray formFieldsData = data.optJSONArray(Param.FORM_FIELDS);
        attributes = AttributeParser.parseAttributes(formFieldsData);
        // Built from the whole top-level object, then dropped when it holds no packages, so
        // getPackagesAttribute returns either null or a non-empty set.
        packages = new PackagesAdFormAttribute(data);
        if (packages.getPackages() == null || packages.getPackages().isEmpty()) {
            packages = null;
        }
        // Throwing turns a body with no parsed attributes into a parse failure instead of an empty
        // form.
        if (attributes == null) {
            throw new RuntimeException("No attributes for category: " + categoryId);
        }
    }

    public List<AdFormAttribute> getFieldAttributes() {
        return attributes;
    }

    public PackagesAdFormAttribute getPackagesAttribute() {
        return packages;
    }

    /**
     * The packages' own JSON is used as the base object, so its keys sit at the top level. The
     * constructor reads packages from that same top-level object, so they survive a round trip.
     */
    public JSONObject toJSON() {
        if (packages == null) {
            return toJSON(new JSONObject());
        } else {
            return toJSON(packages.toJSON());
        }
    }

    private JSONObject toJSON(JSONObject json) {
        JSONArray formFieldsJSON = new JSONArray();
        Stream.of(attributes).forEach(a -> formFieldsJSON.put(a.toJSON()));
        // A JSONException is logged and the partly filled object is still returned.
        try {
            json.putOpt(Param.MOD_TIME, modTime);
            json.putOpt(Param.FORM_FIELDS, formFieldsJSON);
            json.putOpt(Param.ADVERT_ID, advertId);
            json.putOpt(Param.CATEGORY_ID, categoryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Both ids must be equal; entries restored without ids hold -1 and match only -1.
     */
    public boolean matches(int categoryId, int advertId) {
        return this.categoryId == categoryId && this.advertId == advertId;
    }

    /**
     * With a modTime of 1000 and an interval of 500, this is expired only once now exceeds 1500; a
     * time of exactly 1500 still counts as fresh.
     */
    public boolean isExpired(long expiryIntervalMs) {
        return System.currentTimeMillis() > modTime + expiryIntervalMs;
    }

    /**
     * The same keys serve both parsing and toJSON, which keeps a stored copy readable.
     */
    private static class Param {
        static final String MOD_TIME = "mod_time";
        static final String FORM_FIELDS = "form_fields";
        static final String CATEGORY_ID = "category_id";
        static final String ADVERT_ID = "advert_id";
    }
}
