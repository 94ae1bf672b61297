/*
 * Binds one AgentAd to a row of the company ads list: title, price with a price-type prefix and
 * currency symbol, creation date with region, phone when the layout has that view, and the first
 * image or a placeholder. The status text is set separately through fillStatus. The ad is stored
 * as the row's tag so the shared click listener can tell which ad was tapped.
 */
package ng.jiji.app.pages.agent.company.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ng.jiji.agent.entities.AgentAd;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.imageloader.ImageLoadConfig;

public class AgentAdvertItemHolder extends RecyclerView.ViewHolder {

    static final int LAYOUT = R.layout.item_agent_company_ads;

    private final TextView title;
    private final TextView price;
    private final TextView region;
    private final TextView status;
    private final TextView phone;
    private final ImageView image;

    AgentAdvertItemHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);

        title = itemView.findViewById(R.id.adTitle);
        price = itemView.findViewById(R.id.adPrice);
        region = itemView.findViewById(R.id.adPlaceDate);
        status = itemView.findViewById(R.id.adStatus);
        phone = itemView.findViewById(R.id.adPhone);
        image = itemView.findViewById(R.id.adImage);

        itemView.setOnClickListener(onClickListener);
    }

    /**
     * Types 1 to 4 map to a prefix and any other type has none. With symbol X: type 1 and price
     * "500" give "Negotiable: X500", type 0 gives "X500", and a null price returns the prefix
     * alone, which is null for an unknown type.
     */
    private static String formatPrice(int priceType, String price) {
        String prefix = null;

        switch (priceType) {
            case 1:
                prefix = "Negotiable";
                break;
            case 2:
                prefix = "Free";
                break;
            case 3:
                prefix = "Swap";
                break;
            case 4:
                prefix = "Contact for price";
                break;
        }
        if (price == null) {
            return prefix;
        }
        if (prefix == null) {
            return JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + price;
        }
        return String.format("%s: %s%s",
                prefix,
                JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol(),
                price);
    }

    /**
     * Null parts become empty strings, so both null yields a single space.
     */
    private static String formatDateRegion(String date, String region) {
        return String.format(
                "%s %s",
                date == null ? "" : date,
                region == null ? "" : region);
    }

    public void fillAd(AgentAd item) {
        itemView.setTag(item);

        title.setText(item.getTitle());
        price.setText(formatPrice(item.getPriceType(), item.getPrice()));
        region.setText(formatDateRegion(item.getDateCreated(), item.getRegionTitle()));

        // The phone view is optional in the layout, hence the null check.
        if (phone != null) {
            phone.setText(item.getPhone());
        }

        // Only the first URL is loaded; with no images the placeholder is shown centred inside the
        // view.
        List<String> urls = item.imageUrls();
        if (urls != null && !urls.isEmpty()) {
            ImageViewExtKt.loadImage(
                    image,
                    urls.get(0),
                    new ImageLoadConfig()
            );
        } else {
            image.setImageResource(R.drawable.default_no);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    void fillStatus(String text, int color) {
        status.setText(text);
        status.setTextColor(color);
    }

}
