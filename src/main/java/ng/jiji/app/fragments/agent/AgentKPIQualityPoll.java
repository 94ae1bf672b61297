/*
 * Fills the quality-poll report for one month. Each of nine values is looked up first in the
 * top-level result object, then in its nested "polls_results" object, and falls back to "0". The
 * value is written to a matching TextView, and the two percentages are coloured against an 80%
 * threshold. The month buttons decode the month from the button's tag and fetch that month. The
 * result is stored as the only element of request.mData, with request.mId set to the month, before
 * fillData runs again.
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

public class AgentKPIQualityPoll extends AgentKPIBase {

	public AgentKPIQualityPoll() {
		layout = R.layout.fragment_agent_kpi_quality_poll;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.agent_kpi_quality_poll_report);
	}

	@Override
	public String getPageName() {
		return "Agent";
	}

	@Override
	protected void fillData(LayoutInflater inflater) {
		setupHeaderMenu(R.id.quality);

		JSONObject data = request.mData.get(0);
		JSONObject data2 = null;
		try {
			data2 = data.getJSONObject("polls_results");
		}
		catch (Exception e) {
		}
		// A missing nested object is replaced with an empty one. The fallback lookup below then
		// reads missing keys as null and shows "0" instead of throwing.
		if (data2 == null) {
			data2 = new JSONObject();
		}

		// ids and params are paired by index. i advances once per id, so both arrays must stay the
		// same length and in the same order.
		int[] ids = {
			R.id.month,
			R.id.all_visits,
			R.id.checked_visits,
			R.id.poll_good,
			R.id.poll_bad,
			R.id.poll_percent,
			R.id.ad_poll_good,
			R.id.ad_poll_bad,
			R.id.ad_poll_percent
		};
		String[] params = {
			"month",
			"visits_all",
			"checked_visits",
			"result_good",
			"result_bad",
			"result_percent",
			"quality_good",
			"quality_bad",
			"quality_percent"
		};

		int i = 0;
		for (int id : ids) {
			try {
				String val;
				// For example, if "result_good" is null at the top level but is "12" in
				// polls_results, the view shows "12". If it is absent from both, it shows "0".
				if (data.isNull(params[i])) {
					if (data2.isNull(params[i])) {
						val = "0";
					}
					else {
						val = data2.getString(params[i]);
					}
				}
				else {
					val = data.getString(params[i]);
				}

				if (id == R.id.poll_percent || id == R.id.ad_poll_percent) {
					try {
						// A value of 80 or more is shown green and anything lower red. A value
						// that is not an integer, such as "85.5", throws and is caught, so the
						// colour is left unchanged but "%" is still appended.
						if (Integer.parseInt(val) >= 80) {
							((TextView) mLayout.findViewById(id)).setTextColor(getResources().getColor(R.color.jiji_greenbutton));
						} else {
							((TextView) mLayout.findViewById(id)).setTextColor(getResources().getColor(R.color.jiji_redbutton));
						}
					}
					catch (Exception e) {
					}

					val += "%";
				}

				((TextView) mLayout.findViewById(id)).setText(val);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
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
				int month = ym % 12;
				int year = (ym - month) / 12;
				final String date = String.format("%04d-%02d-01", year, month + 1);
				final Dialog dialog = mCallbacks.progressDlg(R.string.collecting_data);
				ApiCrm.agentKPIQualityPoll(mCallbacks, date, new OnFinish() {
					@Override
					public void onFinish(JSONObject result, Status status) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						if (mCallbacks != null && request != null) {
							if (result != null && status == Status.S_OK) {
								try {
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
