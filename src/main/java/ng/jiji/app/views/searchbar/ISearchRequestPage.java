/*
 * Lets a search listener store the submitted query in page state.
 */
package ng.jiji.app.views.searchbar;

public interface ISearchRequestPage {
    void saveQueryToPageState(String value);
}
