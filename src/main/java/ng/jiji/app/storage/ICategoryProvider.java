package ng.jiji.app.storage;

import ng.jiji.app.common.entities.category.Category;

/**
 * Single-category lookup by id.
 */
public interface ICategoryProvider {

	/**
	 * Gets category by its id
	 *
	 * @param id category id
	 */
	Category getCategory(int id) throws Exception;

}
