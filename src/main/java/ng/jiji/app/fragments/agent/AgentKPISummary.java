/*
 * Fills the monthly KPI summary from the single result object in request.mData. Seventeen view ids
 * are paired by index with seventeen keys, and each value is written as text, with null or missing
 * keys shown as "0". Four ids get special handling: the bonus gets a currency prefix, the
 * first-time and recurrent client counts get a percentage suffix, and the activation field shows
 * two counts. The month buttons fetch the chosen month, store the result as the only element of
 * request.mData with request.mId set to that month, and run fillData again.
 */
package ng.jiji.app.fragments.agent;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;

import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class AgentKPISummary extends AgentKPIBase implements View.OnClickListener {

	public AgentKPISummary() {
		layout = R.layout.fragment_agent_kpi;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.agent_kpi_report);
	}

	@Override
	public String getPageName() {
		return "Agent";
	}

	@Override
	protected void fillData(LayoutInflater inflater) {
		setupHeaderMenu(R.id.stats_summary);

		JSONObject data = request.mData.get(0);

		// Each id's position must match its key in params below, because the loop reads params[i]
		// as it walks through ids.
		int[] ids = {
			R.id.month,
			R.id.bonus,
			R.id.total_money,
			R.id.total_services,
			R.id.total_clients,
			R.id.trials,
			R.id.promoted_high,
			R.id.low_to_medium,
			R.id.medium_to_low,
			R.id.low_acquired,
			R.id.activated_fb,
			R.id.total_money_first,
			R.id.total_services_first,
			R.id.total_clients_first,
			R.id.total_money_recurrent,
			R.id.total_services_recurrent,
			R.id.total_clients_recurrent
		};
		String[] params = {
			"month",
			"bonus",
			"payments_money",
			"payments_count",
			"payments_users",
			"trials_count",
			"promoted_to_high_count",
			"low_to_medium_count",
			"medium_to_low_count",
			"low_acquired_count",
			"activated_all_count",
			"payments_first_money",
			"payments_first_count",
			"payments_users_first",
			"payments_recurrent_money",
			"payments_recurrent_count",
			"payments_users_recurrent"
		};

		int i = 0;
		for (int id : ids) {
			// The client count is followed by its share in parentheses. For example, "40" with
			// percent_recurrent "25" shows "40(25%)". A null percent leaves the plain count.
			if (id == R.id.total_clients_recurrent) {
				try {
					String val;
					if (data.isNull(params[i])) {
						val = "0";
					} else {
						val = data.getString(params[i]);
					}
					if (!data.isNull("percent_recurrent")) {
						val += "("+data.getString("percent_recurrent")+"%)";
					}
					((TextView) mLayout.findViewById(id)).setText(val);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
				if (id == R.id.total_clients_first) {
				try {
					String val;
					if (data.isNull(params[i])) {
						val = "0";
					} else {
						val = data.getString(params[i]);
					}
					if (!data.isNull("percent_first")) {
						val += "("+data.getString("percent_first")+"%)";
					}
					((TextView) mLayout.findViewById(id)).setText(val);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
				if (id == R.id.bonus) {
				// A null bonus becomes "0" and is still shown with the currency symbol in front.
				try {
					String val;
					if (data.isNull(params[i])) {
						val = "0";
					} else {
						val = data.getString(params[i]);
					}

					((TextView) mLayout.findViewById(id)).setText("\u20A6"+val);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
				if (id == R.id.activated_fb) {
				// This branch ignores params[i] and shows "all/2plus", for example "7/3". It has
				// no "0" fallback: a missing key throws and leaves the view's previous text.
				try {
					((TextView) mLayout.findViewById(id)).setText(data.getString("activated_all_count")+"/"+data.getString("activated_2plus_count"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				try {
					String val = data.isNull(params[i]) ? "0" : data.getString(params[i]);
					((TextView) mLayout.findViewById(id)).setText(val);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// i increments after every branch, which keeps the id and key arrays in step.
			i++;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.prev_month:
			case R.id.next_month:
			{
				// the tag holds year * 12 + zero-based month
				final int ym = (int)v.getTag();
				// This decodes the tag the same way as the other report screens. For example, ym
				// 29 gives month 5 and year 2, formatted as "0002-06-01".
				int month = ym % 12;
				int year = (ym - month) / 12;
				final String date = String.format("%04d-%02d-01", year, month + 1);
				final Dialog dialog = mCallbacks.progressDlg(R.string.collecting_data);
				ApiCrm.agentKPI(mCallbacks, date, new OnFinish() {
					@Override
					public void onFinish(JSONObject result, Status status) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						// The update is skipped if the fragment's callbacks or request were
						// cleared while the request was pending. A failed call is passed to
						// handleError instead.
						if (mCallbacks != null && request != null) {
							if (result != null && status == Status.S_OK) {
								try {
									// mId and mData are replaced before fillData, because fillData
									// reads only request.mData.get(0).
									request.mId = ym;
									request.mData = new ArrayList<JSONObject>();
									request.mData.add(result.getJSONObject("result"));

									fillData(LayoutInflater.from(getContext()));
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

}
