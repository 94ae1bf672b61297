/*
 * A set of fields handled together. Values are read and written against caller-supplied
 * attributes, validated as one, summarised as readable strings, and the set carries a new flag and
 * an error text.
 */
package ng.jiji.app.fields;

import java.util.List;

import ng.jiji.app.common.entities.attrs.IAttribute;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;

public interface IFieldsGroup {

    List<? extends IAttributedFormField> getFields();

    String[] userReadableValues();

    void writeAttrValuesWithCustomAttributes(IWritableMap values, List<? extends IAttribute> attributes);

    void readAttrValues(IReadableMap values, List<? extends IAttribute> attributes);

    String findFirstValidationError();

    boolean validateGroup();

    void setIsNew(boolean isNew);

    boolean isNew();

    void setError(String errorDescription);

    String getError();
}
