package ng.jiji.app.pages.profile.delivery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import ng.jiji.views.fields.address.AddressInputView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 36: a seller orders a delivery; the server's first step (pick up address, phone) is filled and done. */
public class DeliveryJobsTest extends AppJobTest {

    @Test
    public void pickUpStepTakesTheAddressAndThePhone() {
        startMain();
        SignIn.as(this, "ada@classifieds.example");
        open(RequestBuilder.makeDelivery());
        assertTrue(screenText(), waitForText("Pick up"));
        List<View> addresses = find(activity.getWindow().getDecorView(), AddressInputView.class);
        assertEquals(screenText(), 1, addresses.size());
        // The address found for the typed text (as after the search key) reaches the form.
        ((AddressInputView) addresses.get(0)).onLocationFound("12 Broad Street, Lagos", null);
        for (View edit : find(activity.getWindow().getDecorView(), EditText.class)) {
            if (!isInside(edit, addresses.get(0))) ((EditText) edit).setText("08031234567");
        }
        assertTrue(screenText(), !screenText().contains("Deliver to"));
        for (View button : find(activity.getWindow().getDecorView(), TextView.class)) {
            if ("Next".contentEquals(((TextView) button).getText()) && button.isShown()) {
                button.performClick();
                break;
            }
        }
        assertTrue(screenText(), waitForText("Deliver to"));
        assertTrue(screenText().contains("12 Broad Street, Lagos"));
    }

    private static boolean isInside(View view, View parent) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == parent) return true;
        }
        return false;
    }

    private static List<View> find(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
