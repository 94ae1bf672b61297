/*
 * Declares the lookup that returns categories matching a search query.
 */
package ng.jiji.app.pages.pickers.category;

import java.util.List;

import ng.jiji.app.common.entities.category.Category;

interface ICategoryModel {

    List<? extends Category> searchCategories(String query);
}
