/*
 * Builds the section views for the owner's own ad page. Six AdSection values get holders made
 * here, each inflated under the inherited parentView and wired to the inherited target as click
 * listener. Every other section goes to the parent factory. The similar-ads header comes from the
 * parent and only has its text changed.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.view.ViewGroup;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.common.entities.ad.Ad;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.interfaces.IMyAdvertView;
import ng.jiji.utils.texts.TextUtils;

public class MyAdvertSectionViewFactory extends AdvertSectionViewFactory<IMyAdvertView> {

    public MyAdvertSectionViewFactory(final ViewGroup parentView,
                                      final Ad ad,
                                      final IMyAdvertView parent) {
        super(parentView, ad, parent);
    }

    @Override
    public TypedViewHolder createAdSectionView(AdSection section) {
        // Sections not matched here fall through to the parent. SIMILAR_ADS_HEADER reaches the
        // override below, which calls the parent version first.
        switch (section) {
            case NO_ACTIVE_ADS:
                return createNoActiveAdsBlock();
            case CHANGE_PHONE_HINT:
                return createChangePhone();
            case MY_AD_UNCHANGED:
                return createUnchangedBlock();
            case SIMILAR_ADS_HEADER:
                return createSimilarAdsHeaderBlock();
            case MY_AD_EDIT_BUTTONS:
                return createAdEditButtonsBlock();
            case MY_AD_PROMO_CTR:
                return createAdPromoCtrBlock();
        }
        return super.createAdSectionView(section);
    }

    private TypedViewHolder createNoActiveAdsBlock() {
        // attachToRoot is false, so the view gets layout params from parentView but is not added
        // to it here.
        View view = inflater.inflate(NoActiveAdsViewHolder.LAYOUT, parentView, false);
        return new NoActiveAdsViewHolder(view, target);
    }

    private TypedViewHolder createAdPromoCtrBlock() {
        View view = inflater.inflate(MyAdPromoCtrViewHolder.LAYOUT, parentView, false);
        MyAdPromoCtrViewHolder holder = new MyAdPromoCtrViewHolder(view, target);

        // Top categories 47 and 110 get one fixed promo string, parsed as HTML. Every other
        // category gets a title formatted with the ad's category name.
        if (topCategory == 47 ||
                topCategory == 110) {
            holder.setPromoText(TextUtils.html(
                    parentView.getResources().getString(R.string.most_ctr_ad_list_promo)
            ));
        } else {
            String categoryName = null;
            // A failed title lookup is logged as a non-fatal event, not thrown. categoryName then
            // stays null, and the title is formatted with an empty string instead.
            try {
                categoryName = JijiApp.app().getCategoriesProvider().getCategoryTitle(ad.getCategoryId());
            } catch (Exception ex) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(ex));
            }

            holder.setPromoText(parentView.getResources().getString(R.string.most_ctr_ad_promo_title, categoryName != null ? categoryName : ""));
        }

        return holder;
    }

    private TypedViewHolder createAdEditButtonsBlock() {
        View view = inflater.inflate(MyAdEditPanelViewHolder.LAYOUT, parentView, false);
        // target fills both listener parameters of the edit panel.
        MyAdEditPanelViewHolder holder = new MyAdEditPanelViewHolder(view, target, target);
        // The panel is bound to this ad before it is returned.
        holder.fill(ad);
        return holder;
    }

    private TypedViewHolder createChangePhone() {
        View view = inflater.inflate(MyAdChangePhoneViewHolder.LAYOUT, parentView, false);
        return new MyAdChangePhoneViewHolder(view, target);
    }

    private TypedViewHolder createUnchangedBlock() {
        View view = inflater.inflate(MyAdUnchangedViewHolder.LAYOUT, parentView, false);
        return new MyAdUnchangedViewHolder(view, target);
    }

    @Override
    protected TypedViewHolder createSimilarAdsHeaderBlock() {
        // The cast needs the parent to return a ListHeadingViewHolder; any other holder type
        // throws ClassCastException here.
        ListHeadingViewHolder header = (ListHeadingViewHolder) super.createSimilarAdsHeaderBlock();
        // Only top category 47 gets the alternate heading; all others use your_related_ads.
        if (topCategory != 47) {
            header.setText(R.string.your_related_ads);
        } else {
            header.setText(R.string.cvs_applied_to_your_job);
        }
        return header;
    }
}
