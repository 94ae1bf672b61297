/*
 * Shows one delivery order from the JSON stored in its page request and offers to cancel it.
 * makePageRequest puts the order's JSON into the request, onViewCreated rebuilds the order from it
 * and fills the views, and a tap on cancel sends the request. A successful cancel returns to the
 * list page, which reloads when its view is created. The cancelling flag lets only one cancel
 * request run at a time.
 */
package ng.jiji.app.pages.profile.delivery_orders;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Iterator;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.SellerDeliveryApi;
import ng.jiji.app.common.entities.delivery.OrderItem;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * One of the seller's delivery orders: its number, status, last update, the ad it delivers and
 * the receiver. While the server allows it ("can_cancel"), the seller can cancel the order, which
 * leads back to the list.
 */
public class DeliveryOrderPage extends BasePage {

    /**
     * The whole order goes into the params, so this page needs no load of its own. The id is set
     * too.
     */
    public static PageRequest makePageRequest(OrderItem order) {
        PageRequest request = new PageRequest(R.layout.fragment_delivery_order);
        request.setId(order.getId());
        request.setParams(order.toJSON());
        return request;
    }

    private OrderItem order;
    private boolean cancelling;

    public DeliveryOrderPage() {
        setLayoutRes(R.layout.fragment_delivery_order);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without the order JSON there is nothing to show, so the page goes straight back.
        JSONObject data = request == null ? null : request.getParams();
        if (data == null) {
            back();
            return;
        }
        order = new OrderItem(data);

        ((TextView) view.findViewById(R.id.order_number)).setText(getString(R.string.order_number, String.valueOf(order.getId())));
        ((TextView) view.findViewById(R.id.order_status)).setText(order.getOrderStatusTitle());
        ((TextView) view.findViewById(R.id.update_date)).setText(DateUtils.niceDay(order.getUpdateDateSeconds() * 1000L));

        AdItem ad = order.getAd();
        View adPanel = view.findViewById(R.id.advert_panel);
        // An order with no ad hides the whole ad panel instead of showing empty texts.
        if (ad != null) {
            ((TextView) view.findViewById(R.id.advert_title)).setText(ad.getTitle());
            ((TextView) view.findViewById(R.id.advert_price)).setText(ad.getPriceText());
            new ImageLoader(getApplicationContext()).loadImageUrl(ad.getImgUrl(),
                    view.findViewById(R.id.advert_image),
                    ImageView.ScaleType.CENTER_CROP, R.drawable.default_no,
                    ImageView.ScaleType.CENTER_INSIDE,
                    getResources().getDimensionPixelSize(R.dimen.delivery_image_width));
            adPanel.setVisibility(View.VISIBLE);
        } else {
            adPanel.setVisibility(View.GONE);
        }

        // The receiver's values, one a line, in the order the server gave them.
        StringBuilder receiver = new StringBuilder();
        // The receiver is read from the raw params, not from OrderItem.
        JSONObject receiverData = data.optJSONObject("receiver");
        if (receiverData != null) {
            for (Iterator<String> keys = receiverData.keys(); keys.hasNext(); ) {
                String value = JSON.optString(receiverData, keys.next(), "");
                // Empty values are skipped and a newline goes only between values. For example,
                // {"name":"A","phone":"","city":"B"} gives "A\nB".
                if (!value.isEmpty()) {
                    if (receiver.length() > 0) {
                        receiver.append("\n");
                    }
                    receiver.append(value);
                }
            }
        }
        ((TextView) view.findViewById(R.id.preview)).setText(receiver.toString());

        View cancel = view.findViewById(R.id.cancel_delivery_order);
        // A missing can_cancel hides the button.
        cancel.setVisibility(data.optBoolean("can_cancel", false) ? View.VISIBLE : View.GONE);
        // The page is the listener, and onClick below sends this button's taps to cancelOrder.
        cancel.setOnClickListener(this);
    }

    private void cancelOrder() {
        // A second tap while the request runs is ignored. The flag is cleared when the reply
        // arrives, whatever it says.
        if (cancelling) {
            return;
        }
        cancelling = true;
        new SellerDeliveryApi(JijiApp.app().getApi()).cancelOrder(order.getId(), (content, status) -> {
            cancelling = false;
            if (isFinishing() || handleError(status, content) || content == null) {
                return;
            }
            // A missing status counts as "error". On failure, the server's message is shown, or
            // the retry text when there is none.
            if (JSON.optString(content, "status", "error").equals("ok")) {
                showInstantMessage(2000, R.string.delivery_order_cancelled);
                back();
            } else {
                showInstantMessage(2000, JSON.optString(content, "message", getString(R.string.error_please_try_again_later)));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_delivery_order) {
            cancelOrder();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.delivery);
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public String getPageName() {
        return "Delivery order";
    }
}
