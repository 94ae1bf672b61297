/*
 * Walks the business loan flow for user 1001 through its screens. The first test reaches the loan
 * page from the home banner carousel and applies. It checks that the server records the
 * application as applied and that a browser intent opens the web root's loan path. Back on the
 * profile tab, the same entry then opens a status dialog. The second test seeds a declined status
 * on the server, and the dialog's retry button sends a fresh application. statusDialog looks the
 * dialog up by tag in the current page's child fragment manager, so it answers only while that
 * page is current.
 */
package ng.jiji.app.ui.profile.biz_loan;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Shadows;

import ng.jiji.app.R;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import ng.jiji.app.ui.dialog.BizLoanStatusDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The business loan: from the home banner the loan page sends the application and opens
 * its form in the browser; the server keeps it, and the profile page then shows its status instead.
 */
public class BizLoanJobsTest extends AppJobTest {

    @Test
    public void businessLoanIsAppliedForThenShowsItsStatus() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        // The banners scroll sideways; the loan banner is the last one.
        assertTrue(waitForText(activity.getString(R.string.home_how_to_sell)));
        // Climbs from the banner label to its enclosing RecyclerView, the sideways list that holds
        // the banners.
        View banner = findText(activity.getWindow().getDecorView(), activity.getString(R.string.home_how_to_sell));
        while (!(banner instanceof RecyclerView)) banner = (View) banner.getParent();
        ((RecyclerView) banner).scrollToPosition(2);
        tapText(activity.getString(R.string.profile_biz_loan));
        assertTrue(waitFor(() -> activity.getCurrentFragment() instanceof BizLoanFragment));
        assertTrue(waitFor(() -> activity.findViewById(R.id.bApplyNow) != null));
        idle(500); // the page's own load of the loan status
        activity.findViewById(R.id.bApplyNow).performClick();
        assertTrue(waitFor(() -> "applied".equals(server.state().businessLoans.get(1001))));
        // A one-element array lets the lambda keep the intent it polled, since a Java lambda
        // cannot assign a local variable.
        Intent[] browser = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue, so it is kept here
        // rather than read again.
        assertTrue(waitFor(() -> (browser[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(server.state().webRoot + "/loan", browser[0].getDataString());

        // Leaving the loan page; the profile tab's loan entry now answers with a status dialog,
        // because the server holds applied.
        activity.onBackPressed();
        idle(500);
        activity.findViewById(R.id.tab_user).performClick();
        tapText(activity.getString(R.string.profile_biz_loan));
        // Both the dialog and its view are awaited, since the view is created after the fragment
        // is added.
        assertTrue(waitFor(() -> statusDialog() != null && statusDialog().getView() != null));
        TextView title = statusDialog().getView().findViewById(R.id.tvTitle);
        assertEquals(activity.getString(R.string.biz_loan_applied_title), title.getText().toString());
    }

    /** A declined application shows its status on the loan page, and trying again sends it anew. */
    @Test
    public void declinedLoanCanBeAppliedForAgain() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        // Seeded before the page opens, so that the page's own status load sees the declined
        // application.
        server.state().businessLoans.put(1001, "declined");
        open(BizLoanFragment.Companion.makePageRequest());
        idle(500);
        activity.findViewById(R.id.bApplyNow).performClick();
        assertTrue(waitFor(() -> statusDialog() != null && statusDialog().getView() != null));
        Button action = statusDialog().getView().findViewById(R.id.bAction);
        assertEquals(activity.getString(R.string.biz_loan_let_me_try_again), action.getText().toString());
        action.performClick();
        assertTrue(waitFor(() -> "applied".equals(server.state().businessLoans.get(1001))));
    }

    /**
     * Unlike the tap helpers that scroll, this only waits for the text; on failure the assertion
     * message is the whole screen text.
     */
    private void tapText(String text) {
        assertTrue(screenText(), waitFor(() -> findText(activity.getWindow().getDecorView(), text) != null));
        View view = findText(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        idle(500);
    }

    private DialogFragment statusDialog() {
        Fragment page = activity.getCurrentFragment();
        // Answers null while no dialog with the tag has been added yet, which the waits above
        // depend on.
        return (DialogFragment) page.getChildFragmentManager().findFragmentByTag(BizLoanStatusDialog.BIZ_LOAN_STATUS_DIALOG);
    }
}
