package ng.jiji.app.pages.agent.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * Lists KPI rows for each agent in a team under a header that holds the month label and the
 * previous/next month buttons. bindSubviews inflates that header into the ListView and creates
 * AgentsAdapter over the request's data list. fillData shows the month string kept in the request
 * extra and passes the current list to the adapter. onClick fetches another month, stores its
 * items, month label and id in the request, then calls fillData, so the request is the only place
 * the shown month lives.
 */
public class AgentKPITeamleadPage extends AgentKPIBasePage implements
		View.OnClickListener
{
	{
		setLayoutRes(R.layout.fragment_agent_kpi_team);
	}

	private TextView month;

	private AgentsAdapter adapter;

	@Override
	protected CharSequence getTitle() {
		return getString(R.string.agent_kpi_agents);
	}

	@Override
	protected void bindSubviews(View view) {
		// The base bindSubviews is not called; prev and next are taken from the list header
		// instead, so they scroll with the list.
		ListView list = view.findViewById(R.id.list);
		View listHeader = LayoutInflater.from(getContext()).inflate(R.layout.block_agent_kpi_team_header, list, false);
		prev = listHeader.findViewById(R.id.prev_month);
		next = listHeader.findViewById(R.id.next_month);
		month = listHeader.findViewById(R.id.month);

		// The header is added before setAdapter, which older Android releases require for
		// addHeaderView.
		list.addHeaderView(listHeader);
		// A null request gives the adapter a null list, which it shows as zero rows.
		list.setAdapter(adapter = new AgentsAdapter(getContext(), request == null ? null : request.getData()));
	}

	@Override
	protected void fillData() {
		fillHeader(R.id.team);
		try {
			// Wrapped because the request may be null here.
			month.setText(request.getExtra());
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		// Passing a new list makes the adapter redraw every row through notifyDataSetChanged.
		adapter.setData(request == null ? null : request.getData());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.prev_month || v.getId() == R.id.next_month) {
			// the tag holds the month as year * 12 + zero-based month
			int selectedMonth = (Integer) v.getTag();
			int selyear = selectedMonth / 12;
			int selmonth = (selectedMonth % 12) + 1;
			String date = String.format(Locale.US,
					"%04d-%02d-01",
					selyear,
					selmonth
			);

			// The progress is closed through callbacks.progressHide in the response, not through a
			// returned dialog.
			callbacks.progressShow(R.string.collecting_data);
			JijiApp.app().getApiCrm().agentTeamleadReport(date, (result, status) -> {
				try {
					callbacks.progressHide();
				} catch (Exception ignored) {
					ignored.printStackTrace();
				}

				// handleError returns true when it has dealt with an error; only then, or on a
				// null result, is the response ignored.
				if (result != null && !handleError(status, result)) {
					try {
						result = result.optJSONObject("result");
						request.setId(selectedMonth);
						// The response's "items" array becomes the row list and "month" becomes
						// the label that fillData shows.
						request.setData(JSON.extractArray(result, "items"));
						request.setExtra(result.optString("month"));
						fillData();
					} catch (Exception ignored) {
						ignored.printStackTrace();
					}
				}
			});
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected AppTab getBottomBarTab() {
		return AppTab.AGENT_REPORTS;
	}

	@Override
	public String getPageName() {
		return "Agent";
	}

	/**
	 * Renders one row per JSONObject; the list may be null, and getCount then reports 0, so
	 * getItem and getView are never asked for a row.
	 */
	private static class AgentsAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<JSONObject> data;

		private AgentsAdapter(Context context, List<JSONObject> data) {
			this.inflater = LayoutInflater.from(context);
			this.data = data;
		}

		public void setData(List<JSONObject> data) {
			this.data = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_agent_team, parent, false);
			}

			// Every view in the row is rewritten, so a recycled view keeps no text from its
			// previous row. Missing numbers show as "-", and the paired fields read "first /
			// recurrent", e.g. 300 and 200 give "300 / 200", or "- / -" when both are absent.
			JSONObject obj = data.get(position);

			((TextView) convertView.findViewById(R.id.manager_name)).setText(JSON.optString(obj, "manager_name", ""));
			((TextView) convertView.findViewById(R.id.manager_id)).setText("#" + obj.optInt("manager_id", 0));
			((TextView) convertView.findViewById(R.id.manager_group)).setText(JSON.optString(obj, "manager_group", ""));
			((TextView) convertView.findViewById(R.id.salary)).setText(JSON.optString(obj, "salary", ""));
			((TextView) convertView.findViewById(R.id.allowance)).setText(JSON.optString(obj, "allowance", "- / -"));
			((TextView) convertView.findViewById(R.id.money_all)).setText(JSON.optString(obj, "money_all", "-"));
			((TextView) convertView.findViewById(R.id.money_info)).setText(
					JSON.optString(obj, "money_first", "-")
							+ " / "
							+ JSON.optString(obj, "money_recurrent", "-")
			);
			((TextView) convertView.findViewById(R.id.payments)).setText(JSON.optString(obj, "payments", "-"));
			((TextView) convertView.findViewById(R.id.payments_info)).setText(
					JSON.optString(obj, "payments_first", "-")
							+ " / "
							+ JSON.optString(obj, "payments_recurrent", "-")
			);
			((TextView) convertView.findViewById(R.id.trials)).setText(JSON.optString(obj, "trials", "-"));

			return convertView;
		}
	}
}
