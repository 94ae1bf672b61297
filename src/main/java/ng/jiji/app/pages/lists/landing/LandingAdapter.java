/*
 * Chooses a row layout for each landing-page advert and builds the matching view holder.
 * getItemLayout picks a layout constant for each item, and onCreateItemViewHolder compares the
 * incoming viewType against those same constants. onBindItemViewHolder fills landing holders
 * itself and passes every other holder to AdvertAdapter. Each holder built here gets the page's
 * click listener on its whole row.
 */
package ng.jiji.app.pages.lists.landing;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.adapters.cells.AdItemHolder;
import ng.jiji.app.adapters.cells.BaseAdViewHolder;
import ng.jiji.app.adapters.cells.JobApplyViewHolder;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.datasets.CategoriesCache;

public class LandingAdapter extends AdvertAdapter {

  public LandingAdapter(View.OnClickListener listener) {
    super(listener);
  }

  @Override
  protected int getItemLayout(IListItem item) {
    // Items that are not adverts get 0, so onCreateItemViewHolder matches none of its branches and
    // hands that viewType to AdvertAdapter.
    if (!(item instanceof AdItem))
      return 0;
    AdItem advert = (AdItem) item;

    // The job category is checked before image presence, so a job advert with a picture still gets
    // the apply layout.
    if (CategoriesCache.isJob(advert.getParentCategoryId()))
      return JobApplyViewHolder.LAYOUT;

    return advert.hasImgUrl() ? AdItemHolder.LAYOUT_LANDING : BaseAdViewHolder.LAYOUT;
  }

  @Override
  public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast relies on getItemLayout returning the landing layout only for AdItem entries.
    if (holder instanceof AdItemHolder) {
      ((AdItemHolder) holder).fill((AdItem) itemList.get(position));
    }
    else {
      super.onBindItemViewHolder(holder, position);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    // The row listener is set in addition to the listener passed to the holder, so a tap anywhere
    // on the row reaches the page's onClick.
    if (viewType == AdItemHolder.LAYOUT_LANDING) {
      AdItemHolder holder = new AdItemHolder(inflate(viewType, parent), listener);
      holder.itemView.setOnClickListener(listener);
      return holder;
    }
    else if (viewType == JobApplyViewHolder.LAYOUT) {
      BaseAdViewHolder holder = new JobApplyViewHolder(inflate(viewType, parent), listener);
      holder.itemView.setOnClickListener(listener);
      return holder;
    }

    else if (viewType == BaseAdViewHolder.LAYOUT) {
      BaseAdViewHolder holder = new BaseAdViewHolder(inflate(viewType, parent));
      holder.itemView.setOnClickListener(listener);
      return holder;
    }

    return super.onCreateItemViewHolder(parent, viewType);
  }
}
