package ng.jiji.app.fields.fields;

import java.util.List;

import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.bl_entities.fields.IFieldParams;

/**
 * Makes the form field for field params (by their input type).
 */
public interface IFormFieldFactory {

    /** The field for the params; null for params of a kind the factory has no field for. */
    BaseFormField<?> createFormField(IFieldParams params);

    /** The fields for the params, in their order; params without a field are left out. */
    List<BaseFormField<?>> createFieldsList(List<? extends IFieldParams> params);

    /** Opens the pickers of the fields made here. */
    IFormFieldPickerDelegate getFieldPickerDelegate();
}
