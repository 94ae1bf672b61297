package ng.jiji.views.fields.checkablelist.multiselect;

/**
 * Receives an item and whether it is now checked.
 */
public interface OnItemCheckedListener<Item> {
    void onCheckedChanged(Item item, boolean selected);
}
