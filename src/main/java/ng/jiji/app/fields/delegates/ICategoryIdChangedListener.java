/*
 * A single callback that carries the new category id as a plain int.
 */
package ng.jiji.app.fields.delegates;

/**
 * Told when the category of the form changes (the filters of a listing follow its category).
 */
public interface ICategoryIdChangedListener {

    void onCategoryIdChanged(int newId);

}
