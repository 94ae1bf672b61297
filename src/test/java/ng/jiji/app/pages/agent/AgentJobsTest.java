/*
 * Checks that a user flagged is_agent in the server's settings gets the agent pages on the bottom
 * tabs after signing in. It also checks that a company added through the companies tab's form is
 * then listed. tabOpens clicks a tab and waits for its page. inputs collects the form's text
 * fields in layout order, so the values can be typed by position.
 */
package ng.jiji.app.pages.agent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;

import static org.junit.Assert.assertTrue;

/** A user the server marks as agent gets the agent tabs: companies, visits and the KPI report from the CRM. */
public class AgentJobsTest extends AppJobTest {

    private boolean tabOpens(int tab, int layout) {
        activity.findViewById(tab).performClick();
        // Until the page is on screen: a tab's page still loading would open over the next tab's.
        return waitFor(() -> activity.getRouter().currentRequest().layout_2 == layout
                && activity.getCurrentFragment() != null
                && activity.getCurrentFragment().request == activity.getRouter().currentRequest());
    }

    @Test
    public void agentTabsOpenTheAgentPages() {
        // The flag is set on the server before the app starts and the user signs in, so the
        // settings the app receives already carry it.
        server.state().user(1003).settings.addProperty("is_agent", true);
        startMain();
        assertTrue(SignIn.as(this, "dana@classifieds.example"));
        assertTrue(tabOpens(R.id.tab_home, R.layout.fragment_agent_companies));
        assertTrue(tabOpens(R.id.tab_postad, R.layout.fragment_agent_car_companies));
        assertTrue(tabOpens(R.id.tab_saved, R.layout.fragment_agent_kpi_report));
        // the month's figures the CRM counts from the agent's visits and invoices
        assertTrue(waitForText("Visits: 0"));
        assertTrue(screenText().contains("Invoices: 0"));

        // a company added from the companies tab is listed there on the way back (its creation date as the CRM sends it)
        assertTrue(tabOpens(R.id.tab_home, R.layout.fragment_agent_companies));
        activity.findViewById(R.id.add_company).performClick();
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_agent_add_company));
        List<EditText> inputs = new ArrayList<>();
        // The form's fields may be built after the page opens, so the search is repeated until all
        // eight inputs are there. The list is cleared each time so no input is counted twice.
        assertTrue(waitFor(() -> {
            inputs.clear();
            return inputs(activity.findViewById(R.id.form_fields), inputs).size() == 8;
        }));
        // There is one value per input, in the form's order, and the fifth input is left empty.
        String[] company = {"Harbor Motors", "Sam", "A1234567", "+10000000077", "", "sam@harbor.example", "Harbor State", "1 Dock Road"};
        for (int i = 0; i < company.length; i++) inputs.get(i).setText(company[i]);
        activity.findViewById(R.id.butSave).performClick();
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_agent_companies
                && screenText().contains("Harbor Motors")));
    }

    /** The text inputs under the view, in order, added to the list. */
    private static List<EditText> inputs(View view, List<EditText> found) {
        // Walks the tree depth first and adds each EditText before its children are visited, so
        // the list follows layout order. A null view adds nothing.
        if (view == null) return found;
        if (view instanceof EditText) found.add((EditText) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) inputs(((ViewGroup) view).getChildAt(i), found);
        return found;
    }
}
