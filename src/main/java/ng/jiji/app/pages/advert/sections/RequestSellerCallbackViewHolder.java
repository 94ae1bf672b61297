/*
 * Holds the request-callback block, whose single button reports clicks to the given listener.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;

class RequestSellerCallbackViewHolder extends TypedViewHolder {
    static final int LAYOUT = R.layout.block_request_seller_call_back;

    RequestSellerCallbackViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        itemView.findViewById(R.id.request_seller_call_back_button).setOnClickListener(listener);
    }
}
