/*
 * Footer under the premium picker with buy and compare buttons that share one click listener, plus
 * an optional block of HTML notes with links. The package-private constructor lets subclasses
 * supply their own layout while keeping the same bindings.
 */
package ng.jiji.app.adapters.premium;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;
import ng.jiji.app.views.labels.HtmlTextView;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;

public class PremiumFooterHolder extends StaticViewHolder {

    public static final int LAYOUT = R.layout.item_premium_picker_footer;

    public TextView buyButton;
    public TextView comparePremiumServices;
    private HtmlTextView footage;

    public PremiumFooterHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        bindSubviews(itemView, listener);
    }

    /**
     * For subclasses whose layout contains the same buy, compare and footage views.
     */
    PremiumFooterHolder(View itemView, int layoutId, View.OnClickListener listener) {
        super(itemView, layoutId);
        bindSubviews(itemView, listener);
    }

    private void bindSubviews(View itemView, View.OnClickListener listener) {
        buyButton = itemView.findViewById(R.id.buy);
        // Buy and compare share this listener, so it has to tell them apart by view id.
        buyButton.setOnClickListener(listener);

        comparePremiumServices = itemView.findViewById(R.id.compare_ad_types);
        comparePremiumServices.setOnClickListener(listener);

        footage = itemView.findViewById(R.id.footage);
    }

    public void setBuyButtonText(CharSequence newText) {
        buyButton.setText(newText);
    }

    public void showCompareButton(boolean show) {
        comparePremiumServices.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setFootage(List<String> texts, TextUtils.ILinkClickListener listener) {
        // Hidden first, so a call with no usable text clears whatever was shown before.
        footage.setVisibility(View.GONE);

        if ((texts == null) || texts.isEmpty()) {
            // nothing
        } else {
            // The texts are joined with two HTML breaks; for example, ["A", "B"] becomes
            // "A<br><br>B". An empty result keeps the block hidden.
            String newText = Strings.join("<br><br>", texts);
            if (!newText.isEmpty()) {
                footage.setLinksListener(listener);
                footage.setTextWithLinks(newText);
                footage.setVisibility(View.VISIBLE);
            }
        }
    }

}
