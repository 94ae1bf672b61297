/*
 * Loads the region dictionary on a background thread, filters it by category and links the
 * remaining regions into a tree of RegionLeaf nodes. It then swaps the result into the shared
 * collections on the main thread and calls back. getItem and getChildItems read that published
 * tree, so they give null or an empty list until preloadRegionsForCategory has delivered.
 * getParentItem and search first query RegionsProvider directly, then map the answer back onto
 * leaves of the tree.
 */
package ng.jiji.app.ui.region;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.regions.entities.Region;

/**
 * The region tree of the picker, read once from the regions dictionary: the regions that offer
 * the listing's category, each as a {@link RegionLeaf} linked to its parent and children.
 */
public class RegionLeafProvider {

    /** Called on the main thread once the tree is read, with its top level. */
    public interface OnLoaded {
        void onLoaded(List<RegionLeaf> topLevel);
    }

    /**
     * Shared by every instance and single-threaded, so loads run one after another in the order
     * they were requested.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RegionsProvider regionsProvider;
    private final Map<Integer, RegionLeaf> leaves = new HashMap<>();
    private final List<RegionLeaf> topLevel = new ArrayList<>();

    public RegionLeafProvider(RegionsProvider regionsProvider) {
        this.regionsProvider = regionsProvider;
    }

    /**
     * Builds the tree off the main thread. A region that lists the categories it offers is left
     * out when the category (above 0) is not among them, together with its subregions.
     */
    public void preloadRegionsForCategory(int categoryId, OnLoaded callback) {
        EXECUTOR.execute(() -> {
            List<Region> regions;
            try {
                // A failed read is logged and treated as an empty dictionary, so the callback
                // still comes, with an empty top level.
                regions = regionsProvider.getAllItems();
            } catch (Exception e) {
                e.printStackTrace();
                regions = null;
            }
            // The new tree is built in local collections and published only afterwards, so readers
            // never see a half-built tree.
            Map<Integer, RegionLeaf> tree = new HashMap<>();
            List<RegionLeaf> top = new ArrayList<>();
            buildTree(regions == null ? Collections.emptyList() : regions, categoryId, tree, top);
            MAIN.post(() -> {
                // The swap holds the same lock as getItem and getChildItems, so those see either
                // the whole old tree or the whole new one.
                synchronized (this) {
                    leaves.clear();
                    leaves.putAll(tree);
                    topLevel.clear();
                    topLevel.addAll(top);
                }
                // The callback gets its own copy, so changing that list does not touch topLevel.
                callback.onLoaded(new ArrayList<>(top));
            });
        });
    }

    private static void buildTree(List<Region> regions, int categoryId, Map<Integer, RegionLeaf> reachable,
                                  List<RegionLeaf> top) {
        // The first pass keeps only regions that offer the category, and the second pass links
        // them. This way a parent listed after its child is still found.
        Map<Integer, RegionLeaf> byId = new HashMap<>();
        for (Region region : regions) {
            if (offers(region, categoryId)) byId.put(region.id, new RegionLeaf(region));
        }
        for (Region region : regions) {
            RegionLeaf leaf = byId.get(region.id);
            if (leaf == null) continue;
            // A parentId of 0 or below marks a top-level region.
            if (region.parentId <= 0) {
                top.add(leaf);
                continue;
            }
            // A subregion of a region left out is left out too.
            RegionLeaf parent = byId.get(region.parentId);
            if (parent != null) {
                leaf.setParent(parent);
                if (parent.childRegions == null) parent.childRegions = new ArrayList<>();
                parent.childRegions.add(leaf);
            }
        }
        // Only leaves reachable from the top level go into the lookup map. For example, take
        // region 5 under region 2, where 2 does not offer the category: 5 stays in byId but is
        // never linked, so getItem(5) gives null. The list works as a stack, and the visiting
        // order does not matter for the map.
        List<RegionLeaf> queue = new ArrayList<>(top);
        while (!queue.isEmpty()) {
            RegionLeaf leaf = queue.remove(queue.size() - 1);
            reachable.put(leaf.getRegion().id, leaf);
            if (leaf.childRegions != null) queue.addAll(leaf.childRegions);
        }
    }

    private static boolean offers(Region region, int categoryId) {
        // A category of 0 or below, or a region with no category list, keeps the region. For
        // example, categoryIds [3, 7] keeps the region for category 7 and drops it for category 4.
        if (categoryId <= 0 || region.categoryIds == null) return true;
        for (int id : region.categoryIds) {
            if (id == categoryId) return true;
        }
        return false;
    }

    /** The leaf of the region, or null when the tree does not hold it. */
    public synchronized RegionLeaf getItem(int regionId) {
        return leaves.get(regionId);
    }

    /** The leaf of the region's parent, for a region the tree does not hold itself; null if none. */
    public RegionLeaf getParentItem(int regionId) {
        try {
            // The parent comes from the dictionary and is then looked up in the tree, so a parent
            // that was filtered out also gives null.
            Region parent = regionsProvider.getParentItem(regionId);
            return parent == null ? null : getItem(parent.id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The leaf's ancestors, the top level first, without the leaf itself. */
    public List<RegionLeaf> getItemPath(RegionLeaf leaf) {
        List<RegionLeaf> path = new ArrayList<>();
        RegionLeaf parent = leaf == null ? null : leaf.getParent();
        while (parent != null) {
            // Inserting at the front puts the top level first. For example, a leaf under B, which
            // is under A, gives [A, B].
            path.add(0, parent);
            parent = parent.getParent();
        }
        return path;
    }

    /** The children of the leaf (a new list); null gives the top level. */
    public synchronized List<RegionLeaf> getChildItems(RegionLeaf parent) {
        if (parent == null) return new ArrayList<>(topLevel);
        // A leaf without subregions gives null here, not an empty list.
        return parent.childRegions == null ? null : new ArrayList<>(parent.childRegions);
    }

    /** The leaves of the regions whose names match the text (null for one the tree does not hold). */
    public List<RegionLeaf> search(String text) throws Exception {
        // Unlike getParentItem, errors from the dictionary search are passed on to the caller.
        List<Region> found = regionsProvider.search(text);
        List<RegionLeaf> result = new ArrayList<>();
        if (found == null) return result;
        Set<Integer> seen = new LinkedHashSet<>();
        for (Region region : found) {
            // Only the first hit for each id is kept, in the order the search returned them.
            if (seen.add(region.id)) result.add(getItem(region.id));
        }
        return result;
    }
}
