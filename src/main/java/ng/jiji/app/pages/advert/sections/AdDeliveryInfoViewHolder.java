/*
 * Fills the delivery section from the ad's delivery JSON and the store address. Each sub-row
 * (estimate, fee, address) is shown or hidden on its own. The whole item is hidden only when
 * delivery info and store address are both missing. Visibility is set explicitly in both branches,
 * so a reused holder does not keep an earlier state.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.common.entities.ad.Ad;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

class AdDeliveryInfoViewHolder extends TypedViewHolder {

    static final int LAYOUT = R.layout.block_delivery_info;

    private final TextView deliveryWithinRegionAvailability;
    private final TextView deliveryRegion;

    private final View estimationBlock;
    private final TextView estimationView;

    private final View feeBlock;
    private final TextView feeView;

    private final View readMore;

    private final TextView companyAddress;
    private final View addressBlock;

    AdDeliveryInfoViewHolder(View itemView) {
        super(itemView, LAYOUT);
        deliveryWithinRegionAvailability = itemView.findViewById(R.id.delivery_within_region);
        deliveryRegion = itemView.findViewById(R.id.deliveryRegion);
        estimationBlock = itemView.findViewById(R.id.delivery_estimation_block);
        estimationView = itemView.findViewById(R.id.deliveryEstimate);
        feeBlock = itemView.findViewById(R.id.delivery_fee_block);
        feeView = itemView.findViewById(R.id.deliveryFee);
        readMore = itemView.findViewById(R.id.delivery_read_more);
        companyAddress = itemView.findViewById(R.id.company_address);
        addressBlock = itemView.findViewById(R.id.store_address);
    }

    void fill(Ad ad) {
        JSONObject deliveryInfo = ad.getDeliveryInfo();
        if (deliveryInfo != null) {

            // An absent key reads as false and shows "No".
            deliveryWithinRegionAvailability.setText(
                    deliveryInfo.optBoolean("delivery_within_region", false) ? "Yes" : "No"
            );

            // Falls back to "seller's region" when the key is absent.
            deliveryRegion.setText(
                    itemView.getResources().getString(
                            R.string.delivery_within_tmpl,
                            JSON.optString(deliveryInfo, "delivery_region", "seller's region")
                    )
            );

            String estimate = JSON.optString(deliveryInfo, "delivery_estimation");

            if (estimate != null) {
                // Adds a unit when none is present. "1" becomes "1 day", "3" becomes "3 days", and
                // "2-3 days" is left unchanged.
                if (estimate.equals("1")) {
                    estimate += " day";
                } else if (!estimate.contains("day")) {
                    estimate += " days";
                }

                estimationView.setText(estimate);
                estimationBlock.setVisibility(View.VISIBLE);
            } else {
                estimationBlock.setVisibility(View.GONE);
            }


            String fee = null;
            try {
                // A numeric fee is rounded, so 1500.6 becomes "1501". If getDouble throws, the raw
                // string is used instead, with "0" when the key is missing. That means a missing
                // fee still shows the fee row.
                fee = "" + Math.round(deliveryInfo.getDouble("delivery_fee"));
            } catch (Exception e) {
                e.printStackTrace();
                fee = deliveryInfo.optString("delivery_fee", "0");
            }
            if (fee != null && !fee.isEmpty()) {
                // The fee is reduced with digitsOnly and then formatted with formatCurrencyPrice.
                feeView.setText(AttrUtils.formatCurrencyPrice(AttrUtils.digitsOnly(fee)));
                feeBlock.setVisibility(View.VISIBLE);
            } else {
                feeBlock.setVisibility(View.GONE);
            }

            readMore.setVisibility(View.VISIBLE);

            itemView.setVisibility(View.VISIBLE);
        }
        else {
            readMore.setVisibility(View.GONE);
        }


        final String address = ad.getStoreAddress();
        if (address != null && !address.isEmpty()) {
            companyAddress.setText(address);
            addressBlock.setVisibility(View.VISIBLE);
            itemView.setVisibility(View.VISIBLE);
        }
        else {
            addressBlock.setVisibility(View.GONE);

            // Hidden only when there is neither delivery info nor a store address.
            if (deliveryInfo == null) {
                itemView.setVisibility(View.GONE);
            }
        }
    }
}
