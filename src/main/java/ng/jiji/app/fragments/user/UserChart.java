/*
 * Shows a user's statistics page: a DotChartView of visitor and phone-view counts with day, week
 * and month grouping, two series checkboxes and press-and-hold zoom buttons. When the view is
 * created, the chart gets the first element of request.mData if there is one. Otherwise it gets an
 * empty placeholder, a progress bar is shown and performDelayedTask is requested; delayedTask then
 * fetches stats through Api.userViewStats, stores them with request.fillData and re-parses them in
 * notifyRequestChanged. The chart reports back through RangeListener callbacks, which fill the
 * range, totals and selected-dot labels. Zooming runs on the zoomState field, which onTouch sets
 * and the self-reposting animateZoom loop reads.
 */
package ng.jiji.app.fragments.user;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.views.chart.DotChartView;

import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class UserChart extends Base
        implements DotChartView.RangeListener, View.OnClickListener, View.OnTouchListener {

    protected View mLayout;
    DotChartView chart;
    TextView mActiveRangeLabel;
    TextView mContactsLabel;
    View mContactsPanel;
    TextView mVisitorsLabel;
    View mVisitorsPanel;
    /**
     * Day, week and month scale buttons in that order. Each tag holds its grouping size as a
     * string, which onClick parses.
     */
    View[] mScaleViews;

    enum ZoomAnimationState { IDLE, ZOOMING_IN, ZOOMING_OUT };

    /**
     * Read by animateZoom on every tick and set in onTouch. It stays null until the first press.
     */
    ZoomAnimationState zoomState;

    public UserChart() {
        layout = R.layout.fragment_user_chart;
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[] { R.id.title };
    }

    @Override
    public void onDestroy() {
        mLayout = null;
        // animateZoom checks chart for null, so clearing it here also stops a zoom loop that is
        // still posted on the view.
        chart = null;

        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "Statistics";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mLayout = view;

        CheckBox mVisitors = (CheckBox)mLayout.findViewById(R.id.visitors);
        CheckBox mContacts = (CheckBox)mLayout.findViewById(R.id.phone_views);


        trackUserPageView();

        mContactsLabel = (TextView)mLayout.findViewById(R.id.contactsLabel);
        mVisitorsLabel = (TextView)mLayout.findViewById(R.id.visitorsLabel);
        mContactsPanel = mLayout.findViewById(R.id.contactsPanel);
        mVisitorsPanel = mLayout.findViewById(R.id.visitorsPanel);

        mActiveRangeLabel = (TextView)mLayout.findViewById(R.id.activeRange);

        // Each checkbox toggles its series on the chart rather than setting it, so isChecked is
        // never consulted.
        mVisitors.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chart.toggleVisitors();
            }
        });

        mContacts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chart.toggleContacts();
            }
        });

        mScaleViews = new View[3];

        mScaleViews[0] = mLayout.findViewById(R.id.chartScaleDay);
        if (mScaleViews[0] != null) {
            mScaleViews[0].setTag("1");
            // setActivated exists only from API 11 (Honeycomb), so older devices get no highlight.
            // The day button starts highlighted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                mScaleViews[0].setActivated(true);
        }

        mScaleViews[1] = mLayout.findViewById(R.id.chartScaleWeek);
        if (mScaleViews[1] != null) {
            mScaleViews[1].setTag("7");
        }

        mScaleViews[2] = mLayout.findViewById(R.id.chartScaleMonth);
        if (mScaleViews[2] != null) {
            mScaleViews[2].setTag("30");
        }

        // A button missing from the layout stays null in the array and is skipped here.
        for (View v : mScaleViews)
            if (v != null) v.setOnClickListener(this);

        JSONObject data;

        chart = (DotChartView)mLayout.findViewById(R.id.chart);

        if (chart != null) {
            chart.setRangeListener(this);

            // Only the first element of request.mData is used as chart data.
            if (request.mData != null && request.mData.size() > 0)
                data = request.mData.get(0);
            else
                data = null;

            if (data != null)
                chart.parseData(data);
            else {
                try {
                    // org.json accepts this single-quoted form. The empty views list and empty
                    // contact_views object give the chart nothing to draw until the real data
                    // arrives.
                    chart.parseData(new JSONObject("{'views':[],'contact_views':{}}"));
                }
                catch (Exception ex) { ex.printStackTrace(); }

                try {
                    mLayout.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                }
                catch (Exception ex) { ex.printStackTrace(); }
                // Defers the network load through performDelayedTask. The spinner shown above is
                // hidden only after a successful fetch in delayedTask.
                performDelayedTask(100);
            }
        }

        try {
            mLayout.findViewById(R.id.zoom_out).setOnTouchListener(this);
            mLayout.findViewById(R.id.zoom_in).setOnTouchListener(this);
        } catch (Exception ignored) {}

        // Ten seconds after the page opens, asks the host to prompt for an app rating with
        // argument 1, but only if callbacks are still attached. Any failure is swallowed.
        mLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mCallbacks != null) {
                        mCallbacks.rateApp(1);
                    }
                }
                catch (Exception ex) {}
            }
        }, 10000);
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.chartScaleDay:
            case R.id.chartScaleWeek:
            case R.id.chartScaleMonth:
                try {

                    // Maps the tag to a grouping. For example, tapping the week button passes 7 to
                    // setGrouping, and then only that button stays activated.
                    chart.setGrouping(Integer.parseInt(v.getTag().toString()));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        for (View vv : mScaleViews)
                            vv.setActivated(vv == v);
                    }
                }
                catch (Exception ex) {}

                break;

            case R.id.zoom_out:
                chart.doScale(0.95f);
                break;

            case R.id.zoom_in:
                chart.doScale(1.05f);
                break;
        }
    }

    @Override
    protected void delayedTask() {
        // Checked both before sending and again inside the callback, because the page may close or
        // lose its callbacks while the request is in flight.
        if (isClosed || mCallbacks == null) return;
        Api.userViewStats(mCallbacks, new OnFinish() {
            @Override
            public void onFinish(JSONObject result, Status status) {
                if (isClosed || mCallbacks == null) return;
                // Continues only when handleError returns false for the status. On error the
                // progress bar stays visible.
                if (!mCallbacks.handleError(status)) {
                    request.fillData(result);
                    notifyRequestChanged();

                    try {
                        mLayout.findViewById(R.id.progressBar).setVisibility(View.GONE);
                    }
                    catch (Exception ex) { ex.printStackTrace(); }



                }
            }
        });
    }

    public void notifyRequestChanged() {

        JSONObject object;

        if(request.mData != null && request.mData.size() > 0)
            object = request.mData.get(0);
        else
            object = null;

        // Data without a views key is ignored, so the chart keeps whatever it already shows.
        if (object != null && object.has("views"))
            chart.parseData(object);
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DisplayMetrics d = getResources().getDisplayMetrics();
        // True when exactly one screen dimension exceeds 500 dp. A 360x640 dp phone gives false !=
        // true, which is true; an 800x1280 dp tablet gives true != true, which is false. The flag
        // is stored before the base class handles the change.
        changesOrientation = (d.widthPixels > (d.density * 500)) != (d.heightPixels > (d.density * 500));

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected String getTitle() {
        return "Statistics";
    }


    /* The chart reports chat requests and CVs too; this page shows visitors and phone views only. */
    @Override
    public void onNewRange(String range, int visits, int contacts, int chatRequests, int cvs) {
        onNewRange(range, visits, contacts);
    }

    @Override
    public void onDotClick(DotChartView.ChartPoint point, DotChartView.DotType type) {
        // Any dot type other than VISITORS is shown as phone views.
        onDotClick(point, type == DotChartView.DotType.VISITORS);
    }

    @Override
    public void onEnabledSourceChanged(boolean chatsEnabled, boolean cvsEnabled) {
        // no chat or CV panels on this page
    }

    public void onNewRange(String range, int visits, int contacts) {
        mActiveRangeLabel.setText(range);
        // A count of -1 hides its panel, but the label text is still set to the number.
        mVisitorsPanel.setVisibility(visits == -1 ? View.GONE : View.VISIBLE);
        mVisitorsLabel.setText(visits + "");
        mContactsPanel.setVisibility(contacts == -1 ? View.GONE : View.VISIBLE);
        mContactsLabel.setText(contacts + "");
    }

    public void onDotClick(DotChartView.ChartPoint dataPoint, boolean visitors) {
        if (dataPoint == null) {
            ((TextView)mLayout.findViewById(R.id.activeDot)).setText("");
            ((TextView)mLayout.findViewById(R.id.activeDotTitle)).setText("");
            ((TextView)mLayout.findViewById(R.id.activeDotRange)).setText("");
        }
        else {
            ((TextView) mLayout.findViewById(R.id.activeDot)).setText(visitors ? (dataPoint.visits + "") : (dataPoint.contactViews + ""));
            ((TextView) mLayout.findViewById(R.id.activeDotTitle)).setText(visitors ? "Visitors" : "Phone views");

            // Splits the title at its first dot into two parts. Each part is expected to hold a
            // leading word, a space and then a suffix.
            int pos = dataPoint.title.indexOf('.');
            String ddmm1 = dataPoint.title.substring(0, pos);
            String ddmm2 = dataPoint.title.substring(pos + 1);

            int p1 = ddmm1.indexOf(' ') + 1;
            int p2 = ddmm2.indexOf(' ') + 1;

            // If either part has no space, the raw title is shown with its dots replaced by
            // spaces.
            if (p1 == 0 || p2 == 0)
                ((TextView) mLayout.findViewById(R.id.activeDotRange)).setText(dataPoint.title.replace('.', ' '));
            else {
                // Equal suffixes are merged, and the second part is printed first. For example,
                // the title 7 Mar.1 Mar gives 1-7 Mar, while 2 Apr.28 Mar gives 28 Mar-2 Apr.
                if (ddmm1.substring(p1).equals(ddmm2.substring(p2)))
                    ((TextView) mLayout.findViewById(R.id.activeDotRange)).setText(
                            ddmm2.substring(0, p2 - 1) + "-" + ddmm1.substring(0, p1 - 1) + " " + ddmm1.substring(p1));
                else
                    ((TextView) mLayout.findViewById(R.id.activeDotRange)).setText(ddmm2 + "-" + ddmm1);
            }
        }
    }

    /**
     * Reposts itself every 10 ms and scales by 1% per tick. It stops once onTouch resets zoomState
     * to IDLE, or once the page has lost its callbacks or chart.
     */
    public void animateZoom() {
        mLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (zoomState != ZoomAnimationState.IDLE && mCallbacks != null && chart != null) {
                    chart.doScale(zoomState == ZoomAnimationState.ZOOMING_IN ? 1.01f : 0.99f);

                    animateZoom();
                }
            }
        }, 10);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any view other than zoom_in zooms out. One step is applied at once, so even a
                // quick tap zooms before the loop's first 10 ms tick.
                zoomState = v.getId() == R.id.zoom_in ? ZoomAnimationState.ZOOMING_IN : ZoomAnimationState.ZOOMING_OUT;

                chart.doScale(zoomState == ZoomAnimationState.ZOOMING_IN ? 1.01f : 0.99f);

                animateZoom();

                break;
            // Returning true consumes the touch, so onClick never fires for the zoom buttons.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                zoomState = ZoomAnimationState.IDLE;
                break;
        }

        return true;
    }
}
