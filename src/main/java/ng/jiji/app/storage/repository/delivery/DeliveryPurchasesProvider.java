/*
 * Serves delivery purchases the same way the orders provider serves orders: a DeliveryDB cache
 * sits in front of the API's buyerPurchases call, with a ten-second freshness window held only in
 * memory. The base cached provider reads and sets that state through getCacheState and
 * setCacheState. The remote side turns each JSON item into a PurchaseItem.
 */
package ng.jiji.app.storage.repository.delivery;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.common.entities.delivery.PurchaseItem;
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

public class DeliveryPurchasesProvider extends BaseRemoteCachedProvider<PurchaseItem> {

	/**
	 * 10,000 ms; for example, a cache marked fresh at 1,000 ms reads as expired from 11,001 ms.
	 */
	private static final long CACHE_EXPIRATION_PERIOD = TimeUnit.SECONDS.toMillis(10);

	/**
	 * Zero stands for an empty cache, so a newly built provider starts in the EMPTY state.
	 */
	private long cacheTime = 0;

	public DeliveryPurchasesProvider() {
		localStorage = new PurchasesCacheProvider();
		remoteStorage = new PurchasesRemoteProvider();
	}

	/** The older pages' form: the purchases are kept for the app, whatever context is given. */
	public DeliveryPurchasesProvider(android.content.Context context) {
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
		// Both EXPIRED and EMPTY reset the stamp to 0, which getCacheState then reads back as
		// EMPTY.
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

	private static class PurchasesCacheProvider implements IAsyncStorage<PurchaseItem> {

		private DeliveryDB db = new DeliveryDB();

		@Override
		public void addItems(List<PurchaseItem> items, boolean needRewrite) {
			db.addPurchases(items, needRewrite);
		}

		@Override
		public void remove(PurchaseItem item) {
			db.removePurchase(item);
		}

		@Override
		public void clearItems() {
			// A rewrite with a null list is the clearing step.
			db.addPurchases(null, true);
		}

		@Override
		public void getNextItems(IAsyncProvider.ResultCallback<PurchaseItem> callback) {
			// Whatever getAllPurchases returns for 100 is delivered in a single SUCCESS callback,
			// made before this method returns.
			List<PurchaseItem> items = db.getAllPurchases(100);
			callback.onResult(items, new ProviderResponse(ProviderResponse.Status.SUCCESS, 1, false));
		}
	}

	private static class PurchasesRemoteProvider extends BaseRemoteProvider<PurchaseItem> {

		PurchasesRemoteProvider() {
			super(JijiApp.app());
		}

		@Override
		protected PurchaseItem parseJSONItem(JSONObject json) throws JSONException {
			return new PurchaseItem(json);
		}

		@Override
		protected boolean parseHasMore(JSONObject wholeResponse, boolean defaultHasMore) {
			// A has_more that is missing or JSON null yields the default given by the caller.
			if(wholeResponse.isNull("has_more")) {
				return defaultHasMore;
			} else {
				return wholeResponse.optBoolean("has_more");
			}
		}

		@Override
		protected JSONArray parseItemsJSONArray(JSONObject wholeResponse) {
			// Keys are tried as results, then adverts, then result; null comes back when none
			// holds an array.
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
			return JijiApp.app().getApi().buyerPurchases(getNextPage(), callback);
		}

	}

}
