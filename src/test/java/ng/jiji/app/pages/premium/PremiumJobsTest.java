package ng.jiji.app.pages.premium;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;

/** Job 20 through the package picker the router opens for one of the signed-in seller's ads. */
public class PremiumJobsTest extends AppJobTest {

    /** Job 20: the picker lists the server's packages for the ad; buying goes to the payment page, and unpaid nothing is bought. */
    @Test
    public void job20_buyTopForMyAd() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(RequestBuilder.makePremiumPicker(PickerOrigin.TOPAD, 5001, null));
        assertTrue(waitForText("3,000"));
        activity.findViewById(R.id.fragment_premium_picker_b_buy).performClick();
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_user_buy_web));
        assertTrue(waitForText("TOP, 7 days"));
        assertTrue(server.state().paid.purchases(1001).isEmpty());
    }
}
