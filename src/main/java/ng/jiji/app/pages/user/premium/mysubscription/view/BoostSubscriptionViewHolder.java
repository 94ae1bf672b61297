/*
 * Fills one inflated boost-subscription row from a BoostPremiumSubscription and connects its
 * auto-renew switch and upgrade button to listeners the caller supplies. The subscription is set
 * as the tag of the row, the switch and the upgrade button, so one shared listener can tell which
 * subscription a toggle or click belongs to.
 */
package ng.jiji.app.pages.user.premium.mysubscription.view;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.pages.user.premium.mysubscription.model.BoostPremiumSubscription;

class BoostSubscriptionViewHolder {

    static final int LAYOUT = R.layout.block_premium_subscription_boost;

    private final View itemView;
    private final TextView title;
    private final TextView category;
    private final TextView period;
    private final TextView upgrade;
    private final View autoRenewBlock;
    private final Switch autoRenewSwitch;
    private final TextView autoRenewText;
    private BoostPremiumSubscription boost;

    BoostSubscriptionViewHolder(View view) {
        itemView = view;
        title = view.findViewById(R.id.boost_title);
        category = view.findViewById(R.id.boost_cateogry);
        period = view.findViewById(R.id.boost_period);
        upgrade = view.findViewById(R.id.boost_upgrade);
        autoRenewBlock = view.findViewById(R.id.auto_renew_layout);
        autoRenewSwitch = view.findViewById(R.id.boost_auto_renew_switch);
        autoRenewText = view.findViewById(R.id.boost_auto_renew_text);
    }

    public View getItemView() { return itemView; }

    void bind(BoostPremiumSubscription boost,
              CompoundButton.OnCheckedChangeListener toggleListener,
              View.OnClickListener upgradeClickListener) {
        this.boost = boost;
        itemView.setTag(boost);

        title.setText(boost.getTitle());
        category.setText(boost.getCategoryText());
        // Shows the range as start and end joined by " - ", each date exactly as its getter
        // returns it.
        period.setText(String.format(
                "%s - %s",
                boost.getDateFrom(),
                boost.getDateTo()
        ));
        // The switch row is hidden entirely when the subscription does not allow toggling
        // auto-renew.
        autoRenewBlock.setVisibility(boost.canToggleAutoRenewable() ? View.VISIBLE : View.GONE);
        autoRenewSwitch.setTag(boost);
        autoRenewSwitch.setChecked(boost.isAutoRenewable());
        autoRenewText.setText(String.format("Auto renew is %s", boost.isAutoRenewable() ? "on" : "off"));

        upgrade.setTag(boost);
        // Upgrade is offered only when the subscription has a category.
        upgrade.setVisibility(boost.getCategory() != null ? View.VISIBLE : View.GONE);
        upgrade.setOnClickListener(upgradeClickListener);

        // Attached only after setChecked above, so the checked state applied during binding is not
        // reported to the toggle listener as a user change.
        autoRenewSwitch.setOnCheckedChangeListener(toggleListener);
    }
}
