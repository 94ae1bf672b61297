/*
 * Shows account statistics on a DotChartView. Chart data comes from the first JSON object in the
 * page request's data. When there is none, an empty placeholder is parsed, a progress bar is shown
 * and the stats are fetched from the API 100 ms later. Fetched results are stored in the request
 * and parsed again through notifyRequestChanged. Panel clicks toggle data series, scale buttons
 * regroup points by a day count, and the zoom buttons scale the chart continuously while held. The
 * chart reports back through RangeListener callbacks, which fill the range, total and tapped-dot
 * labels.
 */
package ng.jiji.app.pages.user.chart;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.navigation.PageDataManager;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.chart.DotChartView;
import ng.jiji.utils.collections.Sets;

import org.json.JSONObject;

/** статистика аккаунта */
public class UserChartPage
		extends BasePage
		implements
		DotChartView.RangeListener,
		View.OnClickListener,
		View.OnTouchListener
{

	{
		// Instance initializer that picks the layout resource the base page inflates.
		layout_2 = R.layout.fragment_user_chart;
	}

	protected View mLayout;

	View mContactsPanel;
	View mVisitorsPanel;

	/**
	 * The chats and CVs panels and labels may be missing from the layout, so every use of them is
	 * null-checked.
	 */
	@Nullable
	View mChatsPanel;

	@Nullable
	View mCVsPanel;

	DotChartView chart;
	TextView mContactsLabel;
	TextView mVisitorsLabel;

	@Nullable
	TextView mChatsLabel;

	@Nullable
	TextView mCVsLabel;

	TextView mActiveRangeLabel;
	View[] mScaleViews;

	@Override
	protected Set<Integer> getTopBarButtons()
	{
		return Sets.newHashSet(R.id.title, R.id.back);
	}

	@Override
	public void onDestroy()
	{
		// Drops the view references on destroy; animateZoom's pending task checks chart for null
		// and stops rescheduling.
		mLayout = null;
		chart = null;

		super.onDestroy();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		mLayout = view;

		mContactsLabel = (TextView) mLayout.findViewById(R.id.contactsLabel);
		mVisitorsLabel = (TextView) mLayout.findViewById(R.id.visitorsLabel);
		mChatsLabel = (TextView) mLayout.findViewById(R.id.chatsLabel);
		mCVsLabel = (TextView) mLayout.findViewById(R.id.cvsLabel);
		mContactsPanel = mLayout.findViewById(R.id.contactsPanel);
		mContactsPanel.setOnClickListener(this);
		mVisitorsPanel = mLayout.findViewById(R.id.visitorsPanel);
		mVisitorsPanel.setOnClickListener(this);
		mChatsPanel = mLayout.findViewById(R.id.chatsPanel);
		mCVsPanel = mLayout.findViewById(R.id.cvsPanel);
		if (mChatsPanel != null)
		{
			mChatsPanel.setOnClickListener(this);
		}
		if (mCVsPanel != null)
		{
			mCVsPanel.setOnClickListener(this);
		}
		mActiveRangeLabel = (TextView) mLayout.findViewById(R.id.activeRange);
		// Each scale button carries its day count as a string tag, which onClick parses back. The
		// day button starts activated.
		mScaleViews = new View[3];
		mScaleViews[0] = mLayout.findViewById(R.id.chartScaleDay);
		if (mScaleViews[0] != null)
		{
			mScaleViews[0].setTag("1");
			mScaleViews[0].setActivated(true);
		}
		mScaleViews[1] = mLayout.findViewById(R.id.chartScaleWeek);
		if (mScaleViews[1] != null)
		{
			mScaleViews[1].setTag("7");
		}
		mScaleViews[2] = mLayout.findViewById(R.id.chartScaleMonth);
		if (mScaleViews[2] != null)
		{
			mScaleViews[2].setTag("30");
		}
		for (View scaleView : mScaleViews)
		{
			if (scaleView != null)
			{
				scaleView.setOnClickListener(this);
			}
		}
		chart = (DotChartView) mLayout.findViewById(R.id.chart);
		if (chart != null)
		{
			chart.setRangeListener(this);

			// Only the first element of the request data is used; a null or empty list counts as
			// no data.
			JSONObject data = request.getData() != null && request.getData().size() > 0 ? request.getData().get(0) : null;
			if(data != null)
			{
				chart.parseData(data);
			} else {
				try
				{
					// Empty series give the chart something to draw until the fetched stats
					// arrive.
					JSONObject emptyData = new JSONObject("{'views':[],'contact_views':{},'chat_requests':{}}");
					chart.parseData(emptyData);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				try
				{
					mLayout.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				final Handler handler = new Handler();
				// The fetch is posted 100 ms later on a Handler bound to the current thread's
				// looper, rather than run inline.
				handler.postDelayed((Runnable) this::loadViewStats, 100);
			}
		}

		try
		{
			mLayout.findViewById(R.id.zoom_out).setOnTouchListener(this);
			mLayout.findViewById(R.id.zoom_in).setOnTouchListener(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void loadViewStats()
	{
		// The delayed post can fire after the page has started closing, so a finishing page skips
		// the request.
		if (isFinishing())
		{
			return;
		}

		Api.userViewStats((result, status) -> {

			// When handleError reports an error, the method returns early and the progress bar
			// stays visible.
			if (handleError(status, result))
			{
				return;
			}

			// Results are written into the request, and notifyRequestChanged re-renders the chart
			// from there.
			PageDataManager.fillData(request, result);
			notifyRequestChanged();

			try
			{
				mLayout.findViewById(R.id.progressBar).setVisibility(View.GONE);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		});
	}

	@Override
	protected BarAppearance getBottomBarAppearance()
	{
		return BarAppearance.HIDDEN;
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.contactsPanel)
		{
			// Each toggle returns the series' new enabled state. The panel gets that series'
			// colour when the series is on, and a colour shared by all panels when it is off.
			v.setBackgroundColor(chart.toggleContacts() ? 0xFFEFB506 : 0xFF7F7F7F);
		}
		else if (id == R.id.chatsPanel)
		{
			v.setBackgroundColor(chart.toggleChats() ? 0xFF3578B1 : 0xFF7F7F7F);
		}
		else if (id == R.id.visitorsPanel)
		{
			v.setBackgroundColor(chart.toggleVisitors() ? 0xFF72B847 : 0xFF7F7F7F);
		}
		else if (id == R.id.cvsPanel)
		{
			v.setBackgroundColor(chart.toggleCVs() ? 0xFFD9534F : 0xFF7F7F7F);
		}
		else if (id == R.id.chartScaleDay || id == R.id.chartScaleMonth || id == R.id.chartScaleWeek)
		{
			try
			{
				// For example, the week button's tag "7" parses to 7. The activated highlight
				// moves to the pressed button only when setGrouping reports that the grouping
				// actually changed.
				int dayCount = Integer.parseInt(v.getTag().toString());
				boolean changed = chart.setGrouping(dayCount);
				if (changed)
				{
					for (View button : mScaleViews)
					{
						button.setActivated(button == v);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (id == R.id.zoom_in)
		{
			chart.doScale(1.05f);
		}
		else if (id == R.id.zoom_out)
		{
			chart.doScale(0.95f);
		}
		else
		{
			super.onClick(v);
		}
	}

	public void notifyRequestChanged()
	{
		JSONObject data = request.getData() != null && request.getData().size() > 0 ? request.getData().get(0) : null;

		if (data != null)
		{
			// Data with "views" goes to parseData; otherwise data with "views_new" goes to
			// parseDataV2. If neither key is present, the chart is left unchanged.
			if (!data.isNull("views"))
			{
				chart.parseData(data);
			} else if (!data.isNull("views_new")) {
				chart.parseDataV2(data);
			}
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}


	@Override
	public void onNewRange(String legend,
			int visitors,
			int contacts,
			int chats,
			int cvs)
	{
		mActiveRangeLabel.setText(legend);

		// A negative count shows as an empty label, so -1 displays nothing.
		mVisitorsLabel.setText(visitors >= 0 ? "" + visitors : "");
		mContactsLabel.setText(contacts >= 0 ? "" + contacts : "");
		if (mChatsLabel != null)
		{
			mChatsLabel.setText(chats >= 0 ? "" + chats : "");
		}
		if (mCVsLabel != null)
		{
			mCVsLabel.setText(cvs >= 0 ? "" + cvs : "");
		}
	}
	@Override
	public void onEnabledSourceChanged(boolean chats, boolean cvs)
	{
		if (mChatsPanel != null)
		{
			// Hides the chats and CVs panels when the chart reports those sources as disabled.
			mChatsPanel.setVisibility(chats ? View.VISIBLE : View.GONE);
		}
		if (mCVsPanel != null)
		{
			mCVsPanel.setVisibility(cvs ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onDotClick(DotChartView.ChartPoint point, DotChartView.DotType dotType)
	{
		// A null point clears the value, title and range labels.
		if (point == null)
		{
			((TextView) mLayout.findViewById(R.id.activeDot)).setText("");
			((TextView) mLayout.findViewById(R.id.activeDotTitle)).setText("");
			((TextView) mLayout.findViewById(R.id.activeDotRange)).setText("");
		}
		else
		{
			switch (dotType)
			{
				case VISITORS:
					((TextView) mLayout.findViewById(R.id.activeDot)).setText(String.valueOf(point.visits));
					((TextView) mLayout.findViewById(R.id.activeDotTitle)).setText(R.string.stat_visitors);
					break;
				case PHONE_VIEWS:
					((TextView) mLayout.findViewById(R.id.activeDot)).setText(String.valueOf(point.contactViews));
					((TextView) mLayout.findViewById(R.id.activeDotTitle)).setText(R.string.stat_phone_views);
					break;
				case CHAT_REQUESTS:
					((TextView) mLayout.findViewById(R.id.activeDot)).setText(String.valueOf(point.chatRequests));
					((TextView) mLayout.findViewById(R.id.activeDotTitle)).setText(R.string.stat_chat_requests);
					break;
				case CVS:
					((TextView) mLayout.findViewById(R.id.activeDot)).setText(String.valueOf(point.cvs));
					((TextView) mLayout.findViewById(R.id.activeDotTitle)).setText(R.string.stat_cvs);
					break;
			}

			// The text before the first '.' becomes the end and the text after it becomes the
			// start. Each part is then split at its first space. If both parts have a space and
			// their tails match, the shared tail is printed once: "b q.a q" gives "a-b q".
			// Differing tails give the full "a q-b r" for "b r.a q". If either part has no space,
			// the dots are simply replaced with spaces.
			String startFull = point.title.toString();
			int splitAt = startFull.indexOf('.');
			String endFull = startFull.substring(0, splitAt);
			startFull = startFull.substring(splitAt + 1);

			// position right after the first space, or 0 if there is none
			int splitAt1 = startFull.indexOf(' ') + 1;
			int splitAt2 = endFull.indexOf(' ') + 1;

			if (splitAt1 != 0 && splitAt2 != 0)
			{
				if (!endFull.substring(splitAt2).equals(startFull.substring(splitAt1)))
				{
					((TextView) mLayout.findViewById(R.id.activeDotRange)).setText(startFull + "-" + endFull);
				}
				else
				{
					((TextView) mLayout.findViewById(R.id.activeDotRange)).setText(startFull.substring(0, splitAt1 - 1) + "-" + endFull.substring(0, splitAt2 - 1) + " " + endFull.substring(splitAt2));
				}
			}
			else
			{
				((TextView) mLayout.findViewById(R.id.activeDotRange))
					.setText(point.title.toString().replace('.', ' '));
			}
		}
	}

	@Override
	protected boolean isSupportLiveChatMenuVisible()
	{
		return true;
	}

	/**
	 * Set to a direction on touch down and back to IDLE on release or cancel; animateZoom reads it
	 * on each tick.
	 */
	ZoomAnimationState zoomState;
	private enum ZoomAnimationState
	{
		IDLE,
		ZOOMING_IN,
		ZOOMING_OUT
	}

	public void animateZoom()
	{
		// Every 10 ms while a zoom button is held, this scales the chart 1% in or out and
		// reschedules itself. It stops once zoomState is IDLE, or once callbacks or chart is null.
		mLayout.postDelayed(() -> {
			if (zoomState != ZoomAnimationState.IDLE)
			{
				if (callbacks != null && chart != null)
				{
					chart.doScale(zoomState == ZoomAnimationState.ZOOMING_IN ? 1.01f : 0.99f);
					animateZoom();
				}
			}
		}, 10);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		int action = event.getAction();

		if (action == MotionEvent.ACTION_DOWN)
		{
			// Any id other than zoom_in zooms out. One 1% step is applied immediately, before the
			// repeating animation starts.
			zoomState = v.getId() == R.id.zoom_in ? ZoomAnimationState.ZOOMING_IN : ZoomAnimationState.ZOOMING_OUT;
			chart.doScale(zoomState == ZoomAnimationState.ZOOMING_IN ? 1.01f : 0.99f);
			animateZoom();
		}
		else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			zoomState = ZoomAnimationState.IDLE;
		}

		// Returning true consumes the touch stream, so the later UP or CANCEL event for this
		// gesture reaches this listener and stops the animation.
		return true;
	}

	@Override
	public String getPageName()
	{
		return "Statistics";
	}

	@Override
	protected CharSequence getTitle()
	{
		return "Statistics";
	}

}
