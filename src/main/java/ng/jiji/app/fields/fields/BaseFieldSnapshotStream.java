/*
 * Moves values between form fields and one snapshot object of type T, which the stream keeps for
 * its whole life. The one-argument read and write take the params from the field itself and skip a
 * null field. The list forms call them in iteration order and do nothing for a null collection.
 * Subclasses implement the params-taking read and write on top of getValue and setValue. Those two
 * touch only fields that implement IValueHolder, so other fields pass through unchanged.
 */
package ng.jiji.app.fields.fields;

import androidx.annotation.NonNull;

import java.util.Collection;

import ng.jiji.bl_entities.fields.IFieldParams;

/**
 * Copies the values of form fields to and from a snapshot (a search request, a map), each field
 * under its params. Subclasses decide where each kind of value goes.
 *
 * @param <T> type of the snapshot
 */
public abstract class BaseFieldSnapshotStream<T> {

    /**
     * Set once in the constructor; subclasses read and fill it, and getSnapshot returns this same
     * object, not a copy.
     */
    protected final T snapshot;

    public BaseFieldSnapshotStream(T snapshot) {
        this.snapshot = snapshot;
    }

    public T getSnapshot() {
        return snapshot;
    }

    /** Sets the field's value from the snapshot. */
    public abstract void read(@NonNull IFieldParams params, BaseFormField<?> field);

    /** Puts the field's value into the snapshot. */
    public abstract void write(@NonNull IFieldParams params, BaseFormField<?> field);

    protected abstract Integer readCategoryValue(IFieldParams params);

    protected abstract Integer readRegionValue(IFieldParams params);

    public void read(BaseFormField<?> field) {
        if (field != null) read(field.getAttribute(), field);
    }

    public void write(BaseFormField<?> field) {
        if (field != null) write(field.getAttribute(), field);
    }

    public void readList(Collection<? extends BaseFormField<?>> fields) {
        if (fields == null) return;
        for (BaseFormField<?> field : fields) read(field);
    }

    public void writeList(Collection<? extends BaseFormField<?>> fields) {
        if (fields == null) return;
        for (BaseFormField<?> field : fields) write(field);
    }

    /** The value of a field that holds one, else null. */
    protected Object getValue(BaseFormField<?> field) {
        return field instanceof IValueHolder ? ((IValueHolder<?>) field).getValue() : null;
    }

    /** Sets the value of a field that holds one and shows it; other fields are left as they are. */
    @SuppressWarnings("unchecked")
    protected void setValue(BaseFormField<?> field, Object value) {
        if (field instanceof IValueHolder) {
            ((IValueHolder<Object>) field).setValue(value);
            // Showing the value right after setting it puts a value read from the snapshot on an
            // attached view at once.
            field.showValue();
        }
    }
}
