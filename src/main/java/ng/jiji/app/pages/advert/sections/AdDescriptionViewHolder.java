/*
 * Renders the ad's formatted description as HTML, with phone numbers handled through the given
 * link listener. Any exception is printed and the text view is left as it was.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.common.entities.ad.Ad;
import ng.jiji.utils.texts.TextUtils;

class AdDescriptionViewHolder extends TypedViewHolder {

    static final int LAYOUT = R.layout.block_ad_details;

    private final TextView advertDetails;

    AdDescriptionViewHolder(View itemView) {
        super(itemView, LAYOUT);
        advertDetails = itemView.findViewById(R.id.advertDetails);
    }

    void fill(Ad ad, TextUtils.ILinkClickListener listener) {
        try {
            String text = ad.getDescriptionFormatted();
            TextUtils.setTextViewHtmlWithPhoneNumber(advertDetails, text, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
