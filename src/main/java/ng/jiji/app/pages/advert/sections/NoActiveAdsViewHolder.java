/*
 * Holds the no-active-ads block, whose post-ad button reports clicks to the given listener.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;

public class NoActiveAdsViewHolder extends TypedViewHolder {
    static final int LAYOUT = R.layout.block_no_active_ads;

    NoActiveAdsViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        itemView.findViewById(R.id.post_ad_button).setOnClickListener(listener);
    }
}
