/*
 * Holds the state of a filter picker screen (request, category, region, price bounds, sort flag,
 * edited filter values and the filter schema) and pushes it to an IFilterView. setInitialData must
 * run first: for each piece it reads the saved bundle, falling back to the intent. Then present()
 * renders that state. Picking a category drops the schema and fetches a new one asynchronously,
 * and replies for a category no longer selected are dropped. saveInstanceState and saveToIntent
 * write the state back out, and calculateFilterValues asks the server for value counts using the
 * query built by getRealQueryParams.
 */
package ng.jiji.app.pages.pickers.filters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.category.Category;
import ng.jiji.app.common.entities.filters.Filters;
import ng.jiji.app.common.entities.region.Region;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.app.storage.ICategoriesProvider;
import ng.jiji.app.storage.IRegionsProvider;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.storage.attributes.AttributesProvider;
import ng.jiji.app.views.form.IFilterValuesCountProvider;
import ng.jiji.networking.base.OnResponse;
import ng.jiji.networking.base.ResultCallback;
import ng.jiji.networking.requests.JSONResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterPresenter extends BasePresenter<IFilterView> implements IFilterValuesCountProvider {

    private Context appContext;

    /**
     * Keys used for both bundle entries and intent extras; FIXED_PARENT_CATEGORY is
     * package-private while the rest are public.
     */
    public static final class Param {
        public final static String REQUEST = "request";
        public final static String FILTERS = "filters";
        public final static String PARAMS = "params";
        final static String FIXED_PARENT_CATEGORY = "fixed_top_category";
        public final static String REGION_ID = "region_id";
        public final static String CATEGORY_ID = "category_id";
    }

    /**
     * Supplies the initial category id, region id and params in setInitialData; in the shown code
     * it is only refreshed with current values inside saveInstanceState.
     */
    private PageRequest request;
    private Category category;
    private Region region;
    /**
     * Zero means no bound; getRealQueryParams only adds a bound when it is positive.
     */
    private int priceMin;
    private int priceMax;
    private boolean sortByPrice;
    /**
     * Edited filter values, replaced wholesale each time readEditableFilters reads the view.
     */
    private JSONObject params;
    /**
     * Filter schema; while null, present() fetches one for the selected category instead of
     * drawing it.
     */
    private Filters filters;

    private ICategoriesProvider categoriesProvider;
    private IRegionsProvider regionsProvider;

    /**
     * Fixed parent category id, 0 when none; the value 311 disables both category and region
     * changes.
     */
    private int strictTopCategoryId;

    FilterPresenter(IFilterView view, Context appContext) {
        super(view);
        this.appContext = appContext;
    }

    /**
     * Writes current category, region and params into the request (creating an empty one first if
     * needed) so setInitialData can rebuild them from the bundle. The fixed parent is stored only
     * when positive, so a missing key restores as 0. Params are whatever readEditableFilters last
     * stored, so edits still in the view are lost unless it was called beforehand.
     */
    void saveInstanceState(Bundle savedInstanceState) {
        if (request == null) {
            request = RequestBuilder.makeAdvertList(0, 0);
        }
        request.setId(getCategoryId());
        request.setRegionId(getRegionId());
        request.setParams(params);
        savedInstanceState.putString(Param.REQUEST, request.asJSON().toString());
        if (filters != null) {
            savedInstanceState.putString(Param.FILTERS, filters.getAsJSON().toString());
        }
        if (strictTopCategoryId > 0) {
            savedInstanceState.putInt(Param.FIXED_PARENT_CATEGORY, strictTopCategoryId);
        }
    }

    /**
     * getFilterParams and getRealQueryParams only see values captured by this call.
     */
    void readEditableFilters() {
        params = view.readAllFilters();
    }

    /**
     * Created lazily with the app context and reused afterwards.
     */
    private ICategoriesProvider getCategoriesProvider() {
        if (categoriesProvider == null) {
            categoriesProvider = new CategoriesProvider(appContext);
        }
        return categoriesProvider;
    }

    private IRegionsProvider getRegionsProvider() {
        if (regionsProvider == null) {
            regionsProvider = new RegionsProvider(appContext);
        }
        return regionsProvider;
    }

    /**
     * Each value comes from the bundle if it has the key, else from the intent; parse errors are
     * printed and skipped. Category and region are looked up only for positive ids and are
     * otherwise null, with lookup failures logged as non-fatal. Price and sort are reset, then
     * read from params: for example, params {"price_min":500} gives priceMin 500, priceMax 0 and
     * sortByPrice false.
     */
    public void setInitialData(Intent intent, Bundle savedInstanceState) {

        // request (it carries the parameters and the region)
        try {
            if (savedInstanceState != null && savedInstanceState.containsKey(Param.REQUEST)) {
                request = RequestBuilder.fromJSON(new JSONObject(
                        savedInstanceState.getString(Param.REQUEST)));
            } else if (intent != null && intent.hasExtra(Param.REQUEST)) {
                request = RequestBuilder.fromJSON(new JSONObject(intent.getStringExtra(Param.REQUEST)));
            }
        } catch (Exception ex) { ex.printStackTrace(); }
        // Guarantees a non-null request for the id and params reads below.
        if (request == null) {
            request = RequestBuilder.makeAdvertList(0, 0);
        }

        // filters just in case
        try {
            if (savedInstanceState != null && savedInstanceState.containsKey(Param.FILTERS)) {
                filters = new Filters(new JSONArray(savedInstanceState.getString(Param.FILTERS)));
            } else if (intent != null && intent.hasExtra(Param.FILTERS)) {
                filters = new Filters(new JSONArray(intent.getStringExtra(Param.FILTERS)));
            }
        } catch (Exception ex) { ex.printStackTrace(); }

        // a top-level category, acts as parent for all categories in the filter
        if (savedInstanceState != null && savedInstanceState.containsKey(Param.FIXED_PARENT_CATEGORY)) {
            strictTopCategoryId = savedInstanceState.getInt(Param.FIXED_PARENT_CATEGORY);
        } else if (intent != null && intent.hasExtra(Param.FIXED_PARENT_CATEGORY)) {
            strictTopCategoryId = intent.getIntExtra(Param.FIXED_PARENT_CATEGORY, 0);
        } else {
            // Explicit reset so no earlier fixed parent survives a call without one.
            strictTopCategoryId = 0;
        }

        try {
            int categoryId = request.getId();
            category = categoryId > 0
                    ? getCategoriesProvider().getCategory(categoryId)
                    : null;
        } catch (Exception ex) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(ex));
        }

        try {
            int regionId = request.getRegionId();
            region = regionId > 0
                    ? getRegionsProvider().getRegion(regionId)
                    : null;
        } catch (Exception ex) { JijiApp.app().getEventsManager().log(new Event.NonFatal(ex)); }

        priceMin = 0;
        priceMax = 0;
        sortByPrice = false;

        params = request.getParams();
        // isNull is true both for a missing key and for JSON null, so only real values replace the
        // zero or false defaults.
        if (params != null && params.length() > 0) {
            if (!params.isNull("price_min")) {
                priceMin = params.optInt("price_min" );
            }
            if (!params.isNull("price_max")) {
                priceMax = params.optInt("price_max");
            }
            if (!params.isNull("sort_by_price")) {
                sortByPrice = params.optBoolean("sort_by_price", false);
            }
        }
    }

    /**
     * A stored schema is drawn at once. Otherwise, if a category is set, a fetch is started and
     * its callback draws the schema later. Category, region, price and sort are shown immediately
     * in every case.
     */
    void present() {

        if (filters != null) {
            view.createFiltersViews(filters);
        }
        else if (category != null) {
            getFiltersForCurrentCategory();
        }

        view.showCategory(category, isCategoryChangeAllowed());
        view.showRegion(region, isRegionChangeAllowed());
        view.showPrice(priceMin, priceMax);
        view.setPriceEnabled(isPriceEnabled());
        view.showSortOrder(sortByPrice);
    }

    /**
     * Shares its rule with isCategoryChangeAllowed: only fixed parent 311 locks the choice.
     */
    private boolean isRegionChangeAllowed() {
        return strictTopCategoryId != 311;
    }

    private boolean isCategoryChangeAllowed() {
        return strictTopCategoryId != 311;
    }

    /**
     * Price is disabled if the fixed parent, the category or the category's parent is 47 or 110.
     * For example, a category with parentId 110 gives false. With no category and no blocking
     * fixed parent, price stays enabled.
     */
    private boolean isPriceEnabled() {
        if (strictTopCategoryId > 0 && !isPriceAllowed(strictTopCategoryId)) {
            return false;
        }
        return category == null || isPriceAllowed(category.id) && isPriceAllowed(category.parentId);
    }

    JSONObject getFilterParams() {
        return params;
    }

    /**
     * Reads the view directly rather than params, so the latest edits are included; ids default to
     * 0 when nothing is selected.
     */
    void saveToIntent(Intent intent) {
        intent.putExtra(Param.PARAMS, view.readAllFilters().toString());
        intent.putExtra(Param.CATEGORY_ID, category == null ? 0 : category.id);
        intent.putExtra(Param.REGION_ID, region == null ? 0 : region.id);
        if (filters != null) {
            intent.putExtra(Param.FILTERS, filters.getAsJSON().toString());
        }
    }

    /**
     * Falls back to the fixed parent and then to 0; for example, with no category and fixed parent
     * 311 it returns 311.
     */
    public int getCategoryId() {
        return category != null ? category.id : (strictTopCategoryId > 0 ? strictTopCategoryId : 0);
    }

    int getFixedParentCategory() { return strictTopCategoryId; }

    public int getRegionId() {
        return region == null ? 0 : region.id;
    }

    /**
     * Only a non-null category clears the schema and view values, draws an empty form (passing
     * null), starts a new fetch and rechecks the price switch. A null category only updates the
     * category display and leaves existing filters in place.
     */
    public void setCategory(Category category) {
        //retrieve all appropriate data with new search criteria
        this.category = category;
        if (category != null) {
            filters = null;
            view.resetFilters();
            view.createFiltersViews(null);
            getFiltersForCurrentCategory();
            view.setPriceEnabled(isPriceEnabled());
        }
        view.showCategory(category, isCategoryChangeAllowed());
    }

    public void setRegion(Region region) {
        // The region id (0 for null) is written to prefs first; a failure there is printed and the
        // region is still applied.
        try { Prefs.setUserRegion(appContext, region == null ? 0 : region.id); }
        catch (Exception e) { e.printStackTrace(); }
        this.region = region;
        view.showRegion(region, isRegionChangeAllowed());
    }

    private void getFiltersForCurrentCategory() {
        // Does nothing for no category or a non-positive id. The loading flag set here is cleared
        // in the callback, unless the view has gone by then.
        if (category != null && category.id > 0) {
            view.setCategoryLoading(true);

            new AttributesProvider(appContext).getFilters(category.id, new OnResponse() {
                // Captures the id the request was made for, since the category field may change
                // before the reply arrives.
                private int requestCategoryId;

                private OnResponse withCategoryId(int categoryId) {
                    requestCategoryId = categoryId;
                    return this;
                }

                @Override
                public void onFinish(JSONResponse response) {
                    if (view == null || view.isFinishing()) {
                        return;
                    }
                    view.setCategoryLoading(false);
                    // ignore responses for a category that is no longer selected
                    if (category == null || category.id != requestCategoryId) {
                        return;
                    }
                    if (response == null || response.statusCode != 200 || response.data == null) {
                        return;
                    }

                    // Reads the schema from "filters", else from "schema", else uses an empty
                    // array, so a reply with neither still replaces the form with an empty schema.
                    JSONArray filtersList = response.data.optJSONArray("filters");
                    if (filtersList == null) {
                        filtersList = response.data.optJSONArray("schema");
                    }
                    if (filtersList == null) {
                        filtersList = new JSONArray();
                    }
                    filters = new Filters(filtersList);
                    view.createFiltersViews(filters);
                }
            }.withCategoryId(category.id));
        }
    }

    @Override
    public void calculateFilterValues(String filterId, final ResultCallback<JSONArray> callback) {
        readEditableFilters();
        JSONObject realQueryParams = getRealQueryParams();
        // Without a selected category there is nothing to count, so the callback is not called.
        if (category == null) {
            return;
        }
        Api.filterValues(category.id, filterId, realQueryParams, new OnResponse() {
            @Override
            public void onFinish(JSONResponse response) {
                try {
                    if (response == null || callback == null ||
                            response.statusCode != 200 || response.data == null) {
                        return;
                    }
                    if (view  == null || view.isFinishing()) {
                        return;
                    }

                    JSONArray readVals = response.data.optJSONArray("data");
                    if (readVals == null || readVals.length() <= 0) {
                        return;
                    }
                    callback.onResult(readVals);
                } catch (Exception ex) { ex.printStackTrace(); }
            }
        });
    }

    /**
     * Returns the current request, creating a default advert list request if there is none
     */
    public PageRequest getRequest() {
        if (request == null) {
            request = RequestBuilder.makeAdvertList(getCategoryId(), getRegionId());
        }
        return request;
    }

    /**
     * Builds a new object: region, then the positive price bounds, then every params key copied on
     * top. Params therefore override matching keys; for example, region 5, priceMin 100 and params
     * {"price_min":200} yield region_id 5 and price_min 200.
     */
    JSONObject getRealQueryParams() {
        JSONObject query = new JSONObject();

        try {
            if (region != null && region.id > 0) {
                query.put("region_id", region.id);
            }
            if (priceMin > 0) {
                query.put("price_min", priceMin);
            }
            if (priceMax > 0) {
                query.put("price_max", priceMax);
            }
            if (params != null) {
                Iterator<String> keyIterator = params.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    query.putOpt(key, params.opt(key));
                }
            }
        } catch (Exception ex) { ex.printStackTrace(); }

        return query;
    }

    /**
     * Category ids 47 and 110 disallow price; every other id allows it.
     */
    private static boolean isPriceAllowed(int categoryId) {
        return categoryId != 47 && categoryId != 110;
    }

}
