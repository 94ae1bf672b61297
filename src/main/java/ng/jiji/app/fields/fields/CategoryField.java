/*
 * Resolves category titles for the tree field through the categories provider, and turns a picked
 * Category into its id for updateValue. The fixed parent id is only stored and returned here.
 */
package ng.jiji.app.fields.fields;

import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.categories.entities.Category;
import ng.jiji.categories.providers.ICategoriesProvider;

/**
 * The category of a search or an ad, picked in the category tree; a fixed parent category keeps
 * the picker within its branch.
 */
public class CategoryField extends BaseTreeItemField {

    private final ICategoriesProvider categoriesProvider;
    private int fixedParentCategoryId;

    public CategoryField(IFieldParams attribute, ICategoriesProvider categoriesProvider, IFormFieldPickerDelegate pickerDelegate) {
        super(attribute, pickerDelegate);
        this.categoriesProvider = categoriesProvider;
    }

    @Override
    protected String findTitle(int id) {
        // A missing provider or any exception from it gives null, which the base class shows as no
        // choice.
        try {
            return categoriesProvider == null ? null : categoriesProvider.getCategoryTitle(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 0 or below lets the whole tree be picked. */
    public void setFixedParentCategoryId(int fixedParentCategoryId) {
        this.fixedParentCategoryId = fixedParentCategoryId;
    }

    public int getFixedParentCategoryId() {
        return fixedParentCategoryId;
    }

    /** The category picked by the user; null picks none. */
    public void updateCategory(Category category) {
        // A null category becomes id 0, which clears the choice.
        updateValue(category == null ? 0 : category.id);
    }
}
