/*
 * A boolean form field backed by a checkbox view. Taps in the view call setValue, which clears the
 * error and notifies an optional listener. The value is stored in the attribute map as a boolean
 * under the attribute's name.
 */
package ng.jiji.app.fields;

import ng.jiji.app.common.entities.attrs.AdFormAttribute;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.checkboxes.ICheckboxFieldView;

public class CheckBoxField extends BaseFormField<ICheckboxFieldView> {

    private boolean value;
    private ICheckBoxFieldListener listener;

    public CheckBoxField(BaseAttributeNew attribute) {
        super(attribute);
        // Starts checked only for an ad-form attribute whose default value is exactly "true"; any
        // other attribute starts unchecked.
        this.value = attribute instanceof AdFormAttribute && "true".equals(((AdFormAttribute) attribute).getDefaultValue());
    }

    public CheckBoxField(BaseAttributeNew attribute, ICheckBoxFieldListener listener) {
        super(attribute);
        this.listener = listener;
        // This constructor ignores the attribute's default and always starts unchecked.
        this.value = false;
    }

    @Override
    protected CharSequence getLabel() {
        String s = getAttribute().getPlaceholder();
        // A placeholder, when present, becomes the checkbox label in place of the title.
        return s != null ? s : getAttribute().getTitle();
    }

    @Override
    protected void setupView(ICheckboxFieldView view) {
        super.setupView(view);
        view.setListener(this::setValue);
    }

    public void setListener(ICheckBoxFieldListener listener) {
        this.listener = listener;
    }

    @Override
    public String userReadableValue() {
        // A checked box reads as the attribute title, and an unchecked one as empty text.
        return value ? getAttribute().getTitle() : "";
    }

    @Override
    public void showValue() {
        withView(view -> view.showValue(value));
    }

    @Override
    protected String findFirstValidationError() {
        return null;
    }

    @Override
    protected CharSequence getPlaceHolder() {
        return null;
    }

    @Override
    public void clearValue() {
        value = false;
        if (listener != null) {
            // The listener is told of the reset to false even when the value was already false.
            listener.onCheckboxCheckedChanged(this, false);
        }
        withView(IFieldView::clearValue);
    }

    @Override
    public void writeAttrValue(IWritableMap attrValues) {
        // false is written rather than removed, so the key is present after every write.
        attrValues.put(getAttribute().getName(), value);
    }

    @Override
    public void readAttrValue(IReadableMap attrValues) {
        value = attrValues.getBoolean(getAttribute().getName(), false);
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean newValue) {
        showFieldError(null);
        // The view is not redrawn here; a change made from code needs showValue to appear.
        value = newValue;
        if (listener != null) {
            listener.onCheckboxCheckedChanged(this, newValue);
        }
    }

}
