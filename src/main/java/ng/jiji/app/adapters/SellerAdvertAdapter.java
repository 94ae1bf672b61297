/*
 * Shows adverts with CategorizedAdvertAdapter's rows but with no promo slots, and renders any
 * non-advert item as a plain text row holding its title.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.app.adapters.cells.AdItemHolder;
import ng.jiji.app.adapters.cells.BaseAdViewHolder;
import ng.jiji.app.adapters.cells.SimpleTextHolder;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.utils.texts.TextUtils;

public class SellerAdvertAdapter extends CategorizedAdvertAdapter
{
    public SellerAdvertAdapter(Context context, View.OnClickListener onItemClickListener)
    {
        super(context, onItemClickListener);
    }

    @Override
    protected void setupPromoSlots() { }

    @Override
    protected int getItemLayout(ListItem item) {
        // Adverts that are not jobs and have an image use the layout without contacts; jobs and
        // adverts without an image use the base ad layout.
        if (!(item instanceof AdItem)) {
            return SimpleTextHolder.LAYOUT;
        }
        AdItem adItem = (AdItem) item;
        if (! adItem.isJob() && adItem.hasImgUrl()) {
            return AdItemHolder.LAYOUT_NO_CONTACTS;
        } else {
            return BaseAdViewHolder.LAYOUT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SimpleTextHolder.LAYOUT) {
            return new SimpleTextHolder(parent);
        }
        return super.onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item's title is rendered as HTML into the plain text row.
        if (holder instanceof SimpleTextHolder) {
            ((SimpleTextHolder) holder).setText(TextUtils.html(((ListItem) itemList.get(position)).getTitle()));
        } else {
            super.onBindItemViewHolder(holder, position);
        }
    }
}
