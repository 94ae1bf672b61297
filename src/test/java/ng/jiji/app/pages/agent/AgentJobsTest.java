package ng.jiji.app.pages.agent;

import org.junit.Test;

import ng.jiji.app.R;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;

import static org.junit.Assert.assertTrue;

/** Job 41: a user the server marks as agent gets the agent tabs: companies, visits and the KPI report from the CRM. */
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
        server.state().user(1003).settings.addProperty("is_agent", true);
        startMain();
        assertTrue(SignIn.as(this, "dana@classifieds.example"));
        assertTrue(tabOpens(R.id.tab_home, R.layout.fragment_agent_companies));
        assertTrue(tabOpens(R.id.tab_postad, R.layout.fragment_agent_car_companies));
        assertTrue(tabOpens(R.id.tab_saved, R.layout.fragment_agent_kpi_report));
        // the month's figures the CRM counts from the agent's visits and invoices
        assertTrue(waitForText("Visits: 0"));
        assertTrue(screenText().contains("Invoices: 0"));
    }
}
