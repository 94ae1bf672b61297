/*
 * Gives filter pages a way to store the default region and read sort settings.
 */
package ng.jiji.app.pages.search_filters.model;

import ng.jiji.bl_entities.filters.AdsListingSortParams;
import ng.jiji.regions.entities.Region;

public interface IFiltersModel {
    void setDefaultUserRegion(Region region);

    AdsListingSortParams getSortParams();
}
