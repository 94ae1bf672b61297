/*
 * Controls the buyer-attention banner. The default message is clickable through the listener
 * passed in at construction. showCustomMessage swaps in a text resource, restyles the text,
 * removes the click handler, and shows the banner.
 */
package ng.jiji.app.pages.advert.sections;

import androidx.annotation.StringRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;

public class AdBuyerAttentionViewHolder extends TypedViewHolder {

    static final int LAYOUT = R.layout.block_ad_buyer_attention;

    private final View rootBlock;
    private final TextView messageView;

    AdBuyerAttentionViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView, LAYOUT);
        rootBlock = itemView.findViewById(R.id.buyer_attention);
        messageView = itemView.findViewById(R.id.buyer_attention1);

        rootBlock.setOnClickListener(clickListener);
    }

    public void showMessage() {
        rootBlock.setVisibility(View.VISIBLE);
    }

    public void showCustomMessage(@StringRes int messageId) {
        messageView.setText(messageId);
        messageView.setGravity(Gravity.TOP|Gravity.LEFT);
        // Size comes from the text1 dimension in pixels, hence COMPLEX_UNIT_PX. Any icons are then
        // cleared.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageView.getResources().getDimensionPixelSize(R.dimen.text1));
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Only the constructor sets the listener, so after a custom message showMessage gives a
        // banner that ignores clicks.
        rootBlock.setOnClickListener(null);
        rootBlock.setVisibility(View.VISIBLE);
    }

    public void hideMessage() {
        rootBlock.setVisibility(View.GONE);
    }
}
