/*
 * Creates the banner items that fillBannerItems inserts, given index and slot.
 */
package ng.jiji.monetize;

public interface IBannerItemFactory<Item extends IBaseListItem> {
    Item newBannerItem(int index, String slotId);
}
