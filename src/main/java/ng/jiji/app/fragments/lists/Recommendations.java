/*
 * Shows recommended ads stored on the device for the key in request.mId, with no network paging
 * since getUrlForPage returns null. When the request has no rows, addAdapter triggers fetchMore.
 * getRecommendations reads the ads from DBHelper, falls back to FileCache, appends them to
 * request.mData and refreshes the adapter. Five seconds after the view is created, a message
 * carrying the key is sent to the service, and a footer button replaces this screen with the
 * infinite recommendations list for the saved region.
 */
package ng.jiji.app.fragments.lists;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import ng.jiji.app.R;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.RequestManager;
import ng.jiji.app.cache.FileCache;
import ng.jiji.app.cache.Prefs;
import ng.jiji.app.dbs.DBHelper;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.promote.ads.AdManager;
import ng.jiji.app.promote.ads.BaseAdPool;

import org.json.JSONArray;

public class Recommendations extends BaseAdList {

	public Recommendations() {
		super();
		layout = R.layout.fragment_recommendation;
	}

	@Override
	public String getPageName() {
		return "Recommendations";
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		trackUserPageView();

		performDelayedTask(5 * 1000);
	}

	@Override
	public String getAdvertReferral() {
		return "trending";
	}

	@Override
	protected int[] visibleMenuItems() {
		return new int[] { R.id.title, R.id.menu_location, R.id.menu_search, R.id.menu_postad, };
	}

	@Override
	protected void delayedTask() {
		super.delayedTask();

		try {
			// Sent only when there is a positive key; any failure while sending is ignored.
			if (mCallbacks != null && request != null && request.mId > 0) {
				Message msg = new Message();
				msg.what = 8;
				msg.arg1 = request.mId;
				mCallbacks.sendMessageToService(msg);
			}
		}
		catch (Exception e) {}
	}

	@Override
	protected String getTitle() {
		return "Recommended ads";
	}

	@Override
	protected void addFooters(LayoutInflater inflater) {
		// A static footer: the progress indicator is hidden, and both the text and the button
		// route to onClick.
		View v = inflater.inflate(R.layout.item_ad_footer, adsList, false);
		try {
			TextView ft = (TextView) v.findViewById(R.id.footer_text);
			if (ft != null) {
				ft.setVisibility(View.VISIBLE);
				ft.setText("Show more ads");
				ft.setOnClickListener(this);
			}
			v.findViewById(R.id.loadingProgress).setVisibility(View.GONE);
			v.findViewById(R.id.footer_button).setVisibility(View.VISIBLE);
			v.findViewById(R.id.footer_button).setOnClickListener(this);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		adsList().addFooterView(v);
		mFooter = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.footer_button:
			case R.id.footer_text:
				// REPLACE swaps this screen for the infinite list instead of stacking on top of
				// it.
				mCallbacks.getRouter().openWithAnim(RequestBuilder.makeInfiniteRecommendations(Prefs.getRegion(getContext())), RequestManager.NavigationAnimation.REPLACE);
				break;

			default:
				super.onClick(v);
				break;
		}
	}

	@Override
	public void setupHeader(View header) {
		super.setupHeader(header);

		View subtitle = mHeader.findViewById(R.id.subtitle);
		if (subtitle != null) {
			((TextView) subtitle).setText(Html.fromHtml(getString(R.string.count_recommendations)));
		}
	}

	@Override
	public void setResultsCount(int count) {
		// The count is ignored; the subtitle always shows the same fixed string.
		if (mHeader != null) {
			View subtitle = mHeader.findViewById(R.id.subtitle);
			if (subtitle != null) {
				((TextView) subtitle).setText(Html.fromHtml(getString(R.string.count_recommendations)));
			}
		}
	}

	@Override
	public void addHeaders(LayoutInflater inflater) {
		super.addHeaders(inflater);
	}

	@Override
	public String getUrlForPage(int page, int region) {
		return null;
	}

	@Override
	public HashMap<String, BaseAdPool> getAdPool(Context context) {
		return AdManager.defaultPoolForRecommendations(context);
	}

	/* Data fetching */

	@Override
	public void setRequest(Request req) {
		super.setRequest(req);

		// Guarantees mData is a list and mDataCount is at least 0, which addAdapter and fetchMore
		// rely on.
		if (req.mData == null) {
			req.mData = new ArrayList<>();
			req.mDataCount = 0;
		} else {
			if (req.mDataCount < 0)
				req.mDataCount = 0;
		}
	}

	@Override
	protected void addAdapter(LayoutInflater inflater) {
		super.addAdapter(inflater);

		// Loads only when there are no rows, so rows already on the request are shown without
		// reading storage again.
		if (request.mData == null || request.mData.size() == 0) {
			fetchMore();
		}
	}

	/* Fetch ads */

	@Override
	public void fetchMore() {
		// Marks loading; notifyRequestChanged moves the state on to CAN_FETCH_MORE after a
		// successful read.
		setFetchState(ListInfo.State.LOADING_DATA);

		if (request.mDataCount <= 0) {
			getRecommendations(request.mId, false);
		} else {
			getRecommendations(request.mId, true);
		}
	}

	public void getRecommendations(int key, boolean next) {
		JSONArray ads = null;
		try {
			// The database is tried first; any error there counts as no result.
			ads = new DBHelper(getContext()).getRecommended(key);
		} catch (Exception e) {
		}

		if (ads == null) {
			try {
				FileCache fc = new FileCache(getContext());
				// The fallback cache entry is named after the key as a string, so key 42 reads
				// entry "42".
				String tmp = fc.load("" + key);
				if (tmp != null) {
					ads = new JSONArray(tmp);
				}
			} catch (Exception e) {
				ads = null;
			}
		}

		// With neither source, this returns without calling notifyRequestChanged, so the fetch
		// state stays as fetchMore set it.
		if (ads == null) {
			return;
		}
		try {
			Request r = request();
			if (r != null) {
				if (r.mData == null) {
					r.mData = new ArrayList<>();
				}
				// Rows are appended, not replaced, and mDataCount then equals the whole list size:
				// with 3 rows already present and 5 read, it becomes 8.
				for (int i = 0; i < ads.length(); ++i) {
					r.mData.add(ads.getJSONObject(i));
				}
				r.mId = key;
				r.mDataCount = r.mData.size();
				notifyRequestChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notifyRequestChanged() {
		// Errors from the state change or the adapter refresh are swallowed.
		try {
			setFetchState(ListInfo.State.CAN_FETCH_MORE);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		}
	}
}
