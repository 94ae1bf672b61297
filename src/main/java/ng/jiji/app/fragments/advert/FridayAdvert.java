/*
 * Shows an advert on a Black Friday promotion screen built on the base advert screen, adding
 * promotion analytics, a share prompt and a themed top menu. Once the view exists it logs a shake
 * event for the first item's top category. If FridayManager asks for it, it also shows a share
 * dialog whose share buttons call share(). share() opens an app chooser and sends the promotion
 * link tagged with the chosen app's label. Paging and the list footer are turned off here, and the
 * gallery and body layout switch between image and no-image variants according to the ad's images
 * array.
 */
package ng.jiji.app.fragments.advert;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import ng.jiji.app.R;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.menu.TopMenu;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.FridayManager;
import ng.jiji.app.views.extra.ItemScrollableListView;
import ng.jiji.app.views.pager.indicators.SimpleViewPageIndicator;
import ng.jiji.app.views.gallery.ClickableViewPager;
import ng.jiji.app.views.gallery.ImagePagerAdapter;
import ng.jiji.app.views.gallery.SmallerImagePagerAdapter;
import ng.jiji.app.windows.SmallDialogs;

import org.json.JSONObject;

public class FridayAdvert extends Advert {

    public FridayAdvert() {
        // Set at construction so the field already holds the promotion layout before any lifecycle
        // call; onCreate assigns it again after the base onCreate has run.
        layout = R.layout.friday_advert_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.friday_advert_fragment;
        advertViewStyle = Advert.ViewStyle.TWO_BUTTONS_NEW;
    }

