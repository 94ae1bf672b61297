/*
 * Serves delivery orders from a local DeliveryDB cache and refreshes them through the API's
 * sellerOrders call. The base cached provider chooses between the two using the cache state
 * reported here. Freshness lives only in the in-memory cacheTime, so a new provider starts in the
 * EMPTY state even if the database still holds rows. The remote side pages through the API and
 * parses each JSON item into an OrderItem.
 */
package ng.jiji.app.storage.repository.delivery;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.common.entities.delivery.OrderItem;
import ng.jiji.app.storage.dbs.DeliveryDB;
import ng.jiji.app.storage.repository.base.BaseRemoteCachedProvider;
import ng.jiji.app.storage.repository.base.BaseRemoteProvider;
import ng.jiji.app.storage.repository.base.IAsyncProvider;
import ng.jiji.app.storage.repository.base.IAsyncStorage;
import ng.jiji.app.storage.repository.base.ProviderResponse;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.ICancellable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryOrdersProvider extends BaseRemoteCachedProvider<OrderItem> {

	/**
	 * Ten seconds, 10,000 ms: a cache stamped at time t counts as fresh until t + 10,000.
	 */
	private static final long CACHE_EXPIRATION_PERIOD = TimeUnit.SECONDS.toMillis(10);

	/**
	 * 0 means empty; any other value is the moment the cache was last marked fresh.
	 */
	private long cacheTime = 0;

	public DeliveryOrdersProvider() {
		localStorage = new OrdersCacheProvider();
		remoteStorage = new OrdersRemoteProvider();
	}

	/** The older pages' form: the orders are kept for the app, whatever context is given. */
	public DeliveryOrdersProvider(android.content.Context context) {
		this();
	}

	@Override
	protected CacheState getCacheState() {
		if(cacheTime == 0) {
			return CacheState.EMPTY;
		} else if(System.currentTimeMillis() > cacheTime + CACHE_EXPIRATION_PERIOD) {
			return CacheState.EXPIRED;
		} else {
			return CacheState.FRESH;
		}
	}

	@Override
	protected void setCacheState(CacheState state) {
		// EXPIRED and EMPTY both clear the stamp, so after either one getCacheState reports EMPTY.
		switch(state) {
			case EXPIRED:
			case EMPTY:
				cacheTime = 0;
				break;
			case FRESH:
				cacheTime = System.currentTimeMillis();
				break;
		}
	}

	private static class OrdersCacheProvider implements IAsyncStorage<OrderItem> {

		private DeliveryDB db = new DeliveryDB();

		@Override
		public void addItems(List<OrderItem> items, boolean needRewrite) {
			db.addOrders(items, needRewrite);
		}

		@Override
		public void remove(OrderItem item) {
			db.removeOrder(item);
		}

		@Override
		public void clearItems() {
			// Rewriting with a null list is how the cache is emptied.
			db.addOrders(null, true);
		}

		@Override
		public void getNextItems(IAsyncProvider.ResultCallback<OrderItem> callback) {
			// Whatever getAllOrders returns for 100 is delivered in one SUCCESS callback, made
			// before this method returns.
			List<OrderItem> items = db.getAllOrders(100);
			callback.onResult(items, new ProviderResponse(ProviderResponse.Status.SUCCESS, 1, false));
		}
	}

	private static class OrdersRemoteProvider extends BaseRemoteProvider<OrderItem> {

		OrdersRemoteProvider() {
			super(JijiApp.app());
		}

		@Override
		protected OrderItem parseJSONItem(JSONObject json) throws JSONException {
			return new OrderItem(json);
		}

		@Override
		protected boolean parseHasMore(JSONObject wholeResponse, boolean defaultHasMore) {
			// A null response, or a has_more that is missing or JSON null, falls back to the
			// caller's default.
			if(wholeResponse == null || wholeResponse.isNull("has_more")) {
				return defaultHasMore;
			} else {
				return wholeResponse.optBoolean("has_more");
			}
		}

		@Override
		protected JSONArray parseItemsJSONArray(JSONObject wholeResponse) {
			// The first key that holds an array wins, in the order results, adverts, result; null
			// is returned when none does.
			JSONArray array = wholeResponse.optJSONArray("results");
			if (array == null) {
				array = wholeResponse.optJSONArray("adverts");
			}
			if (array == null) {
				array = wholeResponse.optJSONArray("result");
			}
			return array;
		}

		@Override
		protected ICancellable downloadMoreItems(OnFinish callback) {
			// The page requested is the one the base provider reports as next.
			return JijiApp.app().getApi().sellerOrders(getNextPage(), callback);
		}

	}

}
