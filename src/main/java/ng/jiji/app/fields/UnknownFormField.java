/*
 * Carries an attribute of an unsupported type unchanged from the read map to the write map. It
 * shows nothing, never reports a validation error, and its readable value is always empty.
 */
package ng.jiji.app.fields;

import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.IFieldView;

public class UnknownFormField extends BaseFormField<IFieldView> {

    private Object value;

    public UnknownFormField(BaseAttributeNew attribute) {
        super(attribute);
    }

    @Override
    public void clearValue() {
        value = null;
    }

    @Override
    public void writeAttrValue(IWritableMap json) {
        if (value == null) {
            json.remove(getAttribute().getName());
        } else {
            json.put(getAttribute().getName(), value);
        }
    }

    @Override
    public void readAttrValue(IReadableMap json) {
        // An absent key gives null, and writeAttrValue then removes the key instead of writing it.
        value = json.has(getAttribute().getName()) ? json.get(getAttribute().getName()) : null;
    }

    @Override
    protected String findFirstValidationError() {
        return null;
    }

    @Override
    public void showValue() {

    }

    @Override
    public String userReadableValue() {
        return "";
    }

}
