/*
 * Lists the visits of one company, given to the page as a CompanyInfo in the request's extra data.
 * onViewCreated copies the company's visits into the request data, and the inner adapter reads its
 * count and rows from request.getData(). The request is therefore the state both share, and it
 * must be filled before the list asks the adapter for rows. Each row shows a visit comment with a
 * potential icon and a date.
 */
package ng.jiji.app.pages.agent.visit_company_visits;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ng.jiji.app.model.CompanyInfo;
import ng.jiji.app.R;
import ng.jiji.app.pages.agent.BaseAgentPage;
import ng.jiji.app.views.bars.AppTab;

import org.json.JSONObject;

public class AgentCarCompanyVisitsPage extends BaseAgentPage {

    /**
     * Null until onViewCreated runs; getTitle falls back to the generic company string in that
     * case.
     */
    CompanyInfo company;

    public AgentCarCompanyVisitsPage() {
        setLayoutRes(R.layout.fragment_agent_car_company_visits);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Precondition: the extra data must be a CompanyInfo; any other type fails the cast, and
        // null fails on the next line.
        company = (CompanyInfo) request.getExtraData();
        request.setData(company.getVisits());

        ListView list = view.findViewById(R.id.list);
        list.setDividerHeight(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View offsetView = inflater.inflate(R.layout.top_menu_offset, list, false);
        // The header is not selectable and only pads the top of the list; adapter position 0 is
        // still the first visit.
        list.addHeaderView(offsetView, null, false);
        list.setAdapter(new CompanyEventsAdapter(inflater));
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.visits_to,
                company == null ? getString(R.string.company) : company.title()
        );
    }

    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.AGENT_VISITS;
    }

    @Override
    public String getPageName() {
        return "Agent";
    }

    private class CompanyEventsAdapter extends BaseAdapter {

        LayoutInflater inflater;

        public CompanyEventsAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return request.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return request.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            if (v == null) {
                v = inflater.inflate(R.layout.item_agent_car_company_visit, parent, false);
            }
            if (v == null) {
                return null;
            }

            JSONObject obj = request.getData().get(position);

            try {
                TextView tv = v.findViewById(R.id.adTitle);
                tv.setText(obj.optString("comment"));
                // Icon choice: potential "medium" gives R.drawable.m; any other value, a JSON null
                // or a missing key gives R.drawable.l.
                tv.setCompoundDrawablesWithIntrinsicBounds(
                        !obj.isNull("potential") &&
                                obj.getString("potential").equals("medium") ?
                                R.drawable.m : R.drawable.l, 0, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Separate try blocks, so a failure while setting the title still lets the date be
            // filled.
            try {
                TextView tv = v.findViewById(R.id.adDate);
                // Commas become line breaks, so "A, B" shows "A" above " B"; a missing date key is
                // logged and leaves any text a recycled row already had.
                tv.setText(obj.getString("date").replace(',', '\n'));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return v;
        }
    }
}
