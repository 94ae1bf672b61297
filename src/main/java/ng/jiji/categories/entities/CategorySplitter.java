/*
 * Builds a header row out of a Category by passing only the title resource and the target price,
 * with zero or null for every other argument.
 */
package ng.jiji.categories.entities;

import androidx.annotation.StringRes;

/**
 * A section header among the categories of a picker. Its id is the string resource of its title,
 * which is how the list tells a header row from a category row.
 */
public class CategorySplitter extends Category {

    public CategorySplitter(@StringRes int titleRes, float targetPrice) {
        super(titleRes, 0, null, null, 0, targetPrice, null);
    }
}
