/*
 * With one method, it can be given as a lambda.
 */
package ng.jiji.app.views.searchbar;

/**
 * Gets the query the user searches for in a search bar.
 */
public interface SearchListener {

    void onSearchRequest(String query);
}
