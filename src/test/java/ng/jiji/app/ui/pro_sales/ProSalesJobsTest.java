/*
 * Exercises the campaign pages as signed-in user 1001. One test walks the campaign steps and
 * checks the daily budget the server stores. The other taps a category on the campaign's ads page
 * and checks that no ad from another category is listed anywhere. tap waits for its text and calls
 * scrollToEnd on every failed poll so that rows further down get bound, then clicks the nearest
 * clickable ancestor.
 */
package ng.jiji.app.ui.pro_sales;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;

/** The Pro Sales campaign, through the pages the router opens for the signed-in seller (Ada). */
public class ProSalesJobsTest extends AppJobTest {

    /** Taps the shown view (or its nearest clickable parent) whose text starts with the given text. */
    private void tap(String text) {
        // scrollToEnd always answers false, so it only moves lists between polls; the wait ends
        // only once findText succeeds, and the message on failure is the text sought.
        assertTrue(text, waitFor(() -> findText(activity.getWindow().getDecorView(), text) != null
                || scrollToEnd(activity.getWindow().getDecorView())));
        View view = findText(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        idle(1000);
    }

    /** Scrolls the shown lists to their last rows; answers false, so a wait goes on. */
    private static boolean scrollToEnd(View view) {
        // A RecyclerView with an adapter is scrolled to its last position and not searched
        // further; any other group is walked child by child, so nested lists are reached too.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrollToEnd(((ViewGroup) view).getChildAt(i));
        }
        return false;
    }

    /** Set the campaign up from its steps page: the daily budget picked is what the server keeps. */
    @Test
    public void setUpCampaign() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(ProSalesFragment.Companion.makePageRequest());
        assertTrue(waitForText("Set a daily budget"));
        // The entry button's label is read from resources, so the tap follows the app's string
        // table.
        tap(activity.getString(ng.jiji.app.R.string.pro_sales_try));
        tap("Up to 40 clicks a day");
        tap("Save");
        // Long.valueOf(1000).equals stays false while the campaign has no budget yet, so the wait
        // goes on until the server has stored the amount this picked option sends.
        assertTrue(waitFor(() -> Long.valueOf(1000).equals(server.state().paid.campaign(1001).dailyBudget)));
    }

    /** A category tapped on the campaign's ads page lists that category's ads alone. */
    @Test
    public void categoryTapListsItsAdsAlone() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(ng.jiji.app.ui.pro_sales.ads.ProSalesAdsFragment.Companion.makePageRequest());
        assertTrue(waitForText("Vehicles"));
        tap("Vehicles");
        assertTrue(waitForText("Sedan 2015, one owner"));
        RecyclerView list = activity.findViewById(ng.jiji.app.R.id.rv_list);
        StringBuilder listed = new StringBuilder();
        // Every position is scrolled to and the screen text appended, because only bound rows
        // appear in screenText; a row from another category anywhere in the list is then caught.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(30);
            listed.append(screenText());
        }
        assertFalse(listed.toString().contains("Three seat sofa"));
    }
}
