/*
 * A single-select field over a fixed option list, shown through a select picker view; the two
 * constructors only pass the params, with or without validators, to BaseStaticSelectField. All
 * value, validation and display handling comes from that base.
 */
package ng.jiji.app.fields.fields;

import java.util.List;

import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IValidator;

/**
 * A select field over a fixed list of options (see BaseFormFieldFactory.createSelectFieldWithStaticValues).
 */
public class StaticSelectField extends BaseStaticSelectField<ISelectPickerFieldView> {

    public StaticSelectField(IFieldParams attribute) {
        super(attribute);
    }

    public StaticSelectField(IFieldParams attribute, List<? extends IValidator> validators) {
        super(attribute, validators);
    }

    /** Open to the pages that offer a "Not selected" option on optional fields. */
    @Override
    public boolean isRequired() {
        return super.isRequired();
    }
}
