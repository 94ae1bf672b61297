/*
 * Starts the main activity, either with startMain or by building it from a view intent for a link,
 * and checks which page the router shows and what text the screen holds. The home test scrolls the
 * feed to the trending ads, makes the next page load by replaying scroll states, and taps a
 * category tile. Other tests open the search page, deep links, the cars site link and the game
 * link. scrollTo and find walk the list and the view tree for a text view holding a given text,
 * and adverts counts only the ad items in the feed.
 */
package ng.jiji.app.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.R;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.pages.base.adapter.advert.AdvertItem;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.ui.base.adapter.ItemsListAdapter;
import ng.jiji.app.ui.search.SearchFragment;
import ng.jiji.app.windows.RocketGameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home feed and what starts beside it - deep links, the search page, the rocket game. */
public class HomeJobsTest extends AppJobTest {

    /** Home lists the server's trending ads below the categories (scrolled down to them), page by page; a category tile opens its category. */
    @Test
    public void homeFeedShowsTheTrendingAds() {
        startMain();
        RecyclerView list = activity.findViewById(R.id.rvList);
        // The first scrollTo is polled until the feed has loaded; the second one runs on the list
        // already loaded.
        assertTrue(waitFor(() -> scrollTo(list, "Smartphone 128GB, like new") != null));
        assertTrue(scrollTo(list, "2 bedroom flat for rent") != null);
        // one swipe at the end of the first page (dragged, settling, at rest) lists the next page once
        assertEquals(20, adverts(list));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(300);
        // At the last row, the list is put through drag, settle and rest via its private
        // setScrollState, so its scroll listeners see one full swipe as they would from a user.
        for (int state : new int[]{RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING, RecyclerView.SCROLL_STATE_IDLE}) {
            ReflectionHelpers.callInstanceMethod(list, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, state));
        }
        assertTrue(waitFor(() -> adverts(list) >= 24));
        // The extra idle shows the swipe loaded exactly one page: the count must stay at 24 rather
        // than grow with a third page.
        idle(1000);
        assertEquals(24, adverts(list));
        // a category tile opens the server's category of the id it names: fashion's sub categories
        View tile = scrollTo(list, activity.getString(R.string.home_cat_fashion));
        while (!tile.isClickable()) tile = (View) tile.getParent();
        // The click goes to the nearest clickable ancestor of the tile's label, which the loop
        // above finds.
        tile.performClick();
        assertTrue(waitForText("Watches"));
    }

    /** The trending ads the feed lists. */
    private static long adverts(RecyclerView list) {
        // Counts only AdvertItem entries in the adapter's current list, so categories and other
        // home rows are left out.
        return ((ItemsListAdapter) list.getAdapter()).getCurrentList().stream().filter(item -> item instanceof AdvertItem).count();
    }

    /** The search page shows the server's top searches; one tapped opens its listing. */
    @Test
    public void searchPageShowsTopSearchesAndOpensOne() {
        startMain();
        open(SearchFragment.Companion.makePageRequest());
        // The search page on screen first: home's page still loading would open over the listing.
        assertTrue(waitFor(() -> activity.getCurrentFragment() != null
                && activity.getCurrentFragment().request == activity.getRouter().currentRequest()));
        assertTrue(waitForText("sofa"));
        // The chip's text view sits inside the item; its parent holds cvBackground, the view that
        // takes the click.
        TextView chip = find(activity.findViewById(R.id.rvList), "sofa");
        ((View) chip.getParent()).findViewById(R.id.cvBackground).performClick();
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_adverts));
        boolean listed = waitForText("Three seat sofa");
        // what the window shows instead, should the listing not come (seen once in a full run)
        assertTrue(activity.getRouter().currentRequest() + "\n" + screenText(), listed);
    }

    /** Links from outside open an ad, a category, a landing page and a search. */
    @Test
    public void deepLinksOpenTheirPages() {
        // setup() runs create, start and resume, so the link is handled as it would be at a cold
        // start.
        ActivityController<JijiActivity> main = Robolectric.buildActivity(JijiActivity.class,
                view("jiji://content/cars/sedan-2015-5001.html")).setup();
        activity = main.get();
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_advert));
        assertTrue(waitForText("Sedan 2015, one owner"));
        Object[][] links = {{"jiji://content/cat/30", R.layout.fragment_adverts, "Sedan 2015, one owner"},
                {"jiji://content/lp/phones", R.layout.fragment_landing, "10 inch tablet with keyboard"},
                {"jiji://content/search?query=sofa", R.layout.fragment_adverts, "Three seat sofa"}};
        for (Object[] link : links) {
            // Each later link reaches the running activity through newIntent. The text check is
            // needed as well: the search link's layout is the same as the category link's before
            // it, so the layout alone would already match.
            main.newIntent(view((String) link[0]));
            // The link is the failure message, so a failure names the link that did not open.
            assertTrue((String) link[0], waitFor(() -> activity.getRouter().currentRequest().layout_2 == (int) link[1]
                    && screenText().contains((String) link[2])));
        }
    }

    /** The cars site's link opens the car listing filtered to inspected cars. */
    @Test
    public void carsSiteLinkOpensTheInspectedCars() {
        // A link to the root of ApiPrefs.CARS45_DOMAIN must open the ad listing.
        activity = Robolectric.buildActivity(JijiActivity.class, view("https://" + ApiPrefs.CARS45_DOMAIN + "/")).setup().get();
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_adverts));
        // The deep link argument must carry the inspection filter.
        assertTrue(activity.getRouter().currentRequest().arguments.get("ARG_DEEPLINK").contains("filter_inspection=Inspected"));
    }

    /** The game link starts the rocket game over home, and the game is kept out of the history. */
    @Test
    public void gameLinkStartsTheRocketGame() {
        activity = Robolectric.buildActivity(JijiActivity.class, view("jiji://content/game")).setup().get();
        idle(500);
        // Robolectric records started activities instead of running them; the next one recorded
        // must be the game.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RocketGameActivity.class.getName(), started.getComponent().getClassName());
        // The router stays on home, so the game takes no place in the page history.
        assertEquals(R.layout.fragment_home, activity.getRouter().currentRequest().layout_2);
    }

    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    /** Scrolls the list item by item until a shown text view holds the text; answers it (or null). */
    private static TextView scrollTo(RecyclerView list, String text) {
        // Visits every adapter position, idling briefly so its row binds, and searches the whole
        // list each time. This finds text that only appears once its row is on screen, at the cost
        // of one step per row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(30);
            TextView found = find(list, text);
            if (found != null) return found;
        }
        return null;
    }

    private static TextView find(View view, String text) {
        // Searches the view tree depth first, and the first text view that contains the text wins,
        // so a longer text holding it also matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
