/*
 * Page explaining premium services with no presenter or model. Its "go" and "try now" buttons open
 * the premium home page, and its "see features" buttons scroll to the matching section. The two
 * section views are looked up once in initSubviews and kept, so onClick can scroll to them.
 */
package ng.jiji.app.pages.user.premium.landing;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.utils.ViewScroll;

public class CatPremiumServicesAboutPage extends BasePage {

    /**
     * Targets for the see-features scroll, set in initSubviews before any click can arrive.
     */
    private View boostFeatures;
    private View topFeatures;

    public CatPremiumServicesAboutPage() {
        layout_2 = R.layout.fragment_cat_premium_about;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initSubviews(view);
    }

    private void initSubviews(View view) {
        boostFeatures = view.findViewById(R.id.boost_features_layout);
        topFeatures = view.findViewById(R.id.top_features_layout);

        view.findViewById(R.id.go_premium).setOnClickListener(this);

        view.findViewById(R.id.try_now_boost).setOnClickListener(this);
        view.findViewById(R.id.try_now_top).setOnClickListener(this);
        view.findViewById(R.id.see_features_boost).setOnClickListener(this);
        view.findViewById(R.id.see_features_top).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // go_premium, try_now_boost and try_now_top all open the same premium home request. Clicks
        // not listed here go to the base page.
        switch (v.getId()) {
            case R.id.go_premium:
                open(RequestBuilder.makeCatPremiumHome());
                break;

            case R.id.try_now_boost:
                open(RequestBuilder.makeCatPremiumHome());
                break;
            case R.id.try_now_top:
                open(RequestBuilder.makeCatPremiumHome());
                break;
            case R.id.see_features_boost:
                // Scrolls the page so that the boost features section comes into view.
                ViewScroll.scrollIntoView(boostFeatures);
                break;
            case R.id.see_features_top:
                ViewScroll.scrollIntoView(topFeatures);
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected CharSequence getTitle() {
        // The title is bold text followed by a small subtitle, rendered from HTML. The
        // non-breaking spaces keep the subtitle phrase together on one line.
        return TextUtils.html("<b>Premium services</b>: <small>How&nbsp;does&nbsp;it&nbsp;work?</small>");
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }
}
