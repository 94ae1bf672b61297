/*
 * Holds the inflated details layout for US cars; the constructor binds no views or listeners.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;

public class USACarsDetailsViewHolder extends TypedViewHolder {
    static final int LAYOUT = R.layout.block_ad_usa_cars_details;

    USACarsDetailsViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
    }

}
