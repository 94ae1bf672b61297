/*
 * Like IMultiSelectValuesPickerListener, except that the field is named by its full params instead
 * of by an attribute id.
 */
package ng.jiji.app.fields.delegates;

import java.util.Set;

import ng.jiji.bl_entities.fields.IFieldParams;

/**
 * Receives the ids of the values picked in the multiple values picker for the given field params
 * (empty: all cleared).
 */
public interface IMultiSelectPickerListener {

    void onMultiSelectValuesPicked(IFieldParams attr, Set<Integer> chosenValueIds);

}
