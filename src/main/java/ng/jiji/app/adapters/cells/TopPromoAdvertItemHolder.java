/*
 * Ad row holder for the top promotion card, which adds a promo block with a close button to the ad
 * cell.
 */
package ng.jiji.app.adapters.cells;

import androidx.annotation.LayoutRes;
import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.imageloader.IImageLoaderHelper;

public class TopPromoAdvertItemHolder extends AdItemHolder {

    @LayoutRes
    public static final int
            LAYOUT = R.layout.item_ad_promo_top;

    private View promoTop;
    private View closePromo;

    /**
     * The promo block, its close button and the whole cell all share the click listener that is
     * also passed to the base class.
     */
    public TopPromoAdvertItemHolder(View v, View.OnClickListener on_click_listener) {
        super(v, on_click_listener);
        //click
        promoTop = v.findViewById(R.id.promo_top);
        promoTop.setOnClickListener(on_click_listener);
        closePromo = promoTop.findViewById(R.id.close_promo);
        closePromo.setOnClickListener(on_click_listener);
        v.setOnClickListener(on_click_listener); // click on promo cell
    }


    @Override
    public void fill(AdItem item, IImageLoaderHelper imgl) {
        super.fill(item, imgl);
        viewed.setVisibility(View.GONE);
        promoTop.setTag(item);
        closePromo.setTag(item);
        if (card != null) {
            card.setCardBackgroundColor(card.getResources().getColor(R.color.list_ad_bg_top));
        }
    }

}
