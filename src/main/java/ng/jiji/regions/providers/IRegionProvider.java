/*
 * Contract for looking up a region by id and for fetching the user's default region; both calls
 * may throw when a read fails.
 */
package ng.jiji.regions.providers;

import androidx.annotation.Nullable;

import ng.jiji.regions.entities.Region;

/**
 * Region lookup by id, and the user's default region.
 */
public interface IRegionProvider {

    Region getRegion(int id) throws Exception;

    /** Null when the user has no default region. */
    @Nullable
    Region getUserDefaultRegion() throws Exception;
}
