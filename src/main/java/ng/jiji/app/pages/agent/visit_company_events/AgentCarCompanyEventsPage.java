/*
 * Shows the event list of one dealer company. onViewCreated takes the CompanyInfo from the
 * request's extra data, which must be set, and copies its events into the request's data. The
 * adapter then reads its count, items and rows straight from that list, so the request is the only
 * store. A spacer that cannot be selected sits above the rows.
 */
package ng.jiji.app.pages.agent.visit_company_events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.model.CompanyInfo;
import ng.jiji.app.pages.agent.BaseAgentPage;
import ng.jiji.app.views.bars.AppTab;

import org.json.JSONObject;

/**
 * Lists the events of one car dealer company, passed in as the request's extra data; the rows are
 * read back from the request's data list.
 */
public class AgentCarCompanyEventsPage extends BaseAgentPage {

    /**
     * Null until onViewCreated, which is why getTitle checks it.
     */
    CompanyInfo company;

    public AgentCarCompanyEventsPage() {
        setLayoutRes(R.layout.fragment_agent_car_company_events);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        company = (CompanyInfo) request.getExtraData();
        // Every adapter call reads this list, so it must be set before the adapter is attached
        // below.
        request.setData(company.getEvents());

        ListView list = view.findViewById(R.id.list);
        list.setDividerHeight(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View offsetView = inflater.inflate(R.layout.top_menu_offset, list, false);
        // Added before setAdapter; the list view counts the spacer as position 0, but adapter
        // positions still start at the first event.
        list.addHeaderView(offsetView, null, false);
        list.setAdapter(new CompanyEventsAdapter(inflater));
    }

    @Override
    protected CharSequence getTitle() {
        return "Events: " + (company == null ? getString(R.string.company) : company.title());
    }

    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.AGENT_VISITS;
    }

    private class CompanyEventsAdapter extends BaseAdapter {

        final LayoutInflater inflater;

        CompanyEventsAdapter(LayoutInflater inflater) {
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
            // The position doubles as the id, since an event has no id of its own.
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            if (v == null) {
                // A row is inflated only when the list has none to recycle.
                v = inflater.inflate(R.layout.item_agent_car_company_event, parent, false);
            }
            JSONObject item = request.getData().get(position);
            // Each field is set on its own, so a missing "name" still lets the date show.
            try {
                ((TextView) v.findViewById(R.id.adTitle)).setText(item.getString("name"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ((TextView) v.findViewById(R.id.adDate)).setText(item.getString("date"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return v;
        }
    }
}
