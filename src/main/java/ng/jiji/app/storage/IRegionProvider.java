/*
 * Contract for fetching a single Region by id, or the user's default region; both methods may
 * throw.
 */
package ng.jiji.app.storage;

import ng.jiji.app.common.entities.region.Region;

public interface IRegionProvider {

	Region getRegion(int id) throws Exception;

	Region getUserDefaultRegion() throws Exception;

}
