/*
 * Feeds a staggered RecyclerView grid from the delegate's Request, whose mData list the adapter
 * fills page by page. Position 0 is always a full-span header, and position p shows mData[p-1],
 * which is a plain ad, a "banner" slot drawn by an ad pool, or an "also_look" splitter. fetchMore
 * raises the page, gets a URL and a network request from the delegate, and on success merges the
 * results and passes filters, tags and the count to the delegate. It also preloads images and,
 * once the current region has no more pages, moves to the parent region and fetches again. onClose
 * cancels the pending request and frees cached images.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.octo.android.robospice.request.SpiceRequest;

import java.util.ArrayList;
import java.util.HashMap;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.app.api.Request;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.model.filters.Filters;
import ng.jiji.app.promote.ads.BaseAdPool;
import ng.jiji.app.utils.DateUtils;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsGridAdapter 
	extends RecyclerView.Adapter<RecyclerView.ViewHolder> 
	implements ListInfo.Delegate {

	/**
	 * Count of rows placed before the ads; getItemCount adds it, and each ad position is shifted
	 * back by one.
	 */
	public static final int HEADERS_COUNT = 1;
	private static final int TYPE_SPLITTER = 1;
	private static final int TYPE_HEADER = 2;
	
	private LayoutInflater mInflater;
	/**
	 * Delegate that supplies the request, page URLs and network calls and receives state updates;
	 * it is also the click listener of every plain ad cell.
	 */
	public AdsGridDelegate mCallbacks;

	private int menuLayout;
	public int layout;
	private ImageLoader imageLoader;
	/**
	 * In-flight list request. The network callbacks and onClose clear it while holding the
	 * adapter's lock.
	 */
	SpiceRequest currentTask;
	/**
	 * Ad pools keyed by an ad's "source" value; null when the request does not show sponsored ads.
	 */
	private HashMap<String, BaseAdPool> adPool;
	private int cardWidth;
	Request request;
	private Filters filters;
	/**
	 * Latches: once canFetchMore finds no more data, it stays false.
	 */
	private boolean hasMoreData = true;
	/**
	 * Larger of the card width and height in pixels, passed to the image loader as its size limit.
	 */
	int limitSizes;

	/**
	 * Notifies every pool before the full rebind.
	 */
	protected void refreshAdapter() {
		if (adPool != null) {
			for (BaseAdPool pool: adPool.values()) {
				pool.prepareToAdapterRefresh();
			}
		}
		notifyDataSetChanged();
	}

	private void initAdPool(Context context) {
		if (request.showSponsoredAds()) {
			adPool = mCallbacks.getAdPool(context);
		} else {
			adPool = null;
		}
	}
	
	public AdsGridAdapter(LayoutInflater inflater, int columns, int headerLayout, AdsGridDelegate delegate) {
		
		mCallbacks = delegate;
		mInflater = inflater;
		menuLayout = headerLayout;
		layout = R.layout.item_grid_ad;

		DisplayMetrics displaymetrics = inflater.getContext().getResources().getDisplayMetrics();
		// Example: 1080 px wide, density 3, 2 columns gives (1080 - 3) / 2 - 8 = 530.5, which is
		// truncated to 530.
		cardWidth = (int)(((float)displaymetrics.widthPixels - 1.0f * displaymetrics.density) / 
			(float)columns - 8.0f);
		int cardHeight = (int)(((float)displaymetrics.heightPixels - 1.0f * displaymetrics.density) / 
			(float)columns - 8.0f);
		limitSizes = Math.max(cardWidth, cardHeight);
		
		imageLoader = new ImageLoader(inflater.getContext(), 5, R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE);

		request = mCallbacks.request();
		initAdPool(inflater.getContext());
		// A fetchRegion of -2 means unset, so fetching starts in the request's own region.
		if (request.fetchRegion == -2) {
			request.fetchRegion = request.regionId;
		}

		// A non-negative count means data is already held, so nothing is fetched. The page is then
		// derived at 24 items per page: 50 items gives page 2, and the next fetchMore asks for
		// page 3.
		if (request.mDataCount >= 0) {
			try {
				mCallbacks.setResultsCount(request.mDataCount);
			} catch (Exception e) { }
			if (request.page == -2) {
				request.page = request.mData.size() / 24;
			}
		} else {
			// fetch data
			if (request.page == -2) {
				// Page 0, so the increment in fetchMore requests page 1.
				request.page = 0;
			}
			request.mData = new ArrayList<>();
			fetchMore(true);
		}

	}

	/**
	 * Removes earlier sponsored slots from mData and lets each pool insert its own. It runs after
	 * every fetch so the slots match the grown list.
	 */
	protected final void initSlots() {
		if (adPool != null &&
			request.showSponsoredAds() && 
			(adPool.size() > 0)) {
			BaseAdPool.clearSlots(request.mData);
			for (BaseAdPool pool: adPool.values()) {
				pool.fillSlots(request.mData);
			}
		}
	}

	/**
	 * Accepts two response shapes. With non-null "results", the count comes from info.found and
	 * the data goes through fillData, or through fillUnnecessaryData when the region has been
	 * widened. Without it, "adverts" is merged, the count becomes the list size, and each item
	 * lacking is_offline gets false. With neither key, nothing changes.
	 */
	private void onNewDataFetched(JSONObject object) {
		if (object == null || !object.has("results") || object.isNull("results")) {
			if (object == null || 
				!object.has("adverts")) {
				return;
			}
			try {
				request.addOrIgnoreData(object.getJSONArray("adverts"));
			} catch (Exception e) { }
			request.mDataCount = request.mData.size();
			try {
				for (JSONObject x: request.mData) {
					if (x.isNull("is_offline")) {
						x.put("is_offline", false);
					}
				}
			} catch (Exception e) { }
			return;
		}
		if (object.has("info")) {
			try {
				JSONObject info = object.getJSONObject("info");
				if (info.has("found")) {
					request.mDataCount = info.getInt("found");
				}
			} catch (Exception e) { }
		}
		if (request.regionId != request.fetchRegion) {
			request.fillUnnecessaryData(object);
		} else {
			request.fillData(object);
		}
		initSlots();
	}

	@Override
	public void fetchMore(final boolean canExpandRegions) {
		mCallbacks.setFetchState(ListInfo.State.LOADING_DATA);
		request.page++;
		String pageurl = null;
		try {
			pageurl = mCallbacks.getUrlForPage(request.page, request.fetchRegion);
		} catch (Exception e1) {}
		if (pageurl == null) {
			mCallbacks.setFetchState(ListInfo.State.CAN_FETCH_MORE);
		} else {
		currentTask = mCallbacks.GET_List(pageurl, new Api.OnResultListener() {
			
			@Override
			public void onSuccess(JSONObject object) {
				// Taken before merging so that only newly added items have their images preloaded.
				int prevSize = 0;
				synchronized(AdsGridAdapter.this) {
					currentTask = null;
				}
				try {
					if (request.mData == null) {
						prevSize = 0;
					} else {
						prevSize = request.mData.size();
					}
				} catch (Exception e) { }
				onNewDataFetched(object);
				if (object == null) {
					mCallbacks.setFetchState(ListInfo.State.ERROR_BUT_CAN_FETCH_MORE);
				} else {

					// Filters are taken only from the first page of the own region, or of any
					// region when regionId is 0 or less. A null "filters" value gives an empty
					// set.
					if (request.page <= 1 &&
						(request.regionId <= 0 || request.fetchRegion == request.regionId)) {
						try {
							if (object.isNull("filters")) {
								filters = new Filters(new JSONArray());
							} else {
								filters = new Filters(object.optJSONArray("filters"));
							}

							mCallbacks.onFiltersChanged(filters);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					try {
						ArrayList<String> urls = new ArrayList<>();
						JSONObject tmp;
						// Collects one URL per new item, from img_url or else images[0].url,
						// skipping duplicates.
						for (int i = prevSize; i < request.mData.size(); ++i) {
							tmp = request.mData.get(i);
							if (tmp.has("img_url")) {
								String img_url = tmp.getString("img_url");
								if (!urls.contains(img_url)) {
									urls.add(img_url);
								}
							} else if (tmp.has("images")) {
								String img_url = tmp.getJSONArray("images").getJSONObject(0).getString("url");
								if (!urls.contains(img_url)) {
									urls.add(img_url);
								}
							}
						}
						DateUtils.ms();
						imageLoader.cacheToMemory(urls, limitSizes);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if (request.mDataCount >= 0) {
						// The reported count is never lower than the number of items held.
						int cnt = Math.max(request.mDataCount, request.mData.size());
						mCallbacks.setResultsCount(cnt);
					}

					if (request.extraData != null && 
						request.extraData instanceof JSONObject &&
						request.canBeFiltered()) {
						mCallbacks.onNewTags((JSONObject)request.extraData);
					}

					// When the request can widen its region, the caller allows it and no pages
					// remain, the fetch moves to the region's parent_id from RegionsCache (0 if
					// absent) and fetches again. It returns early because that fetch sets its own
					// state. With no region record and an empty list, a "Nothing is found"
					// splitter item is added.
					if (request.canExpandRegion() && canExpandRegions
						&& !request.canFetchMore()) {
						JSONObject reg = null;
						try {
							if (request.fetchRegion > 0) {
								reg = RegionsCache.get(request.fetchRegion);
							}
							if (reg != null) {
								request.expandFetchRegion(reg.optInt("parent_id", 0));
								fetchMore(true);
								refreshAdapter();
								return;
							} else if (request.mData.size() == 0) {
								JSONObject also = new JSONObject();
								also.put("also_look", true);
								also.put("also_text", "Nothing is found");
								request.mData.add(also);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					mCallbacks.setFetchState(ListInfo.State.CAN_FETCH_MORE);
					refreshAdapter();
				}
			}
			
			@Override
			public void onError(Status status, String res) {
				synchronized(AdsGridAdapter.this) {
					currentTask = null;
				}
				mCallbacks.setFetchState(ListInfo.State.ERROR_BUT_CAN_FETCH_MORE);
				// Undoes the increment made in fetchMore.
				request.page--;
			}
		}, request);
		}
	}

	/**
	 * Returns the height that keeps the image's aspect ratio at cardWidth. It uses images[0]
	 * first, or else parses a file name of the form name_WxH.ext: ".../photo_400x300.jpg" with
	 * cardWidth 530 gives 300 * 530 / 400 = 397. Otherwise it returns 4/5 of the width: 530 / 5 *
	 * 4 = 424.
	 */
	private int imgHeight(JSONObject ad) {
		try {
			if (!ad.isNull("images")) {
				JSONObject im = ad.getJSONArray("images").getJSONObject(0);
				return im.getInt("height") * cardWidth / im.getInt("width");
			}
		} catch(Exception e) { }
		try {
			if (!ad.isNull("img_url")) {
				String url = ad.getString("img_url").toLowerCase();
				url = url.substring(url.lastIndexOf('/'), url.lastIndexOf('.'));
				int height = Integer.parseInt(url.substring(url.lastIndexOf('x') + 1));
				url = url.substring(0, url.lastIndexOf('x'));
				int width = Integer.parseInt(url.substring(url.lastIndexOf('_') + 1));
				return height * cardWidth / width;
			}
		} catch (Exception e) { }
		return cardWidth / 5 * 4;
	}

	/**
	 * The delegate doubles as the click listener for ad cells.
	 */
	public interface AdsGridDelegate extends View.OnClickListener {

		HashMap<String, BaseAdPool> getAdPool(Context ctxt);
		Request request();
		SpiceRequest GET_List(String url, Api.OnResultListener listener, Request listr);

		/**
		 * Takes the page number and the region id; a null result means there is no page to load.
		 */
		String getUrlForPage(int i, int j);

		void onNewTags(JSONObject extraData);

		void onFiltersChanged(Filters filters);

		void setResultsCount(int mDataCount);
		void setFetchState(ListInfo.State fetchMore);
		void setupHeader(View header);
	}

	/**
	 * Returns null for the header position or an out-of-range position.
	 */
	private JSONObject getItem(int position) {
		return position >= 1 && position - 1 < request.mData.size() ? request.mData.get(position - 1) : null;
	}
	
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		// The header gets tag -1 and spans all columns, and the delegate fills its content.
		if (position < 1) {
			try {
				holder.itemView.setTag(position - 1);
			} catch (Exception e) { 
				e.printStackTrace();
			}
			StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setFullSpan(true);
			holder.itemView.setLayoutParams(layoutParams);
			mCallbacks.setupHeader(holder.itemView);
		} else {
			JSONObject ad = getItem(position);
			if (ad != null) {
				if (ad.has("banner")) {
					try {
						if (adPool != null) {
							// Passes the current child view to the pool chosen by the ad's
							// "source". The container's children are replaced only when the pool
							// returns a different view.
							View childAt = ((ViewGroup)holder.itemView).getChildCount() > 0 ? 
										((ViewGroup)holder.itemView).getChildAt(0) : null;
							View cell = adPool.get(ad.getString("source"))
									 .cellWithAd(childAt, (ViewGroup) holder.itemView, mInflater, getImageLoader(), R.layout.item_grid_fb);
							if (cell != childAt) {
								((ViewGroup)holder.itemView).removeAllViews();
								((ViewGroup)holder.itemView).addView(cell);
							}
						}
					} catch (Exception e) { e.printStackTrace(); }
				} else if (ad.has("also_look")) {
                    try {
                        ((SplitterViewHolder)holder).alsoTitle.setText(Html.fromHtml(ad.getString("also_text")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
					try {
						holder.itemView.setTag(position - 1);
					} catch (Exception e) { 
						e.printStackTrace();
					}
					StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.setFullSpan(true);
					holder.itemView.setLayoutParams(layoutParams);
				} else {
					try {
						holder.itemView.setTag(position - 1);
					} catch (Exception e) { 
						e.printStackTrace();
					}
					AdsGridViewHolder adHolder;
					adHolder = (AdsGridViewHolder) holder;
					try {
						FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adHolder.info.getLayoutParams();
						// The info area's height follows the image's aspect ratio, so cells in the
						// staggered grid have differing heights.
						lp.height = imgHeight(ad);
						adHolder.info.setLayoutParams(lp);
					} catch (Exception e) {
						e.printStackTrace();
					}
					adHolder.fillAd(ad, getImageLoader(), limitSizes);
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		return HEADERS_COUNT + request.mData.size();
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// View type 3 (banner_type 0) gets an empty FrameLayout that onBindViewHolder fills from a
		// pool. Any type without its own case inflates the plain ad cell.
		switch(viewType) {
		case TYPE_SPLITTER:
			holder = new SplitterViewHolder(mInflater.inflate(R.layout.item_ad_also, parent, false));
			break;
		case TYPE_HEADER:
				holder = new AdsHeaderViewHolder( 
							 mInflater.inflate(menuLayout, 
								parent, false)
						 );
			break;
		case 3:
			holder = new FacebookAdViewHolder(new FrameLayout(parent.getContext()));
			break;
		default: 
			holder = new AdsGridViewHolder(mInflater.inflate(layout, parent, false), mCallbacks);
			break;
		}
		return holder;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Items with also_look keep the splitter type, plain ads get 0, and banners get 3 +
		// banner_type.
		int type = TYPE_SPLITTER;
		if (position < HEADERS_COUNT) {
			type = TYPE_HEADER;
		} else {
			JSONObject item = request.mData.get(position - 1);
			if (!item.has("also_look")) {
				type = 0;
				if (item.has("banner")) {
					type = 3 + item.optInt("banner_type", 0);
				}
			}
		}
		return type;
	}
	
	@Override
	public void onClose() {
		// Holds the same lock as the network callbacks, so currentTask is cleared once even if a
		// response arrives during the cancel.
		synchronized(this) {
			try {
				if (currentTask != null && !currentTask.isCancelled()) {
					currentTask.cancel();
				}
			} finally {
				currentTask = null;
			}
		}

		if (imageLoader != null) {
			imageLoader.clearMemory(true);
		}
	}
	
	@Override
	public void setupStyle(Request.ListStyle style) { }
	@Override
	public void setItemDefaultRegion(String stringExtra) { }
	@Override
	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	@Override
	public boolean canFetchMore() {
		// Asks the request only while the latch is still true.
		if (hasMoreData) {
			hasMoreData = request.canFetchMore();
		}
		return hasMoreData;
	}
}
