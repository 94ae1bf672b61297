/*
 * Shows delivery orders in a RecyclerView, one card per order with its number, status, last update
 * day, the advertised product and, for purchases awaiting payment, a toolbar with pay and cancel
 * buttons. setItems swaps in a new list and redraws everything, and each bind hands one order to
 * the holder's fill. Views are tagged with their order, so the single shared click listener can
 * tell which order and which view was tapped. The adapter also serves as the image loader helper:
 * it creates the loader and reads the target image size only on first use, then reuses both.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.app.common.entities.delivery.BaseOrderItem;
import ng.jiji.app.common.entities.delivery.PurchaseItem;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.dates.DateUtils;

public class DeliveryAdapter extends RecyclerView.Adapter<DeliveryAdapter.DeliveryViewHolder>
                             implements IImageLoaderHelper {


    private Context appContext;
    private LayoutInflater inflater;
    private View.OnClickListener listener;
    /**
     * Held by reference, not copied; null counts as an empty list, and later changes to it need
     * setItems or a notify call to show up.
     */
    private List<?extends BaseOrderItem> items;
    /**
     * Cached pixel size for ad images; 0 means it has not been read from resources yet.
     */
    private int minImageSize = 0;
    private ImageLoader imageLoader;

    public DeliveryAdapter(Context appContext, View.OnClickListener listener) {
        super();
        this.appContext = appContext;
        this.listener = listener;
        this.inflater = LayoutInflater.from(appContext);
    }

    public void setItems(List<?extends BaseOrderItem> items) {
        this.items = items;
        // A full refresh, since the new list may share nothing with the old one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type; the layout resource id doubles as that type, so onCreateViewHolder
        // can inflate it directly.
        return DeliveryViewHolder.LAYOUT;
    }

    @Override
    public DeliveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; the listener is
        // wired once per holder here, not on every bind.
        return new DeliveryViewHolder(
                inflater.inflate(DeliveryViewHolder.LAYOUT, parent, false),
                listener);
    }

    @Override
    public void onBindViewHolder(DeliveryViewHolder holder, int position) {
        // items is non-null here, because getItemCount returns 0 while it is null, so no bind
        // happens.
        holder.fill(appContext, items.get(position), this);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getImageBestSize() {
        // Zero acts as the not-yet-loaded marker, so the dimension lookup runs only on the first
        // call.
        if (minImageSize == 0) {
            minImageSize = appContext.getResources().getDimensionPixelSize(R.dimen.delivery_image_width);
        }
        return minImageSize;
    }

    @Override
    public ImageLoader getImageLoader() {
        if (imageLoader == null)
            imageLoader = new ImageLoader(appContext);
        return imageLoader;
    }

    static class DeliveryViewHolder extends RecyclerView.ViewHolder {

        static final int LAYOUT = R.layout.item_delivery;

        TextView orderNumber, orderStatus, updateDate;
        View toolbar;
        TextView toolbarCancel, toolbarOk;
        TextView adTitle, adPrice;
        ImageView adImage;

        DeliveryViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            orderNumber = (TextView) itemView.findViewById(R.id.order_number);
            orderStatus = (TextView) itemView.findViewById(R.id.order_status);
            updateDate = (TextView) itemView.findViewById(R.id.update_date);
            adTitle = (TextView) itemView.findViewById(R.id.advert_title);
            adPrice = (TextView) itemView.findViewById(R.id.advert_price);
            adImage = (ImageView) itemView.findViewById(R.id.advert_image);
            toolbar = itemView.findViewById(R.id.toolbar);
            toolbarCancel = (TextView) itemView.findViewById(R.id.but_cancel);
            toolbarOk = (TextView) itemView.findViewById(R.id.but_ok);
            // One listener serves both buttons and the whole card; it tells them apart by the
            // clicked view and reads the order from that view's tag.
            toolbarCancel.setOnClickListener(listener);
            toolbarOk.setOnClickListener(listener);
            itemView.setOnClickListener(listener);
        }

        void fill(Context context, BaseOrderItem item, IImageLoaderHelper imageLoaderHelper) {

            // Re-tagged on every bind because holders are recycled, so a click always reports the
            // order currently shown.
            itemView.setTag(item);

            // title text - the order number
            orderNumber.setText(context.getString(R.string.order_number,
                    String.valueOf(item.getId())));

            // 2nd row - order status
            orderStatus.setText(item.getOrderStatusTitle());
            // Stored seconds are turned into milliseconds; the long literal keeps the product in
            // long arithmetic, so 1,700,000,000 s becomes 1,700,000,000,000 ms without int
            // overflow.
            updateDate.setText(DateUtils.niceDay(item.getUpdateDateSeconds() * 1000L));

            // the card - the product
            AdItem ad = item.getAd();
            if (ad != null) {
                adTitle.setText(ad.getTitle());
                adPrice.setText(ad.getPriceText());
                // The ad image is shown cropped to fill; default_no goes with CENTER_INSIDE, the
                // same drawable and scale the no-ad branch below uses.
                imageLoaderHelper.getImageLoader().loadImageUrl(ad.getImgUrl(),
                        adImage,
                        ImageView.ScaleType.CENTER_CROP, R.drawable.default_no,
                        ImageView.ScaleType.CENTER_INSIDE,
                        imageLoaderHelper.getImageBestSize());
            } else {
                // Every card field is reset, because a recycled holder may still show a previous
                // order's product.
                adTitle.setText("");
                adPrice.setText("");
                adImage.setImageResource(R.drawable.default_no);
                adImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // Only purchases with a pending payment get the toolbar, and both buttons carry the
            // order so the listener knows which one to pay or cancel.
            if (item instanceof PurchaseItem &&
                    ((PurchaseItem) item).hasPendingPayment()) {
                toolbar.setVisibility(View.VISIBLE);
                toolbarOk.setText(R.string.pay_delivery_fee);
                toolbarOk.setTag(item);
                toolbarCancel.setTag(item);
            } else {
                toolbar.setVisibility(View.GONE);
            }
        }


    }

}
