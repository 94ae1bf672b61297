package ng.jiji.app.fields;

import androidx.annotation.NonNull;

import ng.jiji.app.common.entities.attrs.BaseAttributeNew;

/**
 * A formfield factory with more complex behavior that overrides `createFormField`
 */

public class RatingFormFieldFactory extends DefaultFormFieldFactory {

    /** Opens the picker of this form's select fields (the first field generation's delegate). */
    protected IFormFieldPickerDelegate pickerDelegate;

    public RatingFormFieldFactory withPickerFields(IFormFieldPickerDelegate pickerDelegate) {
        this.pickerDelegate = pickerDelegate;
        return this;
    }

    @Override
    public BaseFormField createFormField(@NonNull BaseAttributeNew attr) {
        // Rating forms show "user_rating" as a radio group and "single_select" as a plain select;
        // other types use the default factory.
        switch (attr.getInputType()) {
            case "user_rating":
                return new BaseRadioGroupField(attr);
            case "single_select":
                return new BaseSelectField<>(attr, pickerDelegate);
            default:
                return super.createFormField(attr);
        }
    }
}
