/*
 * Declares lookups over the category tree keyed by id or slug, extending the single-category
 * lookup and a generic tree-item provider. The only default method builds a child list from
 * getCategory and getCategories, so an implementer just supplies those two for it to work.
 */
package ng.jiji.categories.providers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.categories.entities.Category;
import ng.jiji.utils.interfaces.ITreeItemProvider;

public interface ICategoriesProvider
        extends ICategoryProvider, ITreeItemProvider<Category> {

    List<Category> getCategories(int parentId);

    /**
     * The categories under topId, after the top category itself when includeTop is set.
     */
    default List<Category> getChildCategories(int topId, boolean includeTop) throws Exception {
        List<Category> result = new ArrayList<>();
        if (includeTop) result.add(getCategory(topId));
        result.addAll(getCategories(topId));
        return result;
    }

    String getCategoryTitle(int id) throws Exception;

    float getCategoryTargetPrice(int id) throws Exception;

    int getParentCategoryId(int childId) throws Exception;

    int getTopCategoryId(int childId) throws Exception;

    Integer getTopCategoryIdNullable(Integer categoryId);

    boolean isValidCategoryId(int catId) throws Exception;

    int getCategoryId(String slug) throws Exception;

    String getCategorySlug(int categoryId) throws Exception;

    Map<Integer, Integer> findParentCategoryIds(
            Set<Integer> categoryIds
    ) throws Exception;

    Set<Integer> getReadOnlyCategoryIds();

}
