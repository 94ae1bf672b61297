/*
 * Looks up one category by id, through either a throwing or a nullable-id variant.
 */
package ng.jiji.categories.providers;

import ng.jiji.categories.entities.Category;

public interface ICategoryProvider {

    Category getCategory(int id) throws Exception;

    Category getCategoryNullable(Integer catId);
}
