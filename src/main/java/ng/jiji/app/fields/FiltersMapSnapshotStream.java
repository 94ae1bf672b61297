/*
 * read and write each take one of two paths, chosen by rangeKeys. A number range field whose two
 * bounds both have names is stored as two numeric strings under those names. Every other field is
 * handled by FieldValueFormat under its params name, with the field type choosing the format.
 * write changes the map passed to the constructor in place. The category and region overrides read
 * plain int ids.
 */
package ng.jiji.app.fields;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import ng.jiji.app.fields.fields.BaseFieldSnapshotStream;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.FieldValueFormat;
import ng.jiji.app.fields.fields.NumbersRangeField;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFilterRange;
import ng.jiji.utils.json.IMap;

/**
 * Copies filter field values to and from the filters map of a search request (see
 * FieldValueFormat). A range field whose bounds name their own request parameters (price_min,
 * year_max...) is kept under those names.
 */
public class FiltersMapSnapshotStream extends BaseFieldSnapshotStream<IMap> {

    public FiltersMapSnapshotStream(IMap filters) {
        super(filters);
    }

    @Override
    public void read(@NonNull IFieldParams params, BaseFormField<?> field) {
        Pair<String, String> keys = rangeKeys(field);
        if (keys != null) {
            // Each bound is read on its own. For example, price_min "5000" with no price_max gives
            // the pair (5000, null), an open upper bound.
            setValue(field, new Pair<Number, Number>(readLong(keys.first), readLong(keys.second)));
        } else {
            setValue(field, FieldValueFormat.read(snapshot, params.getName(), field.getType()));
        }
    }

    @Override
    public void write(@NonNull IFieldParams params, BaseFormField<?> field) {
        Pair<String, String> keys = rangeKeys(field);
        if (keys != null) {
            Object value = getValue(field);
            // A value that is not a Pair (for example null after clearing) removes both bound
            // keys.
            Pair<?, ?> range = value instanceof Pair ? (Pair<?, ?>) value : null;
            writeLong(keys.first, range == null ? null : range.first);
            writeLong(keys.second, range == null ? null : range.second);
        } else {
            FieldValueFormat.write(snapshot, params.getName(), field.getType(), getValue(field));
        }
    }

    @Override
    protected Integer readCategoryValue(IFieldParams params) {
        // A missing key means nothing is chosen (null). A key that is present but not a number
        // falls back to 0.
        return snapshot.has(params.getName()) ? snapshot.getInt(params.getName(), 0) : null;
    }

    @Override
    protected Integer readRegionValue(IFieldParams params) {
        return snapshot.has(params.getName()) ? snapshot.getInt(params.getName(), 0) : null;
    }

    /** The parameter names of both bounds of a range field, when both are known. */
    private static Pair<String, String> rangeKeys(BaseFormField<?> field) {
        // Only NumbersRangeField exposes range params, so a field with the range type but another
        // class still goes the FieldValueFormat way.
        if (field.getType() != FieldType.NUMBER_RANGE || !(field instanceof NumbersRangeField)) return null;
        Pair<IFilterRange, IFilterRange> range = ((NumbersRangeField) field).getRangeParams();
        String min = range.first == null ? null : range.first.getFilterName();
        String max = range.second == null ? null : range.second.getFilterName();
        // If either bound has no name of its own, the whole range is kept under the field's params
        // name.
        return min == null || max == null ? null : new Pair<>(min, max);
    }

    private Long readLong(String key) {
        if (!snapshot.has(key)) return null;
        try {
            // Bounds are stored as strings and trimmed before parsing, so " 2010 " reads as 2010;
            // text that does not parse, such as "abc", reads as null.
            return Long.parseLong(snapshot.getString(key, "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void writeLong(String key, Object value) {
        if (value instanceof Number) {
            // longValue drops any fraction, so 1500.7 is written as "1500". A null or non-number
            // bound removes the key, so an open bound leaves no parameter in the request.
            snapshot.put(key, String.valueOf(((Number) value).longValue()));
        } else {
            snapshot.remove(key);
        }
    }
}
