/*
 * Exercises the delivery pages in two flows against the server. The first walks the multi-step
 * order form, creates the order and reads its number and status. Each step is handled by fillStep,
 * which fills the step's text inputs in view-tree order, resolves its address inputs directly and
 * taps the step's button. The second places a buyer order through the API client. It then checks
 * that the order shows only under the purchases tab and that, after cancelling, it is gone both
 * from the screen and from the server's list. Both helpers rely on find, a recursive view search.
 */
package ng.jiji.app.pages.profile.delivery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.delivery.OrderInfo;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import ng.jiji.views.fields.address.AddressInputView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Delivery orders made and followed. */
public class DeliveryJobsTest extends AppJobTest {

    /** A seller fills the server's form step by step; the created order then shows in the seller's order list. */
    @Test
    public void anOrderFilledInTheFormShowsInTheOrderList() {
        startMain();
        SignIn.as(this, "ada@classifieds.example");
        // The fees (1500 plus 1% of the item's value) are taken from the balance.
        server.state().paid.credit(1001, 1000, null, "Top up", "balance", System.currentTimeMillis());
        open(RequestBuilder.makeDelivery());
        assertTrue(screenText(), waitForText("Pick up"));
        // Each fillStep call must pass exactly as many values as the step shows text inputs, in
        // tree order; the pick-up step takes two.
        fillStep("Next", "12 Broad Street, Lagos", "08031234567");
        assertTrue(screenText(), waitForText("Deliver to"));
        assertTrue(screenText().contains("12 Broad Street, Lagos"));
        fillStep("Next", "Ben Okafor", "08039876543", "4 Marina Road, Lagos");
        assertTrue(screenText(), waitForText("The item"));
        // The fees block only appears once the server has answered the estimate, which is why the
        // next line waits for delivery_fees before the order is created.
        fillStep("Estimate the fees", "A pair of speakers", "20000");
        assertTrue(screenText(), waitFor(() -> activity.findViewById(R.id.delivery_fees) != null));
        activity.findViewById(R.id.create_order).performClick();
        assertTrue(screenText(), waitForText("Order #7001"));
        assertTrue(screenText(), screenText().contains("Waiting for the courier"));
    }

    /** A buyer's order of delivery of an ad shows among the purchases (not the seller's orders) and is cancelled there. */
    @Test
    public void aPurchaseShowsInItsTabAndIsCancelled() {
        startMain();
        SignIn.as(this, "ada@classifieds.example");
        // The order an ad's delivery page sends (that page is not in the build): Ada orders Ben's scooter delivered.
        OrderInfo order = new OrderInfo();
        order.setFirstName("Ada");
        order.setLastName("Obi");
        order.setPhone("08031234567");
        order.setRegionId(1);
        order.setAddress("12 Broad Street, Lagos");
        // A one-element array lets the callback lambda hand back its answer, since a lambda cannot
        // assign a local; null means no answer has arrived yet.
        String[] answer = new String[1];
        JijiApp.app().getApi().orderAdvertDelivery(5002, order.createOrderRequestParams(), (content, status) -> answer[0] = String.valueOf(content));
        assertTrue(waitFor(() -> answer[0] != null));

        open(RequestBuilder.makeDeliveryHome(false));
        // A fixed idle is used instead of a wait because the next assertion is negative and gives
        // no text to wait for; the page only needs time to load its default tab.
        idle(1000);
        assertFalse(screenText(), screenText().contains("Scooter 125cc"));
        activity.findViewById(R.id.buyer_purchases).performClick();
        assertTrue(screenText(), waitForText("Scooter 125cc"));
        assertTrue(screenText().contains("Waiting for your payment of the delivery fee"));

        activity.findViewById(R.id.but_cancel).performClick();
        assertTrue(screenText(), waitFor(() -> !screenText().contains("Scooter 125cc")));
        // Reset to null so that the next wait is for the new request's answer and not the one
        // already stored.
        answer[0] = null;
        JijiApp.app().getApi().buyerPurchases(1, (content, status) -> answer[0] = String.valueOf(content.optJSONArray("results")));
        assertTrue(waitFor(() -> answer[0] != null));
        // An empty results array on page 1 shows that the cancel reached the server, not only the
        // list on screen.
        assertEquals("[]", answer[0]);
    }

    /** Types the values into the open step's inputs in order, then taps the step's button. */
    private void fillStep(String button, String... values) {
        View step = activity.findViewById(R.id.group_container);
        List<View> edits = find(step, EditText.class);
        // Fails, with the screen text as message, when the open step has a different number of
        // inputs than values given, which catches being on the wrong step.
        assertEquals(screenText(), values.length, edits.size());
        for (int i = 0; i < values.length; i++) ((EditText) edits.get(i)).setText(values[i]);
        // Done or Search looks the typed address up (the host has no geocoder: its lookup only times out after a minute).
        for (View address : find(step, AddressInputView.class)) {
            // Takes the first text input inside each address view, already filled above, and
            // passes its text to onLocationFound with null as the second argument.
            EditText text = (EditText) find(address, EditText.class).get(0);
            ((AddressInputView) address).onLocationFound(text.getText().toString(), null);
        }
        idle(500);
        // The button is searched from the whole window rather than the step container, and
        // findText matches by prefix, so the label need only start with the given text.
        findText(activity.getWindow().getDecorView(), button).performClick();
        idle(500);
    }

    /**
     * Depth-first, pre-order collection of every view under root, root included, that is an
     * instance of type. The order follows the view tree, which fillStep relies on to pair values
     * with inputs; the list is empty when nothing matches.
     */
    private static List<View> find(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
