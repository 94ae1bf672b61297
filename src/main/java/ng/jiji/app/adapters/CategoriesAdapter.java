/*
 * Feeds a RecyclerView laid out as a staggered grid from a list of JSON objects, with an optional
 * fixed header ahead of them. updateItems sorts each object into a typed list item by the keys it
 * carries. getItemViewType maps the item type to a view type number, onCreateViewHolder builds the
 * matching holder and onBindViewHolder fills it. Every position past the header is shifted by
 * headerCount() before items is indexed. Clicks go to the shared callbacks, which also supply the
 * image loader and are asked for more recommendations when the last ad cell is bound.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.model.items.AdItem;
import ng.jiji.app.model.items.BannerItem;
import ng.jiji.app.model.items.CategoryItem;
import ng.jiji.app.model.items.ListItem;
import ng.jiji.app.promote.ads.AdManager;
import ng.jiji.app.promote.ads.BaseAdPool;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONObject;

public class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    LayoutInflater inflater;
    List<ListItem> items;

    /**
     * Base title size in pixels; onBindViewHolder scales it by title length.
     */
    float textSize;
    /**
     * Pixel size handed to ad cells when they load their images.
     */
    int minSize;
    private String defaultRegion;

    /**
     * Ad pools keyed by banner source; when this is null, banner cells are left empty on bind.
     */
    public HashMap<String, BaseAdPool> adPool;
    CategoryCallbacks callbacks;
    /**
     * Externally built header holder; when set it takes position 0 and is returned for every
     * request of view type 1.
     */
    RecyclerView.ViewHolder header;

    public CategoriesAdapter(Context context, CategoryCallbacks callbacks) {
        inflater = LayoutInflater.from(context);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.text4);
        minSize = context.getResources().getDimensionPixelSize(R.dimen.ads_width);
        adPool = AdManager.defaultPoolForHome(context);
        this.callbacks = callbacks;
    }

    /**
     * Changes headerCount(), so every item position and getItemCount() shift by one.
     */
    public void setHeader(RecyclerView.ViewHolder header) {
        this.header = header;
    }

    private int headerCount() {
        return header == null ? 0 : 1;
    }

    /**
     * Rebuilds the whole list from scratch. Keys are tested in order, so an object with both
     * "trending" and "title" becomes a trending category, and anything with none of the four keys
     * is a plain category.
     */
    public void updateItems(List<JSONObject> data) {
        items = new ArrayList<>();
        int i = 0;
        for (JSONObject obj : data) {
            if (obj.has("trending")) {
                items.add(new CategoryItem(ListItem.Type.TRENDING, obj));
            } else if (obj.has("splitter")) {
                items.add(new ListItem(ListItem.Type.SPLITTER));
            } else if (obj.has("title")){
                items.add(new AdItem(obj, i));
            } else if (obj.has("banner")) {
                items.add(new BannerItem(obj));
            } else {
                items.add(new CategoryItem(obj));
            }
		    // The counter advances for every object, not only ads, so each AdItem gets its index
		    // in the full data list.
		    i++;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return 1;   // its a fixed header view
        }

        // check the main type
        ListItem item = items.get(position - headerCount());

        // View types: 0 category, 1 header, 2 trending, 3 splitter (also the fallback for any
        // other item type), 4 ad, and 5 plus bannerType() for banners.
        switch (item.getType()) {
            case CATEGORY: return 0;
            default:
            case SPLITTER: return 3;
            case TRENDING: return 2;
            case AD: return 4;
            case BANNER:
                return 5 + ((BannerItem)item).bannerType();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder h = null;

        // Types 5 and 6 are banner containers; any other unmatched type, such as a banner whose
        // bannerType() is 2 (type 7), falls to the default and gets a category cell.
        switch (viewType) {
            default:
            case 0: {
                CategoryViewHolder v = new CategoryViewHolder(inflater.inflate(R.layout.cell_categories, parent, false));
                v.itemView.setOnClickListener(callbacks);
                h = v;
            } break;
            case 1: {
                h = header;
            } break;
            case 2: {
                CategoryViewHolder v = new CategoryViewHolder(inflater.inflate(R.layout.cell_categories_trending, parent, false));
                v.itemView.setOnClickListener(callbacks);
                // The aura animation starts once at creation and keeps running however often the
                // holder is rebound.
                v.image.setBackgroundResource(R.drawable.green_aura_animated);
                AnimationDrawable backgroundAnimation = (AnimationDrawable) v.image.getBackground();
                backgroundAnimation.start();
                h = v;
            } break;
            case 3: {
                TrendingSplitterHolder v = new TrendingSplitterHolder(inflater.inflate(R.layout.cell_categories_trending_splitter, parent, false));
                StaggeredGridLayoutManager.LayoutParams lp =
                        new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                // Full span stretches the splitter across every column of the staggered grid
                // instead of one cell.
                lp.setFullSpan(true);
                v.itemView.setLayoutParams(lp);
                h = v;
            } break;
            case 4: {
                // Ad cells also span the full row; the holder receives the callbacks in addition
                // to the click listener set on its root.
                TrendingItemHolder v = new TrendingItemHolder(inflater.inflate(R.layout.item_ad_contact, parent, false), callbacks);
                v.itemView.setOnClickListener(callbacks);
                StaggeredGridLayoutManager.LayoutParams lp =
                        new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                lp.setFullSpan(true);
                v.itemView.setLayoutParams(lp);
                h = v;
            } break;
            case 5:
            case 6: {
                // An empty container; the ad view is placed inside it on bind.
                FacebookAdViewHolder v = new FacebookAdViewHolder(new FrameLayout(parent.getContext()));
                StaggeredGridLayoutManager.LayoutParams lp =
                        new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                lp.setFullSpan(true);
                v.itemView.setLayoutParams(lp);
                h = v;
            } break;
        }

        return h;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class, so both category (0) and trending (2) cells take this
        // branch; trending items are CategoryItems too, so the cast holds.
        if (holder instanceof CategoryViewHolder) {
            try {
                CategoryItem item = (CategoryItem) items.get(position - headerCount());
                // The tag carries the item to the shared click listener, which only receives the
                // view.
                holder.itemView.setTag(item);

                ((CategoryViewHolder) holder).image.setImageResource(item.getImg());
                String title = items.get(position - headerCount()).getTitle();
                ((CategoryViewHolder) holder).title.setText(title);
                // Title size steps by length: over 22 characters 0.8x, 13 to 22 0.9x, under 8
                // 1.1x, 8 to 12 unchanged; a 15-character title with a 40px base gets 36px.
                if (title.length() > 22) {
                    ((CategoryViewHolder) holder).title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            textSize * 0.8f);
                } else if (title.length() > 12) {
                    ((CategoryViewHolder) holder).title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            textSize * 0.9f);
                } else if (title.length() < 8) {
                    ((CategoryViewHolder) holder).title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            textSize * 1.1f);
                } else {
                    ((CategoryViewHolder) holder).title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            textSize);
                }
            } catch (Exception e) {
                // A failed cast or missing title is logged, and the cell keeps whatever it showed
                // before.
                e.printStackTrace();
            }
        } else if (holder instanceof TrendingItemHolder) {
            // defaultRegion is null until setDefaultRegion is called.
            AdItem item = (AdItem) items.get(position - headerCount());
            ((TrendingItemHolder)holder).fill(item, defaultRegion, callbacks.imageLoader(), minSize);
            // The list index is position minus the header count, so this check is true when the
            // last item is bound.
            if (position - headerCount() >= items.size() - 1) {
                // Only ad cells reach this check, so a list ending in another kind of item never
                // asks for more, and every rebind of the last ad asks again.
                callbacks.getMoreRecommendations();
            }
        } else if (holder instanceof FacebookAdViewHolder) {
            try {
                if (adPool != null) {
                    BannerItem item = (BannerItem) items.get(position - headerCount());
                    // Hands the current child to the pool so it can be reused; a missing pool for
                    // the item's source throws and is caught below.
                    View old = ((ViewGroup) holder.itemView).getChildCount() > 0 ? ((ViewGroup) holder.itemView).getChildAt(0) : null;
                    View recycled = adPool.get(item.getSource())
                            .cellWithAd(old, ((ViewGroup) holder.itemView), inflater, callbacks.imageLoader(), R.layout.item_ad_fb);
                    // The container's content is swapped only when the pool returned a different
                    // view.
                    if (recycled != old) {
                        ((ViewGroup) holder.itemView).removeAllViews();
                        ((ViewGroup) holder.itemView).addView(recycled);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Before the first updateItems only the header, if any, is counted.
        return (items == null ? 0 : items.size()) + headerCount();
    }


    /**
     * The callbacks object is the click listener of every category, trending and ad cell.
     */
    public interface CategoryCallbacks extends View.OnClickListener {
        ImageLoader imageLoader();

        void getMoreRecommendations();
    }

    /**
     * Takes effect on the next bind of each ad cell.
     */
    public void setDefaultRegion(String defaultRegion) {
        this.defaultRegion = defaultRegion;
    }



}
