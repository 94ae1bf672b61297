/*
 * Only changes how an empty selection is reported as an id. Choosing values, checking them and
 * showing them all come from BaseStaticSelectField.
 */
package ng.jiji.app.fields.fields;

import java.util.List;

import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IValidator;

/**
 * A static select whose option ids count from 0 (such as the document types): the option with id
 * 0 is a real choice, so an empty field has the value id -1.
 *
 * @param <V> the view of the field
 */
public class ZeroBasedStaticSelectField<V extends ISelectPickerFieldView> extends BaseStaticSelectField<V> {

    public ZeroBasedStaticSelectField(IFieldParams attribute) {
        super(attribute);
    }

    public ZeroBasedStaticSelectField(IFieldParams attribute, List<? extends IValidator> validators) {
        super(attribute, validators);
    }

    @Override
    public int getValueId() {
        // Selecting option 0 yields 0 and selecting nothing yields -1, so callers can tell the two
        // apart.
        return getValue() == null ? -1 : getValue().getId();
    }
}
