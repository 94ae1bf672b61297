/*
 * Contract for looking up categories by id, slug and position in the tree. It combines
 * single-category access from ICategoryProvider with generic tree traversal. Every lookup except
 * getReadOnlyCategoryIds declares Exception, so callers must handle failures.
 */
package ng.jiji.app.storage;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.common.entities.category.Category;
import ng.jiji.utils.interfaces.ITreeItemProvider;

public interface ICategoriesProvider extends ICategoryProvider, ITreeItemProvider<Category> {

	int findCategoryBySlug(String slug) throws Exception;

	String getCategoryTitle(int id) throws Exception;

	String getCategorySlug(int id) throws Exception;

	Set<Integer> getReadOnlyCategoryIds(Context context);

	List<Category> getChildCategories(int topId, boolean includeTop) throws Exception;

	int getParentCategoryId(int id) throws Exception;

	Map<Integer, Integer> findParentCategoryIds(Set<Integer> topCategoryIds) throws Exception;

	int getTopCategoryId(int catId) throws Exception;

}
