/*
 * Signs in, opens the loan form made from 5002 and checks that the form shows the ad's title and
 * the profile's name. It then answers the down payment and term fields through fragment results
 * and types an income into the first empty field. The terms are awaited at the end of the list,
 * which is scrolled down on each check. Each assertion prints the screen's text when it fails.
 */
package ng.jiji.app.ui.loan;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import ng.jiji.app.R;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;

import static org.junit.Assert.assertTrue;

/**
 * The loan application of an ad shows the server's form for it, filled from the profile;
 * with the choices and the income given, the server's terms show above the submit button.
 */
public class LoanJobsTest extends AppJobTest {

    @Test
    public void advertLoanFormGivesTheServersTerms() {
        startMain();
        SignIn.as(this, "ada@classifieds.example");
        open(AdvertLoanFragment.Companion.makeAdvertLoan(5002));
        assertTrue(screenText(), waitForText("Loan for Scooter 125cc"));
        assertTrue(screenText(), screenText().contains("Ada Lee") && screenText().contains("Loan term"));
        Fragment page = null;
        // The form is found among the activity's fragments, keeping the last match.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AdvertLoanFragment) page = f;
        }
        select(page, "down_payment_percent", "20");
        select(page, "term_months", "12");
        // emptyEdit returns the first shown, empty EditText in depth-first order, so this relies
        // on the income field being the first such field.
        EditText income = emptyEdit(activity.getWindow().getDecorView());
        income.setText("500000");
        // The terms show above the submit button, at the end of the list.
        RecyclerView list = activity.findViewById(R.id.vList);
        assertTrue(screenText(), waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // The scroll is repeated on every poll, so rows added after an earlier check are still
            // brought into view. ' x 12' is the text the terms show for the 12-month term.
            return screenText().contains(" x 12");
        }));
    }

    /**
     * Sends the field name and id under the key SingleSelectFragment on the page's parent fragment
     * manager, unlike the free evaluation page, which listens on its child manager. It then idles
     * so the form can apply the answer.
     */
    private static void select(Fragment page, String field, String id) {
        Bundle result = new Bundle();
        result.putString("RESULT_FIELD_NAME", field);
        result.putString("RESULT_SELECTED_ID", id);
        page.getParentFragmentManager().setFragmentResult("SingleSelectFragment", result);
        idle(300);
    }

    private static EditText emptyEdit(View root) {
        // A match must be shown and hold no text; hidden or filled fields are passed over.
        if (root instanceof EditText && root.isShown() && ((EditText) root).getText().length() == 0) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = emptyEdit(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
