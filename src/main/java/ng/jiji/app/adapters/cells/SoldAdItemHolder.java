/*
 * Ad row holder for sold ads that uses the item_ad_sold layout and otherwise behaves as
 * AdItemHolder.
 */
package ng.jiji.app.adapters.cells;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import android.view.View;

import java.util.Collections;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.contact_buttons.AdButton;
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType;
import ng.jiji.app.managers.BaseContactButtonsManager;

public class SoldAdItemHolder extends AdItemHolder {

    @LayoutRes
    public static final int
            LAYOUT = R.layout.item_ad_sold;


    public SoldAdItemHolder(View v, View.OnClickListener on_click_listener) {
        super(v, on_click_listener);
    }

    @Override
    @NonNull
    protected List<AdButton> getDefaultButtonTypes(int edge_type){
        return Collections.singletonList(BaseContactButtonsManager.createButton(AdButtonType.SHOW_SIMILAR));
    }
}
