/*
 * Builds the fixed filter parameter sets for a search screen: category, location, sort order, time
 * period and a free-text query. Each method returns a new FilterParams with id 0. Category and
 * location take their labels from the given Context, while the others use fixed English labels.
 */
package ng.jiji.app.fields;

import android.content.Context;

import ng.jiji.app.R;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.filters.FilterParams;

public class CustomFiltersProvider {

    public static IFieldParams categoryFilterParams(Context c) {
        // "category_id" goes in both name slots, and "category" goes in the slot that the sort and
        // period builders fill with "sort_order" and "time_period".
        FilterParams attrParams = new FilterParams(
                0,
                c.getString(R.string.category),
                0, null,
                "category_id", "str", "category_id",
                c.getString(R.string.select_category),
                "str", false, null, "category",
                null, null, null);
        return attrParams;
    }

    public static IFieldParams regionFilterParams(Context c) {
        FilterParams attrParams = new FilterParams(
                0,
                c.getString(R.string.location),
                0, null,
                "region_id", "str", "region_id",
                c.getString(R.string.location),
                "str", false, null, "region",
                null, null, null);
        return attrParams;
    }

    public static FilterParams sortOrderFilterParams(String usedFor) {
        // The caller's usedFor fills both slots where the category builder puts "category_id", so
        // the same sort field can be bound to different request keys.
        return new FilterParams(
                0,
                "Sort order",
                0, null,
                usedFor, "str", usedFor,
                "Sort order",
                "str",
                false, null,
                "sort_order",
                null, null, null
        );
    }

    public static FilterParams timePeriodFilterParams(String usedFor) {
        return new FilterParams(
                0,
                "Any time",
                0, null,
                usedFor, "str", usedFor,
                "Show adverts posted",
                "str",
                false, null,
                "time_period",
                null, null, null
        );
    }

    public static IFieldParams searchQueryField() {
        // Uses "query" as its name and "input" in the slot where the other builders put their
        // kind.
        return new FilterParams(
                0,
                "Search",
                0, null,
                "query", "str", "query",
                "Search",
                "str", false, null, "input",
                null, null, null
        );
    }
}
