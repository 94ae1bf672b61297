/*
 * Opens the free evaluation page and feeds its make, model and condition choices in through
 * fragment results. It then asks for the price range and checks the range and the chosen condition
 * on screen.
 */
package ng.jiji.app.ui.free_evaluation;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import ng.jiji.app.R;
import ng.jiji.app.testing.AppJobTest;

import static org.junit.Assert.assertTrue;

/** A free price evaluation of a car of the chosen make and condition, from the server's ads. */
public class FreeEvaluationJobsTest extends AppJobTest {

    /**
     * Posts the field name and the chosen id under the key SingleSelectDialog on the current
     * page's child fragment manager. It then idles so the page can apply each choice before the
     * next one.
     */
    private void choose(String field, String valueId) {
        Bundle result = new Bundle();
        result.putString("RESULT_FIELD_NAME", field);
        result.putString("RESULT_SELECTED_ID", valueId);
        // as the select dialog of the page answers
        activity.getCurrentFragment().getChildFragmentManager().setFragmentResult("SingleSelectDialog", result);
        idle(1000);
    }

    @Test
    public void priceRangeOfTheChosenCar() {
        startMain();
        open(FreeEvaluationFragment.Companion.makePageRequest(30));
        RecyclerView fields = activity.findViewById(R.id.rvList);
        // No choice is sent until the field list has been filled.
        assertTrue(waitFor(() -> fields.getAdapter() != null && fields.getAdapter().getItemCount() > 0));
        choose("make", "1001");
        choose("model", "10011");
        choose("condition", "2");
        activity.findViewById(R.id.bGetPriceRange).performClick();
        // the one open Roadster (ad 5001) sets the range
        assertTrue(waitForText("₦8500"));
        // The chosen condition appears by its name beside the result.
        assertTrue(screenText().contains("Foreign Used"));
    }
}
