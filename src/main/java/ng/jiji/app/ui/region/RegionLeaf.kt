/*
 * A node of the picker's region tree. It wraps a Region with parent and child links that
 * RegionLeafProvider sets, and its equals and hashCode decide which rows a list or set treats as
 * the same.
 */
package ng.jiji.app.ui.region

import ng.jiji.regions.entities.Region

/**
 * A region in the picker's tree: its parent leaf and its child leaves (null or empty for a region
 * without subregions).
 */
class RegionLeaf(val region: Region) {

    /**
     * Null for a top-level leaf; getItemPath walks these links upward.
     */
    var parent: RegionLeaf? = null

    @JvmField
    var childRegions: MutableList<RegionLeaf>? = null

    /**
     * Leaves are equal when they show the same row: the same kind of row for the same region id;
     * an "All ..." row differs from the region it selects, and each header row is only itself.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RegionLeaf) return false
        if (region is HeaderRegion || other.region is HeaderRegion) return region === other.region
        return region.javaClass == other.region.javaClass
                && region.id == other.region.id
                && region.isSelectableParent == other.region.isSelectableParent
    }

    /**
     * Consistent with equals, since leaves that are equal share an id and a selectable flag. For
     * example, id 5 gives 156 when selectable and 155 when not.
     */
    override fun hashCode(): Int = 31 * region.id + if (region.isSelectableParent) 1 else 0

    override fun toString(): String = region.name.orEmpty()
}
