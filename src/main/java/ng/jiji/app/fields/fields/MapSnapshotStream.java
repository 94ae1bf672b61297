/*
 * Wraps one map and passes it to each field's own writeAttrValue or readAttrValue, so every field
 * decides which keys it uses. Null fields and null lists are skipped.
 */
package ng.jiji.app.fields.fields;

import java.util.Collection;

import ng.jiji.utils.json.IMap;

/**
 * Copies field values to and from a key-value map (a request body, a saved instance state, the
 * page request's params), each under its field's name.
 */
public class MapSnapshotStream {

    private final IMap map;

    public MapSnapshotStream(IMap map) {
        this.map = map;
    }

    public void write(BaseFormField<?> field) {
        if (field != null) field.writeAttrValue(map);
    }

    public void read(BaseFormField<?> field) {
        if (field != null) field.readAttrValue(map);
    }

    /**
     * Fields are visited in the collection's order, so a later field that writes the same key
     * overwrites an earlier one.
     */
    public void writeList(Collection<? extends BaseFormField<?>> fields) {
        if (fields == null) return;
        for (BaseFormField<?> field : fields) write(field);
    }

    public void readList(Collection<? extends BaseFormField<?>> fields) {
        if (fields == null) return;
        for (BaseFormField<?> field : fields) read(field);
    }
}
