/*
 * Shows the owner's action panel for an ad: renew, close, edit and promote buttons, plus a
 * promotion hint with clickable links. The constructor wires the four buttons to one click
 * listener and the hint to a link listener. fill sets each button's state and text from the ad's
 * flags and status, and can be called again to refresh them.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.common.entities.ad.Ad;
import ng.jiji.app.views.labels.HtmlTextView;
import ng.jiji.utils.texts.TextUtils;

public class MyAdEditPanelViewHolder extends TypedViewHolder {
    static final int LAYOUT = R.layout.block_ad_edit_buttons;

    private final View topAdPromoBlock;
    private final HtmlTextView topAdPromoText;
    private final TextView butRenew;
    private final TextView butClose;
    private final TextView butEdit;
    private final TextView butTop;

    /**
     * All four buttons share one listener, which must tell them apart from the clicked view.
     */
    MyAdEditPanelViewHolder(View itemView, View.OnClickListener listener,
            TextUtils.ILinkClickListener linksListener)
    {
        super(itemView, LAYOUT);

        topAdPromoBlock = itemView.findViewById(R.id.top_promo_block);
        topAdPromoText = topAdPromoBlock.findViewById(R.id.top_promo_text);
        topAdPromoText.setLinksListener(linksListener);

        FrameLayout bannerLayoutButtons = itemView.findViewById(R.id.edit_panel);

        butRenew = bannerLayoutButtons.findViewById(R.id.renewad);
        butRenew.setOnClickListener(listener);
        butClose = bannerLayoutButtons.findViewById(R.id.closead);
        butClose.setOnClickListener(listener);
        butEdit = bannerLayoutButtons.findViewById(R.id.editad);
        butEdit.setOnClickListener(listener);
        butTop = bannerLayoutButtons.findViewById(R.id.topad);
        butTop.setOnClickListener(listener);
    }

    /**
     * ad must be non-null. The renew label is chosen in order: a draft gets publish, then status
     * "closed" gets reactivate, and anything else gets renew. For example, a closed non-draft ad
     * that canRenew shows reactivate.
     */
    public void fill(Ad ad) {
        if (ad.canRenew() || ad.isDraft()) {
            butRenew.setEnabled(true);
            butRenew.setText(ad.isDraft()
                    ? R.string.publish
                    : "closed".equals(ad.getStatus())
                    ? R.string.reactivate : R.string.renew);
        } else {
            // Only the enabled state changes here, so the label keeps the text an earlier fill
            // set.
            butRenew.setEnabled(false);
        }

        // Shown when canClose is true or the status is exactly "active", compared
        // case-sensitively.
        butClose.setVisibility(
                ad.canClose() || "active".equals(ad.getStatus()) ? View.VISIBLE : View.GONE);

        butEdit.setEnabled(true);

        if (ad.appropriateStatusForTop()) {
            if (ad.isTop()) {
                int num = ad.getTopsCount();
                // The template receives one more than the current count, so an ad already topped 2
                // times shows "3".
                butTop.setText(butTop.getResources().getString(R.string.x_top_but_tmpl, String.valueOf(num + 1)));

                // The hint block is visible only when the count is exactly 1, but its text is set
                // to the multi-tops hint in every case.
                topAdPromoBlock.setVisibility(num == 1 ? View.VISIBLE : View.GONE);
                topAdPromoText.setTextWithLinks(topAdPromoText.getResources().getString(R.string.multi_tops_hint));
            } else {
                butTop.setText(R.string.top_but);

                topAdPromoBlock.setVisibility(View.VISIBLE);
                topAdPromoText.setTextWithLinks(topAdPromoText.getResources().getString(R.string.ad_top_hint));
            }
            butTop.setVisibility(View.VISIBLE);
        } else {
            topAdPromoBlock.setVisibility(View.GONE);
            butTop.setVisibility(View.GONE);
        }
    }
}
