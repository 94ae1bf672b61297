/*
 * Drives the balance block: a switch for using remaining package balance with optional per-package
 * rows, and a switch for cashback balance. showRemainingsPackages rebuilds the rows, showCashback
 * fills the cashback line, and updateCheckedPackages then syncs the switch, row checks,
 * backgrounds and row visibility with the set of packages in use. Switch toggles go to
 * OnCurrentBalanceUsageToggled, while row toggles go from each row to
 * OnRemainingPackageCheckedListener. With isRecommendationStyle set, unchecked panels are
 * transparent instead of neutral5.
 */
package ng.jiji.app.pages.premium.services.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.pages.premium.services.model.OnCurrentBalanceUsageToggled;
import ng.jiji.app.pages.premium.services.model.OnRemainingPackageCheckedListener;
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.bl_entities.premium_services.RemainingPackageInfo;

public class RemainingsViewHolder extends TypedViewHolder implements CompoundButton.OnCheckedChangeListener {

    private final View userBalancePanel;
    private final View remainingsPanel;
    private final Switch useRemainings;
    private final TextView remainingsInfo;
    private final LinearLayout remainingsPackagesContainer;
    private final List<RemainingPackageViewHolder> remainingPackagesViews = new ArrayList<>();
    /**
     * Set by showRemainingsPackages when the row count changed; updateCheckedPackages uses it to
     * animate rows in only when they are new.
     */
    private boolean remainingPackagesViewsUpdated = false;

    private final View cashbackPanel;
    private final Switch useCashback;
    private final TextView cashbackInfo;
    private final OnCurrentBalanceUsageToggled onUseRemainingsToggled;
    private final OnRemainingPackageCheckedListener remainingPackageCheckedListener;
    private boolean isRecommendationStyle;

    public RemainingsViewHolder(View userBalancePanel, OnCurrentBalanceUsageToggled onUseRemainingsToggled, OnRemainingPackageCheckedListener remainingPackageCheckedListener, View.OnClickListener checkboxClickListener) {
        super(userBalancePanel, R.layout.block_use_remaining_balance);

        this.onUseRemainingsToggled = onUseRemainingsToggled;
        this.remainingPackageCheckedListener = remainingPackageCheckedListener;
        this.userBalancePanel = userBalancePanel;

        remainingsPanel = userBalancePanel.findViewById(R.id.use_remaining_panel);
        remainingsPanel.setOnClickListener(checkboxClickListener);
        useRemainings = userBalancePanel.findViewById(R.id.use_remaining_balance);
        useRemainings.setChecked(false);
        useRemainings.setOnCheckedChangeListener(this);
        remainingsInfo = userBalancePanel.findViewById(R.id.remaining_info);

        remainingsPackagesContainer = userBalancePanel.findViewById(R.id.use_packages_container);

        cashbackPanel = userBalancePanel.findViewById(R.id.use_cashback_panel);
        cashbackPanel.setOnClickListener(checkboxClickListener);
        useCashback = userBalancePanel.findViewById(R.id.use_cashback_balance);
        useCashback.setChecked(false);
        useCashback.setOnCheckedChangeListener(this);
        cashbackInfo = userBalancePanel.findViewById(R.id.cashback_balance_info);
    }

    public void setRecommendationStyle(boolean isRecommendationStyle) {
        this.isRecommendationStyle = isRecommendationStyle;
    }

    public void showRemainingsPackages(List<RemainingPackageInfo> ppp) {

        // The old row holders are dropped first so updateCheckedPackages never touches rows that
        // are no longer in the container.
        remainingPackagesViews.clear();

        userBalancePanel.setVisibility(View.VISIBLE);

        // The row count before the rebuild; for example, going from 3 rows to 2 sets the updated
        // flag, while rebuilding 3 as 3 leaves it false.
        int oldPackagesViewsCount = remainingsPackagesContainer.getChildCount();
        remainingsPackagesContainer.removeAllViews();

        // An empty or null list hides only the remaining-balance panel, so the outer panel stays
        // visible for the cashback line.
        if (ppp == null || ppp.isEmpty()) {
            remainingsPanel.setVisibility(View.GONE);
            return;
        }

        remainingsPanel.setVisibility(View.VISIBLE);
        remainingsPackagesContainer.setVisibility(View.GONE);
        // separate package rows are only shown when there is more than one package
        if (ppp.size() > 1) {
            final LayoutInflater inflater = LayoutInflater.from(userBalancePanel.getContext());
            for (RemainingPackageInfo p : ppp) {
                RemainingPackageViewHolder vh = new RemainingPackageViewHolder(
                        inflater.inflate(RemainingPackageViewHolder.LAYOUT, remainingsPackagesContainer, false),
                        remainingPackageCheckedListener);
                vh.fill(p);
                remainingsPackagesContainer.addView(vh.getRootView());
                remainingPackagesViews.add(vh);
            }
        }

        // With a single package no rows are built, so the count is 0 and differs only if earlier
        // rows existed.
        remainingPackagesViewsUpdated = remainingsPackagesContainer.getChildCount() != oldPackagesViewsCount;
    }

