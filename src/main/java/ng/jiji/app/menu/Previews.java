/*
 * Runs the overlay layers drawn over the activity: a tinted background view that also shows
 * download progress, a zoomable image viewer, a bottom dialog container and a list-style switcher.
 * Each view is found once through the activity and cached in a field; the background and the
 * switcher get their click listeners at that first lookup. The preview methods set up the
 * background, an optional toolbar and the top menu, start the zoom from the tapped view, and wire
 * the title and prev/next buttons to the viewer. onBackPressed closes whichever layer is open, and
 * the switcher writes the chosen style into the current request and saves it as a default.
 */
package ng.jiji.app.menu;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ng.jiji.app.SpiceActivity;
import ng.jiji.app.R;
import ng.jiji.app.api.Request;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.app.views.TouchImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Previews {
    private SpiceActivity activity;
    public Previews(SpiceActivity activity){
        this.activity = activity;
    }
    /**
     * Returns true when an overlay was open and consumed the back press. The image viewer is
     * checked first; the background alone is handled only when the viewer is hidden. Exceptions
     * while closing are swallowed, so the result is still true.
     */
    public boolean onBackPressed() {
        boolean hasBack = false;
        TouchImageView imgView = previewImageView();
        if (imgView.getVisibility() == View.VISIBLE){
            hasBack = true;
            try {
                imgView.cancelPreview(false);
                imgView.free();
                hideStyleSwitcher();
                hideDialogContainer();
            } catch (Exception e) {}

        } else if (previewImageBG().getVisibility() == View.VISIBLE){
            hasBack = true;
            try {
                hideStyleSwitcher();
                hideDialogContainer();
                // Passing the background view to the viewer's onClick handles the press as if the
                // background were tapped.
                previewImageView().onClick(mPreviewImageBG);
            } catch (Exception e) {}
        }
        return hasBack;
    }

    /**
     * The colour is ARGB: 0x7F000000 is black at about half opacity, 0xFFEFEFEF an opaque light
     * grey.
     */
    public void showCancelBG(int color){
        previewImageBG().setVisibility(View.VISIBLE);
        previewImageBG().setBackgroundColor(color);
    }

    private TextView mPreviewImageBG = null;
    /**
     * On first lookup the listener is attached: a tap closes the dialog container and switcher,
     * then forwards the tap to the image viewer.
     */
    private TextView previewImageBG(){
        if (mPreviewImageBG == null) {
            mPreviewImageBG = (TextView) activity.findViewById(R.id.expandable_image_bg);
            mPreviewImageBG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideDialogContainer();
                    hideStyleSwitcher();
                    try {
                        previewImageView().onClick(v);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return mPreviewImageBG;
    }

    private View mStyleSwitcher = null;
    /**
     * The background is hidden too, since the switcher is shown over it; the two steps have
     * separate try blocks, so a failure in one does not skip the other.
     */
    public void hideStyleSwitcher(){
        try {
            styleSwitcher().setVisibility(View.GONE);
        } catch (Exception e) {e.printStackTrace();}
        try {
            previewImageBG().setVisibility(View.GONE);
        } catch (Exception e) {e.printStackTrace();}
    }
    /**
     * Works as a toggle, so a call while the switcher is open closes it. A DEFAULT style is shown
     * as LIST, so a DEFAULT request highlights list_list_a. With hideGridStyle the grid button is
     * hidden.
     */
    public void showStyleSwitcher(View sender, boolean hideGridStyle){
        if (styleSwitcher().getVisibility() == View.VISIBLE){
            hideStyleSwitcher();
        } else {
            showCancelBG(0x7F000000);

            Request.ListStyle curStyle = Request.ListStyle.DEFAULT;

            try {
                // Stays DEFAULT if reading the current request throws.
                curStyle = activity.manager().currentRequest().style;
            } catch (Exception e) {}

            if (curStyle == Request.ListStyle.DEFAULT){
                curStyle = Request.ListStyle.LIST;
            }

            ((ImageView)styleSwitcher().findViewById(R.id.list_list))
                    .setImageResource(curStyle == Request.ListStyle.LIST ? R.drawable.list_list_a : R.drawable.list_list_sel);
            ((ImageView)styleSwitcher().findViewById(R.id.list_gal))
                    .setImageResource(curStyle == Request.ListStyle.GALLERY ? R.drawable.list_gal_a : R.drawable.list_gal_sel);

            ImageView iv = (ImageView) styleSwitcher().findViewById(R.id.list_grid);
            if (hideGridStyle){
                iv.setVisibility(View.GONE);
            } else {
                iv.setImageResource(curStyle == Request.ListStyle.GRID ? R.drawable.list_grid_a : R.drawable.list_grid_sel);
                iv.setVisibility(View.VISIBLE);
            }
            styleSwitcher().setVisibility(View.VISIBLE);
        }
    }
    /**
     * On first lookup, one listener is shared by the list, gallery and grid buttons.
     */
    private View styleSwitcher(){
        if (mStyleSwitcher == null) {
            mStyleSwitcher = activity.findViewById(R.id.style_switcher);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideStyleSwitcher();

                        // A click from any other id leaves the new style at DEFAULT.
                        Request.ListStyle news = Request.ListStyle.DEFAULT;
                        switch (v.getId()) {
                            case R.id.list_list:
                                news = Request.ListStyle.LIST;
                                break;
                            case R.id.list_gal:
                                news = Request.ListStyle.GALLERY;
                                break;
                            case R.id.list_grid:
                                news = Request.ListStyle.GRID;
                                break;
                        }
                        // Picking the style already in use only closes the switcher.
                        if (activity.manager().currentRequest().style != news) {
                            boolean needDown = false;
                            Request req = activity.manager().currentRequest();
                            // The car companies page saves its default under "visits", notifies
                            // the activity and returns, with no scroll reset or page refresh.
                            if (req.mLayout == R.layout.fragment_agent_car_companies){
                                CategoriesCache.saveDefaultStyleForPage(activity, "visits", news);
                                req.style = news;
                                activity.notifyRequestChanged();
                                return;
                            } else {
                                // needDown is true when moving to or from GALLERY: LIST to GRID
                                // gives false, GRID to GALLERY gives true. Scroll and selection
                                // markers drop to -1 and the extra offset to 0.
                                needDown = req.style == Request.ListStyle.GALLERY || news == Request.ListStyle.GALLERY;
                                req.style = news;
                                req.mScrollPos = -1;
                                req.mSelectedPos = -1;
                                req.mScrollExtraOffset = 0;
                            }
                            // Ad lists save the default per category id, search pages under
                            // "search", and all other layouts under "other".
                            switch (req.mLayout){
                                case R.layout.fragment_ads:
                                case R.layout.fragment_ads_grid:
                                    CategoriesCache.saveDefaultStyleForCategory(activity, req.mId, news);
                                    break;
                                case R.layout.fragment_search:
                                case R.layout.fragment_search_grid:
                                    CategoriesCache.saveDefaultStyleForPage(activity, "search", news);
                                    break;
                                default:
                                    CategoriesCache.saveDefaultStyleForPage(activity, "other", news);
                                    break;
                            }
                            // Only a change to or from gallery resets the request; every change
                            // then refreshes the page without smooth scrolling.
                            if (needDown) {
                                activity.resetRequest(req);
                            }
                            activity.getRouter().refreshPage(false);
                        }
                    } catch (Exception e){}
                }
            };

            mStyleSwitcher.findViewById(R.id.list_list).setOnClickListener(listener);
            mStyleSwitcher.findViewById(R.id.list_grid).setOnClickListener(listener);
            mStyleSwitcher.findViewById(R.id.list_gal).setOnClickListener(listener);
        }
        return mStyleSwitcher;
    }

    private FrameLayout mDialogContainer = null;
    public FrameLayout dialogContainer(){
        if (mDialogContainer == null){
            mDialogContainer = (FrameLayout) activity.findViewById(R.id.dialog_container);
        }
        return mDialogContainer;
    }
    /**
     * Besides hiding the container, its child views are removed and the shared background is
     * hidden.
     */
    public void hideDialogContainer(){
        try {
            dialogContainer().setVisibility(View.GONE);
            dialogContainer().removeAllViews();
        } catch (Exception e) {e.printStackTrace();}
        try {
            previewImageBG().setVisibility(View.GONE);
        } catch (Exception e) {e.printStackTrace();}
    }
    /**
     * Any previous content is removed first; the new view fills the width, wraps its height, sits
     * at the bottom and slides in with slide_down_to_current over a half-opaque black background.
     */
    public void showDialogContainer(View container){
        showCancelBG(0x7F000000);
        dialogContainer().removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        container.setLayoutParams(lp);
        dialogContainer().addView(container);
        dialogContainer().setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down_to_current);
        container.startAnimation(animation);
    }


    private TouchImageView mPreviewImageView = null;
    private TouchImageView previewImageView(){
        if (mPreviewImageView == null){
            mPreviewImageView = (TouchImageView) activity.findViewById(R.id.expandable_image);
        }
        return mPreviewImageView;
    }

    /**
     * showDialogContainer first sets the background to half-opaque black, then showCancelBG turns
     * it opaque light grey before the zoom starts from oldView at index pos.
     */
    public void previewImagesWithCustomToolbar(final JSONArray imgs, int pos, View oldView, ImageLoader imageLoader, View customToolbar){
        showDialogContainer(customToolbar);
        previewImageView().setCustomToolbarMode(customToolbar);

        showCancelBG(0xFFEFEFEF);
        previewImageView().zoomInImage_v11(oldView, imgs, pos, imageLoader);

        TopMenu.showHideItems(activity.menu(),
                new int[] {R.id.menu_title, R.id.menu_preview_prev, R.id.menu_preview_next});

        final TextView title = (TextView) activity.menu().findViewById(R.id.menu_title);
        // The viewer itself is the title's click listener.
        title.setOnClickListener(previewImageView());

        previewImageView().setNavigationListener(new TouchImageView.OnNavigationListener() {
            @Override
            public void onIndexChanged(int position, int count, JSONObject json) {
                // Positions are zero-based: position 0 with count 5 shows "Image 1 of 5" with bold
                // numbers.
                title.setText(Html.fromHtml("Image <b>" + (position + 1) + "</b> of <b>" + count + "</b>"));
            }

            @Override
            public void onClose() {
                previewImageBG().setVisibility(View.GONE);
                dialogContainer().setVisibility(View.GONE);
                try {
                activity.getCurrentFragment().updateTopMenu(activity.menu());
                }catch(Exception e){e.printStackTrace();}
            }

        });

        activity.menu().findViewById(R.id.menu_preview_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewImageView().loadNextImage();
            }
        });
        activity.menu().findViewById(R.id.menu_preview_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewImageView().loadPrevImage();
            }
        });
    }

    /**
     * Callbacks for edits in the editable preview; each returns the image array after the change.
     */
    public interface UserImagesManager {
        public JSONArray imageRotated(JSONArray imgs, JSONObject img, int mode);
        public JSONArray mainPhotoChanged(JSONArray imgs, JSONObject img);
        public JSONArray photoDeleted(JSONArray imgs, JSONObject img);
    }

    /**
     * With a manager, the toolbar is inflated with the container as parent but not attached, then
     * shown in it, and the background is opaque light grey. Without one, the container is hidden,
     * editable mode is cleared, and the background is 0xAF000000, black at about 69% opacity.
     */
    public void previewAndEditImages(final JSONArray imgs, int pos, View oldView, ImageLoader imageLoader, UserImagesManager usmgr){
        View editablePreviewToolbar = null;
        if (usmgr != null) {
            editablePreviewToolbar = activity.getLayoutInflater().inflate(R.layout.preview_image_toolbar, dialogContainer(), false);
            showDialogContainer(editablePreviewToolbar);
            previewImageView().setEditableMode(usmgr, editablePreviewToolbar);
        } else {
            hideDialogContainer();
            previewImageView().setEditableMode(null, null);
        }

        showCancelBG(usmgr != null ? 0xFFEFEFEF : 0xAF000000);
        previewImageView().zoomInImage_v11(oldView, imgs, pos, imageLoader);

        TopMenu.showHideItems(activity.menu(),
                new int[] {R.id.menu_title, R.id.menu_preview_prev, R.id.menu_preview_next});

        final TextView title = (TextView) activity.menu().findViewById(R.id.menu_title);
        title.setOnClickListener(previewImageView());

        previewImageView().setNavigationListener(new TouchImageView.OnNavigationListener() {
            @Override
            public void onIndexChanged(int position, int count, JSONObject json) {
                title.setText(Html.fromHtml("Image <b>" + (position + 1) + "</b> of <b>" + count + "</b>"));
            }

            @Override
            public void onClose() {
                previewImageBG().setVisibility(View.GONE);
                dialogContainer().setVisibility(View.GONE);
                try {
                activity.getCurrentFragment().updateTopMenu(activity.menu());
                }catch(Exception e){e.printStackTrace();}
            }

        });

        activity.menu().findViewById(R.id.menu_preview_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewImageView().loadNextImage();
            }
        });
        activity.menu().findViewById(R.id.menu_preview_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewImageView().loadPrevImage();
            }
        });
    }

    /**
     * Read-only preview: the same flow as previewAndEditImages with no manager.
     */
    public void previewImages(final JSONArray imgs, int pos, View oldView, ImageLoader imageLoader){
        previewAndEditImages(imgs, pos, oldView, imageLoader, null);
    }

    /**
     * Callable from any thread, since the text update is posted to the UI thread. A max of 0
     * clears the text, which also avoids dividing by zero. Multiplying before dividing keeps whole
     * percents: 512 of 2048 gives 512*100/2048 = 25, shown as "25%".
     */
    public void onReceivedData(final int received, final int max) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (max == 0){
                    previewImageBG().setText("");
                }
                else {
                    previewImageBG().setText(received * 100 / max + "%");
                }
            }
        });
    }
}
