/*
 * Full-screen pager for reviewing an ad's photos, where each photo can be deleted or rotated
 * through the API and the edited list is handed back to the caller. createIntent packs the images
 * as a JSON string, onCreate parses them into an EditImageAdapter, and page changes drive
 * positionChanged, which refreshes the counter title and toolbars and leaves rotate mode.
 * Rotations and deletions call the API, then update the adapter's list and set its
 * somethingIsChanged flag. finishEditing returns the list as JSON with RESULT_OK only when that
 * flag is set, and RESULT_CANCELED otherwise.
 */
package ng.jiji.app.windows.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.ProgressActivity;
import ng.jiji.app.R;
import ng.jiji.app.pages.youtube.YouTubeActivity;
import ng.jiji.fluentsnackbar.InstantMessageManager;
import ng.jiji.bl_entities.ad.image.AdImageInfo;
import ng.jiji.bl_entities.ad.image.CTAData;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;

/**
 * @noinspection unchecked
 */
public class ImageEditActivity extends ProgressActivity implements View.OnClickListener  {
    private View toolbar, footer;
    private TextView tvTitle;

    private AppCompatImageView ivRotateLeft, ivRotateRight;
    private EditImageAdapter adapter;
    private ViewPager pager;

    /**
     * Sent with every rotate request; it is 0 when the launching intent omits it.
     */
    private int categoryId;

    private TextView mToolRotate, mToolSetMain;

    /**
     * The extras written here are read back in onCreate and parseImages under the same keys;
     * position selects the first page shown.
     */
    public static Intent createIntent(Context context, List<AdImageInfo> images, int position, int categoryId) {
        Intent intent = new Intent(context, ImageEditActivity.class);
        JSONArray imageArray = new JSONArray();
        for (AdImageInfo info : images) {
            imageArray.put(info.asJSON());
        }
        intent.putExtra("images", imageArray.toString());
        intent.putExtra("position", position);
        intent.putExtra("category_id", categoryId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_image_edit_preview);
        bindViews();

        int position = getIntent().getIntExtra("position", 0);
        categoryId = getIntent().getIntExtra("category_id", 0);
        // Views must be bound before setupPager, because it calls updateToolbar, which touches
        // toolbar and footer.
        setupPager(parseImages(), position);
    }

