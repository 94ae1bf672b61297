package ng.jiji.app.pages.opinions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import stubserver.Opinions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 31: leave feedback on a seller, then read it on the seller's feedback page. */
public class OpinionJobsTest extends AppJobTest {

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || ((android.widget.TextView) view).getText().toString().equals(text))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void feedbackLeftOnASellerIsKeptAndShownOnHisPage() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(RequestBuilder.makeLeaveOpinionCreate(1002, 5002));
        View form = activity.findViewById(R.id.form_container);
        assertTrue(waitFor(() -> find(form, RadioButton.class, "Positive") != null));
        find(form, RadioButton.class, "Positive").performClick();
        find(form, EditText.class, null).setText("Quick deal, the scooter was as described.");
        activity.findViewById(R.id.leave_feedback).performClick();

        assertTrue(waitFor(() -> server.state().opinions.opinionOf(1001, 1002) != null));
        Opinions.Opinion opinion = server.state().opinions.opinionOf(1001, 1002);
        assertEquals("good", opinion.rating);
        assertEquals(5002, opinion.advertId);

        open(RequestBuilder.makeSellerOpinions(1002, 5002, null));
        assertEquals(R.layout.fragment_seller_opinions, activity.getRouter().currentRequest().layout_2);
        assertTrue(waitForText("Quick deal, the scooter was as described."));
    }
}
