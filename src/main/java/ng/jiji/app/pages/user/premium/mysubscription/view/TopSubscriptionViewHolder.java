/*
 * Fills one inflated top-ads subscription row with title, category text and duration. The
 * subscription is set as the tag on both the row and its use button.
 */
package ng.jiji.app.pages.user.premium.mysubscription.view;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.pages.user.premium.mysubscription.model.TopPremiumSubscription;

class TopSubscriptionViewHolder {

    static final int LAYOUT = R.layout.block_premium_subscription_top;

    private final View itemView;
    private final TextView title;
    private final TextView category;
    private final TextView period;
    private final TextView useTops;
    private TopPremiumSubscription top;

    /**
     * Unlike the boost row, the click listener is fixed here once rather than passed on each bind.
     */
    TopSubscriptionViewHolder(View view, View.OnClickListener useListener) {
        itemView = view;
        title = itemView.findViewById(R.id.top_title);
        category = itemView.findViewById(R.id.top_category);
        period = itemView.findViewById(R.id.top_period);
        useTops = itemView.findViewById(R.id.top_button);
        useTops.setOnClickListener(useListener);
    }

    public View getItemView() { return itemView; }

    void bind(TopPremiumSubscription top) {
        this.top = top;
        itemView.setTag(top);

        title.setText(top.getTitle());
        category.setText(top.getCategoryText());
        // The period field shows the duration string, not a date range.
        period.setText(top.getDuration());

        useTops.setTag(top);
    }
}
