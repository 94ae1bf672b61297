/*
 * Binds the main body of an advert page: region and date, title with an optional replica tag,
 * price, status, premium badge and image gallery. The layout is chosen at construction by
 * hasGallery, and views missing from a layout come back null from findViewById, so most methods
 * check for null. setupImageGallery works in two phases. With partial ad data it shows only the
 * first image in a loading block. With full data it caches the first image, then in the cache
 * callback fades the loading block out and attaches the image adapter. scrollChanged fades the
 * pager as the page scrolls, and the holder lazily creates one ImageLoader and keeps it.
 */
package ng.jiji.app.pages.advert.sections;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;
import ng.jiji.app.common.entities.ad.Ad;
import ng.jiji.app.common.entities.badge.PremiumBadgeParams;
import ng.jiji.app.common.entities.region.Region;
import ng.jiji.app.config.Colors;
import ng.jiji.app.utils.MeasureUtils;
import ng.jiji.app.utils.RoundedBackgroundSpan;
import ng.jiji.app.views.badge.BadgeTextView;
import ng.jiji.app.views.pager.indicators.SimpleViewPageIndicator;
import ng.jiji.app.views.gallery.ClickableViewPager;
import ng.jiji.app.views.gallery.ImagePagerAdapter;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener;
import ng.jiji.imageloader.ImageLoader;

