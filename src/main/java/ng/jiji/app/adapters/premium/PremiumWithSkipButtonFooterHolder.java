/*
 * Premium footer variant with its own layout and an extra skip button that shares the footer's
 * click listener. The caller sets the button's text and shows or hides it through setCanSkip.
 */
package ng.jiji.app.adapters.premium;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;

public class PremiumWithSkipButtonFooterHolder extends PremiumFooterHolder {

    public static final int LAYOUT = R.layout.item_premium_picker_footer_renew;

    private TextView skipButton;

    public PremiumWithSkipButtonFooterHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT, listener);
        skipButton = itemView.findViewById(R.id.skip);
        // Same listener as buy and compare, so it must check the view id.
        skipButton.setOnClickListener(listener);
    }

    public void setSkipButtonText(CharSequence newText) {
        skipButton.setText(newText);
    }

    public void setCanSkip(boolean val) {
        skipButton.setVisibility(val ? View.VISIBLE : View.GONE);
    }

}
