/*
 * readAttrValue fills the single value and writeAttrValue writes it back under the same name, so a
 * load followed by a save leaves that key as it was. After clearValue, the next save removes the
 * key from the map.
 */
package ng.jiji.app.fields.fields;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.IFieldView;

/**
 * Holds the value of params of an input type no field is made for, as it is, so reading and
 * writing the form map passes it through unchanged; nothing is shown and it never fails.
 */
public class UnknownFormField extends BaseFormField<IFieldView> {

    private Object value;

    public UnknownFormField(IFieldParams attribute) {
        super(attribute);
    }

    @Override
    public FieldType getType() {
        return FieldType.UNKNOWN;
    }

    @Override
    public void clearValue() {
        value = null;
    }

    @Override
    public void writeAttrValue(IWritableMap map) {
        // A null value removes the key instead of writing null, so a key that was absent at load
        // stays absent on save.
        if (value == null) {
            map.remove(getName());
        } else {
            map.put(getName(), value);
        }
    }

    @Override
    public void readAttrValue(IReadableMap map) {
        value = map.has(getName()) ? map.get(getName()) : null;
    }

    @Override
    public Object findFirstValidationError() {
        return null;
    }

    @Override
    public void showValue() {
    }

    @Override
    public String userReadableValue() {
        // Gives an empty string when there is no value, else the raw value's toString; for
        // example, a stored number 5 gives "5".
        return value == null ? "" : value.toString();
    }
}
