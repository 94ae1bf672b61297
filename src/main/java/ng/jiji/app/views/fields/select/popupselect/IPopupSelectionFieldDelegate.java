/*
 * Joins the picker delegate with the item listener, so one object both opens the list and gets the
 * item picked in it.
 */
package ng.jiji.app.views.fields.select.popupselect;

import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.select.OnItemSelectedListener;

/**
 * The field behind a popup selection view: opens the popup and gets the item picked in it.
 */
public interface IPopupSelectionFieldDelegate<Item> extends IFieldViewPickerDelegate, OnItemSelectedListener<Item> {

    @Override
    void onItemSelected(Item item);
}
