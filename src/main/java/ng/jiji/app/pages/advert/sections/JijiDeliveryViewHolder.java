/*
 * Wraps a delivery block with no data to fill, where a tap anywhere on the item view goes to the
 * given listener.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;

class JijiDeliveryViewHolder extends TypedViewHolder {
    static final int LAYOUT = R.layout.block_ad_jiji_delivery;

    JijiDeliveryViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        itemView.setOnClickListener(listener);
    }
}
