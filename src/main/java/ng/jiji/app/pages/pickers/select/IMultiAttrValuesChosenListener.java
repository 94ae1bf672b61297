/*
 * A single callback carrying the picker's whole result at once; parentValueId comes back so the
 * listener can match the answer to the field it opened the picker for.
 */
package ng.jiji.app.pages.pickers.select;

import java.util.Set;

import ng.jiji.app.common.entities.attrs.BaseAttributeNew;

/**
 * Receives the values picked for a multi-select attribute: the attribute, the id of its parent
 * attribute's value the picker was opened with, and the ids of the chosen values (empty: cleared).
 */
public interface IMultiAttrValuesChosenListener {

    void onMultiSelectFieldValuesChosen(BaseAttributeNew attribute, int parentValueId, Set<Integer> chosenAttrValIds);
}
