/*
 * Wraps a change-phone block in which only the inner change_phone_block view, not the whole item,
 * sends taps to the listener.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;

class MyAdChangePhoneViewHolder extends TypedViewHolder {
    static final int LAYOUT = R.layout.block_ad_change_phone;

    MyAdChangePhoneViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        itemView.findViewById(R.id.change_phone_block).setOnClickListener(listener);
    }
}
