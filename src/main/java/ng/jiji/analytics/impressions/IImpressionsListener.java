/*
 * Receives clicks and impressions for list items of type Item.
 */
package ng.jiji.analytics.impressions;

public interface IImpressionsListener<Item> {
	
	void onClick(Item item);
	void onImpression(Item item);

}
