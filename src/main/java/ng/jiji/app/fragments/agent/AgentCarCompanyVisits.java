/*
 * Shows the visits made to one company as a list of rows. It follows the same flow as the events
 * screen: onViewCreated puts the company's visits into request.mData, adds a spacer header and
 * sets an adapter that reads that field live. Each row shows the visit comment with an icon picked
 * from its "potential" value, and the visit date split over lines at its commas.
 */
package ng.jiji.app.fragments.agent;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.model.CompanyInfo;

import org.json.JSONObject;

public class AgentCarCompanyVisits extends Base {

	public AgentCarCompanyVisits() { layout = R.layout.fragment_agent_car_company_visits; }
	
    @Override
    public String getPageName() { return "Agent"; }
	
	@Override
	protected int[] visibleMenuItems() { return new int[]{R.id.menu_menu2, R.id.title}; }
	
	CompanyInfo company;
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		company = (CompanyInfo)request.extraData;
		// The adapter reads request.mData on every call, so the visits list must be in place
		// before setAdapter below.
		request.mData = company.getVisits();
		
		ListView adsList = (ListView) view.findViewById(R.id.list);
		adsList.setDividerHeight(0);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View headerView = inflater.inflate(R.layout.top_menu_offset, adsList, false);
		adsList.addHeaderView(headerView, null, false);
		adsList.setAdapter(new CompanyEventsAdapter(inflater));
	}
	
	private class CompanyEventsAdapter extends BaseAdapter {

		LayoutInflater inflater;
		
		public CompanyEventsAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}
		
		@Override
		public int getViewTypeCount() { return 1; }

		@Override
		public int getItemViewType(int position) { return 0; }

		@Override
		public int getCount() {
			return request.mData.size();
		}

		@Override
		public Object getItem(int position) {
			return request.mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View cell = convertView;
			if (cell == null)
				cell = inflater.inflate(R.layout.item_agent_car_company_visit, parent, false);

			if (cell == null) return null;

			JSONObject item = request.mData.get(position);
			try {
				TextView title = ((TextView)cell.findViewById(R.id.adTitle));  
				// optString gives an empty string when "comment" is missing, so the icon step
				// below still runs.
				title.setText(item.optString("comment"));
                // Short-circuit && skips getString when "potential" is null, so that visit gets the
                // low icon; "medium" gets one icon, every other value the other.
                title.setCompoundDrawablesWithIntrinsicBounds(!item.isNull("potential") && item.getString("potential").equals("medium") ? R.drawable.m : R.drawable.l, 0, 0, 0);
			} catch ( Exception e) {}
			// Commas become line breaks, so "x, y" shows as "x" above " y". A missing or
			// non-string date throws, and the throw is swallowed, so the date view is not set for
			// this row.
			try { 
				((TextView)cell.findViewById(R.id.adDate)).setText(item.getString("date").replace(',', '\n'));
			} catch ( Exception e) {}
			
			return cell;
		}
	}

    @Override
    protected String getTitle() {
        // Like the events title, this needs company to be set first.
        return "Visits to " + company.title();
    }
}
