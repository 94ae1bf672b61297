/*
 * Shows views by day in a DotChartView, either for all of the user's ads or for the one whose id
 * the request carries. On view creation it wires the scale and zoom buttons. It then either feeds
 * the chart stats already saved in the request or loads them. The response handler hides the
 * progress bar, lets handleError deal with failures and saves good stats into the request for next
 * time. The chart reports range changes back through onNewRange, which updates the range caption.
 */
package ng.jiji.app.pages.profile.profile_stats;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.chart.DotChartView;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONObject;

/**
 * The views chart of my adverts: views by day of all my ads, or of one (request id),
 * grouped by day, week or month and zoomed in and out. The loaded stats are kept in the request,
 * so coming back to the page shows them without loading again.
 */
public class ProfileStatsPage extends BasePage implements View.OnClickListener, DotChartView.RangeListener {

    protected DotChartView chart;
    protected View progressBar;
    private TextView activeRange;
    private View[] scaleViews;

    public ProfileStatsPage() {
        setLayoutRes(R.layout.fragment_profile_stats);
    }

    @Override
    protected CharSequence getTitle() {
        // An id above zero means one ad, which gets its own title.
        return getString(request != null && request.getId() > 0 ? R.string.ads_views : R.string.ads_view_statistics);
    }

    @Override
    public String getPageName() {
        return "ProfileStats";
    }

    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.USER;
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chart = view.findViewById(R.id.chart);
        progressBar = view.findViewById(R.id.progressBar);
        activeRange = view.findViewById(R.id.activeRange);
        // Each scale button's tag is its number of days per group.
        scaleViews = new View[]{
                view.findViewById(R.id.chartScaleDay),
                view.findViewById(R.id.chartScaleWeek),
                view.findViewById(R.id.chartScaleMonth)
        };
        // Kept as strings; onClick parses the tag back into the day count for setGrouping.
        String[] days = {"1", "7", "30"};
        for (int i = 0; i < scaleViews.length; i++) {
            if (scaleViews[i] != null) {
                scaleViews[i].setTag(days[i]);
                scaleViews[i].setOnClickListener(this);
                // The day scale starts marked active.
                scaleViews[i].setActivated(i == 0);
            }
        }
        View zoomIn = view.findViewById(R.id.zoom_in);
        View zoomOut = view.findViewById(R.id.zoom_out);
        if (zoomIn != null) zoomIn.setOnClickListener(this);
        if (zoomOut != null) zoomOut.setOnClickListener(this);
        // The buttons are wired even without a chart; every handler checks chart for null.
        if (chart == null) {
            return;
        }
        chart.setRangeListener(this);
        JSONObject stats = request == null ? null : request.getParams();
        // A "views" key marks stats saved by an earlier load, so returning to the page skips the
        // request.
        if (stats != null && stats.has("views")) {
            chart.parseData(stats);
        } else {
            loadViewStats();
        }
    }

    /** Loads the views by day: of the ad with the request's id, or of all my ads. */
    public void loadViewStats() {
        if (isFinishing()) {
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Id 0, used when there is no request, asks for all ads.
        JijiApp.app().getApi().profileViewsStats(request == null ? 0 : request.getId(), createParser(), createResponseHandler());
    }

    protected IObjectParser<JSONObject> createParser() {
        return (String responseBody, List<HttpHeader> headers) -> new JSONObject(responseBody);
    }

    /** Shows the stats and keeps them in the request; an error is handled as every page does. */
    protected INetworkRequestCallback<JSONObject> createResponseHandler() {
        return response -> {
            // The answer can arrive after the page has started closing, when the views must not be
            // touched.
            if (isFinishing()) {
                return;
            }
            if (progressBar != null) {
                // Hidden before the error check so that a failed load doesn't leave the spinner
                // up.
                progressBar.setVisibility(View.GONE);
            }
            if (handleError(response.getStatus(), response.getErrorBody())) {
                return;
            }
            JSONObject stats = response.getResult();
            // An answer without "views" is neither shown nor saved, so the next view creation
            // loads again.
            if (stats != null && stats.has("views")) {
                if (request != null) {
                    request.setParams(stats);
                }
                if (chart != null) {
                    chart.parseData(stats);
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.chartScaleDay || id == R.id.chartScaleWeek || id == R.id.chartScaleMonth) {
            // The highlight moves only when setGrouping accepts the change; otherwise the old
            // scale stays marked.
            if (chart != null && chart.setGrouping(Integer.parseInt(String.valueOf(view.getTag())))) {
                for (View scale : scaleViews) {
                    if (scale != null) scale.setActivated(scale == view);
                }
            }
        } else if (id == R.id.zoom_in) {
            if (chart != null) chart.doScale(1.05f);
        } else if (id == R.id.zoom_out) {
            if (chart != null) chart.doScale(0.95f);
        } else {
            // Other ids go to BasePage.
            super.onClick(view);
        }
    }

    @Override
    public void onNewRange(String period, int visits, int contactViews, int chatRequests, int cvs) {
        if (activeRange != null) {
            // Only the period and the visit count are shown; the other counts are ignored.
            activeRange.setText(getString(R.string.views_in_period_tmpl, period, visits));
        }
    }

    /**
     * Dot clicks and source toggles need no response here.
     */
    @Override
    public void onDotClick(DotChartView.ChartPoint point, DotChartView.DotType type) {
    }

    @Override
    public void onEnabledSourceChanged(boolean chatsEnabled, boolean cvsEnabled) {
    }
}
