/*
 * A single callback that the region picker calls with the chosen region.
 */
package ng.jiji.app.pages.pickers.region;

import ng.jiji.regions.entities.Region;

/**
 * Receives the region picked in the region picker.
 */
public interface IRegionChosenListener {

    void onRegionChosen(Region region);
}
