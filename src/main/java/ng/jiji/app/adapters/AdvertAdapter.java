/*
 * List adapter that holds rows from both the current ad model and the older pages' ListItem and ad
 * types. It also mixes in banner rows taken from a set of ad pools. setItems and appendItems
 * update itemList, strip out old banners, mix in fresh ones from every pool and run the promo
 * hook, then send the narrowest change notice that fits. layoutForItem maps banners to view types
 * offset by five and other items to a layout id, falling back to a splitter.
 * onCreateItemViewHolder and onBindItemViewHolder build and fill the matching holder. Setters pass
 * the category, content URL and finishing state on to every pool.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.AdvertisementViewHolder;
import ng.jiji.app.adapters.cells.BaseAdViewHolder;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.entities.banner.BannerItem;
import ng.jiji.app.common.entities.banner.BannerItemFactory;
import ng.jiji.app.monetize.BaseAdPool;
import ng.jiji.app.views.adapters.BaseItemAdapter;
import ng.jiji.app.adapters.cells.SimpleTextHolder;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.bl_entities.list_item.SplitterListItem;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public abstract class AdvertAdapter extends BaseItemAdapter<IListItem, RecyclerView.ViewHolder> implements IImageLoaderHelper {

    /**
     * Ad pools keyed by banner source; onBindItemViewHolder looks a banner's source up here. When
     * the map is null or empty, no banners are mixed in.
     */
    private Map<String, BaseAdPool> adPool;

    /**
     * This form leaves appContext null; only the Context form sets it.
     */
    public AdvertAdapter(View.OnClickListener listener){
        super(listener);
    }

    /** The older lists' adapters (items of common.entities.adlist.ListItem) are made with a Context. */
    protected Context appContext;
    /** The older lists' shared loader; set by the subclass or the page that owns it. */
    protected ImageLoader imageLoader;
    /** Told when an item's row is shown (the older lists' hints). */
    protected ng.jiji.app.adapters.BaseItemAdapter.OnViewHolderShownListener<ListItem> viewHolderShownListener;

    public AdvertAdapter(Context context, View.OnClickListener listener) {
        super(listener);
        this.appContext = context;
    }

    /** Frees the loader's memory cache (the older pages call it when they are closed). */
    public void clearMemory() {
        // The loader may never have been set, so a null one is skipped.
        if (imageLoader != null) {
            imageLoader.clearMemory(true);
        }
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setOnViewHolderShownListener(ng.jiji.app.adapters.BaseItemAdapter.OnViewHolderShownListener<ListItem> listener) {
        this.viewHolderShownListener = listener;
    }

    /** As the older adapters did: the listener is dropped once it answers true. */
    @Override
    protected void notifyItemShown(RecyclerView.ViewHolder viewHolder, int itemIndex) {
        super.notifyItemShown(viewHolder, itemIndex);
        // Only rows that are still in the list and hold an older ListItem reach the listener. Once
        // it returns true it is cleared and gets no more calls.
        if (viewHolderShownListener != null && itemIndex < itemsCount()
                && getItemAt(itemIndex) instanceof ListItem
                && viewHolderShownListener.onItemViewHolderShown(viewHolder, (ListItem) getItemAt(itemIndex), itemIndex)) {
            viewHolderShownListener = null;
        }
    }

    public void setAdPool(Map<String, BaseAdPool> pool){
        // Swapping pools does not re-mix the rows already present. Banners change only on the next
        // setItems, or on an appendItems that brings a current-model ad.
        adPool = pool;
    }

    /** The older search list names the category its banners are shown in. */
    public void setCategorySlugForBannerAds(String slug) {
        // Only the pools present now are updated; pools given later through setAdPool do not get
        // this slug.
        if (adPool != null) {
            for (BaseAdPool pool : adPool.values()) {
                pool.setCategorySlug(slug);
            }
        }
    }

    /** Whether the list holds a top ad of the older pages (their tops-only switch shows it). */
    public boolean hasAtLeastOneTopAd() {
        // Only the older pages' ad type counts here; current-model ads are never checked for the
        // top flag.
        if (itemList != null) {
            for (IListItem item : itemList) {
                if (item instanceof ng.jiji.app.common.entities.ad.AdItem && ((ng.jiji.app.common.entities.ad.AdItem) item).isTop()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Keeps the older pages' ads in the request (as the presenter reads them back), banners left out. */
    public void saveAdvertListToRequest(PageRequest request) {
        // Current-model ads and banners are skipped. A null or empty list stores an empty list in
        // the request.
        List<JSONObject> data = new ArrayList<>();
        if (itemList != null) {
            for (IListItem item : itemList) {
                if (item instanceof ng.jiji.app.common.entities.ad.AdItem) {
                    data.add(((ng.jiji.app.common.entities.ad.AdItem) item).getAsJSON());
                }
            }
        }
        request.setData(data);
    }

    private void setupBannerSlots(){
        if (itemList != null && !itemList.isEmpty()) {
            // Old banners are removed first so that re-mixing does not stack them. For example,
            // [ad, banner, ad] becomes [ad, ad] before mixing.
            itemList = Stream.of(itemList)
                    .filterNot(i -> i instanceof BannerItem)
                    .collect(Collectors.toList());

            if (adPool != null && adPool.size() > 0) {
                // Each pool in turn is given the same list with offset 0.
                BannerItemFactory factory = new BannerItemFactory(AdItem.class);
                for (BaseAdPool pool : adPool.values()) {
                    factory.mixInBanners(pool, itemList, 0);
                }
            }
        }
    }

    /**
     * Hook for subclasses that runs after the banners are mixed in; it does nothing here.
     */
    protected void setupPromoSlots() { }

    @Override
    public void setItems(List<? extends IListItem> items) {
        // The old count is taken before the list is replaced so that the right change notice can
        // be chosen below.
        int itemsCount = itemsCount();
        if (items == null) {
            itemList = null;
        } else {
            // The caller's list is copied, so the banner mixing below never touches it.
            itemList = new ArrayList<>(items);
        }
        setupBannerSlots();
        setupPromoSlots();

        int newCount = itemsCount();
        // With nothing before and nothing after, no notice is sent. For example, going from 0 to
        // 12 rows calls notifyItemsAppended(0, 12), going from 12 to 0 calls notifyItemsRemoved(0,
        // 12), and going from 12 to 15 refreshes everything.
        if (itemsCount > 0 || newCount > 0) {
            if (newCount == 0) {
                notifyItemsRemoved(0, itemsCount);
            } else if (itemsCount == 0) {
                notifyItemsAppended(0, newCount);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void appendItems(List<? extends IListItem> items) {
        int itemsCount = itemsCount();
        if (itemList == null) {
            itemList = new ArrayList<>(items);
        } else {
            itemList.addAll(items);
        }

        // Banners are re-mixed only when the batch holds a current-model ad. Appending only older
        // ListItems leaves the banners where they are.
        boolean newAdvert = false;
        for (IListItem i : items) {
            if (i instanceof AdItem) {
                newAdvert = true;
                break;
            }
        }
        if (newAdvert) {
            setupBannerSlots();
            setupPromoSlots();
        }

        int count = itemsCount();
        // Banner re-mixing can move rows above the old end, so a list with banners that had rows
        // is refreshed whole; otherwise only growth is announced as an append.
        if (newAdvert && itemsCount > 0 && adPool != null && adPool.size() > 0) {
            notifyDataSetChanged();
        } else if (count > itemsCount) {
            // For example, 20 rows plus 10 appended with no banner re-mix sends
            // notifyItemsAppended(20, 10).
            notifyItemsAppended(itemsCount, count - itemsCount);
        }
    }

    @Override
    protected int layoutForItem(int position) {
        IListItem item = getItemAt(position);

        if (item instanceof BannerItem) {
            // banner view types are offset past the regular layouts
            return ((BannerItem) item).bannerType() + 5;
        }

        int l = getItemLayout(item);
        // An item with no layout, such as a splitter, gets the splitter layout.
        return l == 0 ? SimpleTextHolder.LAYOUT_SPLITTER : l;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SimpleTextHolder.LAYOUT_SPLITTER) {
            // View types other than banners are layout resource ids, so the view type is inflated
            // directly.
            return new SimpleTextHolder(inflate(viewType, parent), viewType);
        } else

        if (viewType == 7 ||
                viewType == 8 ||
                viewType == 6) {
            // Types 6 to 8 are banner types 1 to 3 after the +5 offset in layoutForItem. Each gets
            // an empty frame that an ad pool fills at bind time.
            return new AdvertisementViewHolder(inflate(R.layout.item_empty_frame, parent));
        }

        return super.onCreateItemViewHolder(parent, viewType);
    }

    @CallSuper
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int realPos) {
        // A BaseAdViewHolder row is cast to the current-model ad here. The subclass handles older
        // ListItem rows before reaching this point.
        if (viewHolder instanceof BaseAdViewHolder) {

            ((BaseAdViewHolder) viewHolder).fillAd((AdItem) getItemAt(realPos));

        } else if (viewHolder instanceof AdvertisementViewHolder) {

            try {
                // With no pools, the banner holder is left as it is.
                if (adPool != null) {
                    BannerItem banner = (BannerItem) itemList.get(realPos);
                    // The pool is found by the banner's source; a source with no pool clears the
                    // holder instead of showing stale ads.
                    BaseAdPool pool = adPool.get(banner.getSource());
                    if (pool != null) {
                        ((AdvertisementViewHolder) viewHolder).fill(pool, getInflater(viewHolder.itemView));
                    } else {
                        ((AdvertisementViewHolder) viewHolder).clearAds();
                    }
                }
            } catch (Exception e) {
                // Errors while filling a banner are caught and printed, so one bad banner does not
                // stop the list from binding.
                e.printStackTrace();
            }

        } else if (realPos >= 0 && viewHolder instanceof SimpleTextHolder) {
            ((SimpleTextHolder) viewHolder).setText(TextUtils.html(((SplitterListItem) itemList.get(realPos)).getTitle()));
        } else super.onBindItemViewHolder(viewHolder, realPos);
    }

    @Override
    public int indexOf(IListItem i){
        // The base lookup runs first. If it fails for a current-model ad, the row whose ad has the
        // same id is used, so a fresh copy of an ad still finds its row. The first match wins.
        int index = super.indexOf(i);
        if (index < 0 && itemList != null && i instanceof AdItem){
            AdItem item = (AdItem)i;
            for (int k=0; k< itemList.size(); k++){
                IListItem listItem = itemList.get(k);
                if (listItem instanceof AdItem){
                    AdItem adItem = (AdItem) itemList.get(k);
                    if (item.getId() == adItem.getId()){
                        index = k;
                        break;
                    }
                }
            }
        }
        return index;
    }

    public void setFinishing(boolean isFinishing) {
        try {
            if (adPool != null) {
                for (BaseAdPool pool : adPool.values()) {
                    pool.setIsFinishing(isFinishing);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @VisibleForTesting
    public List<IListItem> getItemList(){
        return itemList;
    }

    /** Today's adapters override this; the older ones pick the layout of a ListItem. */
    protected int getItemLayout(IListItem item) {
        return item instanceof ListItem ? getItemLayout((ListItem) item) : 0;
    }

    protected int getItemLayout(ListItem item) {
        return 0;
    }

    public void notifyItemUpdated(AdItem item){
        // The list index is turned into an adapter position before the notice. An ad that is not
        // found sends nothing.
        int index = indexOf(item);
        if (index >= 0){
            notifyItemChanged(getAdapterPosition(index));
        }
    }

    /** The same for an ad of the older pages. */
    public void notifyItemUpdated(ng.jiji.app.common.entities.ad.AdItem item) {
        int index = indexOf(item);
        if (index >= 0) {
            notifyItemChanged(getAdapterPosition(index));
        }
    }

    public void replaceItem(AdItem item){
        int index = indexOf(item);
        if (index >= 0){
            // The new object takes the old one's slot, even when only the id matched.
            itemList.set(index, item);
            notifyItemChanged(getAdapterPosition(index));
        }
    }

    /** The same for an ad of the older pages. */
    public void notifyAdvertChanged(ng.jiji.app.common.entities.ad.AdItem item) {
        int index = indexOf(item);
        if (index >= 0) {
            notifyItemChanged(getAdapterPosition(index));
        } else {
            // Unlike notifyItemUpdated, an ad that is not found refreshes the whole list.
            notifyDataSetChanged();
        }
    }

    public void notifyAdvertChanged(AdItem item) {
        int index = indexOf(item);
        if (index >= 0) {
            notifyItemChanged(getAdapterPosition(index));
        }else{
            notifyDataSetChanged();
        }
    }

    /** The pixel size the list's ad images are loaded at: the width of an ad card. */
    public int getImageBestSize() {
        // Read from resources on every call.
        return JijiApp.app().getResources().getDimensionPixelSize(R.dimen.ads_width);
    }

    public boolean hasData() {
        // Counts every row, banners and splitters included.
        return itemsCount() > 0;
    }

    public void setContentUrlForBannerAds(String contentUrl){
        if (adPool != null && adPool.size() > 0) {
            for (BaseAdPool pool : adPool.values()) {
                pool.setContentUrl( contentUrl );
            }
        }
    }

}
