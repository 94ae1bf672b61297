/*
 * Hosts the top AdMob banner of an advert page: as soon as the holder is built,
 * GoogleAds.adTopBanner is asked to place a banner into the ad_container frame.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.widget.FrameLayout;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.promote.GoogleAds;

public class AdmobTopBannerViewHolder extends TypedViewHolder {

	static final int LAYOUT = R.layout.block_ad_top_banner_admob;

	AdmobTopBannerViewHolder(View itemView) {
		super(itemView, LAYOUT);
		FrameLayout adContainer = (FrameLayout) itemView.findViewById(R.id.ad_container);
		GoogleAds.adTopBanner(itemView.getContext(), adContainer);
	}
}
