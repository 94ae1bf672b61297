/*
 * Binds one AdItem into a recycled list row. The constructor looks up the row's views once and
 * wires the call and message panels to a shared click listener. fill() then writes the item's
 * title, price, place, image, photo count, description and contact state into those views.
 * Optional views are null-checked, so one holder serves layouts that omit them. The item is set as
 * the tag of the row and of each enabled contact panel, so the listener can find the ad behind a
 * click.
 */
package ng.jiji.app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import ng.jiji.app.R;
import ng.jiji.app.cache.ViewHistory;
import ng.jiji.app.model.items.AdItem;
import ng.jiji.imageloader.ImageLoader;

public class TrendingItemHolder extends RecyclerView.ViewHolder {

	View callPanel;
	View msgPanel;

	View adBoosted;
	TextView adViewed;
	TextView adTitle;
	TextView adPrice;
	TextView adPlaceDate;
	TextView adDescription;
	TextView adPhotos;
	ImageView adImage;

	TextView phoneNumber;


	/**
	 * The call and message panels share callListener, so the listener must tell them apart by the
	 * clicked view.
	 */
	public TrendingItemHolder(View itemView, View.OnClickListener callListener) {
		super(itemView);

		adViewed = (TextView)itemView.findViewById(R.id.adViewed);
		adTitle = (TextView)itemView.findViewById(R.id.adTitle);
		adBoosted = itemView.findViewById(R.id.adBoosted);
		adPrice = (TextView)itemView.findViewById(R.id.adPrice);
		adPlaceDate = (TextView)itemView.findViewById(R.id.adPlaceDate);
		adDescription = (TextView)itemView.findViewById(R.id.adDescription);
		adImage = (ImageView)itemView.findViewById(R.id.adImage);
		adPhotos = (TextView)itemView.findViewById(R.id.adPhotosCount);

		callPanel = itemView.findViewById(R.id.advert_call);
		if (callPanel != null) {
			phoneNumber = (TextView) callPanel.findViewById(R.id.phone_number);
			callPanel.setOnClickListener(callListener);
		}

		msgPanel = itemView.findViewById(R.id.advert_msg);
		if (msgPanel != null)
			msgPanel.setOnClickListener(callListener);
	}

	/**
	 * Called on each bind of a reused holder, so views are written on both branches, not only when
	 * a value exists. adViewed and adTitle have no null checks, so every layout for this holder
	 * needs them.
	 */
	public void fill(AdItem item, String region, ImageLoader imageLoader, int imageSizeOffset) {
		itemView.setTag(item);

		final long adId = item.getId();
		adViewed.setVisibility(ViewHistory.isViewed(adId) ? View.VISIBLE : View.GONE);
		adTitle.setText(Html.fromHtml(item.getTitle()));
		if (adBoosted != null)
			adBoosted.setVisibility(item.isBoost() ? View.VISIBLE : View.GONE);
		if (adPrice != null)
			adPrice.setText(item.getPrice());
		if (adPlaceDate != null)
			adPlaceDate.setText(item.getPlaceDate(region == null ? "Nigeria" : region));
		if (adImage != null)
			imageLoader.DisplayImage(item.getImgUrl(), adImage, ImageView.ScaleType.CENTER_CROP, imageSizeOffset);
		if (adPhotos != null) {
			String photoCount = item.getPhotoCount();
			adPhotos.setText(photoCount);
			// An empty count string hides the badge instead of showing a blank one.
			adPhotos.setVisibility(photoCount.isEmpty() ? View.GONE : View.VISIBLE);
		}

		if (adDescription != null) {
			final String descr = item.getDescriptionOrAttrs();
			if (!descr.isEmpty()) {
				try {
					adDescription.setText(Html.fromHtml(descr));
				} catch (Exception e) {
					// If logging the bad HTML also throws, the original parse exception is printed
					// instead.
					try {
						Crashlytics.log(Log.WARN, "marketplace", "Bad html: " + descr);
					} catch (Exception e2) {
						e.printStackTrace();
					}
					// fall back to plain text with the common tags stripped
					String text = descr.replace("<br>", "\n").replace("<i>", "").replace("</i>", "");
					adDescription.setText(text);
				}
			} else
				adDescription.setText("");
		}

		if (callPanel != null) {
			String phone = item.getUserPhone();
			if (phone != null && !phone.isEmpty()) {
				callPanel.setTag(item);
				callPanel.setEnabled(true);
			} else
				callPanel.setEnabled(false);
			// The phone number is hidden again on every bind: the text goes back to "Show phone"
			// and its tag is cleared.
			if (phoneNumber != null) {
				phoneNumber.setTag(null);
				phoneNumber.setText("Show phone");
			}
		}

		if (msgPanel != null) {
			final long uid = item.getUserId();
			// A user id of 0 or below disables the message panel.
			if (uid > 0) {
				msgPanel.setTag(item);
				msgPanel.setEnabled(true);
			} else
				msgPanel.setEnabled(false);
		}
	}

}
