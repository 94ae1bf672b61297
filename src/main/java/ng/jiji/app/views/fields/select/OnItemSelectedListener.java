/*
 * Generic over the item type; IPopupSelectionFieldDelegate extends it.
 */
package ng.jiji.app.views.fields.select;

/**
 * Gets the item picked in a list of choices.
 */
public interface OnItemSelectedListener<Item> {

    void onItemSelected(Item item);
}
