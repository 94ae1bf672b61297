/*
 * Holds the US cars promo block, whose how-it-works link sends clicks to the given listener.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;

public class USACarsPromoViewHolder extends TypedViewHolder {
    static final int LAYOUT = R.layout.block_ad_usa_cars_promo;

    USACarsPromoViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        itemView.findViewById(R.id.how_it_works).setOnClickListener(listener);
    }
}
