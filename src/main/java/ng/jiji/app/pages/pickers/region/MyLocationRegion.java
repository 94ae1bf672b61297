/*
 * Shared singleton region entry for the user's location; setMyLocation copies a found region's
 * fields into it.
 */
package ng.jiji.app.pages.pickers.region;

import ng.jiji.app.common.entities.region.Region;

class MyLocationRegion extends Region {

    static final MyLocationRegion MY_LOCATION = new MyLocationRegion();

    /**
     * Starts with a non-positive id and null name, so isFound is false until a region with a
     * positive id is copied in.
     */
    private MyLocationRegion() {
        super(-100, -100, null, "");
    }

    static void setMyLocation(Region actualLocationRegion) {
        MY_LOCATION.id = actualLocationRegion.id;
        MY_LOCATION.name = actualLocationRegion.name;
        MY_LOCATION.parentId = actualLocationRegion.parentId;
        MY_LOCATION.slug = actualLocationRegion.slug;
    }

    boolean isFound() {
        return id > 0;
    }
}
