/*
 * Binds the premium row of the profile screen in one of three states: a row of subscription chips
 * when there are current boosts or balance tops, otherwise the cashback balance when one is given,
 * otherwise the plain section text. Chips are built with FlowButtonBuilder into firstPanel, boosts
 * first, then an optional WhatsApp icon, then tops, and the loops stop at MAX_COLUMNS items. When
 * items do not fit, the last slot becomes a "+N" counter instead of an item.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.pages.premium.mysubscription.model.BoostPremiumSubscription;
import ng.jiji.app.pages.premium.mysubscription.model.TopPremiumSubscription;
import ng.jiji.utils.ext.PrimitivesKt;

class ProfilePremiumSectionViewHolder extends ProfileSectionViewHolder {
    static final int LAYOUT = R.layout.item_profile_premium_section_v2;

    private LinearLayout firstPanel;
    private TextView label;

    private Group subscriptionGroup;
    private Group balanceGroup;

    private TextView balance;
    private TextView description;

    ProfilePremiumSectionViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, listener);

        firstPanel = itemView.findViewById(R.id.first_panel);
        balance = itemView.findViewById(R.id.group_title);
        description = itemView.findViewById(R.id.group_description);
        label = itemView.findViewById(R.id.label);
        subscriptionGroup = itemView.findViewById(R.id.subscription_group);
        balanceGroup = itemView.findViewById(R.id.first_group);
    }

    @Override
    void bind(ProfileSectionViewModel item) {
        super.bind(item);

        // Non-premium models get only the common binding.
        if (item instanceof ProfilePremiumSectionViewModel) {
            ProfilePremiumSectionViewModel pModel = (ProfilePremiumSectionViewModel) item;
            bind(
                    pModel.getBoostPackages(),
                    pModel.getBalanceTops(),
                    pModel.getCashback(),
                    pModel.isWhatsapp()
            );
        }

    }

    private void bind(List<BoostPremiumSubscription> boostPackages, List<TopPremiumSubscription> balanceTops, String cashback, boolean whatsapp) {
        // All three state views are hidden first, so a repeated bind starts from a clean state
        // before exactly one is made visible.
        text.setVisibility(View.GONE);
        balanceGroup.setVisibility(View.GONE);
        subscriptionGroup.setVisibility(View.GONE);

        // Boosts flagged isFuture are left out of this count and skipped in the loop below, so the
        // total matches what can actually be drawn.
        int boostsAmount = (boostPackages == null) ? 0 : (int) Stream.of(boostPackages).filterNot(BoostPremiumSubscription::isFuture).count();
        int tagsAmount = (balanceTops == null) ? 0 : balanceTops.size();
        int allAmount = boostsAmount + tagsAmount;

        // With nothing to show as chips, a non-empty cashback string wins over the plain text;
        // null or empty cashback falls back to the text.
        if (allAmount == 0) {
            if (cashback != null && !cashback.isEmpty()) {
                balanceGroup.setVisibility(View.VISIBLE);
                balance.setText(cashback);
                description.setAllCaps(true);
                description.setText(itemView.getContext().getString(R.string.profile_my_balance));
            } else {
                text.setVisibility(View.VISIBLE);
            }
        } else {
            subscriptionGroup.setVisibility(View.VISIBLE);

            label.setAllCaps(true);
            label.setText(itemView.getContext().getString(R.string.profile_my_subscription));

            Context context = firstPanel.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // The slot count comes from an integer resource, so it can differ between resource
            // configurations.
            int MAX_COLUMNS = context.getResources().getInteger(R.integer.profile_section_flow_panels_in_row);

            int added = 0;

            // Cleared on every bind so chips from an earlier bind on this holder are not kept.
            firstPanel.removeAllViews();
            ViewGroup panel = firstPanel;

            if (boostPackages != null) {
                for (BoostPremiumSubscription boost : boostPackages) {
                    if (boost.isFuture()) {
                        continue;
                    }

                    if (added >= MAX_COLUMNS) {
                        break;
                    }
                    // the last free slot shows how many items did not fit
                    int left = allAmount - added;
                    // Example with MAX_COLUMNS 4 and five current boosts: slots 0 to 2 get boost
                    // chips, at added 3 left is 5 - 3 = 2 and a "+2" chip is drawn, then the loop
                    // breaks. When allAmount equals MAX_COLUMNS every item gets its own chip
                    // instead.
                    if (added == MAX_COLUMNS - 1 && allAmount != MAX_COLUMNS && left >= 1) {
                        new FlowButtonBuilder(panel, inflater)
                                .backgroundRes(R.drawable.top_ad_bg)
                                .textColor(R.color.secondary50)
                                .text("+" + left)
                                .addTo(panel);
                    } else {
                        FlowButtonBuilder builder = new FlowButtonBuilder(panel, inflater);
                        // Boost types containing vip_plus get the fixed VIP+ style; all others
                        // show their own title with the rocket icon.
                        if (boost.getType() != null && boost.getType().contains("vip_plus")) {
                            builder.backgroundRes(R.drawable.gradient_br_yellow_orange_r4)
                                    .leftIcon(R.drawable.ic_vip_plus)
                                    .textColor(R.color.white_or_black)
                                    .text("VIP+");
                        } else {
                            builder.backgroundRes(R.drawable.shape_llgreen30_r4)
                                    .leftIcon(R.drawable.ic_paid_rocket)
                                    .textColor(R.color.primary50)
                                    .text(boost.getShowTitle());
                        }
                        builder.addTo(panel);
                    }
                    added++;
                }
            }

            // The icon raises added and so takes a column, but it is not part of allAmount, so the
            // tops loop adds it back when working out what is left.
            if (whatsapp) {
                // dpToPx converts density-independent sizes to pixels, giving a 20dp square icon
                // with 2dp padding and a 4dp end margin.
                int padding = PrimitivesKt.dpToPx(2);
                int margin = PrimitivesKt.dpToPx(4);
                int size = PrimitivesKt.dpToPx(20);
                AppCompatImageView imageView = new AppCompatImageView(firstPanel.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMarginEnd(margin);
                imageView.setLayoutParams(params);
                imageView.setImageResource(R.drawable.ic_whatsapp);
                imageView.setPadding(padding, padding, padding, padding);
                imageView.setBackground(ContextCompat.getDrawable(firstPanel.getContext(), R.drawable.shape_r4));
                imageView.setBackgroundTintList(ContextCompat.getColorStateList(firstPanel.getContext(), R.color.neutral5));
                imageView.setImageTintList(ContextCompat.getColorStateList(firstPanel.getContext(), R.color.primary50));
                panel.addView(imageView);
                added++;
            }

            if (balanceTops != null) {
                for (TopPremiumSubscription top : balanceTops) {

                    if (added >= MAX_COLUMNS) {
                        break;
                    }
                    // Example with MAX_COLUMNS 4, one boost, the icon and three tops (allAmount
                    // 4): the boost and the icon bring added to 2, the first top takes slot 2,
                    // then at added 3 left is 4 - 3 + 1 = 2 and "+2" stands for the two tops not
                    // drawn. Because the icon counts toward the total here, 5 items against 4
                    // slots triggers the counter.
                    int left = allAmount - added + (whatsapp ? 1 : 0);
                    if (added == MAX_COLUMNS - 1 && allAmount + (whatsapp ? 1 : 0) != MAX_COLUMNS && left >= 1) {
                        new FlowButtonBuilder(panel, inflater)
                                .backgroundRes(R.drawable.top_ad_bg)
                                .textColor(R.color.secondary50)
                                .text("+" + left)
                                .addTo(panel);
                    } else {
                        new FlowButtonBuilder(panel, inflater)
                                .backgroundRes(R.drawable.top_ad_bg)
                                .textColor(R.color.secondary50)
                                .text(top.getTitle())
                                .addTo(panel);
                    }
                    added++;
                }
            }
        }
    }
}
