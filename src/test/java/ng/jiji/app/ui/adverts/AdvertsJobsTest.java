package ng.jiji.app.ui.adverts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.ui.base.adapter.ItemsListAdapter;
import ng.jiji.app.ui.filters.FiltersFragment;
import ng.jiji.app.ui.filters.FiltersItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The ad listing of a category. */
public class AdvertsJobsTest extends AppJobTest {

    /** The Cars listing shows the server's car ad and not ads of other categories; saving it needs an account. */
    @Test
    public void categoryListingShowsItsAds() {
        startMain();
        open(RequestBuilder.makeAdvertList(30, -1));
        assertTrue("the car ad is listed", waitForText("Sedan 2015, one owner"));
        assertFalse(screenText().contains("Three seat sofa"));
        // a guest saving the search is refused by the server (401) and asked to sign in
        activity.findViewById(R.id.flFavorite).performClick();
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("auth") != null));
    }

    /** The filters of all ads show an icon only beside the filters that have one, also on the rows scrolled into view. */
    @Test
    public void filtersShowIconsOnlyOnTheirOwnRows() {
        startMain();
        open(RequestBuilder.makeAdvertList());
        assertTrue(waitFor(() -> activity.findViewById(R.id.vAllFilters) != null));
        activity.findViewById(R.id.vAllFilters).performClick();
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FiltersFragment)));
        RecyclerView list = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FiltersFragment).reduce((a, b) -> b).get().requireView().findViewById(R.id.vList);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 10));
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, 30);
            idle(50);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            FiltersItem item = (FiltersItem) ((ItemsListAdapter) list.getAdapter()).getCurrentList().get(list.getChildAdapterPosition(row));
            assertEquals(item.getName(), item.getIcon() != null, row.findViewById(R.id.ivIcon).getVisibility() == View.VISIBLE);
        }
    }
}
