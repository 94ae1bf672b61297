/*
 * Wraps a promotion block whose whole item view is one click target and whose title is set by the
 * caller.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;

class MyAdPromoCtrViewHolder extends TypedViewHolder {
    static final int LAYOUT = R.layout.block_advert_promo_ctr_ad;

    private final TextView textView;

    MyAdPromoCtrViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        itemView.setOnClickListener(listener);
        textView = itemView.findViewById(R.id.promo_title);
    }

    /**
     * Takes a CharSequence, so styled spans in the text are kept.
     */
    void setPromoText(CharSequence text) {
        textView.setText(text);
    }
}
