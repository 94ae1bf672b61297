/*
 * Contract an adapter's host fulfils: it supplies the shared Request and page URLs, runs GET_List
 * requests with a result listener, receives fetch-state and result-count updates, and exposes ad
 * pools, analytics context, routing, filter and tag updates, scroll saving and click handling.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import android.view.View;

import com.octo.android.robospice.request.SpiceRequest;

import java.util.HashMap;

import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request;
import ng.jiji.app.interfaces.Router;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.model.filters.Filters;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.ads.BaseAdPool;

import org.json.JSONObject;

public interface ListAdapterDataSource extends View.OnClickListener {
	Request getRequest();
	String getUrlForPage(int page, int lastId);

	HashMap<String, BaseAdPool> getAdPool(Context ctx);
	Analytics.AnalyticsContext getAnalyticsContext();
	void setFetchState(ListInfo.State newState);
	void setResultsCount(int count);

	SpiceRequest GET_List(String url, Api.OnResultListener callback, Request task);
	void saveScrollPosition(int position);

	void onFiltersChanged(Filters filters);
	void onNewTags(JSONObject json);

	Router getRouter();
}
