/*
 * The view shows only the chosen value's text; opening the popup and taking the picked item are
 * left to its delegate.
 */
package ng.jiji.app.views.fields.select.popupselect;

import ng.jiji.app.views.fields.IFieldView;

/**
 * A field view whose value is picked in a popup list (sort order, time period).
 */
public interface IPopupSelectView<Item> extends IFieldView {

    void showValue(String value);

    void setDelegate(IPopupSelectionFieldDelegate<Item> delegate);
}
