/*
 * Shows one ad from the server data as a card and lets the user pick a 5, 7 or 14 day TOP
 * placement for it, then opens a purchase page. onViewCreated reads the first JSON object in
 * request.mData and copies its id into request.mId before tracking the page view. It then fills
 * each card view it finds and skips any view the layout lacks. onClick keeps the three duration
 * radio buttons mutually exclusive, and the buy button combines the chosen duration and the ad id
 * into a purchase URL.
 */
package ng.jiji.app.fragments.info;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.GTM;
import ng.jiji.app.utils.JSONUtils;
import ng.jiji.app.utils.Utils;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONObject;

/**
 * Buy single TOP content page
 */
public class AboutSingleTop extends Base implements View.OnClickListener {

    /**
     * Root view saved in onViewCreated; onClick finds the radio buttons through it, so clicks can
     * only be handled once the view exists.
     */
    View mLayout;

    public AboutSingleTop() {
        layout = R.layout.fragment_user_about_single_top;
    }

    @Override
    public String getPageName() {
        return "AboutSingleTop";
    }

    @Override
    public void trackUserPageView() {
        // Sends request.mId, which onViewCreated sets from the item just before calling this, so
        // the tracked id is the ad's own id when one is present.
        Analytics.screenView(mCallbacks, getPageName(), null, JSONUtils.obj("id", request.mId));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mLayout = view;


        //-- set background color for ad card layout --//
        try {
            mLayout.findViewById(R.id.card_view).setBackgroundResource(R.color.list_ad_bg_top);
        } catch (Exception ignored) {}

        // The loader's stub drawable, default_no, is also set directly below when the ad has no
        // usable image.
        ImageLoader imageLoader = new ImageLoader(getContext(), 1, R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE);

        //-- fill data received from server --//
        JSONObject item = request.mData.get(0);

        // Stays 0 when the item has no readable id, and that 0 is then used as the layout id, the
        // stats tag and the request id.
        long id = 0;
        try {
            id = item.getLong("id");
            // The narrowing cast keeps only the low 32 bits of the long id.
            request.mId = (int)id;
        } catch (Exception ex) {}

        //-- track analytics --//
        trackUserPageView();

        //-- bind data to layout --//

        try {
            mLayout.setId((int)id);    //-- save ID inside layout --//
        } catch (Exception ignored) {}

        try {
            TextView ad_title = (TextView) mLayout.findViewById(  R.id.adTitle );
            ad_title.setText(Html.fromHtml(item.getString("title")));
        } catch (Exception ex) { ex.printStackTrace(); }

        TextView ad_price = (TextView) mLayout.findViewById(R.id.adPrice);
        if (ad_price != null) {
            try {
                // A missing key or JSON null gives "Negotiable" before any formatting.
                String price = item.has("price") && !item.isNull("price") ? item.getString("price") : "Negotiable";
                // Only strings of digits, commas and dots get the naira sign, e.g. "1,500" becomes
                // "₦1,500". Other text is kept as-is unless it contains "null", which falls back
                // to "Negotiable".
                if (price.matches("[0-9\\.,]+")) {
                    price = "\u20A6" + price;
                } else if (price.contains("null")) {
                    price = "Negotiable";
                }
                ad_price.setText(price);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        TextView ad_place_date = (TextView) mLayout.findViewById(R.id.adPlaceDate);
        if (ad_place_date != null) {
            try {
                String ad_place;
                // A region name wins. Otherwise region_id is looked up in RegionsCache with
                // "Nigeria" as the fallback title, and a missing or zero id gives "Nigeria"
                // directly.
                if (item.has("region") && !item.isNull("region")) {
                    ad_place = item.getString("region");
                } else {
                    int ad_place_id = item.has("region_id") && !item.isNull("region_id") ? item.getInt("region_id") : 0;
                    if (ad_place_id == 0)
                        ad_place = "Nigeria";
                    else //-- try to find region on static regions list
                        ad_place = RegionsCache.regionTitleDef(ad_place_id, "Nigeria");
                }

                // The date is replaced for a missing key, JSON null or the literal text "null" in
                // any case, so an unpublished ad in Lagos reads "Lagos, Not published yet".
                String ad_date = (item.has("published") && !item.isNull("published") && !item.getString("published").equalsIgnoreCase("Null")
                        ? item.getString("published") : "Not published yet");

                ad_place_date.setText(ad_place + ", " + ad_date);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            ImageView ad_image = (ImageView) mLayout.findViewById(R.id.adImage);
            if (ad_image != null) {

                String img_url = null;
                // isNull is also true for a missing key, so img_url is read only when present.
                // Otherwise the first entry of the images array supplies the URL, and any parse
                // failure leaves it null.
                if (! item.isNull("img_url"))
                    img_url = item.getString("img_url");
                if (img_url == null) try {  //-- try to parse image
                    img_url = ! item.isNull("images")
                            ? item.getJSONArray("images").getJSONObject(0).getString("url")
                            : null;
                } catch (Exception ignored) {}
                // A null URL or a server no-image placeholder shows the local stub centered
                // without downloading. Any other URL is loaded center-cropped at the ads_width
                // size.
                if (img_url == null || isStatic(img_url)) {
                    ad_image.setImageResource(imageLoader.stubId);
                    ad_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else {
                    imageLoader.DisplayImage (   img_url,
                            ad_image,
                            ImageView.ScaleType.CENTER_CROP,
                            getResources().getDimensionPixelSize(R.dimen.ads_width)  );
                }
            }
        } catch (Exception e) { e.printStackTrace(); }

        TextView ad_images = (TextView) mLayout.findViewById(  R.id.adPhotosCount );
        if (ad_images != null) {
            // A missing or zero count hides the badge instead of showing "0".
            int count_images = item.optInt("count_images", 0);
            if (count_images == 0) {
                ad_images.setText("");
                ad_images.setVisibility(View.GONE);
            } else {
                ad_images.setText(count_images + "");
                ad_images.setVisibility(View.VISIBLE);
            }
        }

        //-- set description --//
        TextView ad_description = (TextView) mLayout.findViewById(  R.id.adDescription );
        if (ad_description != null) {
            // Attribute HTML comes first, then the details in italics with newlines turned into
            // <br>, so "a\n\nb" becomes "a<br>b". If either part fails it is skipped and the other
            // still shows; an empty result clears the text.
            String details = "";
            if (item.has("attributes") && !item.isNull("attributes")) {
                try {
                    details += Utils.attributesHtmlString(item.getJSONArray("attributes"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (item.has("details") && !item.isNull("details")) {
                try {
                    details += "<i>" + item.getString("details").replace("\n","<br>").replace("<br><br>","<br>") + "</i>";
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (!details.isEmpty()) {
                ad_description.setText( Html.fromHtml(details) );
            } else {
                ad_description.setText("");
            }
        }


        //-- set stats --//
        Button ad_views = (Button) mLayout.findViewById(  R.id.ad_views );
        if (ad_views != null) {
            try {
                // The tag carries the ad id, e.g. "stats;12345".
                ad_views.setTag("stats;" + id);
                //-- set views stats [USER AD]
                String adviews = "Views: <b>" + item.getInt("page_views_total") + "</b>";
                if (item.has("page_views_week"))
                    adviews += " (week: <b>"+item.getInt("page_views_week")+"</b>)";
                if (item.has("contact_views"))
                    adviews += " &nbsp; Phone views: <b>"+item.getInt("contact_views")+"</b>";
                adviews += " &nbsp;&gt;&gt;";
                ad_views.setText(Html.fromHtml(adviews));
            } catch (Exception ex) {
                ad_views.setText("Views: 0");
            }
        }

        //-- set status --//
        TextView ad_status = (TextView) mLayout.findViewById(R.id.adStatus);
        if (ad_status != null) {
            try {
                // A TOP expiry date takes priority and is shown as-is, leaving visibility
                // unchanged. Otherwise a non-empty status is shown, and a missing or empty one
                // hides the view.
                if (! item.isNull("top_expire_date")) {
                    ad_status.setText(item.getString("top_expire_date"));
                } else {
                    String status = null;
                    try {
                        status = item.getString("status");
                    } catch (Exception ignored) {}
                    if (status != null && !status.isEmpty()) {
                        ad_status.setText(status);
                        ad_status.setVisibility(View.VISIBLE);
                    } else {
                        ad_status.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }
        }

        //-- set "ad promoted" message --//
        final View adBoosted = mLayout.findViewById(R.id.adBoosted);
        if (adBoosted != null) {
            // After a 500 ms delay, the promoted banner becomes visible and slides in from the
            // left with a decelerating interpolator.
            adBoosted.postDelayed(new Runnable() {
                               public void run() {
                                   adBoosted.setVisibility(View.VISIBLE);
                                   Animation anim = AnimationUtils.loadAnimation(adBoosted.getContext(), R.anim.slide_from_left);
                                   anim.setInterpolator(new DecelerateInterpolator());
                                   adBoosted.startAnimation(anim);
                                   anim.setDuration(300);
                               }
                           }, 500);
        }

        // The buy button and the three duration choices all route to onClick below; any ids
        // missing from the layout are skipped.
        int[] buts = {R.id.topad, R.id.top_5, R.id.top_7, R.id.top_14};
        for (int but: buts) {
            View tmp = mLayout.findViewById(but);
            if (tmp != null) {
                tmp.setOnClickListener(this);
            }
        }
    }

    /**
     * True when the URL contains the server no-image path and has no further slash from 22
     * characters past that path's start, e.g. ".../static/img/no-image/car.png". Such URLs get the
     * local stub.
     */
    private boolean isStatic(String im) {
        int x = im.indexOf("/static/img/no-image/");
        return (x != -1 && im.indexOf("/", x+22)<=0);
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[] {R.id.title};
    }

    @Override
    protected String getTitle() {
        return "Buy TOP of the page";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_5:
            case R.id.top_7:
            case R.id.top_14:
                // Checks the tapped duration and unchecks the other two by hand so that only one
                // stays checked, then passes the click to the base class.
                int[] buts = {R.id.top_5, R.id.top_7, R.id.top_14};
                for (int but : buts) {
                    ((RadioButton) mLayout.findViewById(but)).setChecked(but == v.getId());
                }
                super.onClick(v);
                break;
            case R.id.topad:
                // Stays 5 days when no duration is checked or a radio lookup throws.
                int duration = 5;
                try {
                    if (((RadioButton) mLayout.findViewById(R.id.top_5)).isChecked()) {
                        duration = 5;
                    } else if (((RadioButton) mLayout.findViewById(R.id.top_7)).isChecked()) {
                        duration = 7;
                    } else if (((RadioButton) mLayout.findViewById(R.id.top_14)).isChecked()) {
                        duration = 14;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                String url = null;
                try {
                    // A URL from GTM is preferred; a null, empty or failing lookup falls back to
                    // the buy_single_top_url resource.
                    url = GTM.singleTopUrl();
                } catch (Exception ignored) {}
                if (url == null || url.isEmpty()) {
                    url = getString(R.string.buy_single_top_url);
                }
                // Reads the id from the item again, keeping request.mId if that read fails.
                long id = request.mId;
                try {
                    id = request.mData.get(0).getLong("id");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The URL template receives the duration, then the id. For 7 days and ad 12345 it
                // is filled with "7" and "12345", and the title becomes "TOP Ad (7 days)".
                open(RequestBuilder.makeBuy("TOP Ad (" + duration + " days)", String.format(url, "" + duration, "" + id), "1"));
                Analytics.openBuySingleTop(mCallbacks, "" + duration);
                break;
            default:
                super.onClick(v);
        }
    }
}
