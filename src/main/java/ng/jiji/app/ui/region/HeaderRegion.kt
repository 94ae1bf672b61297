/*
 * Two fixed header rows for the region picker. They are built as Region objects so they can sit in
 * the same list as real regions.
 */
package ng.jiji.app.ui.region

import ng.jiji.regions.entities.Region

/**
 * A section title row in the region picker's list: "popular" above the popular regions and
 * "other" above the rest. It can not be chosen.
 */
class HeaderRegion private constructor(popular: Boolean) :
    Region(0, 0, null, null, false, popular, null) {

    companion object {
        /**
         * Both headers share id 0, so only identity tells POPULAR from OTHER (see
         * RegionLeaf.equals).
         */
        @JvmField
        val POPULAR = HeaderRegion(true)

        @JvmField
        val OTHER = HeaderRegion(false)
    }
}
