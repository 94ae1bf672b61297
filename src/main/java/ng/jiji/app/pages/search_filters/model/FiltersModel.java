/*
 * Stores the user's default region, reads the listing sort settings, and turns a filter-values
 * JSON response into a list of field values. The model itself holds no state between calls: the
 * region goes to `Prefs`, and the sort settings come from the app-wide config provider.
 * `FilterValuesParser` builds its list in two passes. The first pass reads the "popular" values
 * and collects their ids in a set. The second pass reads "data" and checks each entry against that
 * set.
 */
package ng.jiji.app.pages.search_filters.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.storage.attributes.IAttributesModel;
import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.filters.AdsListingSortParams;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.regions.entities.Region;

import org.json.JSONArray;
import org.json.JSONObject;

public class FiltersModel implements IFiltersModel {

    /**
     * Protected, so subclasses can use the context and attributes model; the code shown never
     * reads either of them.
     */
    protected final Context appContext;
    protected final IAttributesModel attributesModel;

    public FiltersModel(Context context, IAttributesModel attributesModel) {
        this.attributesModel = attributesModel;
        this.appContext = context;
    }

    @Override
    public void setDefaultUserRegion(Region region) {
        // A null region is stored as id 0.
        Prefs.setUserRegion(region == null ? 0 : region.id, false);
    }

    @Override
    public AdsListingSortParams getSortParams () {
        // Read from the global app config, not from the context passed to the constructor.
        return JijiApp.app().getConfigProvider().getPrefs().getListingParams();
    }

    public static class FilterValuesParser implements IObjectParser<List<? extends IFieldValue>> {
        @Override
        public List<? extends IFieldValue> parse (String data, List<HttpHeader> headers) throws Exception {
            // Invalid JSON makes the JSONObject constructor throw, and the exception propagates to
            // the caller. A missing "popular" or "data" key just skips that pass, so `{}` yields
            // an empty list.
            JSONObject json = new JSONObject(data);

            List<IFieldValue> values = new ArrayList<>();

            Set<Object> popularIds = new HashSet<>();

            JSONArray popular = json.optJSONArray("popular");
            if (popular != null) {
                for (int i = 0; i < popular.length(); i++) {
                    FieldValue value = FieldValue.Companion.fromJson(popular.opt(i));
                    values.add(value);
                    // The same object is already in the list, so setting the flag after adding it
                    // still marks the listed value.
                    value.setPopular(true);
                    popularIds.add(value.getId());
                }
            }

            // values already listed as popular are not repeated
            JSONArray data_values = json.optJSONArray("data");
            // Example: popular ids [3] and data ids [1, 3, 5] give [3 (popular), 1, 5]. Only ids
            // seen in "popular" are dropped, so repeats within "data" itself stay.
            if (data_values != null) {
                for (int i = 0; i < data_values.length(); i++) {
                    FieldValue value = FieldValue.Companion.fromJson(data_values.opt(i));
                    if (!popularIds.contains(value.getId())) {
                        values.add(value);
                    }
                }
            }

            return values;
        }
    }
}