    @Override
    public void onResume() {
        super.onResume();
        mCallbacks.getPresenter().shakeManager();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        request.mLayout = R.layout.friday_advert_fragment;

        try {
            // Any failure, such as an empty data list, is caught and printed, so the analytics
            // call cannot stop the rest of the view setup.
            Analytics.fridayShake(mCallbacks, topCategorySlug(request.mData.get(0)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The dialog appears only when FridayManager asks for it and the request has at least
            // one item, since both share buttons act on the first item.
            if (FridayManager.shouldShowShareDialog() && request != null && request.mData != null && request.mData.size() > 0) {
                SmallDialogs.alertWithLayout((Context) mCallbacks, R.layout.friday_share_dialog, new int[]{R.id.share, R.id.share_now, R.id.cancel}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Share and share-now both share the first item; cancel has no case in
                        // this listener.
                        switch (v.getId()) {
                            case R.id.share:
                            case R.id.share_now:
                                // Checked again at click time rather than relying on the check
                                // made when the dialog was shown.
                                if (request != null && request.mData != null && request.mData.size() > 0) {
                                    share(request.mData.get(0));
                                }
                                break;
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shares item
     */
    protected void share(JSONObject ad) {
        // Builds a plain-text intent with a subject and the bare link; the chooser callback later
        // overwrites both extras and pins the intent to the activity the user picked.
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        share.putExtra(Intent.EXTRA_SUBJECT, "Black Friday with shop.example: shake your phone to get discount or gift");
        share.putExtra(Intent.EXTRA_TEXT, "https://shop.example/lp-app");

        SmallDialogs.shareAppChooser(getContext(), share, "shop.example - Black Friday", new SmallDialogs.OnShareListener() {
            @Override
            public void onShareWithApp(ResolveInfo launchable) {
                ActivityInfo activity = launchable.activityInfo;
                share.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                // The chosen app's label, lowercased, serves both as the analytics suffix and as
                // the via tag on the shared link.
                String appName = launchable.loadLabel(getContext().getPackageManager()).toString().toLowerCase();

                try {
                    // Starts empty so that a missing category_id or a failed cache lookup still
                    // lets the share event be logged, just without a category prefix.
                    String topCategorySlug = "";
                    try {
                        if (request.mData.get(0).has("category_id"))
                            topCategorySlug = CategoriesCache.get(request.mData.get(0).getInt("category_id")).getString("slug");
                    } catch (Exception e) {}

                    // A separator is added only when a slug exists: slug "phones" and app "chat"
                    // log "phones_chat", while no slug logs just "chat".
                    if (!topCategorySlug.isEmpty())
                        topCategorySlug += "_";

                    Analytics.fridayShare(mCallbacks, topCategorySlug+appName);
                    // Logging and releasing the user sit inside a try, so a failure in either
                    // still lets the share activity start.
                    FridayManager.releaseUserOnShared();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Tag the shared link with the chosen app via the "via" param.
                //Share only link.
                if ("https://shop.example/lp-app".contains("?"))
                    share.putExtra(Intent.EXTRA_TEXT, "https://shop.example/lp-app" + "&via=" + appName.replace(' ', '_'));
                else
                    share.putExtra(Intent.EXTRA_TEXT, "https://shop.example/lp-app" + "?via=" + appName.replace(' ', '_'));

                share.putExtra(Intent.EXTRA_SUBJECT, "Black Friday with shop.example: shake your phone to get a discount or a gift");
                // Setting the component sends the intent straight to the activity picked in the
                // chooser instead of opening a second system chooser.
                share.setComponent(new ComponentName(activity.applicationInfo.packageName, activity.name));
                startActivity(share);
            }
        });
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[]{ R.id.title };
    }

    @Override
    public void updateTopMenu(View menu) {
        super.updateTopMenu(menu);
        try {
            // Falls back to the top_menu view when there is no separate background view; if
            // neither exists the exception is swallowed and the menu keeps its background.
            View menuBg = menu.findViewById(R.id.top_menu_bg);
            if (menuBg == null)
                menuBg = menu.findViewById(R.id.top_menu);
            menuBg.setBackgroundResource(R.drawable.friday_menu_bg);
        } catch (Exception e) {}

        try {
            // A collapsed (BIT) menu is switched to FULL and menuStateChanged is told of the
            // transition, so this screen expands a collapsed menu; other appearances are left as
            // they are.
            if (menu.getTag() == TopMenu.Appearance.BIT) {
                menu.setTag(TopMenu.Appearance.FULL);
                menuStateChanged(menu, TopMenu.Appearance.BIT, TopMenu.Appearance.FULL);
            }
        } catch (Exception e) {}
    }

    @Override
    protected String getTitle() {
        return "BLACK FRIDAY";
    }

    @Override
    public String getUrlForPage(int page, int region) {
        // Null for every page and region, so no page URL is produced for this screen.
        return null;
    }

    @Override
    protected void delayedTask() {
        super.delayedTask();
        // The extra shake message is shown only after at least one load, and only when
        // FridayManager returns a message.
        if (loads > 0) {
            String msg = FridayManager.anotherShakeMessage();
            if (msg != null)
                toast(msg, Base.MessageType.INFO_LONG);
        }
    }

    @Override
    public void setFetchState(ListInfo.State state) {
        // Both footer controls are hidden whatever the state passed in, so neither a load-more
        // button nor a spinner is shown.
        if (mFooter != null && mCallbacks != null) {
            mFooter.findViewById(R.id.footer_button).setVisibility(View.GONE);
            mFooter.findViewById(R.id.loadingProgress).setVisibility(View.GONE);
        }
    }

    @Override
    public void setupGallery(View parent, ArrayList<String> imgUris) {
        imagesPager = (ClickableViewPager) parent.findViewById(R.id.gallery);

        // With images, the pager gets a smaller-image adapter and a page indicator; with none, the
        // pager is removed from its parent and the gallery container is hidden.
        if (imgUris.size() > 0) {
            int minDimension = getResources().getDimensionPixelSize(R.dimen.gallery_height);

            if (imagesPager != null) {
                imagesPager.setOnClick(this);
                galleryContainer = (RelativeLayout) parent.findViewById(R.id.gallery_container);

                // In half-gallery view the list gets no interceptor; otherwise the gallery
                // container is handed to the scrollable list as its interceptor.
                if (isHalfGalleryView()) {
                    ((ItemScrollableListView) adsList).setInterceptor(null);
                } else {
                    ((ItemScrollableListView) adsList).setInterceptor(galleryContainer);
                }

                ImagePagerAdapter adapter = new SmallerImagePagerAdapter(getActivity(), imgUris, minDimension, imageLoader);
                imagesPager.setAdapter(adapter);

                SimpleViewPageIndicator indicator = (SimpleViewPageIndicator) parent.findViewById(R.id.page_indicator);
                if (indicator != null) {
                    indicator.setViewPager(imagesPager);
                    indicator.notifyDataSetChanged();
                }
            }
        } else {
            if (imagesPager != null) {
                ((ViewGroup) imagesPager.getParent()).removeView(imagesPager);
                // Nulled after removal so later code sees that there is no gallery pager.
                imagesPager = null;
            }

            try { parent.findViewById(R.id.gallery_container).setVisibility(View.GONE); } catch (Exception e) {}
            ((ItemScrollableListView) adsList).setInterceptor(null);
        }
    }

    @Override
    protected int getAdvertDetailsLayout(JSONObject advert) {
        // Ends true only for a non-null, non-empty images array; a null, empty or unreadable value
        // selects the no-photo body layout.
        boolean hasImages = true;

        try {
            if (!advert.isNull("images"))
                hasImages = advert.getJSONArray("images").length() > 0;
            else
                hasImages = false;
        } catch (Exception e) {
            e.printStackTrace();
            hasImages = false;
        }

        return hasImages ? R.layout.friday_advert_body : R.layout.block_ad_body_nophoto;
    }

    @Override
    void trackShowContact() {
        // Both the base tracking and the promotion event are skipped once
        // phoneClickedAnalyticsSent is true.
        if (!phoneClickedAnalyticsSent) {
            super.trackShowContact();

            try {
                Analytics.fridayShowContact(mCallbacks, topCategorySlug(request.mData.get(0)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
