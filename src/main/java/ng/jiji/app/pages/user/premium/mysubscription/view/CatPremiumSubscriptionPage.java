/*
 * Shows the user's premium subscriptions: an empty state, a list of boost rows, a list of top-ads
 * rows and an active top-ads info block, each filled by the presenter through the
 * IPremiumSubscriptionView methods. The presenter is created in onViewCreated and drives the
 * display. Each row's view holder stores its subscription as a view tag, and this page is the
 * single click and toggle listener. The listener reads the tag back and turns each user action
 * into a presenter call.
 */
package ng.jiji.app.pages.user.premium.mysubscription.view;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.pages.user.premium.mysubscription.CatPremiumSubscriptionPresenter;
import ng.jiji.app.pages.user.premium.mysubscription.model.ActiveTopAdsInfo;
import ng.jiji.app.pages.user.premium.mysubscription.model.BoostPremiumSubscription;
import ng.jiji.app.pages.user.premium.mysubscription.model.TopPremiumSubscription;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;

public class CatPremiumSubscriptionPage extends BasePage implements IPremiumSubscriptionView, CompoundButton.OnCheckedChangeListener {

    private CatPremiumSubscriptionPresenter presenter;

    private View emptyBlock;
    private View topsBlock;
    private View boostsBlock;
    private View activeTopsInfoBlock;
    private View statisticsBlock;
    private LinearLayout topsContainer;
    private LinearLayout boostsContainer;
    private TextView activeTopsTitleView;
    private TextView activeTopsDetailView;

    public CatPremiumSubscriptionPage() {
        // Required empty public constructor
        layout_2 = R.layout.fragment_cat_premium_subscription;
    }

    @Override
    public String getPageName() {
        return "MySubscription";
    }

    @Override
    protected CharSequence getTitle() {
        return "My subscriptions";
    }

    /**
     * Order matters: initSubviews must run before present(), because present() calls the display
     * methods that use the view fields found there.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new CatPremiumSubscriptionPresenter(this);
        presenter.setInitialData(request, savedInstanceState);

        initSubviews(view);
        presenter.present();
    }

    @Override
    protected boolean isSupportLiveChatMenuVisible() {
        return true;
    }

    private void initSubviews(View view) {
        emptyBlock = view.findViewById(R.id.empty_state_layout);
        // This page is the click listener; onClick below routes clicks by view id.
        emptyBlock.findViewById(R.id.premium_services).setOnClickListener(this);
        topsBlock = view.findViewById(R.id.tops_layout);
        boostsBlock = view.findViewById(R.id.boosts_layout);
        activeTopsInfoBlock = view.findViewById(R.id.active_tops_info_layout);
        statisticsBlock = view.findViewById(R.id.statistics_layout);
        statisticsBlock.setOnClickListener(this);
        topsContainer = view.findViewById(R.id.tops_container);
        boostsContainer = view.findViewById(R.id.boosts_container);
        activeTopsTitleView = view.findViewById(R.id.active_tops_title);
        activeTopsDetailView = view.findViewById(R.id.active_tops_details);
    }

    /**
     * Hiding the empty state only hides that block and shows statistics. The tops, boosts and info
     * blocks are left for their own display calls to show or hide.
     */
    @Override
    public void displayEmptyState(boolean visible) {
        if (visible) {
            emptyBlock.setVisibility(View.VISIBLE);
            topsBlock.setVisibility(View.GONE);
            boostsBlock.setVisibility(View.GONE);
            activeTopsInfoBlock.setVisibility(View.GONE);
            statisticsBlock.setVisibility(View.GONE);
        } else {
            emptyBlock.setVisibility(View.GONE);
            statisticsBlock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows are rebuilt from scratch on every call, so calling it again replaces any earlier rows.
     * A null or empty list hides the whole boosts block.
     */
    @Override
    public void displayBoosts(List<BoostPremiumSubscription> subscriptions) {
        boostsContainer.removeAllViews();

        if (subscriptions == null || subscriptions.isEmpty()) {
            boostsBlock.setVisibility(View.GONE);
            return;
        }

        boostsBlock.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        Stream.of(subscriptions).forEach(s -> {
            // Inflated without attaching to the container, then added explicitly once bound.
            BoostSubscriptionViewHolder viewHolder = new BoostSubscriptionViewHolder(
                    inflater.inflate(BoostSubscriptionViewHolder.LAYOUT, boostsContainer, false)
            );
            // The page serves as both the auto-renew toggle listener and the upgrade click
            // listener for every row.
            viewHolder.bind(s, CatPremiumSubscriptionPage.this, CatPremiumSubscriptionPage.this);
            boostsContainer.addView(viewHolder.getItemView());
        });
    }

    /**
     * Works like displayBoosts. The click listener goes to the view holder's constructor, not to
     * bind.
     */
    @Override
    public void displayTops(List<TopPremiumSubscription> subscriptions) {
        topsContainer.removeAllViews();

        if (subscriptions == null || subscriptions.isEmpty()) {
            topsBlock.setVisibility(View.GONE);
            return;
        }

        topsBlock.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        Stream.of(subscriptions).forEach(s -> {
            TopSubscriptionViewHolder viewHolder = new TopSubscriptionViewHolder(
                    inflater.inflate(TopSubscriptionViewHolder.LAYOUT, topsContainer, false),
                    CatPremiumSubscriptionPage.this
            );
            viewHolder.bind(s);
            topsContainer.addView(viewHolder.getItemView());
        });
    }

    @Override
    public void displayActiveTopAdsInfo(ActiveTopAdsInfo info) {
        // A null info hides the block; otherwise both title and details are filled.
        if (info == null) {
            activeTopsInfoBlock.setVisibility(View.GONE);
            return;
        }

        activeTopsInfoBlock.setVisibility(View.VISIBLE);
        activeTopsTitleView.setText(info.getTitle());
        activeTopsDetailView.setText(info.getDetails());
    }

    @Override
    public void showError(String error) {
        BaseDialogFragment.alert(getContext(), "My Subscriptions", error, 0);
    }

    /**
     * Fires for any boost switch; the tag set in bind identifies the subscription. The switch is
     * disabled straight after the toggle request, so further taps on it are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.toggleSubscriptionAutoRenewable((BoostPremiumSubscription) buttonView.getTag());
        buttonView.setEnabled(false);
    }

    /**
     * Routes clicks by view id, with each row's subscription read back from the tag its view
     * holder set. Ids not listed fall through to BasePage.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.boost_upgrade) {
            presenter.upgradeSubscriptionRequest((BoostPremiumSubscription) view.getTag());
        } else if (id == R.id.top_button) {
            presenter.useTopsRequest((TopPremiumSubscription) view.getTag());
        } else if (id == R.id.premium_services) {
            presenter.premiumServicesRequest();
        } else if (id == R.id.statistics_layout) {
            presenter.adViewsStatisticsRequest();
        } else {
            super.onClick(view);
        }
    }
}
