/*
 * Treats an ordered list of form fields as one unit. Reading and writing pair each field with the
 * attribute at the same index in the supplied list, so that list needs at least as many entries as
 * there are fields. Validation returns the first failing field's message prefixed with the field
 * title. The same message is stored as the group error, which setError can also replace.
 */
package ng.jiji.app.fields;

import androidx.annotation.NonNull;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.common.entities.attrs.IAttribute;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;

public class GroupFields implements IFieldsGroup {

    private final List<BaseFormField> groupData;
    private String error;
    /**
     * Starts false and changes only through setIsNew.
     */
    private boolean isNew;

    GroupFields(@NonNull List<BaseFormField> groupData) {
        this.groupData = groupData;
        this.isNew = false;
    }

    @Override
    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    @Override
    public String[] userReadableValues() {
        // Null summaries are skipped, so the array can be shorter than the field list.
        List<String> values = Stream.of(groupData)
                .map(IFormField::userReadableValue)
                .withoutNulls()
                .toList();
        return values.toArray(new String[0]);
    }

    @Override
    public void writeAttrValuesWithCustomAttributes(IWritableMap values, List<? extends IAttribute> attributes) {
        Stream.of(groupData).forEachIndexed((i, fd) -> {
            // Rebinding the attribute before writing means the written key comes from
            // attributes.get(i), not from the field's original attribute.
            fd.updateAttribute(attributes.get(i));
            fd.writeAttrValue(values);
        });
    }

    @Override
    public void readAttrValues(IReadableMap values, List<? extends IAttribute> attributes) {
        Stream.of(groupData)
                .forEachIndexed((i, fd) -> {
                            // The same index pairing is used for reading, so reads and writes use
                            // matching keys.
                            fd.updateAttribute(attributes.get(i));
                            fd.readAttrValue(values);
                        });
    }

    @Override
    public String findFirstValidationError() {
        // A null result, meaning every field passed, also clears any error stored before.
        error = Stream.of(groupData)
                .map(formField -> {
                    String error = formField.findFirstValidationError();
                    if (error == null) {
                        return null;
                    } else {
                        // Example: title "Price" and error "Required" give "Price - Required".
                        return String.format(
                                "%s - %s", formField.getAttribute().getTitle(), error);
                    }
                })
                .withoutNulls()
                .findFirst()
                .orElse(null);
        return error;
    }

    @Override
    public boolean validateGroup() {
        // Every field is checked, with no stop at the first failure. The result is true only when
        // no field failed.
        return Stream.of(groupData)
                .map(IFormField::validateValue)
                .filterNot(isValid -> isValid)
                .count() == 0;
    }

    @Override
    public List<? extends IAttributedFormField> getFields() {
        // Returns the backing list itself, not a copy.
        return groupData;
    }

    @Override
    public void setError(String errorDescription) {
        this.error = errorDescription;
    }

    @Override
    public String getError() {
        return error;
    }
}
