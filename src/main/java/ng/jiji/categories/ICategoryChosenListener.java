/*
 * Callback through which a category picker hands back the user's choice.
 */
package ng.jiji.categories;

import androidx.annotation.Nullable;

import ng.jiji.categories.entities.Category;

/**
 * Receives the category the user picked in a category picker (null for "all categories").
 */
public interface ICategoryChosenListener {

    void onCategoryChosen(@Nullable Category category);
}
