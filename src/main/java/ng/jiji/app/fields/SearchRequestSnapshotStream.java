/*
 * Maps form fields to and from a SearchRequest, which is the snapshot held by the base stream.
 * Category, region and price range go to the request's own properties and are matched by field
 * name. Sort order and time period are matched by field type, and every other field is passed to a
 * second stream built over the request's filters. Reading and writing follow the same routing, so
 * a field is written back to the place it was read from.
 */
package ng.jiji.app.fields;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import ng.jiji.app.fields.fields.BaseFieldSnapshotStream;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.ui.adverts.filters.SearchRequest;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.utils.json.JSON;

public class SearchRequestSnapshotStream extends BaseFieldSnapshotStream<SearchRequest> {

    private final FiltersMapSnapshotStream filtersStream;

    public SearchRequestSnapshotStream(SearchRequest searchRequest) {
        super(searchRequest);
        // Built once from the filters present at construction; all later filter reads and writes
        // go through this stream.
        filtersStream = new FiltersMapSnapshotStream(JSON.wrap(searchRequest.getFilters()));
    }

    @Override
    public void read(@NonNull IFieldParams params, BaseFormField<?> field) {
        // The name check comes first, so a field named "price_range" is handled here even if its
        // type would match sort order or time period.
        switch (params.getName()) {
            case "category_id": {
                setValue(field, readCategoryValue(params));
                break;
            }
            case "region_id": {
                setValue(field, readRegionValue(params));
                break;
            }
            case "price_range": {
                setValue(field, readPriceRange(params));
                break;
            }
            default: {
                // Named fields are handled above; for the rest, the field's type decides where the
                // value goes.
                switch (field.getType()) {
                    case SORT_ORDER: {
                        setValue(field, readSortOrder());
                        break;
                    }
                    case TIME_PERIOD: {
                        setValue(field, readTimePeriod());
                        break;
                    }
                    default: {
                        filtersStream.read(params, field);
                        break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void write(@NonNull IFieldParams params, BaseFormField<?> field) {
        switch (params.getName()) {
            case "category_id": {
                // The casts expect the value type each field produces: Integer ids, a pair of
                // numbers for the price range and strings for sort order and time period.
                writeCategoryIdValue(params, (Integer) getValue(field));
                break;
            }
            case "region_id": {
                writeRegionIdValue(params, (Integer) getValue(field));
                break;
            }
            case "price_range": {
                writePriceRange(params, (Pair<Number, Number>) getValue(field));
                break;
            }
            default: {
                switch (field.getType()) {
                    case SORT_ORDER: {
                        writeSortOrder(params, (String) getValue(field));
                        break;
                    }
                    case TIME_PERIOD: {
                        writeTimePeriod(params, (String) getValue(field));
                        break;
                    }
                    default: {
                        filtersStream.write(params, field);
                        break;
                    }
                }
                break;
            }
        }
    }


    private String readSortOrder() {
        return snapshot.getSort();
    }

    private void writeSortOrder(IFieldParams iFieldParams, String k) {
        snapshot.setSort(k);
    }

    // ---- time period ----

    private String readTimePeriod() {
        return snapshot.getPeriod();
    }

    private void writeTimePeriod(IFieldParams params, String k) {
        snapshot.setPeriod(k);
    }

    // ---- category id ----

    @Override
    protected Integer readCategoryValue(IFieldParams params) {
        return snapshot.getCategoryId();
    }

    private void writeCategoryIdValue(IFieldParams params, Integer categoryId) {
        // A cleared category (null) is stored as 0.
        snapshot.setCategoryId(categoryId == null ? 0 : categoryId);
    }

    // ---- region ----

    @Override
    protected Integer readRegionValue(IFieldParams params) {
        return snapshot.getRegionId();
    }

    private void writeRegionIdValue(IFieldParams params, Integer regionValue) {
        snapshot.setRegionId(regionValue == null ? 0 : regionValue);
    }

    // ---- price range ----

    private Pair<Number, Number> readPriceRange(IFieldParams params) {
        // Both bounds are returned as one pair, with the minimum first.
        return new Pair<>(snapshot.getPriceMin(), snapshot.getPriceMax());
    }

    private void writePriceRange(IFieldParams params, Pair<Number, Number> value) {
        // Each missing bound is written as 0, so a pair (null, 5000) stores a minimum of 0 and a
        // maximum of 5000.
        snapshot.setPriceMin(value.first == null ? 0 : value.first.longValue());
        snapshot.setPriceMax(value.second == null ? 0 : value.second.longValue());
    }
}