public class AdvertInfoViewHolder extends StaticViewHolder
		implements EndlessLinearOnScrollListener.IVerticalScrollListener {

	static final int FULL_LAYOUT = R.layout.block_ad_body;
	static final int LAYOUT_WITHOUT_GALLERY = R.layout.block_ad_body_nophoto;

	////////////////////////////////////////////////////////////////////////////////

	private int imageBestSize = 0;
	private boolean hasGallery;

	private BadgeTextView premiumBadge;
	private ImagePagerAdapter imagesAdapter;

	private TextView advertDate;
	private TextView advertTitle;
	private TextView advertPrice;
	private TextView advertStatus;

	private RelativeLayout galleryContainer;
	private ClickableViewPager imagesPager;
	private SimpleViewPageIndicator imagesPageIndicator;

	@Nullable
	private View loadingImageBlock;
	private ImageView loadingImage;
	private ProgressBar loadingProgress;

	private ImageLoader imageLoader;

	/**
	 * Menu height in pixels, read once here and used as an offset in scrollChanged.
	 */
	private int menuHeight;

	AdvertInfoViewHolder(View itemView, boolean hasGallery) {
		super(itemView, hasGallery ? FULL_LAYOUT : LAYOUT_WITHOUT_GALLERY);

		this.hasGallery = hasGallery;

		menuHeight = itemView.getResources().getDimensionPixelSize(R.dimen.default_menu_height);

		premiumBadge = (BadgeTextView) itemView.findViewById(R.id.advert_badge);
		advertDate = (TextView) itemView.findViewById(R.id.advertDate);
		advertTitle = (TextView) itemView.findViewById(R.id.advertTitle);
		advertPrice = (TextView) itemView.findViewById(R.id.advertPrice);
		advertStatus = (TextView) itemView.findViewById(R.id.advert_status);

		imagesPager = (ClickableViewPager) itemView.findViewById(R.id.gallery);
		galleryContainer = (RelativeLayout) itemView.findViewById(R.id.gallery_container);
		imagesPageIndicator = (SimpleViewPageIndicator) itemView.findViewById(R.id.page_indicator);

		loadingImageBlock = itemView.findViewById(R.id.dummy_frame);
		if (loadingImageBlock != null) {
			loadingImageBlock.setVisibility(View.GONE);
			loadingImage = (ImageView) loadingImageBlock.findViewById(R.id.dummy_image);
			loadingProgress = (ProgressBar) loadingImageBlock.findViewById(R.id.dummy_progress);
		}

	}

	public boolean hasGallery() {
		return hasGallery;
	}

	public ImagePagerAdapter getImagesAdapter() {
		return imagesAdapter;
	}


	/**
	 * pos is fixed at 0. Past menuHeight plus the gallery height the pager is fully transparent;
	 * otherwise alpha is 1 - (scrollY - menuHeight) / galleryHeight, floored at 0. For example,
	 * with menuHeight 56, a gallery 300 high and scrollY 206, alpha is 1 - 150/300 = 0.5.
	 */
	@Override
	public void scrollChanged(int scrollY) {
		if (galleryContainer == null || imagesPager == null)
			return;

		int pos = 0;

		if ((scrollY) > pos + menuHeight + galleryContainer.getHeight()) {
			imagesPager.setAlpha(0f);
		} else if (scrollY < pos) {
			imagesPager.setAlpha(1f);
		} else {
			float alpha = 1f - (scrollY - menuHeight + pos) * 1f / galleryContainer.getHeight();
			alpha = alpha < 0f ? 0f : alpha;
			imagesPager.setAlpha(alpha);
		}

	}

	/**
	 * Any failure in the region lookup is logged as a non-fatal event, and Region.COUNTRY is shown
	 * instead, the same value passed as the lookup's default.
	 */
	void fillAdvertInfo(Ad ad) {

		if (advertDate != null) {
			String region;
			try {
				region = JijiApp.app().getRegionsProvider().getRegionTitle(
						ad.getRegionId(), Region.COUNTRY);
			}catch (Exception e) {
				JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
				region = Region.COUNTRY;
			}
			// Full data gives text such as "region, publish date"; partial data shows the region
			// alone.
			if (ad.isFullData())
				advertDate.setText(String.format("%s, %s", region, ad.getPublishDate()));
			else {
				advertDate.setText(region);
			}
		}

		fillAdvertTitle(ad);

		if (advertPrice != null) {
			String price = ad.getPrice();
			// A null price shows "Negotiable". A purely numeric price such as "15,000" gets the
			// configured currency symbol prefixed. Any other text is shown as it is.
			if (price == null)
				price = "Negotiable";
			else
			if (price.matches("[0-9\\.,]+"))
				price = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + price;

			advertPrice.setText(price);
		}

		// The badge is hidden on every fill; callers show it afterwards through showPremiumBadge.
		showPremiumBadge(null, null);
	}

	private void fillAdvertTitle(Ad ad) {
		SpannableStringBuilder fullBuilder = new SpannableStringBuilder();
		String originality = ad.getOriginality();

		// Only the originality value "replica" gets a tag, drawn as uppercase text inside a
		// rounded span with two grey colours, a 1dp border and 4dp by 2dp padding.
		if ("replica".equals(originality)) {

			float textSize = itemView.getContext().getResources().getDimension(R.dimen.text0);
			float borderSize = dpToPx(1);

			float paddingHorizontal = dpToPx(4);
			float paddingVertical = dpToPx(2);

			RoundedBackgroundSpan innerSpan = new RoundedBackgroundSpan(
					Colors.getColorInt("#e5e5e5"),
					Colors.getColorInt("#737373"),
					textSize,
					borderSize,
					paddingHorizontal,
					paddingVertical);

			fullBuilder.append(originality.toUpperCase());

			// The builder is still empty before the tag is appended, so its length equals the
			// tag's length and the span starts at 0. The offset of 2 would apply only if text came
			// before the tag.
			int startHorizontalPadding = 2;
			if (fullBuilder.length() <= originality.length())
				startHorizontalPadding = 0;

			// The exclusive end keeps the title appended next from being drawn inside the rounded
			// background.
			fullBuilder.setSpan(innerSpan, startHorizontalPadding, fullBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		fullBuilder.append(ad.getTitle());

		if (advertTitle != null)
			advertTitle.setText(fullBuilder);
	}

	private float dpToPx(int value) {
		return MeasureUtils.dpToPx(itemView.getContext(), value);
	}

	/**
	 * Null params hide the badge. Null or empty text keeps the badge's current text.
	 */
	public void showPremiumBadge(PremiumBadgeParams params, String text) {
		if (params != null) {
			premiumBadge.setVisibility(View.VISIBLE);
			premiumBadge.setPremiumBadgeParams(params);
			if (text != null && !text.isEmpty()) premiumBadge.setText(text);
		} else
			premiumBadge.setVisibility(View.GONE);
	}

	/**
	 * A null or empty status hides the status line.
	 */
	public void updateAdvertStatus(Ad ad) {
		String status = ad.getStatus();
		if (status != null && !status.isEmpty()) {
			advertStatus.setText(status);
			advertStatus.setVisibility(View.VISIBLE);
		} else {
			advertStatus.setVisibility(View.GONE);
		}
	}

	public ClickableViewPager getImagesPager() {
		return imagesPager;
	}

	/**
	 * The context is used only on the first call; later calls return the same loader whatever
	 * context they pass.
	 */
	public ImageLoader getImageLoader(Context ctx) {
		if (imageLoader == null)
			imageLoader = new ImageLoader(ctx, 1, true);

		return imageLoader;
	}

	public int getImageBestSize(Context ctx) {
		if (imageBestSize <= 0)
			imageBestSize = ctx.getResources().getDimensionPixelSize(R.dimen.gallery_height);
		return imageBestSize;
	}

	/**
	 * May be called once with partial data and again with full data; the branches below depend on
	 * which phase left the loading block visible.
	 */
	public void setupImageGallery(Context ctx, Ad ad, View.OnClickListener onImageClick) {
		if (!ad.hasImages() || imagesPager == null) {

			// If the placeholder from the partial phase is showing, it is kept and only the
			// progress, indicator and pager are hidden. Otherwise the whole gallery area,
			// including its container, is hidden.
			if (loadingImageBlock != null && loadingImageBlock.getVisibility() == View.VISIBLE) {
				if (loadingProgress != null)
					loadingProgress.setVisibility(View.GONE);
				if (imagesPageIndicator != null)
					imagesPageIndicator.setVisibility(View.GONE);
				if (imagesPager != null)
					imagesPager.setVisibility(View.GONE);
			}else {
				if (loadingImageBlock != null)
					loadingImageBlock.setVisibility(View.GONE);
				if (imagesPager != null)
					imagesPager.setVisibility(View.GONE);
				if (galleryContainer != null)
					galleryContainer.setVisibility(View.GONE);
				if (imagesPageIndicator != null)
					imagesPageIndicator.setVisibility(View.GONE);
			}
		}else {

			List<String> images = ad.getImageUrls();

			ImageLoader loader = getImageLoader(ctx);
			// Partial data: the first image is loaded into the loading block, and the pager is set
			// INVISIBLE so it keeps its space in the layout.
			if (!ad.isFullData()) {

				// show only the first image as a placeholder until full data arrives
				if (loadingImageBlock != null) {
					loadingImageBlock.setVisibility(View.VISIBLE);
					loader.loadImageUrl(images.get(0), loadingImage, ImageView.ScaleType.CENTER_CROP,
							R.drawable.empty_px, ImageView.ScaleType.CENTER_INSIDE, getImageBestSize(ctx));

					imagesPager.setVisibility(View.INVISIBLE);
				}

			}else {

				// no fade and no stub image while downloading
				loader.setFadeAfterDownload(false, true);
				loader.setShowStubImageWhileDownloading(false);

				// cache the first image, then hide the loading block and show the gallery
				WeakReference<AdvertInfoViewHolder> reference = new WeakReference<>(this);

				loader.cacheImage(images.get(0), getImageBestSize(ctx), new Runnable() {
					@Override
					public void run() {
						try {
							AdvertInfoViewHolder holder = reference.get();
							if (holder != null) {

								if (holder.loadingImageBlock != null) {
									ViewCompat.animate(holder.loadingImageBlock)
											.alpha(0f)
											.setDuration(500) // hardcoded
											.setListener(new ViewPropertyAnimatorListenerAdapter() {
												@Override
												public void onAnimationEnd(View view) {
													view.setVisibility(View.GONE);
												}
											}).start();
								}

								// The callback reads holder.imagesAdapter, which is assigned only
								// further down in this method, so it expects to run after
								// setupImageGallery has returned.
								holder.imagesPager.setAdapter(holder.imagesAdapter);
								// The page indicator appears only when there is more than one
								// image.
								holder.imagesPageIndicator.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
								holder.imagesPageIndicator.notifyDataSetChanged();
								holder.imagesPager.setVisibility(View.VISIBLE);

							}
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				imagesAdapter = new ImagePagerAdapter(images, loader, getImageBestSize(ctx));
				// The pager stays INVISIBLE until the cache callback attaches the adapter and
				// shows it.
				imagesPager.setVisibility(View.INVISIBLE);
				imagesPager.setOnClick(onImageClick);

				if (imagesPageIndicator != null) {
					// The indicator is sized for the image count and bound to the pager before the
					// adapter is attached.
					imagesPageIndicator.adjustForPages(images.size());
					imagesPageIndicator.setViewPager(imagesPager);

					if (images.size() <= 1)
						imagesPageIndicator.setVisibility(View.GONE);
					else
						imagesPageIndicator.notifyDataSetChanged();
				}

			}

			if (galleryContainer != null)
				galleryContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Attaching the same adapter again rebuilds the pager's pages, and the indicator is moved to
	 * item 0 to match.
	 */
	public void resetCurrentImagePosition() {
		if (imagesPager != null && imagesAdapter != null) {
			imagesPager.setAdapter(imagesAdapter);
			if (imagesPageIndicator != null)
				imagesPageIndicator.setCurrentItem(0);
		}
	}

}
