/*
 * Purchases report for an agent: it lists the payments made in the selected month and the services
 * active in the month before it, and lets the user step between months. fillData reads the
 * request's first data object and shows its "month" text. It then flattens the "this_month" and
 * "previous_month" arrays into one list with heading rows and empty-section rows, which
 * PackagesAdapter draws as three row types. Tapping prev or next fetches that month's purchases,
 * stores the new month index and response in the request, and runs fillData again.
 */
package ng.jiji.app.pages.agent.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentKPIPackagesPage extends AgentKPIBasePage implements View.OnClickListener {

	private PackagesAdapter adapter;
	private TextView month;

	public AgentKPIPackagesPage() {
		setLayoutRes(R.layout.fragment_agent_kpi_packages);
	}

	@Override
	protected CharSequence getTitle() {
		return getString(R.string.purchases);
	}

	@Override
	protected void bindSubviews(View view) {
		super.bindSubviews(view);

		// The month label and the list adapter are bound here; the adapter starts with null data,
		// which getCount treats as zero rows until fillData supplies a list.
		month = view.findViewById(R.id.month);
		((ListView) view.findViewById(R.id.list)).setAdapter(adapter = new PackagesAdapter(getContext(), null));
	}

	@Override
	protected void fillData() {
		// Without request data nothing is drawn, and the month header is left untouched as well.
		if (request == null || request.getData() == null || request.getData().isEmpty()) {
			return;
		}

		fillHeader(R.id.packages);

		List<JSONObject> data = request.getData();
		// Only the first data object is used; a missing "month" key is logged and the label keeps
		// its previous text.
		JSONObject m = data.get(0);
		try {
			month.setText(m.getString("month"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<JSONObject> packages = new ArrayList<>();
		try {
			JSONArray a = m.getJSONArray("this_month"), b = m.getJSONArray("previous_month");
			// Example: with two payments this month and none last month, the list becomes heading,
			// payment, payment, heading, empty row, i.e. types 1, 0, 0, 1, 2 in the adapter. The
			// second heading names month (id - 1) % 12.
			packages.add(new JSONObject().put("splitter", "Payments in <b>" +
				monthString[request.getId() % 12] + "</b>"));
			if (a.length() == 0) {
				// A "splitter" key set to JSON null marks a section with no entries, drawn as the
				// empty row.
				packages.add(new JSONObject().put("splitter", JSONObject.NULL));
			} else {
				for (int i = 0; i < a.length(); i++) {
					packages.add(a.getJSONObject(i));
				}
			}
			packages.add(new JSONObject().put("splitter", "Active Services in <b>" +
				monthString[(request.getId() - 1) % 12] + "</b>"));
			if (b.length() == 0) {
				packages.add(new JSONObject().put("splitter", JSONObject.NULL));
			} else {
				for (int i = 0; i < b.length(); i++) {
					packages.add(b.getJSONObject(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set even after a parse failure, so rows added before the failure are still shown.
		adapter.setData(packages);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.prev_month || id == R.id.next_month) {
			// The tag is the month index fillHeader stored on the link, so this int cast relies on
			// fillHeader having run.
			int _date = (int) view.getTag();
			String date = String.format(
				Locale.US, "%04d-%02d-01", (_date - _date % 12) / 12, _date % 12 + 1
			);
			callbacks.progressShow(R.string.collecting_data);
			JijiApp.app().getApiCrm().agentKPIPackages(date, (result, status) -> {
				try {
					callbacks.progressHide();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A response arriving after callbacks or the request is gone is dropped.
				if (callbacks == null || request == null) {
					return;
				}
				if (result != null && status == Status.S_OK) {
					try {
						// The request is updated before fillData so the header and headings
						// reflect the new month.
						request.setId(_date);
						request.setData(new ArrayList<>());
						request.getData().add(result.getJSONObject("result"));
						fillData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Non-OK or empty responses go to the shared error handler and leave the shown
					// month unchanged.
					callbacks.handleError(status, result);
				}
			});
		} else {
			super.onClick(view);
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
	 * Static, so it holds no reference to the page; it keeps the flat list built by fillData and
	 * an inflater for its three row layouts.
	 */
	private static class PackagesAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<JSONObject> data;

		PackagesAdapter(Context context, List<JSONObject> data) {
			inflater = LayoutInflater.from(context);
			this.data = data;
		}

		@Override
		public int getViewTypeCount() {
			// Must cover the three values getItemViewType returns, so the list recycles views only
			// between rows of the same kind.
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			// The "splitter" key tells rows apart: absent means a purchase row (0), a string means
			// a heading (1), and JSON null means an empty-section row (2).
			return data.get(position).has("splitter") ?
				(data.get(position).isNull("splitter") ? 2 : 1) : 0;
		}

		public void setData(List<JSONObject> data) {
			this.data = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return null == data ? 0 : data.size();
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
			JSONObject pack = data.get(position);
			View view = convertView;
			int type = getItemViewType(position);

			// Empty rows have fixed content, so a recycled view is returned as it is.
			if (type == 2) {
				return convertView == null ?
					inflater.inflate(R.layout.item_agent_packages_empty, parent, false) : convertView;
			}

			if (type == 1) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.item_agent_packages_splitter, parent, false);
				}
				// The heading text goes through TextUtils.html because it holds <b> markup around
				// the month name.
				try {
					((TextView) convertView.findViewById(R.id.title)).setText(
						TextUtils.html(pack.getString("splitter")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return convertView;
			}

			if (view == null) {
				view = inflater.inflate(R.layout.item_agent_package, parent, false);
			}
			if (view == null) {
				return null;
			}

			// Each field is set in its own try, so a missing key only leaves that one text view as
			// it was.
			try {
				((TextView) view.findViewById(R.id.company_name)).setText(
					pack.getString("user_name")
				);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				((TextView) view.findViewById(R.id.package_name)).setText(
					pack.getString("service")
				);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				((TextView) view.findViewById(R.id.package_period)).setText(
					pack.getString("interval")
				);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				((TextView) view.findViewById(R.id.buy_type)).setText(pack.getString("transaction"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				TextView isNewView = view.findViewById(R.id.was_premium);
				// Badge rules: a first purchase shows the first string. Otherwise was_premium true
				// shows old on yellow and false shows lowercased new on green, while a missing or
				// null was_premium hides the badge but keeps its space.
				if (!pack.isNull("is_first_buying") && pack.getBoolean("is_first_buying")) {
					isNewView.setVisibility(View.VISIBLE);
					isNewView.setText(R.string.first);
				} else {
					if (!pack.isNull("was_premium")) {
						isNewView.setVisibility(View.VISIBLE);
						if (pack.getBoolean("was_premium")) {
							isNewView.setText(R.string.old);
							isNewView.setBackgroundResource(R.drawable.shape_dyellow_r3);
						} else {
							isNewView.setText(isNewView.getContext().getString(R.string.tag_new).toLowerCase());
							isNewView.setBackgroundResource(R.drawable.shape_green_r3);
						}
					} else {
						isNewView.setVisibility(View.INVISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return view;
		}

	}

}
