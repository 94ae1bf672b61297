/*
 * Picks where the related ads under an advert are loaded from and how their JSON is parsed. The
 * presenter asks loadAds for pages counted from 1, and each call starts one request through
 * Api.adsList. The answer is read with the parser from createItemsParser, which is seeded with the
 * ids it must not list again. getHeaderTitle gives the string resource for the block's header.
 */
package ng.jiji.app.pages.advert.presenters;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.URL;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.ad.CvAdItem;
import ng.jiji.categories.entities.Category;
import ng.jiji.app.pages.advert.interfaces.IListParser;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.ICancellable;

import org.json.JSONObject;

/**
 * Where the ads listed below an advert come from, page by page: the advert's similar ads and then
 * the other ads of its category, its category's ads only, the owner's other active ads, or the CVs
 * sent to the owner's job. Ads already listed, and the advert itself, are left out.
 */
enum RelatedAdsDataSource {

    SIMILAR_ADS_THEN_CATEGORY_ADS(R.string.similar_ads),
    CATEGORY_ADS_ONLY(R.string.related_category_ads),
    MY_ACTIVE_ADS(R.string.related_my_active_ads),
    APPLIED_CVS(R.string.cvs_applied_to_your_job);

    @StringRes
    private final int headerTitle;

    RelatedAdsDataSource(@StringRes int headerTitle) {
        this.headerTitle = headerTitle;
    }

    @StringRes
    int getHeaderTitle() {
        return headerTitle;
    }

    IListParser<AdItem> createItemsParser(List<AdItem> ads, long advertId) {
        // The advert's own id is seeded first, then every id already shown; a null ads list seeds
        // only the advert.
        List<Long> knownIds = new ArrayList<>();
        knownIds.add(advertId);
        if (ads != null) {
            knownIds.addAll(Stream.of(ads).map(AdItem::getId).toList());
        }
        return new UniqueAdItemListParser(knownIds) {
            @NonNull
            @Override
            protected AdItem parseAd(JSONObject json, int index) {
                // Only the CV source parses rows as CvAdItem; every other source uses plain
                // AdItem.
                return RelatedAdsDataSource.this == APPLIED_CVS ? new CvAdItem(json, index) : new AdItem(json, index);
            }
        };
    }

    /**
     * Starts loading one page (from 1); null when this source has no such page (the similar ads are
     * one page, the category's ads follow them).
     */
    ICancellable loadAds(BaseAdvertRelatedAdsPresenter<?> presenter, int page, OnFinish onFinish) {
        switch (this) {
            case SIMILAR_ADS_THEN_CATEGORY_ADS:
                // The category's pages are shifted by one: page 1 is the similar ads, so page 3
                // asks the category for its page 2.
                return page <= 1
                        ? Api.adsList(URL.SIMILAR_ADS(presenter.getAdvertId()), onFinish)
                        : loadCategoryAds(presenter.getCategoryId(), page - 1, onFinish);
            case CATEGORY_ADS_ONLY:
                return loadCategoryAds(presenter.getCategoryId(), page, onFinish);
            case MY_ACTIVE_ADS:
                // Lists the user's own active adverts rather than anything tied to the advert
                // shown, so the presenter is not read here.
                return Api.adsList(URL.PROFILE_ADVERTS(page, "active", 0, null, false), onFinish);
            case APPLIED_CVS:
            default:
                return Api.adsList(URL.USER_JOB_CV_ADS(presenter.getAdvertId(), page), onFinish);
        }
    }

    private static ICancellable loadCategoryAds(int categoryId, int page, OnFinish onFinish) {
        Category category;
        try {
            // A non-positive category id, or a lookup that throws, counts as no category; the
            // caller then gets null, which means there is no such page.
            category = categoryId > 0 ? JijiApp.app().getCategoriesProvider().getCategory(categoryId) : null;
        } catch (Exception e) {
            category = null;
        }
        return category == null || category.slug == null ? null : Api.adsList(URL.CATEGORY_ADS(category.slug, null, page), onFinish);
    }
}
