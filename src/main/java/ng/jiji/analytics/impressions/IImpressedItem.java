/*
 * An item's id, its top flag, and the list, page and position where it appears.
 */
package ng.jiji.analytics.impressions;

public interface IImpressedItem {
	public long getId(); 
	public boolean isTop();
	public String getListID();
	public int getListHash();
	public int getListPageNum();
	public int getListPosition();
}
