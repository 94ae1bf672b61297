/*
 * Premium adapter for recommendation cards, where every position uses the recommendation layout
 * and the adapter itself receives card clicks. Items that are not PremiumServiceItem cast to null.
 */
package ng.jiji.app.adapters.premium;

import android.content.Context;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.app.adapters.BasePremiumAdapter;
import ng.jiji.app.common.entities.premium.PremiumServiceItem;

public class PremiumRecommendationAdapter extends BasePremiumAdapter<PremiumServiceItem> {

    public PremiumRecommendationAdapter(Context context, View.OnClickListener listener) {
        super(context, listener);
    }

    @Nullable
    @Override
    public BasePremiumViewHolder<PremiumServiceItem> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Any other view type gets null from here.
        return (viewType == PremiumRecommendationViewHolder.LAYOUT)
                ? new PremiumRecommendationViewHolder(inflate(viewType, parent), this)
                : null;
    }

    @Override
    protected PremiumServiceItem castToItemOrNull(Object item) {
        // A null input also yields null, since instanceof is false for null.
        return !(item instanceof PremiumServiceItem) ? null : (PremiumServiceItem) item;
    }

    @Override
    protected int layoutForItem(int position) {
        return PremiumRecommendationViewHolder.LAYOUT;
    }

}
