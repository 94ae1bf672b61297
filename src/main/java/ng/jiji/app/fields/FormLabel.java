/*
 * A read-only field that shows a text label, starting from the attribute's own label. The label's
 * view is hidden whenever the text is null or empty. It never fails validation and adds nothing to
 * written values. readAttrValue may replace the text from the values under the attribute name,
 * passing the current text as the fallback.
 */
package ng.jiji.app.fields;

import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.output.LabelFieldView;

public class FormLabel extends BaseFormField<LabelFieldView> {

    private String value;

    public FormLabel(BaseAttributeNew attribute) {
        super(attribute);
        value = attribute.getLabel(true, true);
    }

    @Override
    protected String findFirstValidationError() {
        return null;
    }

    @Override
    public void showValue() {
        withView(f -> {
            // clearValue sets the text to null, so a cleared label hides its view.
            if (value == null || value.isEmpty()) {
                f.setHidden(true);
            } else {
                f.setHidden(false);
                f.showLabel(value);
            }
        });
    }

    @Override
    public void clearValue() {
        value = null;
        showValue();
    }

    @Override
    public String userReadableValue() {
        // Returning an empty string keeps labels out of readable summaries.
        return "";
    }

    @Override
    public void writeAttrValue(IWritableMap values) {
        // do nothing
    }

    @Override
    public void readAttrValue(IReadableMap values) {
        value = values.getString(getAttribute().getName(), value);
    }

}
