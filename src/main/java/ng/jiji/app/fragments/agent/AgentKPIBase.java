/*
 * Base for the agent KPI pages, which share a header of four tabs. Every tab except retention also
 * has a previous/next month switcher. onViewCreated stores the view in mLayout and then calls the
 * subclass's fillData; setupHeaderMenu reads mLayout, so it only works from that point on. The
 * shown month is kept in request.mId as year * 12 + month index, with 0 for January. Tapping a tab
 * fetches that tab's data for the shown month and replaces the current page with one built from
 * the reply.
 */
package ng.jiji.app.fragments.agent;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.RequestManager;
import ng.jiji.app.fragments.Base;

import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public abstract class AgentKPIBase extends Base implements View.OnClickListener {

    View mLayout;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        mLayout = view;

        LayoutInflater inflater = LayoutInflater.from(getContext());

        fillData(inflater);
    }

    /**
     * Called once the view is stored; builds the page body with the given inflater.
     */
    protected abstract void fillData(LayoutInflater inflater);

    @Override
    protected int[] visibleMenuItems() {
        return new int[]{R.id.title, R.id.menu_menu2};
    }

    /**
     * Indexed by month index 0 to 11, the same numbering as Calendar.MONTH and request.mId % 12.
     */
    final String[] monthString = new String[] {
            "January",
            "February",
            "March",
            "April",
            "May",
            "June",
            "July",
            "August",
            "September",
            "October",
            "November",
            "December"
    };

    protected void setupHeaderMenu(int currentTabId) {
        // The current tab is marked and gets no click listener, so tapping it does nothing. The
        // other three open their pages through onClick.
        int[] tabs = new int[]{R.id.packages, R.id.retention, R.id.quality, R.id.stats_summary};
        // From Honeycomb on, the current tab is shown through the activated state. On older
        // systems the other tabs get the green button colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mLayout.findViewById(currentTabId).setActivated(true);
        }
        else {
            for (int tab : tabs) {
                if (tab != currentTabId) {
                    ((TextView) mLayout.findViewById(tab)).setTextColor(((Context)mCallbacks).getResources().getColor(R.color.jiji_greenbutton));
                }
            }
        }
        for (int tab : tabs) {
            if (tab != currentTabId) {
                mLayout.findViewById(tab).setOnClickListener(this);
            }
        }

        // Retention is not tied to a month, so its page has no month switcher.
        if (currentTabId != R.id.retention) {
            TextView prev = (TextView) mLayout.findViewById(R.id.prev_month);
            prev.setOnClickListener(this);

            TextView next = (TextView) mLayout.findViewById(R.id.next_month);
            next.setOnClickListener(this);

            Calendar c = GregorianCalendar.getInstance();
            // A request with no month yet (mId 0 or below) starts at the current month, which is
            // written back into the request. At or after the current month the next arrow is
            // hidden.
            if (request.mId <= 0) {
                request.mId = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
                next.setVisibility(View.INVISIBLE);
                prev.setVisibility(View.VISIBLE);
            } else if (request.mId >= c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH)) {
                next.setVisibility(View.INVISIBLE);
                prev.setVisibility(View.VISIBLE);
            } else {
                next.setVisibility(View.VISIBLE);
                prev.setVisibility(View.VISIBLE);
            }
            // The arrows carry the target month index as their tag and show its name. For mId = Y
            // * 12 + 0 (January of year Y), prev gets tag Y * 12 - 1 and the text December. next
            // gets Y * 12 + 1 and February.
            prev.setTag(request.mId - 1);
            prev.setText(monthString[(request.mId - 1) % 12]);
            next.setTag(request.mId + 1);
            next.setText(monthString[(request.mId + 1) % 12]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.packages: {
                // The month is captured now, so the reply opens the page for the month that was
                // asked for. For ym = Y * 12 + 11 the month index is 11 and (ym - 11) / 12 is Y.
                // The date string is therefore Y padded to four digits followed by -12-01, the
                // first day of that month.
                int ym = request.mId;
                int month = ym % 12;
                String date = String.format("%04d-%02d-01", (ym - month) / 12, month + 1);
                Dialog dialog = mCallbacks.progressDlg(R.string.collecting_data);
                ApiCrm.agentKPIPackages(mCallbacks, date, new OnFinish() {
                    @Override
                    public void onFinish(JSONObject result, Status status) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Stops if the page has lost its callbacks while the request was running.
                        if (mCallbacks == null) return;

                        if (status != Status.S_OK) {
                            mCallbacks.handleError(status);
                        }
                        else {
                            try {
                                // REPLACE swaps this page for the new tab's page, built from ym
                                // and the reply's 'result' object. A reply without that object
                                // opens nothing.
                                mCallbacks.getRouter().openWithAnim(RequestBuilder.makeAgentKPIPackages(ym, result.getJSONObject("result")), RequestManager.NavigationAnimation.REPLACE);
                            } catch (Exception ignored) { }
                        }
                    }
                });
                break;
            }
            case R.id.retention: {
                Dialog dialog = mCallbacks.progressDlg(R.string.collecting_data);
                // Retention sends no date, and its page gets the 'result' array rather than an
                // object.
                ApiCrm.agentKPIRetention(mCallbacks, new OnFinish() {
                    @Override
                    public void onFinish(JSONObject result, Status status) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (mCallbacks == null) return;

                        if (status != Status.S_OK) {
                            mCallbacks.handleError(status);
                        }
                        else {
                            try {
                                mCallbacks.getRouter().openWithAnim(RequestBuilder.makeAgentKPIRetention(result.getJSONArray("result")), RequestManager.NavigationAnimation.REPLACE);
                            } catch (Exception e) { e.printStackTrace(); }
                        }
                    }
                });
                break;
            }
            case R.id.quality: {
                int ym = request.mId;
                int month = ym % 12;
                String date = String.format("%04d-%02d-01", (ym - month) / 12, month + 1);
                Dialog dialog = mCallbacks.progressDlg(R.string.collecting_data);
                ApiCrm.agentKPIQualityPoll(mCallbacks, date, new OnFinish() {
                    @Override
                    public void onFinish(JSONObject result, Status status) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (mCallbacks == null) return;

                        if (status != Status.S_OK) {
                            mCallbacks.handleError(status);
                        }
                        else {
                            try {
                                mCallbacks.getRouter().openWithAnim(RequestBuilder.makeAgentKPIQualityPoll(ym, result.getJSONObject("result")), RequestManager.NavigationAnimation.REPLACE);
                            } catch (Exception ignored) { }
                        }
                    }
                });
                break;
            }
            case R.id.stats_summary: {
                int ym = request.mId;
                int month = ym % 12;
                String date = String.format("%04d-%02d-01", (ym - month) / 12, month + 1);
                Dialog dialog = mCallbacks.progressDlg(R.string.collecting_data);
                ApiCrm.agentKPI(mCallbacks, date, new OnFinish() {
                    @Override
                    public void onFinish(JSONObject result, Status status) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Unlike the other tabs, this one also stops when request is gone and
                        // treats a null reply as an error.
                        if (mCallbacks == null || request == null) return;

                        if (result == null || status != Status.S_OK) {
                            mCallbacks.handleError(status);
                        }
                        else {
                            try {
                                mCallbacks.getRouter().openWithAnim(RequestBuilder.makeAgentKPI(ym, result.getJSONObject("result")), RequestManager.NavigationAnimation.REPLACE);
                            } catch (Exception e) { e.printStackTrace(); }
                        }
                    }
                });
                break;
            }
            // Any other click, including the month arrows, goes to Base.onClick.
            default:
                super.onClick(v);
                break;
        }
    }
}
