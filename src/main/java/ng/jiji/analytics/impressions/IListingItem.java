/*
 * Joins the list item and impressed item types, so one object serves both display and tracking.
 */
package ng.jiji.analytics.impressions;

import ng.jiji.bl_entities.list_item.IListItem;

/**
 * An item of a listing (a list of ads got from one request) whose impressions and clicks are
 * counted.
 */
public interface IListingItem extends IListItem, IImpressedItem {

    @Override
    long getId();
}