    public void showCashback(CharSequence cashbackInfoText, boolean isChecked) {
        if (cashbackInfoText != null) {
            cashbackPanel.setVisibility(View.VISIBLE);
            // A checked cashback panel always uses neutral5; only the unchecked one follows the
            // recommendation style.
            if (isChecked) {
                cashbackPanel.setBackgroundResource(R.color.neutral5);
            } else {
                cashbackPanel.setBackgroundResource(isRecommendationStyle ? android.R.color.transparent : R.color.neutral5);
            }
            cashbackInfo.setText(cashbackInfoText);
            // Detached so that setting the state from the caller does not fire
            // onUseBonusBalanceToggle back to it.
            useCashback.setOnCheckedChangeListener(null);
            useCashback.setChecked(isChecked);
            useCashback.setOnCheckedChangeListener(this);
        } else {
            cashbackPanel.setVisibility(View.GONE);
        }
    }

    public void updateCheckedPackages(CharSequence infoText, Set<RemainingPackageInfo> usingPackages) {

        useRemainings.setOnCheckedChangeListener(null);
        // A non-empty set means remaining balance is in use: each row is checked if its package is
        // in the set, and the switch turns on.
        if (!usingPackages.isEmpty()) {
            for (RemainingPackageViewHolder holder : remainingPackagesViews) {
                holder.setChecked(holder.getPackageInfo() != null && usingPackages.contains(holder.getPackageInfo()));
            }

            useRemainings.setChecked(true);
            remainingsPanel.setBackgroundResource(R.color.neutral5);

            // Rows show only when more than one was built; with a single package the switch alone
            // stands for it.
            int newVisibility = (remainingPackagesViews.size() > 1) ? View.VISIBLE : View.GONE;
            if (newVisibility != remainingsPackagesContainer.getVisibility()) {
                remainingsPackagesContainer.setVisibility(newVisibility);
                // Animate only when the container becomes visible and the rows were just rebuilt
                // with a changed count, so re-checking the same rows does not replay it.
                if (newVisibility == View.VISIBLE && remainingPackagesViewsUpdated) {
                    AnimUtils.animateBlocksLoaded(Stream.of(remainingPackagesViews).map(RemainingPackageViewHolder::getRootView).toList());
                }
            }

        } else {
            useRemainings.setChecked(false);
            remainingsPanel.setBackgroundResource(isRecommendationStyle ? android.R.color.transparent : R.color.neutral5);
            remainingsPackagesContainer.setVisibility(View.GONE);
            for (RemainingPackageViewHolder holder : remainingPackagesViews) {
                holder.setChecked(false);
            }
        }
        // The listener is restored only after all state is set, so none of these changes reach
        // onUseRemainingBalanceToggle.
        useRemainings.setOnCheckedChangeListener(this);
        remainingsInfo.setText(infoText);
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Both switches share this callback; the source view picks which toggle method runs, and a
        // null callback ignores toggles.
        if (onUseRemainingsToggled != null) {
            if (v == useRemainings) {
                onUseRemainingsToggled.onUseRemainingBalanceToggle(isChecked);
            } else if (v == useCashback) {
                onUseRemainingsToggled.onUseBonusBalanceToggle(isChecked);
            }
        }
    }

    public void hide() {
        // The holders are cleared so later updateCheckedPackages calls have no rows to touch until
        // showRemainingsPackages runs again.
        remainingPackagesViews.clear();
        userBalancePanel.setVisibility(View.GONE);
    }
}
