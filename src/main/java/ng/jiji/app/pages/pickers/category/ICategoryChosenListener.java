/*
 * Declares the callback fired when the user picks a category.
 */
package ng.jiji.app.pages.pickers.category;

import ng.jiji.app.common.entities.category.Category;

public interface ICategoryChosenListener {
	
	void onCategoryChosen(Category category);

}
