/*
 * Carries both the chosen id and the value object, so a listener can recognise a cleared choice
 * from valueId alone; attrId and parentValueId identify which field and parent value the picker
 * was opened for.
 */
package ng.jiji.app.pages.pickers.select;

import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;

/**
 * Receives the value picked for a select attribute: the attribute, the ids the picker was opened
 * with (the attribute's and its parent value's), the chosen value's id (0 or less: cleared) and the
 * value itself.
 */
public interface IAttrValueChosenListener {

    void onSelectFieldValueChosen(BaseAttributeNew attribute, int attrId, int parentValueId, int valueId,
                                  AttrValue value);
}
