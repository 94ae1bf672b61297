/*
 * Holds the views of one ad grid cell and fills them from an AdItem, an older entity AdItem, or
 * raw ad JSON. The AdItem overloads set the cell's tag to the ad; the JSON overload leaves
 * whatever tag the caller set. Each overload shows the viewed badge when ViewHistory knows the
 * ad's id.
 */
package ng.jiji.app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.cache.ViewHistory;
import ng.jiji.app.model.items.AdItem;
import ng.jiji.app.utils.Utils;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsGridViewHolder extends RecyclerView.ViewHolder {

	private TextView title;
	private TextView price;
	private TextView placeDate;
	private ImageView image;
	/**
	 * Package-visible so the adapter can resize it per image.
	 */
	View info;

    /**
     * Nullable, because a layout may lack this view.
     */
    private TextView viewed;

	public AdsGridViewHolder(View itemView, View.OnClickListener onClick) {
		super(itemView);
		
		title = (TextView) itemView.findViewById(R.id.adTitle);
		price = (TextView) itemView.findViewById(R.id.adPrice);
		placeDate = (TextView) itemView.findViewById(R.id.adPlaceDate);
		image = (ImageView) itemView.findViewById(R.id.adImage);
		info = itemView.findViewById(R.id.adInfo);

        viewed = (TextView) itemView.findViewById(R.id.adViewed);

		itemView.setOnClickListener(onClick);
	}

	/**
	 * Tries images[0].url, then img_url, then image, and returns null when none is present. An
	 * empty images array falls through to the next key.
	 */
	private String imgUrl(JSONObject ad) {
		try {
			if (!ad.isNull("images")) {
				JSONArray ar = ad.getJSONArray("images");
				if (ar.length() > 0) {
					return ar.getJSONObject(0).getString("url");
				}
			}
		} catch(Exception e) { e.printStackTrace(); }
		try {
			if (!ad.isNull("img_url")) {
				return ad.getString("img_url");
			}
		} catch(Exception e) { e.printStackTrace(); }
		try {
			if (!ad.isNull("image")) {
				return ad.getString("image");
			}
		} catch(Exception e) { e.printStackTrace(); }
		return null;
	}

	public void fillAd(AdItem ad, ImageLoader imageLoader, int limitSizes) {

		itemView.setTag(ad);
		
		try {
			String url = ad.getImgUrl();
			// An empty URL is treated the same as a missing one.
			if (url != null && url.isEmpty()) {
				url = null;
			}
			imageLoader.DisplayImage(url, image, ImageView.ScaleType.CENTER_CROP, limitSizes);
		} catch (Exception e) { 
			e.printStackTrace();
		}

		try {
			title.setText(ad.getTitle());
		} catch (Exception e) { 
			e.printStackTrace(); 
		}
		
		try {
			price.setText(ad.getPrice());
		} catch (Exception e) { 
			// Cleared on failure so a recycled cell does not keep the previous ad's price.
			price.setText("");
		}

        try {
            if (viewed != null) {
                if (ViewHistory.isViewed(ad.getId())) {
                    viewed.setVisibility(View.VISIBLE);
                    viewed.setBackgroundResource(R.drawable.viewed_grid_bg);
                } else {
                    viewed.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/** An ad of the older pages (common.entities), drawn from its JSON; the cell's tag is the ad. */
	public void fillAd(ng.jiji.app.common.entities.ad.AdItem ad, ImageLoader imageLoader, int limitSizes) {
		fillAd(ad.getAsJSON(), imageLoader, limitSizes);
		itemView.setTag(ad);
	}

	public void fillAd(JSONObject ad, ImageLoader imageLoader, int limitSizes) {
		
		try {
			imageLoader.DisplayImage(imgUrl(ad), image, ImageView.ScaleType.CENTER_CROP, limitSizes);
		} catch (Exception e) { 
			e.printStackTrace();
		}

		try {
			title.setText(ad.getString("title"));
		} catch (Exception e) { 
			e.printStackTrace(); 
		}
		
		// The online icon is shown only when is_offline is false, and true removes it. If the key
		// is absent, the icon is left untouched.
		if (!ad.isNull("is_offline")) {
			try {
				title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					!ad.getBoolean("is_offline") ? R.drawable.online_ad : 0, 0);
			} catch (Exception e) { 
				e.printStackTrace(); 
			}
		}
		
		try {
			Utils.setNicePrice(price, ad);
		} catch (Exception e) { 
			e.printStackTrace();
			price.setText("");
		}

        try {
            if (viewed != null) {
                 // Reads the integer "id"; if it is missing, the badge is left as it was.
                 if (ViewHistory.isViewed(ad.getInt("id"))) {
                     viewed.setVisibility(View.VISIBLE);
                     viewed.setBackgroundResource(R.drawable.viewed_grid_bg);
                 } else {
                     viewed.setVisibility(View.GONE);
                 }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
