/*
 * A page that can open the filters screen and apply the returned Intent to itself.
 */
package ng.jiji.app.pages.pickers.filters;

import android.content.Intent;

public interface IFilterablePage
extends IFilteredView {
    void applyFiltersToPage(Intent data);
    void openFiltersForPage();
}
