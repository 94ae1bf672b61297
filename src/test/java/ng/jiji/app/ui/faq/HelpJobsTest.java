/*
 * Opens the FAQ page through the router and waits until its list adapter holds every row built
 * from the server's FAQ.
 */
package ng.jiji.app.ui.faq;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.testing.AppJobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Read help; the FAQ opened through the router fills its list from the server's FAQ. */
public class HelpJobsTest extends AppJobTest {

    @Test
    public void faqListHoldsTheServersEntries() {
        startMain();
        open(RequestBuilder.makeFaq());
        // This is checked straight after open, so open must already leave the FAQ request current.
        assertEquals(R.layout.fragment_faq, activity.getRouter().currentRequest().layout_2);
        RecyclerView list = activity.findViewById(R.id.rvList);
        // 3 popular questions under the popular header, 3 sections with 5 questions: 12 rows.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12));
    }
}
