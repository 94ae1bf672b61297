package ng.jiji.app.storage.attributes;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.api.Api;
import ng.jiji.app.pages.postad.model.AttrValueList;
import ng.jiji.networking.base.IRequestCallback;
import ng.jiji.networking.base.OnResponse;
import ng.jiji.networking.base.Response;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * Retrieving of any data about attributes
 */
public class AttributesProvider extends AttributesStorage {

	public AttributesProvider(Context context) {
		super(context);
	}

	/**
	 * to get attribute values for the category
	 * @param categoryId to get it for
	 * @param callback to give response to
	 */
	public void getAttributeValues(int categoryId, IRequestCallback<AttrValueList> callback) {
		getAttributeValuesImpl(categoryId, 0, false, callback);
	}

	/**
	 * to get values of an attribute of the category
	 * @param categoryId to get it for
	 * @param attrId attribute to get
	 * @param callback to give response to
	 */
	public void getAttributeValues(int categoryId, int attrId, IRequestCallback<AttrValueList> callback) {
		getAttributeValuesImpl(categoryId, attrId, true, callback);
	}

	/**
	 * to get filters for the category
	 * @param categoryId to get them for
	 * @param callback to give response to
	 * @return true if answered from cache immediately, false if the result comes later through the callback
	 */
	public boolean getFilters(int categoryId, OnResponse callback) {
		String cacheKey = "filters_" + categoryId;
		// Filters stay fresh for 3 hours; older entries are kept for the offline fallback below.
		JSONObject data = loadJSONFromCache(cacheKey, TimeUnit.HOURS.toMillis(3));
		if (data != null) {
			// Cache hits answer synchronously, before this method returns true.
			callback.onFinish(JSONResponse.withData(data));
			return true;
		}

		Api.filtersForCategory(categoryId, (response) -> {
			if (response.statusCode == HttpURLConnection.HTTP_OK && response.data != null) {
				// Only a 200 with data refreshes the cache, so failures never overwrite the last
				// good copy.
				saveJSONToCache(cacheKey, response.data);
				callback.onFinish(response);
			} else {
				// fall back to cached data of any age
				JSONObject lastData = loadJSONFromCache(cacheKey, 0);
				if (lastData != null) {
					callback.onFinish(JSONResponse.withData(lastData));
				} else {
					if (response.statusCode == HttpURLConnection.HTTP_OK) {
						// successful status without data is reported as an error
						response.statusCode = 599;
					}

					callback.onFinish(response);
				}
			}
		});

		return false;
	}

	private boolean getAttributeValuesImpl(int categoryId, int attrId, boolean paramValues, IRequestCallback<AttrValueList> callback)
	{
		// Single-attribute requests get their own key, e.g. category 5, attribute 12 gives
		// "values_5_12", so they never collide with the whole-category list "values_5".
		String cacheKey = paramValues ?
				String.format("values_%s_%s", categoryId, attrId) :
				String.format("values_%s", categoryId);
		// Values stay fresh for 7 days; a max age of 0 later accepts any age.
		AttrValueList values = loadAttrValueListFromCache(cacheKey, TimeUnit.DAYS.toMillis(7));
		if (values != null) {
			callback.onResult(new Response<>(values));
			// Returns false on a cache hit and true when a request was sent, the reverse of
			// getFilters; both public callers ignore it.
			return false;
		}

		Api.attributeValues(categoryId, attrId, paramValues, attrValueListConverter,
				(response) -> {
					if (response.isSuccess() && response.getResult() != null) {
						saveAttrValuesToCache(cacheKey, response.getResult());
						callback.onResult(new Response<>(response.getResult()));

					} else {
						// fall back to cached values of any age
						AttrValueList lastValues = loadAttrValueListFromCache(cacheKey, 0);
						if (lastValues != null) {
							callback.onResult(new Response<>(lastValues));
						} else {
							callback.onResult(new Response<>(Status.S_ERROR, response.getErrorBody()));
						}
					}
				}
		);

		return true;
	}
}
