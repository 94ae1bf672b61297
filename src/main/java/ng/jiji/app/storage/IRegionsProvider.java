/*
 * Adds title lookups to IRegionProvider: a map for a set of region ids, and a single title for a
 * given language.
 */
package ng.jiji.app.storage;

import java.util.Map;
import java.util.Set;

public interface IRegionsProvider extends IRegionProvider {

	Map<Integer, String> findRegionTitles(Set<Integer> regionIds) throws Exception;

	String getRegionTitle(int id, String language) throws Exception;

}
