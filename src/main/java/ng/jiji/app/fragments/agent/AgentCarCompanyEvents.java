/*
 * Shows the events of one company as a list of rows, each with a name and a date. onViewCreated
 * takes the CompanyInfo from the request's extra data and stores its events in request.mData. It
 * then adds a spacer header and sets an adapter. The adapter reads request.mData on every count,
 * item and view call, so the list always reflects what that field holds. An event that lacks a
 * field only leaves that text view unfilled.
 */
package ng.jiji.app.fragments.agent;

import android.content.Context;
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

public class AgentCarCompanyEvents extends Base {

	public AgentCarCompanyEvents() { layout = R.layout.fragment_agent_car_company_events; }
	
    @Override
    public String getPageName() { return "Agent"; }
	
	@Override
	protected int[] visibleMenuItems() { return new int[]{R.id.menu_menu2, R.id.title}; }
	
	CompanyInfo company;
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// request.extraData must hold a CompanyInfo. Any other type fails the cast, and a null
		// value fails on the next line.
		company = (CompanyInfo)request.extraData;
		request.mData = company.getEvents();
		
		ListView adsList = (ListView) view.findViewById(R.id.list);
		adsList.setDividerHeight(0);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headerView = inflater.inflate(R.layout.top_menu_offset, adsList, false);
		// The top_menu_offset spacer is a non-selectable header, so it cannot be clicked. ListView
		// wraps the adapter, so the adapter still sees positions that start at zero.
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
				cell = inflater.inflate(R.layout.item_agent_car_company_event, parent, false);

			if (cell == null) return null;

			JSONObject item = request.mData.get(position);
			// Name and date sit in separate try blocks, so a missing or non-string "name" still
			// lets the date be set.
			try {
                TextView textView = (TextView)cell.findViewById(R.id.adTitle);
                textView.setText(item.getString("name"));
            } catch ( Exception e) {}
			try {
                ((TextView)cell.findViewById(R.id.adDate)).setText(item.getString("date"));
            } catch (Exception e) {}

			return cell;
		}
	}

    @Override
    protected String getTitle() {
        // Relies on company having been set in onViewCreated.
        return "Events: " + company.title();
    }
}
