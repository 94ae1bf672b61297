/*
 * Results arrive later through the callback, not as a return value.
 */
package ng.jiji.app.fields.delegates;

import java.util.List;

import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.utils.interfaces.IBaseRequestCallback;

/**
 * Loads the options of a selection field that its params do not list (options that depend on the
 * value of a parent field).
 */
public interface IAttributeValuesProvider {

    /**
     * DefaultFilterFieldsFactory gives this provider to selection fields only when dynamic select
     * fields are on.
     */
    void getAttributeValues(IFieldParams params, IBaseRequestCallback<List<IFieldValue>> callback);

}
