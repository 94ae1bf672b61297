/*
 * Shows one month of an agent's package sales as a sectioned list. fillData expects request.mData
 * to hold the single server object. It flattens that object's "this_month" and "previous_month"
 * arrays into rows, with a header row before each section, and binds the rows to a
 * PackagesAdapter. The previous/next month buttons decode a month from the button's tag and fetch
 * that month. The response replaces request.mData with the new raw object, and fillData runs
 * again. The adapter reads request.mData directly, so it shares that list with the fragment.
 */
package ng.jiji.app.fragments.agent;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class AgentKPIPackages extends AgentKPIBase implements View.OnClickListener {

	public AgentKPIPackages() {
		layout = R.layout.fragment_agent_kpi_packages;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.agent_kpi_packages);
	}

	@Override
	public String getPageName() {
		return "Agent";
	}

	@Override
	protected void fillData(LayoutInflater inflater) {
		setupHeaderMenu(R.id.packages);

		// If the month field is missing, the exception is swallowed and the label keeps its
		// previous text.
		try {
			((TextView)mLayout.findViewById(R.id.month)).setText(request.mData.get(0).getString("month"));
		}
		catch (Exception e) {
		}

		try {
			JSONArray curdata = request.mData.get(0).getJSONArray("this_month");
			JSONArray prevdata = request.mData.get(0).getJSONArray("previous_month");

			// From here on request.mData holds display rows, not the server object. A second call
			// with no fresh data throws at the first getJSONArray, which is swallowed, and the
			// existing rows are bound again.
			request.mData.clear();

			JSONObject splitter = new JSONObject();
			// The header month index is request.mId % 12, so mId 29 gives index 5. Marking the
			// month with <b> works because the adapter renders header text as HTML.
			splitter.put("splitter", "Payments in <b>"+monthString[request.mId % 12]+"</b>");
			request.mData.add(splitter);
			// An empty section still gets a row: a splitter whose value is JSON null, which the
			// adapter draws as the empty-section placeholder.
			if (curdata.length() == 0) {
				splitter = new JSONObject();
				splitter.put("splitter", JSONObject.NULL);
				request.mData.add(splitter);
			}
			else {
				for (int i = 0; i < curdata.length(); i++) {
					request.mData.add(curdata.getJSONObject(i));
				}
			}
			splitter = new JSONObject();
			// The second section is labelled with the month before mId, so mId 29 gives index 4.
			splitter.put("splitter", "Active Services in <b>"+monthString[(request.mId - 1) % 12]+"</b>");
			request.mData.add(splitter);
			if (prevdata.length() == 0) {
				splitter = new JSONObject();
				splitter.put("splitter", JSONObject.NULL);
				request.mData.add(splitter);
			}
			else {
				for (int i = 0; i < prevdata.length(); i++) {
					request.mData.add(prevdata.getJSONObject(i));
				}
			}
		}
		catch (Exception e) {
		}

		((ListView)mLayout.findViewById(R.id.list)).setAdapter(new PackagesAdapter(inflater));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.prev_month:
			case R.id.next_month:
			{
				// the tag holds year * 12 + zero-based month
				final int ym = (int)v.getTag();
				int month = ym % 12;
				int year = (ym - month) / 12;
				final String date = String.format("%04d-%02d-01", year, month + 1);
				final Dialog dialog = mCallbacks.progressDlg(R.string.collecting_data);
				ApiCrm.agentKPIPackages(mCallbacks, date, new OnFinish() {
					@Override
					public void onFinish(JSONObject result, Status status) {
						// Dismissal is guarded so that a dialog that can no longer be dismissed
						// does not stop the result from being applied.
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						// The update is skipped if the fragment's callbacks or request were
						// cleared while the call was pending.
						if (mCallbacks != null && request != null) {
							if (result != null && status == Status.S_OK) {
								try {
									// mId is set before fillData so that the section headers name
									// the newly loaded month.
									request.mId = ym;
									request.mData = new ArrayList<JSONObject>();
									request.mData.add(result.getJSONObject("result"));

									// The inflater comes from mCallbacks, cast to a Context.
									fillData((LayoutInflater)((Context)mCallbacks).getSystemService(Context.LAYOUT_INFLATER_SERVICE));
								}
								catch (Exception e) {
									e.printStackTrace();
								}
							}
							else {
								mCallbacks.handleError(status);
							}
						}
					}
				});
				break;
			}
			default:
				super.onClick(v);
		}
	}

	@Override
	protected int[] visibleMenuItems() {
		return new int[] { R.id.title, R.id.menu_publishall };
	}

	private class PackagesAdapter extends BaseAdapter {

		LayoutInflater inflater;

		public PackagesAdapter(LayoutInflater layoutInflater) {
			inflater = layoutInflater;
		}

		@Override
		public int getViewTypeCount() {
			// There are three types, so the list only hands getView a recycled cell from the same
			// layout. getView relies on this and reuses convertView without checking which layout
			// it came from.
			return 3;
		}

		// 0 = package item, 1 = section header, 2 = empty-section placeholder
		@Override
		public int getItemViewType(int position) {
			return request.mData.get(position).has("splitter") ? (request.mData.get(position).isNull("splitter") ? 2 : 1) : 0;
		}

		@Override
		public int getCount() {
			// Only getCount guards against a null request or list. The other adapter methods
			// assume both exist whenever getCount is above zero.
			return request!=null && request.mData!=null?request.mData.size():0;
		}

		@Override
		public Object getItem(int position) {
			return request.mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			JSONObject c = request.mData.get(position);
			View cell = convertView;

			int tp = getItemViewType(position);
			// Placeholder cells show fixed content, so a recycled one needs no binding.
			if (tp == 2) {
				if (cell == null) {
					cell = inflater.inflate(R.layout.packages_no_items, parent, false);
				}
			}
			else
				if (tp == 1) {
				if (cell == null) {
					cell = inflater.inflate(R.layout.packages_splitter, parent, false);
				}
				// The header text is parsed as HTML so that the bold month tags render.
				try {
					((TextView)cell.findViewById(R.id.title)).setText(Html.fromHtml(c.getString("splitter")));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				if (cell == null) {
					cell = inflater.inflate(R.layout.packages_item, parent, false);
				}
				if (cell == null) {
					return null;
				}

				// Each field is bound in its own try block, so a missing key leaves only that one
				// TextView unset and the rest of the row still fills.
				try {
					((TextView) cell.findViewById(R.id.company_name)).setText(c.getString("user_name"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					((TextView) cell.findViewById(R.id.package_name)).setText(c.getString("service"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					((TextView) cell.findViewById(R.id.package_period)).setText(c.getString("interval"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					((TextView) cell.findViewById(R.id.buy_type)).setText(c.getString("transaction"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					TextView was = (TextView) cell.findViewById(R.id.was_premium);
					// "1st" takes priority over was_premium. With is_first_buying true and
					// was_premium false, the badge reads "1st". A null is_first_buying falls
					// through to the was_premium check.
					if (!c.isNull("is_first_buying") && c.getBoolean("is_first_buying")) {
						was.setVisibility(View.VISIBLE);
						was.setText("1st");
					} else if (!c.isNull("was_premium")) {
						was.setVisibility(View.VISIBLE);
						if (c.getBoolean("was_premium")) {
							was.setText("old");
							was.setBackgroundResource(R.drawable.orange_bg);
						} else {
							was.setText("new");
							was.setBackgroundResource(R.drawable.green_bg);
						}
					} else {
						// INVISIBLE rather than GONE keeps the badge's space, so rows with and
						// without a badge keep the same layout.
						was.setVisibility(View.INVISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return cell;
		}

	}

}
