package ng.jiji.app.ui.region

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import ng.jiji.app.storage.RegionsProvider
import ng.jiji.regions.entities.Region
import timber.log.Timber

/**
 * The region tree of the picker, read once from the regions dictionary: the regions that offer
 * the listing's category, each as a [RegionLeaf] linked to its parent and children.
 */
class RegionLeafProvider(private val regionsProvider: RegionsProvider) {

    private val leaves = mutableMapOf<Int, RegionLeaf>()
    private val topLevel = mutableListOf<RegionLeaf>()

    /**
     * Builds the tree off the main thread and calls back on it with the top-level leaves. A region
     * that lists the categories it offers is left out when the category (above 0) is not among
     * them, together with its subregions.
     */
    fun preloadRegionsForCategory(categoryId: Int, callback: (List<RegionLeaf>) -> Unit) {
        EXECUTOR.execute {
            val regions = try {
                regionsProvider.allItems.orEmpty()
            } catch (e: Exception) {
                Timber.e(e)
                emptyList()
            }
            val tree = buildTree(regions, categoryId)
            MAIN.post {
                synchronized(this) {
                    leaves.clear()
                    leaves.putAll(tree.first)
                    topLevel.clear()
                    topLevel.addAll(tree.second)
                }
                callback(topLevel.toList())
            }
        }
    }

    private fun buildTree(regions: List<Region>, categoryId: Int): Pair<Map<Int, RegionLeaf>, List<RegionLeaf>> {
        val offered = regions.filter { region ->
            categoryId <= 0 || region.categoryIds == null || region.categoryIds.contains(categoryId)
        }
        val byId = offered.associate { it.id to RegionLeaf(it) }
        val top = mutableListOf<RegionLeaf>()
        offered.forEach { region ->
            val leaf = byId.getValue(region.id)
            val parent = byId[region.parentId]
            when {
                region.parentId <= 0 -> top.add(leaf)
                parent != null -> {
                    leaf.parent = parent
                    (parent.childRegions ?: mutableListOf<RegionLeaf>().also { parent.childRegions = it }).add(leaf)
                }
                // A subregion of a region left out is left out too.
                else -> Unit
            }
        }
        val reachable = mutableMapOf<Int, RegionLeaf>()
        fun collect(leaf: RegionLeaf) {
            reachable[leaf.region.id] = leaf
            leaf.childRegions?.forEach(::collect)
        }
        top.forEach(::collect)
        return reachable to top
    }

    /** The leaf of the region, or null when the tree does not hold it. */
    @Synchronized
    fun getItem(regionId: Int): RegionLeaf? = leaves[regionId]

    /** The leaf of the region's parent, for a region the tree does not hold itself. */
    fun getParentItem(regionId: Int): RegionLeaf? {
        val parent = try {
            regionsProvider.getParentItem(regionId)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        return parent?.let { getItem(it.id) }
    }

    /** The leaf's ancestors, the top level first, without the leaf itself. */
    fun getItemPath(leaf: RegionLeaf?): MutableList<RegionLeaf> {
        val path = mutableListOf<RegionLeaf>()
        var parent = leaf?.parent
        while (parent != null) {
            path.add(0, parent)
            parent = parent.parent
        }
        return path
    }

    /** The children of the leaf; null gives the top level. */
    @Synchronized
    fun getChildItems(parent: RegionLeaf?): MutableList<RegionLeaf?>? =
        if (parent == null) topLevel.toMutableList() else parent.childRegions?.toMutableList()

    /** The leaves of the regions whose names match the text (null for a match the tree does not hold). */
    fun search(text: String): List<RegionLeaf?> =
        regionsProvider.search(text).orEmpty().distinctBy { it.id }.map { getItem(it.id) }

    private companion object {
        val EXECUTOR = Executors.newSingleThreadExecutor()
        val MAIN = Handler(Looper.getMainLooper())
    }
}
