/*
 * The same callback as IMultiSelectPickerListener, but the field is named only by its attribute
 * id.
 */
package ng.jiji.app.fields.delegates;

import java.util.Set;

/**
 * Receives the ids of the values picked in the multiple values picker for the attribute of that id
 * (empty: all cleared).
 */
public interface IMultiSelectValuesPickerListener {

    void onMultiSelectValuesPicked(int attrId, Set<Integer> chosenValueIds);
}
