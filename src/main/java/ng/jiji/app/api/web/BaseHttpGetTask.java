/*
 * Fetches the page at the first URL argument on a background thread through the app-wide API, then
 * lets the subclass turn the JSON into Response.
 */
package ng.jiji.app.api.web;

import android.os.AsyncTask;

import ng.jiji.app.JijiApp;
import ng.jiji.networking.requests.JSONResponse;

abstract public class BaseHttpGetTask<Response> extends AsyncTask<String, Void, Response> {

	@Override
	protected Response doInBackground(String... params) {
		try {
			String url = params[0];
			return parseResponse(JijiApp.app().getApi().getWebPage(url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception, including a missing URL argument, leads here and gives null.
		return null;
	}

	protected abstract Response parseResponse(JSONResponse json);

}
