/*
 * Lists saved search subscriptions in a RecyclerView, reusing AdvertAdapter's machinery but giving
 * SearchRequest items their own row and dropping the header. Each row shows the search text,
 * category title and region title, hiding any line that has nothing to show. A clear control, the
 * row itself and a view-ads button all report to one click listener, with the SearchRequest as
 * their tag.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.entities.search.SearchRequest;
import ng.jiji.utils.texts.TextUtils;

public class SearchSubscriptionsAdapter extends AdvertAdapter
{

    public SearchSubscriptionsAdapter(Context context, View.OnClickListener onItemClickListener)
    {
        super(context, onItemClickListener);
    }

    /**
     * Overridden as empty so this list gets no header.
     */
    @Override
    public void addHeader(TypedViewHolder holder) { }

    /**
     * Removes the item from the backing list, then notifies at the adapter position that
     * getAdapterPosition maps from the list index.
     */
    public void removeItem(int pos) {
        itemList.remove(pos);
        notifyItemRemoved(getAdapterPosition(pos));
    }

    @Override
    protected int getItemLayout(ListItem item) {
        // The layout id doubles as the view type; other items return 0 here.
        if (item instanceof SearchRequest) {
            return SearchSubscriptionViewHolder.LAYOUT;
        }
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Any other view type falls back to the parent's holders.
        if (viewType == SearchSubscriptionViewHolder.LAYOUT) {
            return new SearchSubscriptionViewHolder(inflate(viewType, parent), listener);
        }
        return super.onCreateItemViewHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchSubscriptionViewHolder) {
            ((SearchSubscriptionViewHolder)holder).fillSearchRequest((SearchRequest) itemList.get(position));

        } else {
            super.onBindItemViewHolder(holder, position);
        }
    }

    static class SearchSubscriptionViewHolder extends RecyclerView.ViewHolder
    {
        static final int LAYOUT = R.layout.item_search_subscription;
        private View clear, searchLine, categoryLine, regionLine;
        private TextView search, category, region;
        private Button viewBut;

        SearchSubscriptionViewHolder(View itemView, View.OnClickListener onItemClickListener) {
            super(itemView);

            searchLine = itemView.findViewById(R.id.search_line);
            categoryLine = itemView.findViewById(R.id.category_line);
            regionLine = itemView.findViewById(R.id.region_line);

            clear = itemView.findViewById(R.id.clear);
            search = (TextView)itemView.findViewById(R.id.search);
            category = (TextView)itemView.findViewById(R.id.category);
            region = (TextView)itemView.findViewById(R.id.region);
            viewBut = (Button)itemView.findViewById(R.id.view_ads);

            // One listener serves all three views; it can tell them apart by view and finds the
            // request through the tags set in fillSearchRequest.
            clear.setOnClickListener(onItemClickListener);
            itemView.setOnClickListener(onItemClickListener);
            viewBut.setOnClickListener(onItemClickListener);
        }

        /**
         * Rebinding resets each line's visibility and all three tags, so a recycled holder shows
         * only the current request.
         */
        void fillSearchRequest(SearchRequest searchRequest) {
            String searchStr = searchRequest.searchStr();
            if (searchStr != null && ! searchStr.isEmpty()) {
                search.setText(ng.jiji.utils.texts.TextUtils.html(searchStr));
                searchLine.setVisibility(View.VISIBLE);
            } else {
                searchLine.setVisibility(View.GONE);
            }

            String categoryTitle = null;
            try {
                // Ids of 0 or less mean no category and skip the lookup; a failed lookup is logged
                // as non-fatal, and the line is hidden.
                if (searchRequest.categoryId > 0) {
                    categoryTitle = JijiApp.app().getCategoriesProvider().getCategoryTitle(searchRequest.categoryId);
                }
            } catch (Exception e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            }
            if (categoryTitle != null && ! categoryTitle.isEmpty()) {
                category.setText(ng.jiji.utils.texts.TextUtils.html(categoryTitle));
                categoryLine.setVisibility(View.VISIBLE);
            } else {
                categoryLine.setVisibility(View.GONE);
            }

            String regionTitle = null;
            try {
                // Same rule as for the category: only positive ids are looked up, and failures are
                // logged with the line hidden.
                if (searchRequest.regionId > 0) {
                    regionTitle = JijiApp.app().getRegionsProvider().getRegionTitle(searchRequest.regionId, null);
                }
            } catch (Exception e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            }
            if (regionTitle != null && ! regionTitle.isEmpty()) {
                region.setText(ng.jiji.utils.texts.TextUtils.html(regionTitle));
                regionLine.setVisibility(View.VISIBLE);
            } else {
                regionLine.setVisibility(View.GONE);
            }

            clear.setTag(searchRequest);
            itemView.setTag(searchRequest);
            viewBut.setTag(searchRequest);
        }
    }
}
