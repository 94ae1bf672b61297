/*
 * Robolectric tests for three pieces of the views layer: the rules of ValidatorNew, the queue of
 * floating messages in InstantMessageManager, and how StateView changes visibility, blocking and
 * buttons from one state to the next. Each test builds its own Activity and objects, so the tests
 * share no state and can run in any order.
 */
package ng.jiji.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.attrs.AttrValidation;
import ng.jiji.app.views.form.ValidatorNew;
import ng.jiji.fluentsnackbar.FloatingSnackbarView;
import ng.jiji.fluentsnackbar.InstantMessageManager;

@RunWith(RobolectricTestRunner.class)
public class FormAndStateViewsTest {

    @Test
    public void requiredFieldRejectsEmptyValuesWhileLengthRulesLeaveThemToIt() {
        // The required rule counts null, the empty string and -1 as empty.
        ValidatorNew required = ValidatorNew.create(AttrValidation.required());
        assertFalse(required.validate(null));
        assertFalse(required.validate(""));
        assertFalse(required.validate(-1));
        assertTrue(required.validate("Toyota"));
        // The error is read after a call that passed, so the test expects the rule's message to
        // stay set whatever the last result was.
        assertEquals("This field is required", required.getError());

        ValidatorNew min = ValidatorNew.create(AttrValidation.min(3));
        ValidatorNew max = ValidatorNew.create(AttrValidation.max(5));
        // Empty input passes both length rules, so only the required rule rejects it.
        assertTrue(min.validate(""));
        assertTrue(max.validate(""));
        // "ab" has length 2, below the minimum of 3, and fails. "abc" reaches 3 and passes.
        // "abcdef" has 6, above the maximum of 5, and fails.
        assertFalse(min.validate("ab"));
        assertTrue(min.validate("abc"));
        assertFalse(max.validate("abcdef"));
    }

    /** A message that its listener declines leaves the screen, and the next queued message gets its turn. */
    @Test
    public void declinedMessageMakesWayForTheNextOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        InstantMessageManager messages = new InstantMessageManager(page);
        List<FloatingSnackbarView> asked = new ArrayList<>();
        // Returning false declines the message.
        messages.newMessage("Page closed").show(view -> {
            asked.add(view);
            return false;
        });
        // List.add returns true, so this listener accepts "Saved" and records its view as well.
        messages.newMessage("Saved").show(asked::add);
        // Running the main looper until it is idle carries out the posted display work, so both
        // listeners are called before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, asked.size());
        // The declined view has been detached from its parent.
        assertNull(asked.get(0).getParent());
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
        // A new StateView starts hidden until one of its show methods is called.
        assertEquals(View.GONE, view.getVisibility());

        view.showNonBlockingLoading();
        assertEquals(View.VISIBLE, view.getVisibility());
        // The test treats isClickable as the sign of blocking. The non-blocking loader is visible
        // but not clickable, and the plain loader is clickable.
        assertFalse(view.isClickable());

        view.showLoading();
        assertTrue(view.isClickable());

        view.showNoInternet();
        List<Button> buttons = buttonsOf(view);
        assertEquals(StateView.State.NO_INTERNET, view.getState());
        // Buttons are clicked in child order, so the expected list also records the layout order:
        // retry, then diagnostics.
        for (Button b : buttons) {
            if (b.getVisibility() == View.VISIBLE) b.performClick();
        }
        assertEquals(List.of("retry", "diagnostics"), clicks);

        clicks.clear();
        // With false, the bad-request state shows only the retry button.
        view.showBadRequest(false);
        for (Button b : buttonsOf(view)) {
            if (b.getVisibility() == View.VISIBLE) b.performClick();
        }
        assertEquals(List.of("retry"), clicks);

        view.hide();
        assertEquals(View.GONE, view.getVisibility());
    }

    /**
     * Collects buttons depth-first, in child order, through every nested ViewGroup.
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
