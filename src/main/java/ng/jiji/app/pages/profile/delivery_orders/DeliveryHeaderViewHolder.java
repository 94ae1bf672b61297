/*
 * Sets up the two header tabs once. Exactly one tab is activated, and both report taps to the same
 * listener, which tells them apart by view id.
 */
package ng.jiji.app.pages.profile.delivery_orders;

import android.view.View;

import ng.jiji.app.R;

/**
 * The two tabs on top of the seller's delivery pages: a new order (the order form) and the list
 * of orders. The page handles the taps by the tab ids; the current tab is shown activated.
 */
public class DeliveryHeaderViewHolder {

    public DeliveryHeaderViewHolder(View headerView, boolean orderListActive, View.OnClickListener listener) {
        View newOrder = headerView.findViewById(R.id.tab_new_order);
        View orderList = headerView.findViewById(R.id.tab_order_list);
        // Only one tab is marked current: the list tab when orderListActive is true, otherwise the
        // new order tab.
        newOrder.setActivated(!orderListActive);
        orderList.setActivated(orderListActive);
        newOrder.setOnClickListener(listener);
        orderList.setOnClickListener(listener);
    }
}