    private void bindViews() {
        toolbar = findViewById(R.id.edit_toolbar);
        // Toolbar and footer start hidden; updateToolbar then shows exactly one of them for each
        // image.
        toolbar.setVisibility(View.GONE);

        footer = findViewById(R.id.footer_text);
        footer.setVisibility(View.GONE);

        tvTitle = findViewById(R.id.toolbar_tv_title);

        findViewById(R.id.ivPreview).setOnClickListener(this);
        findViewById(R.id.ivNext).setOnClickListener(this);

        // Any exception while wiring the back view is printed and ignored, so the screen still
        // opens.
        try {
            findViewById(R.id.back).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mToolSetMain = findViewById(R.id.set_main_photo);
        mToolRotate = findViewById(R.id.rotate);
        ivRotateLeft = findViewById(R.id.ivRotateLeft);
        ivRotateRight = findViewById(R.id.ivRotateRight);

        findViewById(R.id.delete_photo).setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        mToolSetMain.setOnClickListener(this);
        mToolRotate.setOnClickListener(this);
        ivRotateLeft.setOnClickListener(this);
        ivRotateRight.setOnClickListener(this);
    }

    /**
     * The tag written here is what onClick reads to tell a first press on rotate (enter rotate
     * mode) from a second one (send the rotation).
     */
    private void updateRotateToolbar(boolean rotateMode) {
        if (rotateMode) {
            mToolRotate.setTag("save");
            mToolRotate.setText(R.string.image_rotate_apply);
            ivRotateLeft.setVisibility(View.VISIBLE);
            ivRotateRight.setVisibility(View.VISIBLE);
        } else {
            mToolRotate.setTag("rotate");
            mToolRotate.setText(R.string.rotate_photo);
            ivRotateLeft.setVisibility(View.GONE);
            ivRotateRight.setVisibility(View.GONE);
        }
    }

    private ArrayList<AdImageInfo> parseImages() {
		ArrayList<AdImageInfo> images;
		try {
            // Any exception thrown while parsing the extra yields an empty list instead of
            // escaping onCreate.
            images = AdImageInfo.Companion.parseList(new JSONArray(getIntent().getStringExtra("images")));
        } catch (Exception e) {
			images = new ArrayList<>();
			e.printStackTrace();
		}
        return images;
	}

    private void positionChanged(int position) {
        // The title is 1-based: position 0 in a 5-image adapter shows "1/5". Changing page always
        // drops rotate mode, so the rotation arrows never carry over to another photo.
        tvTitle.setText(String.format("%d/%d", position + 1, adapter.getCount()));
        updateToolbar(adapter.getImageAt(position));
        updateRotateToolbar(false);
    }
    private void setupPager(ArrayList<AdImageInfo> images, int position) {
        adapter = new EditImageAdapter(this,
                images,
                new FullScreenImageAdapter.OnClickListener() {
                    @Override public void onImageClick(int position) {}
                    @Override public void onCTABtnClick(View view, CTAData ctaData) {}

                    @Override
                    public void onVideoClick(String urlYouTube, boolean forceYouTube) {
                        if (urlYouTube != null) {
                            YouTubeActivity.Companion.start(ImageEditActivity.this, urlYouTube, null);
                        }
                    }
                }
        );
        // The initial page is set before the listener is added, so positionChanged does not run
        // for it; the updateToolbar call below sets the toolbars for that first page.
        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // -1 means no page has been reported yet, so the first callback always reaches
            // positionChanged.
            int lastPosition = -1;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Rounding the offset switches the reported page once a swipe passes halfway:
                // position 2 with offset 0.6 gives 3, with 0.4 it stays 2. lastPosition keeps this
                // and onPageSelected from repeating positionChanged for the same page.
                int newPosition = position + Math.round(positionOffset);
                if (lastPosition!=newPosition) {
                    lastPosition = newPosition;
                    positionChanged(newPosition);
                }
            }
            @Override
            public void onPageSelected(int position) {
                if (lastPosition!=position) {
                    lastPosition = position;
                    positionChanged(position);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Any exception from looking up or showing the first image is printed and ignored.
        try {
            updateToolbar(adapter.getImageAt(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the page view whose tag is the current AdImageInfo; findViewWithTag returns null when
     * no such view is attached.
     */
    private RotatableImageView currentImage() {
        AdImageInfo image = adapter.getImageAt(pager.getCurrentItem());
        return pager.findViewWithTag(image);
    }

    // ================================ EVENTS ================================================
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ivNext) {
            // Next and previous stop at the ends instead of wrapping around.
            if (pager.getCurrentItem() < adapter.getCount() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }

        } else if (i == R.id.ivPreview) {
            if (pager.getCurrentItem() > 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            }

        } else if (i == R.id.delete_photo) {
            removeCurrent();

        } else if (i == R.id.rotate) {
            // A tag of "save" means rotate mode is on, so this press sends the rotation; otherwise
            // the preview is reset to 0 degrees and rotate mode starts.
            if (v.getTag() != null && v.getTag().equals("save")) {
                rotateCurrent();
            } else {
                currentImage().setMatrixRotation(0);
                updateRotateToolbar(true);
            }

        } else if (i == R.id.ivRotateLeft) {
            // The arrows only turn the preview; nothing reaches the server until rotate is pressed
            // again.
            currentImage().animateRotate(true);
            updateRotateToolbar(true);

        } else if (i == R.id.ivRotateRight) {
            currentImage().animateRotate(false);
            updateRotateToolbar(true);

        } else {
            // The title, the back view and the set-main view all land here and end editing.
            finishEditing();

        }
    }

    @Override
    public void onBackPressed() {
        finishEditing();
    }

    void finishEditing() {
        Intent i;
        // Without any delete or rotation the caller gets RESULT_CANCELED and no data.
        if (adapter.somethingIsChanged) {
            i = new Intent();
            i.putExtra("images", adapter.saveAsJSON().toString());
            setResult(Activity.RESULT_OK, i);
        }
        else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    void showInstantMessage(String message, int duration) {
        // API callbacks below can arrive after the activity has started finishing, and no message
        // is shown then.
        if(isFinishing()) {
            return;
        }
        getInstantMessageManager().showInstantMessage(
                duration,
                message
        );
    }

    private InstantMessageManager instantMessageManager;
    /**
     * Created on the first message and reused afterwards; if neither lookup finds a view, the
     * window's decor view is used.
     */
    private InstantMessageManager getInstantMessageManager() {
        if(instantMessageManager == null) {
            View view = findViewById(R.id.snackbar_container);
            if(view != null) {
                View content = findViewById(android.R.id.content);
                if(content != null) {
                    view = content;
                }
            }
            if(view == null) {
                view = getWindow().getDecorView();
            }
            instantMessageManager = new InstantMessageManager(view);
        }
        return instantMessageManager;
    }

    /** use API to rotate real server-stored image */
    void rotateCurrent() {
        try {
            AdImageInfo image = adapter.getImageAt(pager.getCurrentItem());

            // The server gets the angle that completes the preview rotation to a full turn: a
            // preview at 90 sends 270, at 270 sends 90, and at 0 gives (360 - 0) % 360 = 0, which
            // is refused locally with an error message.
            int intAngleCorrection = (360 - currentImage().normalizedAngle()) % 360;
            if(intAngleCorrection == 0) {
                getInstantMessageManager().showInstantMessage(2000, R.string.photo_not_rotated_err);
                return;
            }

            // The progress indicator is hidden first in the callback, whatever the outcome.
            progressShow(R.string.requesting_data);
            JijiApp.app()
                    .getApi()
                    .userAdvertImageRotate(image.id, intAngleCorrection, categoryId,  (result, s) -> {
                        try {
                            progressHide();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (s == Status.S_OK) {
                            try {
                                // A missing or non-"ok" status is treated as an error: the message
                                // field is shown if present, else the result field, else a generic
                                // retry text, and the rotation is not applied to the local list.
                                if (
                                        result.isNull("status")
                                        ||
                                        !result.getString("status").equals("ok")
                                ) {
                                    try {
                                        if (
                                        !result.isNull("message")
                                        ) {
                                            showInstantMessage(result.getString("message"), 1000);
                                            return;
                                        } else if (
                                            !result.isNull("result")
                                        ) {
                                            showInstantMessage(result.getString("result"), 1000);
                                            return;
                                        } else {
                                            showInstantMessage(
                                                    getString(
                                                            R.string.error_please_try_again_later
                                                    ),
                                                    1000
                                            );
                                            return;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // The reply may carry a new image id; when img_id is absent the
                                // local image gets -1.
                                int newId = result.optInt("img_id", -1);
                                adapter.imageRotated(image, newId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showInstantMessage(
                                    getString(R.string.changes_savedin_5_minutes),
                                    1000
                            );
                            ((View) mToolRotate.getParent()).setVisibility(View.GONE);

                        } else {
                            showInstantMessage(
                                    getString(R.string.connection_error),
                                    1000
                            );

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void removeCurrent() {
        new AlertDialog.Builder(this)
            .setTitle(R.string.delete_photo)
            .setMessage(R.string.confirm_delete_photo)
            .setPositiveButton(
                    R.string.yes_delete,
                    (dialogInterface, i) -> {
                try {
                    final AdImageInfo image = adapter.getImageAt(pager.getCurrentItem());
                    // Images with id -1 are removed only from the local list without an API call;
                    // any other id is deleted on the server first.
                    if (image.id == -1) {
                        adapter.photoDeleted(image);
                    } else {
                        progressShow(R.string.requesting_data);
                        JijiApp.app()
                                .getApi()
                                .userAdvertImageDelete(image.id, (result, s) -> {
                                    try {
                                        progressHide();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // An error_text in the reply takes precedence over the status,
                                    // so the photo is kept in the list even when the status is
                                    // S_OK.
                                    if (result != null && !result.isNull("error_text")) {
                                        showInstantMessage(JSON.optString(result, "error_text"), 2000);
                                        return;
                                    }
                                    if (s == Status.S_OK) {
                                        adapter.photoDeleted(image);
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            })
            .setNegativeButton(R.string.no, null)
            .show();
    }

    void updateToolbar(AdImageInfo imgInfo) {
        // Ids of 0 or below show the footer instead of the toolbar, so such photos get no rotate
        // or delete tools; set-main is always hidden.
        toolbar.setVisibility(imgInfo.id <= 0 ? View.GONE : View.VISIBLE);
        footer.setVisibility(imgInfo.id > 0 ? View.GONE : View.VISIBLE);

        mToolSetMain.setVisibility(View.GONE);
    }

    /**
     * Adds list editing to FullScreenImageAdapter and records in somethingIsChanged whether
     * finishEditing should return the list.
     */
    public class EditImageAdapter extends FullScreenImageAdapter {
        private boolean somethingIsChanged = false;
        EditImageAdapter(final Context context,
                                 final ArrayList<AdImageInfo> images,
                                 final OnClickListener clickListener) {
            super(context, images, clickListener);
        }

        @Override
        protected int getStubDrawable() {
            return R.drawable.default_no;
        }

        /**
         * Looks the image up by equals first, then from the end of the list by identity or
         * matching id, and removes the index found.
         */
        void photoDeleted(final AdImageInfo image) {
            int index = 0;
            try {
                index = getImages().indexOf(image);
                if (index == -1) {
                    for (index = getImages().size()-1; index>=0; index--) {
                        if (getImages().get(index) == image || getImages().get(index).id == image.id) {
                            break;
                        }
                    }
                }
                getImages().remove(index);
            } catch (final Exception e) {
                e.printStackTrace();
            }

            // The list counts as changed from here on, and removing the last photo ends editing at
            // once.
            somethingIsChanged = true;
            if (getImages() == null || getImages().size() == 0) {
                finishEditing();
            } else {
                // Shows the photo before the removed one: deleting index 3 lands on 2, while
                // deleting index 0 stays on 0, which now holds the former second photo.
                if (index > 0) {
                    index--;
                }
                try {
                    // Detaching and reattaching the adapter makes the pager rebuild its pages for
                    // the shortened list.
                    pager.setAdapter(null);
                    pager.setAdapter(this);
                    if (index >= 0 && index < getImages().size()) {
                        pager.setCurrentItem(index);
                        positionChanged(index);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Gives the first list entry with the old id, and the passed image, the id returned by the
         * server; if iterating the list throws, only the passed image is updated.
         */
        void imageRotated(final AdImageInfo image, final int id) {
            try {
                for (AdImageInfo img : getImages()) {
                    if (img.id == image.id) {
                        try {
                            img.id = id;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            image.id = id;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            } catch (final Exception e) {
                try {
                    image.id = id;
                } catch (final Exception e1) {
                    e1.printStackTrace();
                }
            }
            somethingIsChanged = true;
        }

        /**
         * Serializes the current list in order with asJSON, the same form createIntent uses, so
         * the caller can parse it back the same way; a null list gives an empty array.
         */
        JSONArray saveAsJSON() {
            JSONArray result = new JSONArray();
            if (getImages() != null) {
                for (AdImageInfo im : getImages()) {
                    result.put(im.asJSON());
                }
            }
            return result;
        }
    }
}
