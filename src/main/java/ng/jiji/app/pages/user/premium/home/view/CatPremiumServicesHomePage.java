/*
 * Android page that lays out premium categories as equal-width blocks in a flow layout and opens
 * other pages when they are tapped. onViewCreated creates the presenter and feeds it the page
 * request. The container is found before present runs, because showCategories writes into it.
 * After a configuration change the categories are presented again, so block widths are
 * recalculated for the new screen width. Each block carries its category key in its tag, and
 * onClick hands that key to the presenter.
 */
package ng.jiji.app.pages.user.premium.home.view;

import android.content.res.Configuration;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.pages.user.premium.home.CatPremiumServicesHomePresenter;
import ng.jiji.app.pages.user.premium.services.view.PremiumCategoryViewModel;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.extra.FlowLayout;

public class CatPremiumServicesHomePage extends BasePage implements ICatPremiumServicesHomeView {

    private CatPremiumServicesHomePresenter presenter;

    private FlowLayout categoriesContainer;

    public CatPremiumServicesHomePage() {
        layout_2 = R.layout.fragment_cat_premium_home;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new CatPremiumServicesHomePresenter(this);
        presenter.setInitialData(request);

        // categoriesContainer must be set before present, because present calls showCategories
        // synchronously.
        initSubviews(view);

        presenter.present();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The screen width can change here, for example on rotation, so the blocks are rebuilt
        // with a new per-row count and width.
        presenter.present();
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    protected CharSequence getTitle() {
        return "Premium services";
    }

    @Override
    protected boolean isSupportLiveChatMenuVisible() {
        return true;
    }

    @Override
    public void showCategories(List<PremiumCategoryViewModel> premiumCategoryViewModelList) {
        // Clearing the container first stops a repeated present call from adding a second set of
        // blocks.
        categoriesContainer.removeAllViews();
        // scr_w - n*h_p*w_c - (n-1)*h_p*s
        final float space = getResources().getDimension(R.dimen.premium_category_circles_spacing);
        // The row width is reduced by one spacing, and each block's minimum slot is its minimum
        // width plus one spacing. With a 1080 px screen, 20 px spacing and 200 px minimum width,
        // scrw is 1060, psw is 220 and n is 4.
        final int scrw = getResources().getDisplayMetrics().widthPixels - (int) space;
        final float psw = getResources().getDimension(R.dimen.premium_category_circles_min_width) + space;
        final int psh = getResources().getDimensionPixelSize(R.dimen.premium_category_circles_min_height);
        int n = (int)(scrw / psw);
        // The per-row count is capped at the number of categories, so a short list fills the row
        // with wider blocks.
        if (n > premiumCategoryViewModelList.size())
            n = premiumCategoryViewModelList.size();
        // scrw / n is integer division and the remainder is dropped. In the example, 1060 / 4 =
        // 265, minus 20 gives a block width of 245.
        final int w = (int)(scrw / n - space);
        final LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        Stream.of(premiumCategoryViewModelList).forEach(model -> {
            final View block = layoutInflater.inflate(R.layout.block_premium_category_circle_home,
                    categoriesContainer, false);
            ((ImageView) block.findViewById(R.id.cat_icon)).setImageResource
                    (model.getIcon());
            ((TextView) block.findViewById(R.id.cat_title)).setText(model.getTitle());
            // onClick reads this tag back as a String key.
            block.setTag(model.getKey());
            // onClick routes a block by its view id, so the inflated block's root must carry
            // R.id.premium_category for the presenter to receive the click.
            block.setOnClickListener(this);
            // The height is fixed at the minimum-height dimension, and only the width adapts to
            // the screen.
            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(w, psh);
            lp.horizontalSpacing = (int) space;
            block.setLayoutParams(lp);
            categoriesContainer.addView(block);
        });
    }

    private void initSubviews(View view) {
        categoriesContainer = (FlowLayout) view.findViewById(R.id.categories_layout);
        view.findViewById(R.id.how_it_works).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not handled here fall through to the base page's click handling.
        switch (v.getId()) {
            case R.id.premium_category:
                presenter.premiumServicesRequest((String) v.getTag());
                break;
            case R.id.how_it_works:
                open(RequestBuilder.makeAboutCatPremium());
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
