/*
 * Edits one company's advert that is stored in the local AgentDB. The AgentAd held in advert
 * supplies the JSON that ad() returns, so the category and region dialogs, the photo picker and
 * the removal dialog all write straight into advert.mData. onCreate restores that advert from the
 * saved Bundle. onViewCreated then fills it from the database, keeps the restored copy, or builds
 * one from the saved default form. post() copies the ids from request and saves the advert through
 * AgentDB. In this screen request.regionId carries the company's database id and request.mId
 * carries the advert's local row id.
 */
package ng.jiji.app.fragments.adform;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.Session;
import ng.jiji.app.cache.FileCache;
import ng.jiji.app.dbs.AgentDB;
import ng.jiji.app.fragments.Base;
import ng.jiji.agent.entities.AgentAd;
import ng.jiji.agent.entities.Company;
import ng.jiji.app.utils.Utils;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.CategoryDialog;
import ng.jiji.app.windows.CustomPhotoGalleryActivity;
import ng.jiji.app.windows.RegionDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentAddAdvert extends EditAd {

    /**
     * Bundle keys. onSaveInstanceState writes the advert JSON, company id, local row id and remote
     * id under them, and onCreate reads them back.
     */
    private static final String PREF_LAST_ADVERT = "agent_advert";
    private static final String PREF_LAST_ADVERT_COM = "agent_advert_company";
    private static final String PREF_LAST_ADVERT_ID = "agent_advert_id";
    private static final String PREF_LAST_ADVERT_REAL_ID = "agent_advert_real_id";

    /**
     * The advert being edited. It stays null until onCreate restores it or onViewCreated creates
     * or loads it.
     */
    AgentAd advert;
    Company company;

    /**
     * Request code passed to startActivityForResult in newAdImage and matched in onActivityResult.
     */
    int PHOTO_CHOOSER = 104;

    public AgentAddAdvert() {
        layout = R.layout.fragment_agent_add_advert;
    }

    /**
     * Dereferences advert, so advert must already be set. The dialog listeners create an AgentAd
     * before they call this.
     */
    @Override
    protected JSONObject ad() {
        return advert.mData;
    }

    @Override
    protected void resetAd() {
        // do nothing
    }

    /**
     * Restores the advert before super.onCreate runs, so a request rebuilt here is already in
     * place for the base class.
     */
    @Override
    public void onCreate(Bundle state) {
        try {
            // Runs only when the Bundle holds a saved advert, so a first launch skips the whole
            // restore.
            if (state != null && state.containsKey(PREF_LAST_ADVERT)) {
                if (advert == null)
                    advert = new AgentAd(0);

                // If the saved JSON is malformed, the error is swallowed and mData keeps whatever
                // the AgentAd constructor gave it.
                try {
                    advert.mData = new JSONObject(state.getString(PREF_LAST_ADVERT));
                } catch (Exception e) {
                    // do nothing
                }

                // A missing key defaults to 0, which passes the check, so companyDBId becomes 0.
                // Only a negative saved value is ignored.
                int com = state.getInt(PREF_LAST_ADVERT_COM, 0);
                if (com >= 0) {
                    advert.companyDBId = com;
                }

                // The -1 default leaves dbId untouched when the key is absent, while a saved 0 is
                // still applied.
                int id = state.getInt(PREF_LAST_ADVERT_ID, -1);
                if (id >= 0)
                    advert.dbId = id;

                // remoteId is applied only when it is positive. A missing key or 0 keeps the
                // constructor value.
                long real = state.getLong(PREF_LAST_ADVERT_REAL_ID, 0);
                if (real > 0)
                    advert.remoteId = real;

                // Rebuilt only when the fragment has no request. mId gets the restored row id so
                // the same row is edited again.
                if (request == null) {
                    request = RequestBuilder.makeAddCompanyAdvert(advert.companyDBId);
                    request.mId = advert.dbId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate(state);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mLayout = view;

        // Each listener is attached inside its own try, so one id missing from the layout does not
        // stop the rest from being wired.
        int[] buts = new int[]{R.id.butAdvertPhoto, R.id.butSave, R.id.butCancel};
        for (int but : buts) {
            try {
                view.findViewById(but).setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setupFields();

        AgentDB db = new AgentDB((Context) mCallbacks);
        // Three sources, checked in order. First, the database, when both the row id and the
        // company id are positive. Second, an advert restored in onCreate. Otherwise, a new advert
        // filled by loadDefaultForm from shared preferences. A row id of 0 falls through to the
        // new-advert branch.
        if (advert == null && request.mId > 0 && request.regionId > 0) {
            advert = db.getCompanyAdvert(request.regionId, request.mId);
            notifyRequestChanged();

        } else if (advert != null)
            notifyRequestChanged();

        else {
            advert = new AgentAd(0);
            advert.loadDefaultForm(mCallbacks.getSharedPreferences());

            notifyRequestChanged();
        }

        // The company is loaded only once per fragment instance, and only for a positive id.
        if (company == null && request.regionId > 0) {
            company = db.getCompany(request.regionId);
        }

        // When company is null, the NullPointerException is caught and printed, and the info text
        // stays as the layout left it.
        try {
            ((TextView) view.findViewById(R.id.companyInfo)).setText(company.info());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String url = company.imageUrl();
            if (url != null) {
                // 70 dp is converted to pixels, for example 140 at density 2.0.
                getImageLoader().DisplayImage(url, (ImageView) view.findViewById(R.id.companyPhoto),
                        ImageView.ScaleType.CENTER_INSIDE,
                        (int) (70 * getResources().getDisplayMetrics().density));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // An advert is created here so there is always something to save, even if the view was
        // never built. Its ids come from request.
        if (advert == null) {
            advert = new AgentAd(0);
            if (request != null) {
                advert.dbId = request.mId;
                advert.companyDBId = request.regionId;
            }
        }

        // Pulls the edited text fields into the advert before it is serialized.
        readTextEditParams();

        // onCreate parses this string back with new JSONObject, so it has to be the advert's JSON.
        state.putString(PREF_LAST_ADVERT, advert.toString());
        state.putInt(PREF_LAST_ADVERT_COM, advert.companyDBId);
        state.putInt(PREF_LAST_ADVERT_ID, advert.dbId);
        state.putLong(PREF_LAST_ADVERT_REAL_ID, advert.remoteId);

        super.onSaveInstanceState(state);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.butCancel:
                mCallbacks.getRouter().goBack(v);
                break;
            case R.id.categoryTitle: {
                // Stays 0 when the ad has no category yet or the key is missing, and the dialog
                // opens with 0.
                int cat_id = 0;
                try {
                    cat_id = ad().getInt("category_id");
                } catch (Exception e1) {
                }
                CategoryDialog.open(getContext(), cat_id, new CategoryDialog.CategoryListener() {
                    @Override
                    public void chooseCategory(JSONObject category) {
                        int catId, parCatId;
                        try {
                            catId = category.getInt("id");
                            parCatId = category.getInt("parent_id");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        if (advert == null)
                            advert = new AgentAd(0);

                        // A choice is stored only when both the id and the parent id are positive.
                        // For example, id 12 with parent 3 is stored, but id 3 with parent 0 is
                        // not. The view is refreshed in either case.
                        if (catId > 0 && parCatId > 0) {
                            try {
                                ad().put("category_id", catId);
                                ad().put("parent_category_id", parCatId);
                                ad().put("category_title", category.getString("name"));

                                // Saves the chosen category to shared preferences through
                                // saveDefaultCategory.
                                if (mCallbacks != null) {
                                    advert.saveDefaultCategory(mCallbacks.getSharedPreferences());
                                }
                            } catch (Exception e) {
                                // do nothing
                            }
                        }

                        notifyRequestChanged();
                    }
                });

                break;
            }
            case R.id.regionTitle: {
                int region_id = 0;
                try {
                    // Stays 0 when the ad has no region yet.
                    region_id = ad().getInt("region_id");
                } catch (Exception e1) {
                }
                RegionDialog.open((Context) mCallbacks, region_id, false, new RegionDialog.RegionListener() {
                    @Override
                    public void chooseRegion(JSONObject reg) {
                        int regId, parRegId;
                        try {
                            regId = reg.getInt("id");
                            parRegId = reg.getInt("parent_id");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        // user_region is written before the parent check below, so even a region
                        // with parent_id 0 is saved here.
                        try {
                            mCallbacks.getSharedPreferences().edit().putInt("user_region", regId).commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (advert == null)
                            advert = new AgentAd(0);

                        // Same rule as for categories: both the id and the parent id must be
                        // positive before the ad's region fields change.
                        if (regId > 0 && parRegId > 0) {
                            try {
                                ad().put("region_id", regId);
                                ad().put("parent_region_id", parRegId);
                                ad().put("region_title", reg.getString("name"));

                                if (mCallbacks != null) {
                                    advert.saveDefaultRegion(mCallbacks.getSharedPreferences());
                                }
                            } catch (Exception e) {
                                // do nothing
                            }
                        }

                        notifyRequestChanged();
                    }
                });

                break;
            }
            case R.id.butAdvertPhoto:
                newAdImage();
                break;
            case R.id.butSave:
                post();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected String getTitle() {
        // Any row id of 0 or more counts as an edit, so an mId of 0 also shows "Edit Ad".
        return request != null && request.mId >= 0 ? "Edit Ad" : "New Ad";
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[]{R.id.title, R.id.menu_publishall};
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the image loader reference when the fragment detaches from its activity.
        imageLoader = null;
    }

    /**
     * Reads the text fields, copies the ids from request, and saves through AgentDB. On success it
     * shows a toast and goes back. On failure it shows the advert's lastError.
     */
    @Override
    public void post() {
        if (advert == null)
            advert = new AgentAd(0);

        readTextEditParams();

        AgentDB db = new AgentDB((Context) mCallbacks);

        // A negative id in request leaves the advert's own id as it was loaded.
        if (request.mId >= 0)
            advert.dbId = request.mId;
        if (request.regionId >= 0)
            advert.companyDBId = request.regionId;

        if (db.saveAd(advert, 0)) {
            toast("Ad saved", Base.MessageType.INFO_LONG);
            mCallbacks.getRouter().goBack(null);
            // Cleared after a successful save, so an old error message is not shown later.
            advert.lastError = null;

        } else {
            toast(advert.lastError, Base.MessageType.ERROR_LONG);
        }
    }

    /**
     * Builds one chooser that offers three kinds of entry: each camera app, the in-app multi-photo
     * picker, and every app that handles an image GET_CONTENT.
     */
    void newAdImage() {
        File imageStorageDir = FileCache.imageDir((Context) mCallbacks);
        // If the image directory can neither be found nor created, nothing is launched.
        if (imageStorageDir.exists() || imageStorageDir.mkdirs()) {
            // The millisecond timestamp keeps each capture file name distinct.
            File file = new File(imageStorageDir + File.separator + "C_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            // Kept in a field so onActivityResult can find the camera output when the result
            // carries no data.
            imageUri = Uri.fromFile(file);

            List<Intent> cameraIntents = new ArrayList<>();
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Without mCallbacks no chooser starts, even though imageUri has already been set.
            if (mCallbacks != null) {
                PackageManager packageManager = ((Context) mCallbacks).getPackageManager();
                List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
                // Makes one explicit copy of the capture intent per camera activity, each one told
                // to write into imageUri.
                for (ResolveInfo res : listCam) {
                    String packageName = res.activityInfo.packageName;
                    Intent intent = new Intent(captureIntent);
                    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    intent.setPackage(packageName);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cameraIntents.add(intent);
                }

                cameraIntents.add(pickMulti());

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");

                Intent chooserIntent = Intent.createChooser(intent, getString(R.string.photo_with_app));

                // The camera and multi-picker intents appear alongside the GET_CONTENT apps in the
                // chooser.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
                startActivityForResult(chooserIntent, PHOTO_CHOOSER);
            }

        }
    }

    @Override
    public Intent pickMulti() {
        Intent pickerIntent = new Intent((Context) mCallbacks, CustomPhotoGalleryActivity.class);
        // Wraps the picker so the chooser shows it with the pick_multi label and icon.
        return new LabeledIntent(pickerIntent, "ng.jiji.app", R.string.pick_multi, R.drawable.pick_multi);
    }


    /**
     * Rebuilds the images array without every entry whose url equals the given one, ignoring case,
     * so duplicates are dropped too. An entry without a "url" throws, the exception is swallowed,
     * and the array is left unchanged.
     */
    private void removeImage(String url) {
        if (ad() != null && ad().has("images")) {
            try {
                JSONArray newimgs = new JSONArray();
                JSONArray imgs = ad().getJSONArray("images");
                for (int i = 0; i < imgs.length(); i++) {
                    if (!imgs.getJSONObject(i).getString("url").equalsIgnoreCase(url))
                        newimgs.put(imgs.getJSONObject(i));
                }

                ad().put("images", newimgs);
            } catch (Exception e) {
                // do nothing
            }
        }
    }


    @Override
    public void fillGallery() {
        if (ad().has("images")) {
            try {
                LinearLayout par = (LinearLayout) mLayout.findViewById(R.id.gallery);
                if (par.getChildCount() > 1) {
                    par.removeViews(1, par.getChildCount()-1);
                }

                JSONArray imgs = ad().getJSONArray("images");
                for (int i = 0; i < imgs.length(); i++)
                    addPhotoToGallery(imgs.getJSONObject(i).getString("url"));
            } catch (Exception e) {
                // do nothing
            }
        }
    }


    /**
     * Removal changes only the in-memory JSON and the thumbnail. As the dialog text says, Save
     * must be pressed afterwards.
     */
    private void confirmRemoveImage(final View v, final String url) {
        SmallDialogs.confirm((Context) mCallbacks, "Edit Advert", "Remove photo from Ad?<br>\nYou should also click \"Save\" for changes to take effect",
                "Remove photo", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            removeImage(url);
                        } catch (Exception e) {
                            // do nothing
                        }

                        try {
                            ((LinearLayout) mLayout.findViewById(R.id.gallery)).removeView(v);
                        } catch (Exception e) {
                            // do nothing
                        }

                    }
                });
    }

    public void addPhotoToGallery(String photoFilePath) {
        // The thumbnail side is 50 dp in pixels, for example 150 at density 3.0.
        int side = (int) (50 * getResources().getDisplayMetrics().density);
        LinearLayout par = (LinearLayout) mLayout.findViewById(R.id.gallery);
        ImageView im = new ImageView((Context) mCallbacks);
        // The path is stored as the view's tag, so a click can hand it to confirmRemoveImage.
        im.setTag(photoFilePath);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRemoveImage(v, v.getTag().toString());
            }
        });
        par.addView(im, side, side);

        try {
            getImageLoader().DisplayImage(photoFilePath, im, ImageView.ScaleType.CENTER_CROP, side);
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three outcomes. Result code 1 carries several paths. RESULT_OK is a single camera or
        // GET_CONTENT image. Anything else clears imageUri and redraws the gallery.
        if (requestCode == PHOTO_CHOOSER) {
            // result code 1 comes from the multi-photo picker
            if (resultCode == 1) {
                // The picker joins paths with "|". For example, "a.jpg|b.jpg" yields two entries.
                String filePaths = data.getStringExtra("data");
                final String[] imagesPath = filePaths.split("\\|");
                try {
                    for (String photoFilePath : imagesPath) {
                        photoFilePath = Session.downscaledImagePath((Context) mCallbacks, photoFilePath, 1000, null);
                        if (!photoFilePath.startsWith("file:/")) {
                            photoFilePath = "file://" + photoFilePath;
                        }
                        addPhotoToGallery(photoFilePath);
                        // Appends to the existing images array, or creates the array with this
                        // single entry.
                        if (ad().has("images")) {
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("url", photoFilePath);

                                JSONArray ar = ad().getJSONArray("images");
                                ar.put(obj);
                            } catch (Exception e) {
                                // do nothing
                            }
                        } else {
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("url", photoFilePath);

                                JSONArray ar = new JSONArray();
                                ar.put(obj);

                                ad().put("images", ar);
                            } catch (Exception e) {
                                //do nothing
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any failure ends the loop. Photos already added stay in the gallery and the
                    // JSON.
                    e.printStackTrace();
                }

            } else if (resultCode == Activity.RESULT_OK) {
                // imageUri can be null after the fragment is recreated. It then falls back to the
                // advert_image_uri preference.
                if (imageUri == null && mCallbacks != null) {
                    try {
                        imageUri = Uri.parse(mCallbacks.getSharedPreferences().getString("advert_image_uri", ""));
                    } catch (Exception e) {
                        // do nothing
                    }
                }


                // Utils.fileFromIntent resolves the path from the result intent or from imageUri.
                String photoFilePath = Utils.fileFromIntent(data, (Context) mCallbacks, imageUri);

                photoFilePath = Session.downscaledImagePath((Context) mCallbacks, photoFilePath, 1000, null);
                if (!photoFilePath.startsWith("file:/")) {
                    photoFilePath = "file://" + photoFilePath;
                }
                addPhotoToGallery(photoFilePath);
                // Same append-or-create step as in the multi-photo branch.
                if (ad().has("images")) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("url", photoFilePath);

                        JSONArray ar = ad().getJSONArray("images");
                        ar.put(obj);
                    } catch (Exception e) {
                        // do nothing
                    }
                } else {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("url", photoFilePath);

                        JSONArray ar = new JSONArray();
                        ar.put(obj);

                        ad().put("images", ar);
                    } catch (Exception e) {
                        //do nothing
                    }
                }

            } else {
                // Cancelled or any other result: the pending capture Uri is dropped and the
                // thumbnails are rebuilt from the JSON.
                imageUri = null;
                fillGallery();
            }
        }
    }
}
