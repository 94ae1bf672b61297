/*
 * Draws a row of daily bars from JSON. parseViews, parseResult or fillRandomData build parallel
 * per-day arrays and hand them to initData, which rebuilds one BarChartBar child per entry,
 * computes the scale maximum and notifies both listeners. Scrolling (onScroll) rescales to the
 * bars in view. Tapping a bar (onClick, then setActivePosition) highlights a range sized by
 * activeCount and reports the summed totals. The label, visit, contact, tops and boosts arrays
 * share one index per bar and are sized together by each caller of initData. The constructors run
 * initData once with empty arrays.
 */
package ng.jiji.app.views.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ng.jiji.app.utils.DateUtils;
import ng.jiji.app.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class BarChartView extends LinearLayout implements BarChartScrollView.HScrollListener, View.OnClickListener {



	/**
	 * Number of bars that fit across the screen; it sets barWidth and the trailing window scanned
	 * for maxValue. parseResult raises it to AGENT_BARS when it gets more than 10 rows.
	 */
	public int bars = 10;
	private static final int AGENT_BARS = 15;

	String[] dayLabels;			//	short 01, 02...
	String[] monLabels;			//	short Dec, Jan...
	int[] visits;
	int[] contacts;
	int[] extra;
	boolean[] boosts, tops;
	/**
	 * Largest visits plus contacts in the scanned window, times maxFactor, truncated by the
	 * compound assignment; for example 57 becomes 68 (68.4).
	 */
	int maxValue;
	
	/**
	 * Month text last sent to OnMaxChangeListener; onScroll compares against it so the callback is
	 * not repeated.
	 */
	String prevMonth = "Nov";
	float hPadding;
	float barWidth;
	/**
	 * Starts at 0, so a scroll that stays within the first bar fires nothing.
	 */
	int lastFirstVisibleIndex;
	/**
	 * activePosition is the last index of the highlighted range and activeCount its length in
	 * days; above 20 the range becomes every adjacent bar sharing one month label.
	 */
	int activePosition, activeCount;
	
	/**
	 * The tallest bar reaches 1/1.2 of the scale, leaving headroom above it.
	 */
	public float maxFactor() {
		return 1.2f;
	}
	
	public BarChartView(Context context) {
		super(context);
		init(context);
	}

	public BarChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	void init(Context context) {
		demo = false;
		int[] vv = new int[0];
		int[] cc = new int[0];
		String[] ll = new String[0];
		initData(context, vv, cc, ll, new boolean[0], new boolean[0], 0, 1);
	}
	
	boolean demo;
	public void setDemoMode(boolean on) {
		demo = on;
	}
	
	/**
	 * Expects "views" as [date, count] pairs. "contact_view" may be an object mapping date to
	 * count or an array of [date, count] pairs, and any other form gives zero contacts. Each
	 * historical range is an inclusive [start, end] pair compared as strings, which orders
	 * yyyy-mm-dd dates chronologically.
	 */
	public void parseViews(Context ctx, JSONObject data, int limit) {
		JSONArray views = null;
		try {
		views = data.getJSONArray("views");
		
		} catch (Exception e ) {}
		if (views!=null) {
			JSONObject contact_views;
			try {
				contact_views = data.getJSONObject("contact_view");
			} catch (Exception e) {
				try {
					contact_views = new JSONObject();
					JSONArray cv = data.getJSONArray("contact_view");
					for(int i = 0; i < cv.length(); i++ ) {
						JSONArray tmp = cv.getJSONArray(i);
						contact_views.put(tmp.getString(0), tmp.getInt(1));
					}
					
				} catch (Exception _e ) {
					contact_views = new JSONObject();
				}
			}
			
			String[] labels = new String[views.length()];
			int[] vis = new int[views.length()];
			int[] con = new int[views.length()];
			boolean[] aboosts = new boolean[vis.length], atops = new boolean[vis.length];
			for (int i=aboosts.length-1; i>=0; i--) {
				aboosts[i] = atops[i] = false;
			}
			
			JSONArray hBoosts, hTops;
			try {
				hBoosts = data.getJSONArray("historical_boosts");
			} catch (Exception e ) {
				hBoosts = new JSONArray();
			}
			try {
				hTops = data.getJSONArray("historical_tops");
			} catch (Exception e ) {
				hTops = new JSONArray();
			}

			// In demo mode both range lists are replaced with fixed sample ranges.
			try {
				if (demo)
					hTops = new JSONArray("[['2016-04-18', '2016-04-27']]");
			} catch (Exception e) {}

			try {
				if (demo)
					hBoosts = new JSONArray("[['2016-05-01', '2016-05-08'], ['2016-03-12', '2016-04-22']]");
			} catch (Exception e) {}
			
			// Reads the JSON array back to front, so index 0 holds its last element. day advances
			// even when an entry fails, which keeps the arrays aligned; the failed slot keeps a
			// null label that initData turns into "".
			int day = 0;
			for (int i = views.length()-1; i >= 0; i--) {
				try {
					JSONArray ar = views.getJSONArray(i);
					String dt = ar.getString(0);
					vis[day] = ar.getInt(1);
					try {
						con[day] = contact_views.getInt(dt);
					} catch (Exception e) {
						con[day] = 0;
					}
					labels[day] = DateUtils.yyyymmdd_mmmdd(dt);
						

					// a broken tops entry must not prevent the boosts check
					try {
						for (int j=hTops.length()-1; j>=0; j--) {
							JSONArray tmp = hTops.getJSONArray(j);
							if (dt.compareTo(tmp.getString(0)) >= 0 && dt.compareTo(tmp.getString(1)) <= 0) {
								atops[day] = true;
								break;
							}
						}
					} catch (Exception e) {}
					// An error here lands in the outer catch and ends only this day's processing,
					// after its counts and label are stored.
					for (int j=hBoosts.length()-1; j>=0; j--) {
						JSONArray tmp = hBoosts.getJSONArray(j);
						if (dt.compareTo(tmp.getString(0)) >= 0 && dt.compareTo(tmp.getString(1)) <= 0) {
							aboosts[day] = true;
							break;
						}
					}
				} catch (Exception e) {}
				day++;
			}
			
			// trim long views arrays (limit last {limit} numbers)
			if (vis.length>limit) {
				int[] lvis = new int[limit];
				int[] lcon = new int[limit];
				String[] llab = new String[limit];
				boolean[] ltops = new boolean[limit];
				boolean[] lboosts = new boolean[limit];
				int j = 0;
				for (int i = vis.length-limit; i<vis.length; i++) {
					lvis[j] = vis[i];
					lcon[j] = con[i];
					llab[j] = labels[i];
					ltops[j] = atops[i];
					lboosts[j] = aboosts[i];
					j++;
				}
				initData(ctx, lvis, lcon, llab, ltops, lboosts, lvis.length-1, 1);
			} else {
				initData(ctx, vis, con, labels, atops, aboosts, vis.length-1, 1);
			}
		}
		
	}

	/**
	 * Rows are [date, agent, user, extra]. Agent counts take the visits slot and user counts the
	 * contacts slot, while extra only feeds the totals. One all-false array serves as both tops
	 * and boosts. activeDays 30 selects the whole month of the last row.
	 */
	public void parseResult(Context ctx, JSONObject data) {
		JSONArray views = null;
		
		try {
			views = data.getJSONArray("result");
		} catch (Exception e ) {}
		
		if (views!=null && views.length()>0) {
			String[] labels = new String[views.length()];
			int[] agent_ads = new int[views.length()];
			int[] user_ads = new int[views.length()];
			
			extra = new int[views.length()];
			for (int i=0; i<views.length(); i++) {
				try {
					JSONArray ar = views.getJSONArray(i);
					agent_ads[i] = ar.getInt(1);
					user_ads[i] = ar.getInt(2);
					extra[i] = ar.getInt(3);
					labels[i] = DateUtils.yyyymmdd_mmmdd(ar.getString(0));					
				
				} catch (Exception e) {}
			}
			
			if (agent_ads.length>10) {
				bars = AGENT_BARS;
			}
			
			boolean[] atops = new boolean[views.length()];
			initData(ctx, agent_ads, user_ads, labels, atops, atops, agent_ads.length-1, 30);
		}
	}

	/**
	 * Builds 40 days ending today; index 39 is today, and each step back subtracts a day. Labels
	 * use the day.month form that initData splits.
	 */
	public void fillRandomData(Context ctx) {
		int[] vis = new int[40];
		int[] con = new int[40];
		extra = new int[40];
		tops = new boolean[40];
		boosts = new boolean[40];
		String[] labels = new String[40];
		Calendar today = GregorianCalendar.getInstance();
		for (int i=vis.length-1; i>=0; i--) {
			try {
				vis[i] = (int)(i*50 + 10*Math.random()*i*i);
				con[i] = (int)(vis[i]/2 + Math.random()*vis[i]/2);
				extra[i] = (int)(vis[i]/2 + Math.random()*vis[i]/2);

				labels[i] = today.get(Calendar.DAY_OF_MONTH) + "." + Utils.monthString[today.get(Calendar.MONTH)];
				tops[i] = Math.random() < 0.1f;
				boosts[i] = Math.random() > 0.3f;
			} catch (Exception e) {}
			today.add(Calendar.DATE, -1);
		}
		
		initData(ctx, vis, con, labels, tops, boosts, vis.length-1, 1);
	}
	
	/**
	 * updating is true when earlier data existed, which is the case once per redraw after the
	 * first, and it is passed on as the listener's animated flag.
	 */
	public void initData(Context context, int[] aVisits, int[] aContacts, String[] ddMMyyyy, boolean[] atops, boolean[] aboosts, int activeIndex, int activeDays) {
		boolean updating = visits != null && visits.length>0;
		this.boosts = aboosts;
		this.tops = atops;
		visits = aVisits;
		contacts = aContacts;
		maxValue = 0;
		
		dayLabels = new String[ddMMyyyy.length];
		monLabels = new String[ddMMyyyy.length];
		// Splits each label at its first '.', so "05.Jan" gives day "05" and month "Jan". A null
		// label, a label with no dot or one starting with a dot gives two empty strings.
		for (int i=ddMMyyyy.length-1; i>=0; i--) {
			int dot = ddMMyyyy[i] == null ? -1 : ddMMyyyy[i].indexOf('.');
			if (dot>0) {
				dayLabels[i] = ddMMyyyy[i].substring(0, dot);
				monLabels[i] = ddMMyyyy[i].substring(dot+1);
			} else {
				dayLabels[i] = "";
				monLabels[i] = "";
			}
		}
		
		// Scans only the last bars entries, and the i >= 0 check allows shorter data: with 5
		// entries and bars 10, i runs from 4 down to -5 and the negative indices are skipped.
		for (int i=aVisits.length-1; i>=aVisits.length-bars; i--) {
			if (i >= 0 && i < aVisits.length) {
				if (maxValue < aVisits[i] + aContacts[i]) {
					maxValue = aVisits[i] + aContacts[i];
				}
			}
		}
		maxValue *= maxFactor();
		
		prevMonth = activeIndex >= 0 && activeIndex < monLabels.length ? monLabels[activeIndex] : "";
		
		if (mOnMaxChange!=null) {
			mOnMaxChange.onNewMax(maxValue, prevMonth, updating);
		}

		activePosition = activeIndex;
		activeCount = activeDays;

		// Above 20 days the range grows both ways over consecutive bars whose month label matches
		// the active one.
		int firstPosition = activePosition;
		if (activeCount>20) {
			String mon = monLabels[activePosition]; 
			while (activePosition+1 < monLabels.length && mon.equals(monLabels[activePosition+1])) 
				activePosition++;
			while (firstPosition>0 && mon.equals(monLabels[firstPosition-1])) 
				firstPosition--;
		}
		
		removeAllViews();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		hPadding = 10 * metrics.density;
		// For example, width 1080 and density 3 give hPadding 30 and (1080 - 60) / 10 = 102 px per
		// bar.
		barWidth = (metrics.widthPixels-hPadding*2) / bars;
		
		int totalV = 0, totalC = 0, totalEx = 0;
		for (int i=0; i<visits.length; i++) {
			BarChartBar cb = new BarChartBar(getContext());
			
			if (i<=activePosition && i>=firstPosition) {
				// When updating, each bar is given ten times the max and then animateNewMaxValue
				// with the real max.
				cb.setData(dayLabels[i], visits[i], contacts[i], tops[i], boosts[i], updating ? maxValue*10 : maxValue, false);
				
				totalC += contacts[i];
				totalV += visits[i];
				if (extra!=null && i<extra.length)
					totalEx += extra[i];
				
				cb.animateSetActive(true);
				if (updating)
					cb.animateNewMaxValue(maxValue);
				
			} else {
				cb.setData(dayLabels[i], visits[i], contacts[i], tops[i], boosts[i], updating ? maxValue*10 : maxValue, false);
				if (demo)
					cb.animateSetActive(true);
				if (updating)
					cb.animateNewMaxValue(maxValue);
			}
			cb.setBarWidth((int)barWidth);
			cb.setTag(i);
			if (!demo) {
				cb.setOnClickListener(this);
			}
			addView(cb);
		}
		
		// Reports only when activeIndex is a valid index, so the empty initial data reports
		// nothing.
		if (mOnCountChange!=null && activeIndex < monLabels.length && activeIndex >= 0) {
			mOnCountChange.onNewCount(totalC, totalV, totalEx,
					(firstPosition==activePosition  ? (monLabels[activePosition] + " " + dayLabels[activePosition]) :
						(monLabels[firstPosition] + " " + dayLabels[firstPosition] + " - " + monLabels[activePosition] + " " + dayLabels[activePosition]) ));
		}
	}

	@Override
	public void onScroll(int pos) {
		// pos is the horizontal scroll offset in pixels. With hPadding 30 and barWidth 102, pos
		// 540 gives (540 - 30) / 102 = 5.
		int firstVisibleIndex = Math.max(0, (int)((pos - hPadding)/barWidth)); 
		if (lastFirstVisibleIndex != firstVisibleIndex) {
			lastFirstVisibleIndex = firstVisibleIndex;
			
			// Includes one bar past the visible count and clamps to the last index.
			int lastVisibleIndex = Math.min(firstVisibleIndex+bars+1, visits.length-1);
			int max = 0;
			for (int i=firstVisibleIndex; i<=lastVisibleIndex; i++) {
				if (max < visits[i] + contacts[i])
					max = visits[i] + contacts[i];
			}
			max *= maxFactor();
			
			// A window crossing months reports both labels joined by a slash.
			String tmpMonth = monLabels[firstVisibleIndex];
			if (!tmpMonth.equals(monLabels[lastVisibleIndex])) 
				tmpMonth += "/" + monLabels[lastVisibleIndex];
				
			if (maxValue != max || !prevMonth.equals(tmpMonth)) {
				prevMonth = tmpMonth;
				maxValue = max;
				if (mOnMaxChange!=null) {
					mOnMaxChange.onNewMax(max, tmpMonth, true);
				}
				for (int i=getChildCount()-1; i>=0; i--) {
					((BarChartBar)getChildAt(i)).animateNewMaxValue(maxValue);
				}
			}
		}
	}
	
	/**
	 * Re-applies the selection with the new length, anchored at the current range end.
	 */
	public void setDaysCount(int newcount) {
		activeCount = newcount;
		setActivePosition(activePosition);
	}
	
	public void updateWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// density*20 matches twice hPadding; hPadding itself is left unchanged.
		barWidth = (metrics.widthPixels-metrics.density*20) / bars;
		for (int i=getChildCount()-1; i>=0; i--) {
			((BarChartBar) getChildAt(i)).setBarWidth((int)barWidth);
		}
		requestLayout();
	}
	
	OnCountChangeListener mOnCountChange;
	public void setCountListener(OnCountChangeListener listener) {
		mOnCountChange = listener;
	}
	OnMaxChangeListener mOnMaxChange;
	public void setMaxValueListener(OnMaxChangeListener listener) {
		mOnMaxChange = listener;
	}
	
	/**
	 * Short ranges end at the tapped bar and are shifted to stay inside the data. For example,
	 * count 7 at index 3 gives 0 to 6, and count 7 at index 2 with 5 bars gives 0 to 4. A count of
	 * 1 or less highlights only the tapped bar.
	 */
	public void setActivePosition(int index) {
		int firstActiveIndex = index, lastActiveIndex = index;
		
		if (activeCount>1) {
			if (activeCount>20) {
				String mon = monLabels[index]; 
				while (lastActiveIndex+1 < monLabels.length && mon.equals(monLabels[lastActiveIndex+1])) 
					lastActiveIndex++;
				while (firstActiveIndex>0 && mon.equals(monLabels[firstActiveIndex-1])) 
					firstActiveIndex--;
				
			} else {
				firstActiveIndex = index - (activeCount-1);
				if (firstActiveIndex<0) 
					firstActiveIndex = 0;
				lastActiveIndex = firstActiveIndex + activeCount-1;
				if (lastActiveIndex >= visits.length) {
					lastActiveIndex = visits.length-1;
					firstActiveIndex = lastActiveIndex - activeCount + 1;
					if (firstActiveIndex < 0) 
						firstActiveIndex = 0;
				}
			}
			
		}
		// Storing the range end lets setDaysCount reuse it as the next anchor.
		activePosition = lastActiveIndex;
		
		int totalV = 0, totalC = 0, totalEx = 0;
		for (int i=getChildCount()-1; i>=0; i--) {
			if (i>=firstActiveIndex && i<=lastActiveIndex) {
				((BarChartBar)getChildAt(i)).animateSetActive(true);
				
				totalV += visits[i];
				totalC += contacts[i];
				if (extra!=null && i<extra.length)
					totalEx += extra[i];
				
			} else {
				((BarChartBar)getChildAt(i)).animateSetActive(false);
			}
		}
		
		if (mOnCountChange!=null) {
			mOnCountChange.onNewCount(totalC, totalV, totalEx, 
					(firstActiveIndex==lastActiveIndex  ? (monLabels[lastActiveIndex] + " " + dayLabels[lastActiveIndex]) :
						(monLabels[firstActiveIndex] + " " + dayLabels[firstActiveIndex] + " - " + monLabels[lastActiveIndex] + " " + dayLabels[lastActiveIndex]) ));
		}
	}

	@Override
	public void onClick(View v) {
		int index = -1;
		try {
			// initData tags each bar with its Integer index; any other tag is logged and the click
			// is ignored.
			index = (Integer)v.getTag();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (index>=0)
			setActivePosition(index);
	}
	
	
	
	/**
	 * date is "month day" for a single bar or "month day - month day" for a range; contacts come
	 * before views.
	 */
	public interface OnCountChangeListener {
		public void onNewCount(int contacts, int views, int extra, String date);
	}

	/**
	 * animated is false only for the first initData call, when no earlier data existed.
	 */
	public interface OnMaxChangeListener {
		public void onNewMax(int max, String month, boolean animated);
	}
}
