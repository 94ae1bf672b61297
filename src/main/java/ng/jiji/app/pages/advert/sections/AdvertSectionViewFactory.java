/*
 * Turns an advert page's section identifiers into inflated view holders, one section at a time.
 * The caller builds the factory with the parent view, the ad and a target, may chain the image
 * loader and top category setters, then calls createAdSectionView for each section it shows. Every
 * holder is inflated against the same parent without being attached, and many holders receive the
 * target for their taps. Data blocks are filled from the ad when they are created, and
 * updateSectionView refills only the advert info block.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.common.entities.ad.Ad;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.interfaces.IAdvertView;
import ng.jiji.imageloader.ImageLoader;

/**
 * IView is bounded only by IAdvertView, yet target is passed where View.OnClickListener and
 * IQuickMessageClickListener are expected, so IAdvertView must provide both.
 */
public class AdvertSectionViewFactory<IView extends IAdvertView>
        implements IAdvertSectionViewFactory {

    /**
     * Built once from the parent's context and reused by every create method.
     */
    protected final LayoutInflater inflater;
    /**
     * Used only as the layout parent for inflation; views are inflated with attachToRoot false, so
     * the caller attaches them.
     */
    protected final ViewGroup parentView;
    protected Ad ad;
    /**
     * Stays 0 until withTopCategory is called, and 0 selects the default post-similar label.
     */
    protected int topCategory;
    protected IView target;
    /**
     * Null until withImageLoader is called; the seller block gets whatever is set when it is
     * created.
     */
    protected ImageLoader imageLoader;

    /**
     * parentView must be non-null because its context is read at once.
     */
    public AdvertSectionViewFactory(ViewGroup parentView, Ad ad, IView target) {
        this.inflater = LayoutInflater.from(parentView.getContext());
        this.parentView = parentView;
        this.ad = ad;
        this.target = target;
    }

    /**
     * Returns this for chaining; it affects the seller info block only if called before that
     * section is created.
     */
    public AdvertSectionViewFactory withImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Returns this for chaining; it is read only when the post-similar section is created, so set
     * it first.
     */
    public AdvertSectionViewFactory withTopCategory(int topCategory) {
        this.topCategory = topCategory;
        return this;
    }

    @Override
    public TypedViewHolder createAdSectionView(AdSection section) {
        // A null section throws from the switch itself, and any section not listed below falls to
        // the default and yields null.
        switch (section) {
            case TOP_BANNER:
                return createAdmobTopBannerBlock();
            case USA_CARS_PROMO:
                return createUSAPromoBlock();
            case USA_CARS_DETAILS:
                return createUSADetailsBlock();
            case ALREADY_APPLIED:
                return createAlreadyAppliedBlock();
            case ADVERT_INFO:
                return createAdvertMainBlock();
            case JIJI_DELIVERY:
                return createJijiDeliveryBlock();
            case SELLER_CONTACT_BUTTONS:
                return createSellerContactButtonsBlock();
            case BUYER_ATTENTION:
                return createBuyerAttentionBlock();
            case DOWNLOAD_CV:
                return createDownloadCVBlock();
            case ATTRIBUTES:
                return createAdAttributesBlock();
            case DESCRIPTION:
                return createAdDescriptionBlock();
            case DELIVERY:
                return createDeliveryBlock();
            case REQUEST_CALLBACK:
                return createRequestSellerCallbackBlock();
            case SELLER_INFO:
                return createSellerBlock();
            case ADDRESS:
                return createAddressBlock();
            case INPAGE_CHAT:
                return createInpageChatBlock();
            case REPORT_ABUSE:
                return createReportAbuseBlock();
            case POST_SIMILAR:
                return createPostSimilarAdBlock();
            case SIMILAR_ADS_HEADER:
                return createSimilarAdsHeaderBlock();
            default:
                return null;
        }
    }

    private TypedViewHolder createUSAPromoBlock() {
        return new USACarsPromoViewHolder(
                inflater.inflate(USACarsPromoViewHolder.LAYOUT, parentView, false),
                target);
    }

    private TypedViewHolder createUSADetailsBlock() {
        return new USACarsDetailsViewHolder(
                inflater.inflate(USACarsDetailsViewHolder.LAYOUT, parentView, false),
                target);
    }

    private TypedViewHolder createAlreadyAppliedBlock() {
        return new AlreadyAppliedViewHolder(
                inflater.inflate(AlreadyAppliedViewHolder.LAYOUT, parentView, false));
    }

    private TypedViewHolder createAdmobTopBannerBlock() {
        return new AdmobTopBannerViewHolder(
                inflater.inflate(AdmobTopBannerViewHolder.LAYOUT, parentView, false));
    }

    private AdvertInfoViewHolder createAdvertMainBlock() {
        // A null ad counts as having a gallery and gets the full layout; an ad without images gets
        // the layout without gallery and hasGallery false.
        boolean hasGallery = ad == null || ad.hasImages();
        int layout = hasGallery
                ? AdvertInfoViewHolder.FULL_LAYOUT
                : AdvertInfoViewHolder.LAYOUT_WITHOUT_GALLERY;
        AdvertInfoViewHolder holder = new AdvertInfoViewHolder(
                inflater.inflate(layout, parentView, false),
                hasGallery);
        // A null ad goes to the same catch as any fill failure, where it is logged as a non-fatal
        // event. The unfilled holder is still returned, so a bad ad does not stop the section from
        // being created.
        try {
            if (ad == null) {
                throw new NullPointerException("ad is null");
            }
            holder.fillAdvertInfo(ad);
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }
        return holder;
    }

    @Override
    public void updateSectionView(AdSection section, TypedViewHolder holder) {
        // Refreshes only the advert info section, and only when the holder has the matching type;
        // every other pair is ignored. A failure in fillAdvertInfo here is not caught.
        if (section == AdSection.ADVERT_INFO
                && holder instanceof AdvertInfoViewHolder) {
            ((AdvertInfoViewHolder)holder).fillAdvertInfo(ad);
        }
    }

    private TypedViewHolder createAdAttributesBlock() {
        AdAttributesViewHolder holder = new AdAttributesViewHolder(
                getLayoutInflater().inflate(AdAttributesViewHolder.LAYOUT, parentView, false));
        // Filled once from the ad at creation; updateSectionView does not refresh this block.
        holder.fill(ad);
        return holder;
    }

    private TypedViewHolder createDeliveryBlock() {
        AdDeliveryInfoViewHolder holder = new AdDeliveryInfoViewHolder(
                getLayoutInflater().inflate(AdDeliveryInfoViewHolder.LAYOUT, parentView, false));
        holder.fill(ad);
        return holder;
    }

    private TypedViewHolder createAdDescriptionBlock() {
        AdDescriptionViewHolder holder = new AdDescriptionViewHolder(
                getLayoutInflater().inflate(AdDescriptionViewHolder.LAYOUT, parentView, false));
        holder.fill(ad, target);
        return holder;
    }

    private TypedViewHolder createRequestSellerCallbackBlock() {
        return new RequestSellerCallbackViewHolder(
                getLayoutInflater().inflate(RequestSellerCallbackViewHolder.LAYOUT, parentView, false),
                target);
    }

    private TypedViewHolder createBuyerAttentionBlock() {
        return new AdBuyerAttentionViewHolder(
                getLayoutInflater().inflate(AdBuyerAttentionViewHolder.LAYOUT, parentView, false),
                target);
    }

    private TypedViewHolder createDownloadCVBlock() {
        return new DownloadCVViewHolder(
                getLayoutInflater().inflate(DownloadCVViewHolder.LAYOUT, parentView, false),
                target);
    }

    private TypedViewHolder createSellerContactButtonsBlock() {
        return new AdSellerContactButtonsViewHolder(
                getLayoutInflater().inflate(AdSellerContactButtonsViewHolder.LAYOUT, parentView, false),
                target);
    }

    private TypedViewHolder createJijiDeliveryBlock() {
        return new JijiDeliveryViewHolder(
                getLayoutInflater().inflate(JijiDeliveryViewHolder.LAYOUT, parentView, false),
                target);
    }

    private TypedViewHolder createSellerBlock() {
        AdSellerInfoViewHolder holder = new AdSellerInfoViewHolder(
                getLayoutInflater().inflate(AdSellerInfoViewHolder.LAYOUT, parentView, false),
                target);
        // The loader is passed as currently set, so it is null if withImageLoader was not called
        // first.
        holder.fill(ad, imageLoader);
        return holder;
    }

    private TypedViewHolder createAddressBlock() {
        AdAddressViewHolder holder = new AdAddressViewHolder(
                getLayoutInflater().inflate(AdAddressViewHolder.LAYOUT, parentView, false),
                target);
        holder.fill(ad);
        return holder;
    }

    /**
     * Protected, unlike the other builders, so a subclass can replace the similar-ads heading.
     */
    protected TypedViewHolder createSimilarAdsHeaderBlock() {
        return new ListHeadingViewHolder(getLayoutInflater().inflate(ListHeadingViewHolder.LAYOUT, parentView, false));
    }

    private TypedViewHolder createPostSimilarAdBlock() {
        PostSimilarAdViewHolder holder = new PostSimilarAdViewHolder(
                getLayoutInflater().inflate(PostSimilarAdViewHolder.LAYOUT, parentView, false),
                target);
        // Only 110 and 47 get their own label, and any other value, including the default 0, gets
        // the free-ad label. For example, withTopCategory(47) gives post_similar_job.
        switch (topCategory) {
            case 110:
                holder.setButtonText(R.string.post_similar_cv);
                break;
            case 47:
                holder.setButtonText(R.string.post_similar_job);
                break;
            default:
                holder.setButtonText(R.string.post_similar_ad_free);
        }
        return holder;
    }

    private LayoutInflater getLayoutInflater() {
        return inflater;
    }

    private TypedViewHolder createReportAbuseBlock() {
        return new ReportAdViewHolder(
                getLayoutInflater().inflate(ReportAdViewHolder.LAYOUT, parentView, false),
                target);
    }

    private TypedViewHolder createInpageChatBlock() {
        return new InpageChatViewHolder(
                getLayoutInflater().inflate(InpageChatViewHolder.LAYOUT, parentView, false),
                target, target);
    }
}
