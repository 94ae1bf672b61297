/*
 * A field whose selected value id other fields can follow, by registering listeners for changes.
 */
package ng.jiji.app.fields;

import ng.jiji.app.pages.pickers.select.IParentAttrValueChangedListener;

public interface IParentFormField {

    int getValueId();

    void addOnParentValueChangedListener(IParentAttrValueChangedListener listener);

    void removeOnParentValueChangedListener(IParentAttrValueChangedListener listener);
}
