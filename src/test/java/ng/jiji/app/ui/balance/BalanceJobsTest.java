/*
 * Starts the main activity, signs in and opens the balance page through its page request. It
 * checks the balance shown, then selects the second tab and waits for a history entry.
 */
package ng.jiji.app.ui.balance;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;

/** The balance, through its page the router opens for the signed-in seller (Ada, balance 1,500). */
public class BalanceJobsTest extends AppJobTest {

    /** The page shows the server's balance; its history tab lists what moved it. */
    @Test
    public void balanceAndItsHistory() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(BalanceFragment.Companion.makePageRequest());
        assertTrue(waitForText("₦ 1,500"));
        BalanceFragment page = null;
        // The page is found among the activity's fragments; if none is a BalanceFragment, page
        // stays null and the next line fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof BalanceFragment) page = (BalanceFragment) f;
        // Tab index 1 is the history tab.
        page.getBinding().tabLayout.getTabAt(1).select();
        assertTrue(waitForText("Balance recharge"));
    }
}
