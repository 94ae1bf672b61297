/*
 * Changes the seller's ads through the my-ads page and checks the server's ad state after each
 * step. A renew gives the ad a later createdAt, a close sets its status and a delete removes it. A
 * discount picked in the add-discount dialog must reach the server's ad. Popup menus open in their
 * own window, so tapMenuItem reaches them through WindowManagerGlobal's private list of root views
 * instead of through the activity.
 */
package ng.jiji.app.ui.my_ads;

import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import ng.jiji.app.R;
import stubserver.State;

/** My ads and their discounts, through the my-ads page the router opens for the signed-in seller (Ada). */
public class MyAdsJobsTest extends MyAdsPageTest {

    /** Taps the item of the open popup menu (the newest window) that shows the text. */
    @SuppressWarnings("unchecked")
    private static void tapMenuItem(String text) throws Exception {
        // Reads the private mViews list of WindowManagerGlobal by reflection and takes the newest
        // root, the last in the list, as the popup just opened.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global);
        ListView menu = findList(roots.get(roots.size() - 1));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (text.contentEquals(((MenuItem) menu.getAdapter().getItem(i)).getTitle())) {
                // performItemClick needs the child at its place among the visible rows, hence i
                // minus the first visible position. The idle lets the choice take effect.
                menu.performItemClick(menu.getChildAt(i - menu.getFirstVisiblePosition()), i, i);
                idle(300);
                return;
            }
        }
        // No title matched, so the test fails with the item's name.
        throw new AssertionError("no menu item " + text);
    }

    /**
     * Depth first, the first ListView found wins.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Renew an old ad, close an active one (its menu), delete a closed one: the server's ads change. */
    @Test
    public void renewCloseAndDeleteMyAds() throws Exception {
        openMyAds();
        assertTrue(waitForText("7 Active"));
        State state = server.state();
        // createdAt is taken before the renew; the wait passes once the server holds a later
        // value.
        long created = state.ad(5005).createdAt;
        tapText(row(5005), "Renew");
        assertTrue(waitFor(() -> state.ad(5005).createdAt > created));

        // The row's more button opens the popup menu that tapMenuItem reads.
        row(5001).findViewById(R.id.ivMore).performClick();
        idle(300);
        tapMenuItem(activity.getString(R.string.close_ad));
        ShadowDialog.getLatestDialog().findViewById(R.id.my_ads_close_b_close_ad).performClick();
        assertTrue(waitFor(() -> "closed".equals(state.ad(5001).status)));
        // The closed ad must leave the active tab's list.
        assertTrue(waitFor(() -> !screenText().contains("Sedan 2015, one owner")));

        page.getBinding().tabLayout.getTabAt(MyAdsFragment.INDEX_TAB_CLOSED).select();
        // '2 Closed' marks the closed tab as loaded before ad 5024's row is used.
        assertTrue(waitForText("2 Closed"));
        row(5024).findViewById(R.id.ivMore).performClick();
        idle(300);
        tapMenuItem(activity.getString(R.string.delete_ad));
        ShadowDialog.getLatestDialog().findViewById(R.id.my_ads_delete_b_delete_ad).performClick();
        assertTrue(waitFor(() -> state.ad(5024) == null));
    }

    /** Run a discount on an ad: 'add discount', pick an offered discount, save: the server's ad carries it. */
    @Test
    public void runDiscountOnMyAd() {
        openMyAds();
        assertTrue(waitForText("7 Active"));
        tapText(row(5005), "Add discount");
        // Taps the first view in the dialog that matches '-', which the test takes for an offered
        // discount.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "-");
        activity.findViewById(R.id.bSave).performClick();
        // The test checks only that a discount is set, not its size.
        assertTrue(waitFor(() -> server.state().ad(5005).discount != null));
    }
}
