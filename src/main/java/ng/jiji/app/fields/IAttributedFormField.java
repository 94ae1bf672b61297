/*
 * A form field bound to an attribute that can write its value into a map, read it back, and take
 * per-field validation errors.
 */
package ng.jiji.app.fields;

import java.util.Map;

import ng.jiji.app.common.entities.attrs.IAttribute;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;

public interface IAttributedFormField extends IFormField {

    IAttribute getAttribute();

    void writeAttrValue(IWritableMap values);

    void readAttrValue(IReadableMap values);

    boolean readValidationError(Map<String, ValidationError> fieldErrors);

    void showFieldError(String error);

}
