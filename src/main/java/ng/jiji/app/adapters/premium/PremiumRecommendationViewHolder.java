/*
 * Recommendation card that adds a most-popular mark and a "save" amount to the base premium card,
 * with the save amount tinted in the position color. Its frame stays fixed while the label colors
 * still cycle.
 */
package ng.jiji.app.adapters.premium;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.premium.PremiumServiceItem;

public class PremiumRecommendationViewHolder extends BasePremiumViewHolder<PremiumServiceItem> {

    public static final int LAYOUT = R.layout.item_premium_recommendation;

    /**
     * These fields are assigned in bindSubviews during the base constructor. They have no
     * initializers, so the values survive.
     */
    private View mostPopular;
    private View savePriceBlock;
    private TextView savePrice;

    PremiumRecommendationViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, listener);
    }

    @Override
    protected void bindSubviews(View itemView) {
        super.bindSubviews(itemView);
        savePriceBlock = itemView.findViewById(R.id.save_price_block);
        // Hidden until fill finds a discount sum.
        savePriceBlock.setVisibility(View.GONE);
        savePrice = savePriceBlock.findViewById(R.id.save_price_colored);
        mostPopular = itemView.findViewById(R.id.most_popular);
    }

    protected TextView[] findColoredLabels(View itemView) {
        // savePrice is already bound at this point, because the base constructor calls
        // bindSubviews before this method.
        return new TextView[] {
            savePrice,
            itemView.findViewById(R.id.colored_text1),
            itemView.findViewById(R.id.colored_text2)
        };
    }

    @Override
    protected int frameDrawable(int position) {
        // Always index 1, so every card gets the second frame whatever its position.
        return super.frameDrawable(1);
    }

    @Override
    public void fill(PremiumServiceItem item, int position) {
        super.fill(item, position);

        mostPopular.setVisibility(item.isRecommended() ? View.VISIBLE : View.GONE);

        if (item.hasDiscountSum()) {
            savePriceBlock.setVisibility(View.VISIBLE);
            // A total of "500" shows as "save 500".
            savePrice.setText(String.format("save %s", item.getTotalDiscountSum()));
        } else {
            savePriceBlock.setVisibility(View.GONE);
        }
    }

}
