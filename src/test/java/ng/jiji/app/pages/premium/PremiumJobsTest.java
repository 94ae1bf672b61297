/*
 * Drives the premium package picker against the API server the tests start. After signing in, the
 * picker is opened for ad 5001 with the TOPAD origin, its cards are read back from the screen
 * text, and the buy button is tapped. The test then expects three things: the router lands on the
 * web payment layout, no purchase is recorded, and handing the payment page its success path for
 * an unpaid order returns the router to the picker layout that was captured before buying.
 */
package ng.jiji.app.pages.premium;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;

/** Premium packages, through the package picker the router opens for one of the signed-in seller's ads. */
public class PremiumJobsTest extends AppJobTest {

    /** The picker lists the server's packages for the ad; buying goes to the payment page, and unpaid nothing is bought. */
    @Test
    public void buyTopForMyAd() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(RequestBuilder.makePremiumPicker(PickerOrigin.TOPAD, 5001, null));
        assertTrue(waitForText("3,000"));
        // The picker's layout id is taken before leaving the page, so the last wait can compare
        // against it without naming the picker's layout resource.
        int picker = activity.getRouter().currentRequest().layout_2;
        // each card is titled by its kind and offers its packages by their length
        assertTrue(screenText().contains("TOP\n") && screenText().contains("30 days"));
        activity.findViewById(R.id.fragment_premium_picker_b_buy).performClick();
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_user_buy_web));
        assertTrue(waitForText("TOP, 7 days"));
        // Opening the payment page alone must not create a purchase for the account; the list is
        // still empty here.
        assertTrue(server.state().paid.purchases(1001).isEmpty());
        // back on the success page, the app asks the server (through the QA host, as for the API) about the
        // order: unpaid, so the payment is told failed and the picker is back at once (a paid one opens its success page)
        assertTrue(waitFor(() -> activity.getCurrentFragment() instanceof WebPaymentPage));
        ((WebPaymentPage) activity.getCurrentFragment()).interceptUrlLoading(server.baseUrl() + "/sc/success/?order_id=1");
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == picker));
    }
}
