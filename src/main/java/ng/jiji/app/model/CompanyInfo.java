/*
 * Wraps one company record parsed from JSON: an id, an "info" object and three lists (events,
 * services, visits), which it can write back out as JSON or as a ContentValues row. fillRow fills
 * a compact list row and fillCompany fills a detail layout from that state. addVisit and
 * updateNextVisit change the shared info object and visits list in place, then redraw only the
 * affected views of the layout they are given. Each UI step sits in its own try block, so a
 * missing key or view skips that step alone and the rest still render.
 */
package ng.jiji.app.model;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.utils.DateUtils;
import ng.jiji.app.utils.JSONUtils;
import ng.jiji.app.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyInfo {

	/**
	 * Stored as next_visit by dbInsertValues whenever date_next_visit is null or cannot be parsed.
	 */
	public static final int DATE_NEVER = 99999999;
	public long id;
	List<JSONObject> events, services, visits;
	JSONObject info;

	/**
	 * getLong and getJSONObject throw JSONException when "id" or "info" is missing, so
	 * construction fails rather than producing a half-filled object.
	 */
	public CompanyInfo(JSONObject info) throws JSONException {
		id = info.getLong("id");
		this.info = info.getJSONObject("info");
		events = JSONUtils.extractArray(info, "events");
		services = JSONUtils.extractArray(info, "services");
		visits = JSONUtils.extractArray(info, "visits");
	}
	
	/**
	 * Writes the same five keys the constructor reads; the lists are put as they are, not copied.
	 */
	public JSONObject toJSON() throws JSONException {
		JSONObject data = new JSONObject();
		data.put("id", id);
		data.put("info", info);
		data.put("events", events);
		data.put("services", services);
		data.put("visits", visits);
		return data;
	}
	
	/**
	 * Builds the row with _id, the full JSON text, score from points_count and next_visit. A
	 * missing points_count throws out of the method, while a bad next-visit date is swallowed and
	 * DATE_NEVER is kept.
	 */
	public android.content.ContentValues dbInsertValues() throws JSONException {
		ContentValues data = new ContentValues();
		data.put("_id", id);
		data.put("json", toJSON().toString());
		data.put("score", info.getInt("points_count"));
		int nextVisit = DATE_NEVER;
		try {
			if (!info.isNull("date_next_visit"))
				nextVisit = DateUtils.MMMddYYYY(info.getString("date_next_visit"));
		} catch (Exception e) { }
		data.put("next_visit", nextVisit);
		return data;
	}
	
	/**
	 * Skips trial services and returns true at the first paid service whose "until" day, as an int
	 * from DateUtils.MMMddYYYY, is today or later, so a package ending today still counts. A
	 * service without "trial" or "until" throws JSONException to the caller.
	 */
	private boolean hasActivePackage() throws JSONException {
		boolean hasActivePackage = false;
		for (JSONObject s: services) {
			if (s.getBoolean("trial")) continue;
			Calendar c = DateUtils.MMMddyyyy(s.getString("until"));
			if (DateUtils.MMMddYYYY(GregorianCalendar.getInstance()) <= DateUtils.MMMddYYYY(c)) {
				hasActivePackage = true;
				break;
			}
		}
		return hasActivePackage;
	}

	/**
	 * The tag is left unset when user_id is missing; the other fields are still filled.
	 */
	public void fillRow(View par) {
		try {
			par.setTag(info.getInt("user_id"));
		} catch (Exception e1) {
		}
		try {
			TextView title = (TextView) par.findViewById(R.id.adTitle);
			title.setText(info.getString("name"));
			// The icon is chosen in this order: "high" potential, then any active paid package,
			// then "medium", else low. A missing "potential" throws after the title is set, so the
			// name shows without an icon change.
			String p = info.getString("potential");
			if (p.equals("high"))
				title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h, 0, 0, 0);
			else if (hasActivePackage())
				title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h, 0, 0, 0);
			else if (p.equals("medium"))
				title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.m, 0, 0, 0);
			else		
				title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.l, 0, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (!info.isNull("date_next_visit")) {
				// DateUtils.daysAfterNow gives the shown count; a null date shows "-".
				Calendar c = DateUtils.MMMddyyyy(info.getString("date_next_visit"));
				((TextView) par.findViewById(R.id.daysToVisit)).setText(""+DateUtils.daysAfterNow(c));
			} else {
				((TextView) par.findViewById(R.id.daysToVisit)).setText("-");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			((TextView) par.findViewById(R.id.visits)).setText(""+info.getInt("this_month_visits_count"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			((TextView) par.findViewById(R.id.rating)).setText(""+info.getInt("points_count"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when user_id is missing; a missing name is passed on as null.
	 */
	public PageRequest companyRequest() {
		int userId;
		String name;
		PageRequest request = null;
		try {
			userId = info.getInt("user_id");
		} catch (Exception e) {
			return request;
		}
		try {
			name = info.getString("name");
		} catch (Exception e) {
			name = null;
		}
		request = RequestBuilder.makeProfileAds(userId, name, null, null);
		return request;
	}
	
	public void fillCompany(View mLayout, Activity context, OnClickListener onClick, LayoutInflater inflater) {
		try {
			TextView title = (TextView) mLayout.findViewById(R.id.companyName);
			title.setText(info.getString("name"));
			String p = info.getString("potential");
			if (p.equals("high"))
				title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h, 0, 0, 0);
			else if (hasActivePackage())
				title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h, 0, 0, 0);
			else if (p.equals("medium"))
				title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.m, 0, 0, 0);
			else		
				title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.l, 0, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			TextView regDate = (TextView) mLayout.findViewById(R.id.companyRegDate);
			// The null check lets layouts without a registration-date view skip this step.
			if (regDate != null) regDate.setText("Registered on\n"+info.getString("date_created"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Density turns dp sizes into pixels; at density 2.0 the 30dp button height becomes
			// 60px and the 8dp gap 16px.
			float dp = context.getResources().getDisplayMetrics().density;
			// par is not cleared first, so each call appends another set of phone buttons.
			LinearLayout par = (LinearLayout) mLayout.findViewById(R.id.companyPhones);
			if (par != null) {
				JSONArray jsonArray;
				if (!info.isNull("phones"))
					jsonArray = info.getJSONArray("phones");
				else 
					jsonArray = null;
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						Button b = new Button(mLayout.getContext());
						b.setBackgroundResource(R.drawable.left_menu_green_item_bg);
						b.setTextColor(context.getResources().getColor(R.color.white));
						b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						b.setCompoundDrawablesWithIntrinsicBounds(R.drawable.phone_white, 0, 0, 0);
						b.setCompoundDrawablePadding((int)(6*dp));
						b.setText(jsonArray.getString(i));
						b.setOnClickListener(onClick);
						// Every phone button shares the companyPhone id and the one listener; the
						// tag holds the number, so the listener can tell them apart.
						b.setId(R.id.companyPhone);
						b.setTag(jsonArray.getString(i));
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								(int)(30*dp));
						// Only buttons after the first get a top margin, so the first sits flush
						// with the container.
						if (i > 0) lp.topMargin = (int)(8*dp);
						b.setLayoutParams(lp);
						b.setMinimumHeight((int)(20*dp));
						b.setMinimumWidth((int)(20*dp));
						b.setPadding((int)(6*dp), 0, (int)(6*dp), 0);
						b.setGravity(Gravity.CENTER);
						par.addView(b);
					}
				}			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Button stats = (Button) mLayout.findViewById(R.id.companyStats);
			stats.setText(info.getInt("active_ads_count")+" active ads >>");
			stats.setOnClickListener(onClick);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// One line per event, each ending in a newline. An event without "name" or "date"
			// aborts the loop, and the text view is left unchanged.
			String ev = "";
			for (JSONObject event: events) {
				ev = ev + event.getString("name") + " on " + event.getString("date") + "\n";
			}
			((TextView) mLayout.findViewById(R.id.companyEvents)).setText(ev.isEmpty()?"No events yet":ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String serv = "";
			for (JSONObject service: services) {
				// Each line reads as an optional "Trial " prefix, the name and then
				// "(created-until)".
				serv = serv + (service.getBoolean("trial")?"Trial ":"") + service.getString("name")
					+ " (" + service.getString("created") + "-" + service.getString("until") + ")\n";
			}
			((TextView) mLayout.findViewById(R.id.companyServices)).setText(serv.isEmpty()?"No Paid Services yet":serv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			LinearLayout par = (LinearLayout) mLayout.findViewById(R.id.companyVisits);
			// Old rows are removed, then only the first four visits in list order are shown; seven
			// visits give four rows and none gives an empty list.
			par.removeAllViewsInLayout();
			int lim = Math.min(4, visits.size()); 
			for (int i=0; i<lim; i++) {
				JSONObject visit = visits.get(i);
				View v = inflater.inflate(R.layout.item_agent_car_company_visit, par, false);
				TextView sub = (TextView) v.findViewById(R.id.adTitle);
				sub.setText(visit.getString("comment"));
				// Short-circuit && skips getString when "potential" is null, so that visit gets the
				// low icon; a present value other than "medium" also gets the low icon.
				sub.setCompoundDrawablesWithIntrinsicBounds(!visit.isNull("potential") && visit.getString("potential").equals("medium")?R.drawable.m:R.drawable.l, 0, 0, 0);
				sub = (TextView) v.findViewById(R.id.adDate);
				// Every comma in the date becomes a line break in the row.
				sub.setText(visit.getString("date").replace(',', '\n'));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				v.setLayoutParams(lp);
				par.addView(v);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mLayout.findViewById(R.id.visitDate).setOnClickListener(onClick);
			// With no planned visit the field shows today as yyyy-MM-dd; otherwise the stored "MMM
			// dd yyyy" date is reformatted to yyyy-MM-dd.
			if (info.isNull("date_next_visit")) {
				((TextView) mLayout.findViewById(R.id.visitDate)).setText(
						new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(GregorianCalendar.getInstance().getTime()));
			} else {
				((TextView) mLayout.findViewById(R.id.visitDate)).setText(DateUtils.dateReformat(info.getString("date_next_visit"), "MMM dd yyyy", "yyyy-MM-dd"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Calendar.MONTH is zero-based, so January reads monthString[0]. Html.fromHtml ignores
			// the "\n" and the <br/> makes the line break; a count of 3 gives "visited this
			// company 3 times".
			String mon = Utils.monthString[GregorianCalendar.getInstance().get(GregorianCalendar.MONTH)];
			int count = info.getInt("this_month_visits_count");
			String text = count>0? 
					"You have visited this company <b>"+count+"</b> times in <b>"+mon+"</b>"
					: "You haven't visited this company in <b>"+mon+"</b>";
			if (info.isNull("date_next_visit")) 
				text = text + "\n<br/>You didn't plan to visit this company in <b>"+mon+"</b>";
			else
				text = text + "\n<br/>You're going to visit this company on <b>" + info.getString("date_next_visit") + "</b>";
			((TextView) mLayout.findViewById(R.id.companyLastVisit)).setText(Html.fromHtml(text));
		} catch (Exception e) { 
			e.printStackTrace();
		}
		try {
			mLayout.findViewById(R.id.companyEvents).setOnClickListener(onClick);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mLayout.findViewById(R.id.companyAllEvents).setOnClickListener(onClick);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mLayout.findViewById(R.id.companyVisits).setOnClickListener(onClick);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mLayout.findViewById(R.id.all_visits).setOnClickListener(onClick);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mLayout.findViewById(R.id.appointVisit).setOnClickListener(onClick);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mLayout.findViewById(R.id.saveVisit).setOnClickListener(onClick);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
            // Any present value other than "low" checks the medium button; nothing is unchecked
            // here, and failures are ignored.
            if (!info.isNull("potential") && !info.getString("potential").equals("low"))
			    ((RadioButton) mLayout.findViewById(R.id.mediumRating)).setChecked(true);
		} catch (Exception e) {
		}
	}
	
	/**
	 * The date string is stored exactly as given. dbInsertValues later parses it with
	 * DateUtils.MMMddYYYY and falls back to DATE_NEVER if that fails.
	 */
	public void updateNextVisit(String date, View mLayout) {
		try {
			info.put("date_next_visit", date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// refresh the visit summary text
		try {
			// Same summary text as in fillCompany, rebuilt so the new date shows without refilling
			// the whole layout.
			String mon = Utils.monthString[GregorianCalendar.getInstance().get(GregorianCalendar.MONTH)];
			int count = info.getInt("this_month_visits_count");
			String text = count>0? 
					"You have visited this company <b>"+count+"</b> times in <b>"+mon+"</b>"
					: "You haven't visited this company in <b>"+mon+"</b>";
			if (info.isNull("date_next_visit")) 
				text = text + "\n<br/>You didn't plan to visit this company in <b>"+mon+"</b>";
			else
				text = text + "\n<br/>You're going to visit this company on <b>" + info.getString("date_next_visit") + "</b>";
			((TextView) mLayout.findViewById(R.id.companyLastVisit)).setText(Html.fromHtml(text));
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	
	/**
	 * Updates the in-memory state and redraws only the visits list; the companyLastVisit summary
	 * is not refreshed here.
	 */
	public void addVisit(int potential, String comment, View mLayout) {
		// add +1 to monthly visits
		try {
			// Throws into the catch when the count is missing, leaving it absent.
			info.put("this_month_visits_count", 1 + info.getInt("this_month_visits_count"));
		} catch (Exception e) { 
			e.printStackTrace();
		}
		// set potential from the rating (0 is low, anything else medium)
		try {
			// A rating of 0 maps to "low" and any other value to "medium", so 2 gives "medium".
			info.put("potential", potential==0?"low":"medium");
		} catch (Exception e) { 
			e.printStackTrace();
		}
		// add a new visit
		try {
			JSONObject visit = new JSONObject();
			visit.put("potential", potential==0?"low":"medium");
			visit.put("date", DateUtils.MMMddYYYYHHmm(GregorianCalendar.getInstance()));
			visit.put("comment", comment);
			// The visit is inserted at index 0, so the newest visit is among the four rows shown
			// below.
			visits.add(0, visit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// update the view 
		try {
			LinearLayout par = (LinearLayout) mLayout.findViewById(R.id.companyVisits);
			par.removeAllViewsInLayout();
			int lim = Math.min(4, visits.size()); 
			for (int i=0; i<lim; i++) {
				JSONObject visit = visits.get(i);
				// The inflater comes from the layout's own context, since no inflater is passed to
				// this method.
				View v = ((LayoutInflater) mLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
							.inflate(R.layout.item_agent_car_company_visit, par, false);
				TextView sub = (TextView) v.findViewById(R.id.adTitle);
				sub.setText(visit.getString("comment"));
				sub.setCompoundDrawablesWithIntrinsicBounds(!visit.isNull("potential") && visit.getString("potential").equals("medium")?R.drawable.m:R.drawable.l, 0, 0, 0);
				sub = (TextView) v.findViewById(R.id.adDate);
				sub.setText(visit.getString("date").replace(',', '\n'));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				v.setLayoutParams(lp);
				par.addView(v);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns "" when "name" is missing.
	 */
	public String title() {
		String s = "";
		try {
			s = info.getString("name");
		} catch (Exception e) {}
		return s;
	}
	
	/**
	 * Returns the internal list itself, so changes made by the caller affect this object and what
	 * toJSON writes.
	 */
	public List<JSONObject> getEvents() {
		return events;
	}
	
	public List<JSONObject> getVisits() {
		return visits;
	}
}
