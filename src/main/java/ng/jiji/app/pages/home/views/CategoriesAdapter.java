/*
 * Declares an empty public class with no members or behaviour.
 */
package ng.jiji.app.pages.home.views;

public class CategoriesAdapter {
}
