/*
 * Runs two Robolectric checks on form and state widgets. The first check tests the required, min
 * and max validators directly, including how each treats empty values. The second check builds a
 * StateView and moves it through its states. It checks visibility and whether the view takes
 * clicks, then clicks every visible button and compares the recorded listener calls with the
 * buttons each state is expected to show.
 */
package ng.jiji.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.attrs.AttrValidation;
import ng.jiji.app.views.form.ValidatorNew;

@RunWith(RobolectricTestRunner.class)
public class FormAndStateViewsTest {

    @Test
    public void requiredFieldRejectsEmptyValuesWhileLengthRulesLeaveThemToIt() {
        ValidatorNew required = ValidatorNew.create(AttrValidation.required());
        assertFalse(required.validate(null));
        assertFalse(required.validate(""));
        // -1 counts as empty for the required rule, in the same way as null and "".
        assertFalse(required.validate(-1));
        assertTrue(required.validate("Toyota"));
        // The error text is the rule's default message and does not depend on the value just
        // checked.
        assertEquals("This field is required", required.getError());

        ValidatorNew min = ValidatorNew.create(AttrValidation.min(3));
        ValidatorNew max = ValidatorNew.create(AttrValidation.max(5));
        // An empty string passes both length rules, so only the required rule can reject an empty
        // field.
        assertTrue(min.validate(""));
        assertTrue(max.validate(""));
        // min(3) rejects "ab" because its 2 characters are fewer than 3, while "abc" is exactly 3
        // and passes.
        assertFalse(min.validate("ab"));
        assertTrue(min.validate("abc"));
        assertFalse(max.validate("abcdef"));
    }

    @Test
    public void stateViewBlocksOnlyInBlockingStatesAndReportsItsButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StateView view = new StateView(activity);
        List<String> clicks = new ArrayList<>();
        view.setListener(new StateView.OnClickListener() {
            @Override
            public void onRunDiagnosticsClick() {
                clicks.add("diagnostics");
            }

            @Override
            public void onRetryClick() {
                clicks.add("retry");
            }
        });
        // A new StateView starts hidden.
        assertEquals(View.GONE, view.getVisibility());

        view.showNonBlockingLoading();
        assertEquals(View.VISIBLE, view.getVisibility());
        // A non-blocking load shows the view but leaves it unclickable, so touches go on to the
        // content underneath.
        assertFalse(view.isClickable());

        view.showLoading();
        // A blocking load makes the view clickable, so it takes touches itself and the screen
        // below can't be used.
        assertTrue(view.isClickable());

        view.showNoInternet();
        List<Button> buttons = buttonsOf(view);
        assertEquals(StateView.State.NO_INTERNET, view.getState());
        // Only buttons visible in the current state are clicked, in tree order, so the expected
        // list gives both which buttons show and their order.
        for (Button b : buttons) {
            if (b.getVisibility() == View.VISIBLE) b.performClick();
        }
        assertEquals(List.of("retry", "diagnostics"), clicks);

        clicks.clear();
        // With false, a bad request shows only the retry button and not diagnostics.
        view.showBadRequest(false);
        for (Button b : buttonsOf(view)) {
            if (b.getVisibility() == View.VISIBLE) b.performClick();
        }
        assertEquals(List.of("retry"), clicks);

        view.hide();
        assertEquals(View.GONE, view.getVisibility());
    }

    /**
     * Collects Buttons depth first, in layout order; a Button's own children are not searched.
     */
    private static List<Button> buttonsOf(ViewGroup group) {
        List<Button> result = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) result.add((Button) child);
            else if (child instanceof ViewGroup) result.addAll(buttonsOf((ViewGroup) child));
        }
        return result;
    }
}
