/*
 * Extends region lookup to the whole region dictionary: titles by id, parent chains, title paths,
 * text search and title-to-id lookup, plus the stored default region id. Callers that resolve many
 * paths can call precacheAllRelations first, so later path and relation queries avoid repeated
 * reads. Every query may throw when a read fails.
 */
package ng.jiji.regions.providers;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.regions.entities.Region;

/**
 * The region dictionary: lookups, titles, paths and search, and the user's default region.
 */
public interface IRegionsProvider extends IRegionProvider {

    /** Loads all parent links at once, so that path lookups need no further reads. */
    void precacheAllRelations() throws Exception;

    int getUserDefaultRegionId();

    void setUserDefaultRegionId(int userDefaultRegionId);

    /** Titles of the regions found, by id. */
    Map<Integer, String> findRegionTitles(Set<Integer> regionIds) throws Exception;

    /** Parent ids of the regions and of their parents, by region id. */
    Map<Integer, Integer> findRelatedRegions(Collection<Integer> regionIds) throws Exception;

    /** The region title, or def when there is no such region. */
    String getRegionTitle(int regionId, String def) throws Exception;

    /** Titles from the top region down to the region. */
    List<String> getRegionPath(int regionId, String code) throws Exception;

    List<Region> search(String query) throws Exception;

    int getRegionId(String title) throws Exception;
}
