/*
 * A single shared, mutable Region instance for the "my location" row. It starts with id -100.
 * setMyLocation copies a found region's fields onto it, which makes isFound true, and every holder
 * of MY_LOCATION sees the change.
 */
package ng.jiji.app.ui.region

import ng.jiji.regions.entities.Region

/**
 * The one "my location" row of the region picker: the region the device was found in, kept for
 * every picker shown afterwards. Until a region is found its id is negative.
 */
class MyLocation private constructor() : Region(-100, -100, null, "") {

    /** How far finding the device's region has got, for the row's subtitle. */
    enum class State {
        LOADING,
        PENDING_PERMISSIONS,
        NOT_FOUND,
        FOUND
    }

    /** True once a region was found (a positive id). */
    val isFound: Boolean
        get() = id > 0

    companion object {

        @JvmField
        val MY_LOCATION = MyLocation()

        /** Takes the found region's id, name, parent and slug onto the shared row. */
        @JvmStatic
        fun setMyLocation(region: Region) {
            // Only these four fields are copied; every other Region field keeps the value given at
            // construction.
            MY_LOCATION.id = region.id
            MY_LOCATION.name = region.name
            MY_LOCATION.parentId = region.parentId
            MY_LOCATION.slug = region.slug
        }
    }
}
