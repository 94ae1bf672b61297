/*
 * Opens the leads page for the signed-in seller and checks that it lists the ads that drew leads.
 * withText then finds one ad's lead row by its title and taps it, which must show the buyer's
 * message among that ad's leads. withText is a depth-first search that returns the first visible
 * view with the given id whose title child has exactly the given text.
 */
package ng.jiji.app.pages.profile.leads;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;

/** The leads, through their page the router opens for the signed-in seller (Ada). */
public class LeadsJobsTest extends AppJobTest {

    /** The shown view with the given id whose subtree holds the text. */
    private static View withText(View view, int id, String text) {
        // Only the view's title child is compared, and the text must match exactly. A hidden view
        // is never returned itself, but its children are still searched.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            TextView title = view.findViewById(R.id.title);
            if (title != null && text.contentEquals(title.getText())) return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The page lists the ads that drew leads; an ad opens its leads, the buyer's message among them. */
    @Test
    public void leadsOfMyAds() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(RequestBuilder.makeLeads());
        assertTrue(waitForText("Family house with garden"));
        withText(activity.getWindow().getDecorView(), R.id.lead, "Sedan 2015, one owner").performClick();
        assertTrue(waitForText("Is it still available?"));
    }
}
