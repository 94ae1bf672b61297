/*
 * Binds one premium offer card: title, price, an optional personal-discount badge and a subtitle
 * taken from sale text or a per-item price, with frame and label colors cycling by position. The
 * constructor binds subviews, collects the colored labels and forces the not-chosen elevation.
 * setChosen later raises or lowers the card, animating elevation through this holder's
 * onAnimationUpdate. Subclasses extend bindSubviews, findColoredLabels, frameDrawable and fill.
 * The item is stored as the view tag, so isFilledWithItem can tell whether the card still shows
 * it.
 */
package ng.jiji.app.adapters.premium;

import android.animation.ValueAnimator;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.premium.PremiumItem;
import ng.jiji.utils.texts.TextUtils;

public abstract class BasePremiumViewHolder<Item extends PremiumItem> extends RecyclerView.ViewHolder
implements ValueAnimator.AnimatorUpdateListener {

    private CardView cardView;
    private TextView title;
    private TextView subtitle;
    private TextView price;
    private TextView personalDiscount;
    private View     coloredFrame;
    private TextView[] coloredLabels;

    /**
     * Starts UNDEFINED so that the first setChosen call always counts as a change.
     */
    private ChosenState chosenState;

    BasePremiumViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);

        itemView.setOnClickListener(clickListener);
        // bindSubviews runs from this constructor, before any subclass constructor body. Fields
        // that an override assigns must have no initializer, or Java resets them after super
        // returns.
        bindSubviews(itemView);

        // Must come after bindSubviews, because an override may return views bound there.
        coloredLabels = findColoredLabels(itemView);

        chosenState = ChosenState.UNDEFINED;
        // NOT_CHOSEN differs from UNDEFINED, so this sets the default elevation without animation.
        setChosen(ChosenState.NOT_CHOSEN, false);
    }

    protected void bindSubviews(View itemView) {
        cardView      = itemView.findViewById(R.id.card_view);
        title         = itemView.findViewById(R.id.title);
        subtitle      = itemView.findViewById(R.id.subtitle);
        price         = itemView.findViewById(R.id.price);
        personalDiscount = itemView.findViewById(R.id.personal_discount);
        coloredFrame  = itemView.findViewById(R.id.frame);
    }

    protected TextView[] findColoredLabels(View itemView) {
        return new TextView[] {
            itemView.findViewById(R.id.colored_text1),
            itemView.findViewById(R.id.colored_text2)
        };
    }

    @ColorInt
    protected int colorForIndex(int position) {
        // Colors repeat every four positions; for example, position 5 gives 5 % 4 = 1 and the
        // second color. A negative position leaves a negative remainder and falls to the fourth
        // color.
        switch (position % 4) {
            case 0: return ContextCompat.getColor(itemView.getContext(), R.color.premium_color1);
            case 1: return ContextCompat.getColor(itemView.getContext(), R.color.premium_color2);
            case 2: return ContextCompat.getColor(itemView.getContext(), R.color.premium_color3);
            default: return ContextCompat.getColor(itemView.getContext(), R.color.premium_color4);
        }
    }

    @DrawableRes
    protected int frameDrawable(int position) {
        // Same four-step cycle as colorForIndex, so a card's frame and its label colors stay in
        // step.
        switch (position % 4) {
            case 0: return R.drawable.premium_picker_frame1;
            case 1: return R.drawable.premium_picker_frame2;
            case 2: return R.drawable.premium_picker_frame3;
            default: return R.drawable.premium_picker_frame4;
        }
    }

    public boolean setChosen(ChosenState state, boolean animated) {
        // The activated flag is refreshed on every call, even when the state is unchanged.
        coloredFrame.setActivated(state == ChosenState.CHOSEN);
        if (chosenState != state) {
            chosenState = state;
            if (animated) {
                // Animates from the current elevation toward the chosen or default dimension over
                // 200 ms, so a change made mid-animation starts from where the card is now.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(
                    cardView.getCardElevation(),
                    cardView.getResources().getDimensionPixelSize(
                        state == ChosenState.CHOSEN
                            ? R.dimen.chosen_premium_elevation
                            : R.dimen.default_premium_elevation
                    )
                );
                valueAnimator.addUpdateListener(this);
                valueAnimator.setDuration(200);
                valueAnimator.start();
            } else {
                cardView.setCardElevation(
                    cardView.getResources().getDimensionPixelSize(
                        state == ChosenState.CHOSEN
                            ? R.dimen.chosen_premium_elevation
                            : R.dimen.default_premium_elevation
                    )
                );
            }
            // True only when the state actually changed.
            return true;
        }
        return false;
    }

    public void fill(Item item, int position) {
        // The tag holds the item for the identity check in isFilledWithItem.
        itemView.setTag(item);

        title.setText(item.getTitle());
        price.setText(item.getPrice());

        coloredFrame.setBackgroundResource(frameDrawable(position));
        int color = colorForIndex(position);
        // Null entries are skipped, since a layout may lack a colored label.
        for (TextView label : coloredLabels) if (label != null) {
            label.setTextColor(color);
        }

        if (item.hasPersonalDiscount()) {
            // A percent of 15 yields "-15%"; the doubled percent sign prints a literal one.
            personalDiscount.setText(String.format("-%s%%", String.valueOf(item.getPersonalDiscountPercent())));
            personalDiscount.setVisibility(View.VISIBLE);
        } else {
            personalDiscount.setVisibility(View.GONE);
        }

        // Sale text wins over the per-item price. With neither, the subtitle is hidden.
        if (item.hasSaleText()) {
            subtitle.setText(TextUtils.html(item.getSaleText()));
            subtitle.setVisibility(View.VISIBLE);
        }
        else if (item.hasPriceForItem()) {
            Spanned priceText = null;
            // TOP always builds a price line, and BOOST only when its amount text is non-empty.
            // Any other type leaves priceText null, which hides the subtitle.
            switch (item.getType()) {
                case TOP: {
                    priceText = TextUtils.htmlFormat(
                        subtitle.getResources().getString(R.string.price_for_1_top_tmpl),
                        item.getPriceForItemText()
                    );
                    break;
                }
                case BOOST: {
                    if ((item.getAmountText() != null) && !item.getAmountText().isEmpty()) {
                        priceText = TextUtils.htmlFormat(
                            subtitle.getResources().getString(R.string.price_for_1_month_tmpl),
                            item.getPriceForItemText(),
                            item.getAmountText()
                        );
                    }
                    break;
                }
            }
            if (priceText != null) {
                subtitle.setText(priceText);
                subtitle.setVisibility(View.VISIBLE);
            } else {
                subtitle.setVisibility(View.GONE);
            }
        } else {
            subtitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Applies each animated value to the card; setChosen registers this listener.
        cardView.setCardElevation(value);
    }

    public boolean isFilledWithItem(Item item) {
        // Compares references, so an equal but distinct item returns false.
        return item == itemView.getTag();
    }

    public enum ChosenState {
        CHOSEN, NOT_CHOSEN, UNDEFINED
    }

}
