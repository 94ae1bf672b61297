/*
 * Lets an agent create or edit a company through a form, with an optional photo taken by camera or
 * chosen from files, and saves the company to the local AgentDB. The request's mId selects the
 * mode: above zero it edits that offline record, otherwise it adds a new one. Form contents, the
 * offline and real ids and the pending photo URI go into the saved-instance bundle and are
 * restored in onCreate before the base onCreate runs. The photo URI is also kept in shared
 * preferences as a fallback. Save parses and validates the form, shows any errors, and goes back
 * only after a successful database write.
 */
package ng.jiji.app.fragments.agent;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.Session;
import ng.jiji.app.cache.FileCache;
import ng.jiji.app.dbs.AgentDB;
import ng.jiji.app.fragments.Base;
import ng.jiji.agent.entities.Company;
import ng.jiji.app.utils.Utils;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONObject;

public class AgentAddCompany extends Base implements View.OnClickListener {
    View mLayout;

    @Override
    public String getPageName() {
        return "Agent";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring runs before super.onCreate, so a request rebuilt here is already in the field
        // when the base onCreate runs.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(PREF_COMPANY_IMAGE_URI))
                imageUri = Uri.parse(savedInstanceState.getString(PREF_COMPANY_IMAGE_URI));

            if (savedInstanceState.containsKey(PREF_LAST_COMPANY)) {
                // A placeholder Company(0) receives the restored JSON; its ids are then set from
                // the separate bundle keys.
                if (company == null)
                    company = new Company(0);

                try {
                    // Unparsable JSON is ignored, leaving the company's existing data unchanged.
                    company.mData = new JSONObject(savedInstanceState.getString(PREF_LAST_COMPANY));
                } catch (Exception e) {}

                if (savedInstanceState.containsKey(PREF_LAST_COMPANY_ID)) {
                    company.setOfflineId(savedInstanceState.getInt(PREF_LAST_COMPANY_ID));

                    if (request == null) {
                        // With no request, a positive offline id rebuilds an edit request for that
                        // record and any other id rebuilds an add request; an existing request
                        // just takes the restored id.
                        request = company.getOfflineId() > 0 ? RequestBuilder.makeEditCompany(company.getOfflineId()) : RequestBuilder.makeAddCompany();
                    } else {
                        request.mId = company.getOfflineId();
                    }
                }

                if (savedInstanceState.containsKey(PREF_LAST_COMPANY_REAL_ID)) {
                    company.setRealId(savedInstanceState.getLong(PREF_LAST_COMPANY_REAL_ID));
                }
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The root view is kept because saving, error display and image display all read the form
        // from it.
        mLayout = view;

        // Each listener is wired in its own try, so a layout missing one button still gets the
        // others.
        try {
            mLayout.findViewById(R.id.butSave).setOnClickListener(this);
        } catch (Exception e) {}

        try {
            mLayout.findViewById(R.id.butCancel).setOnClickListener(this);
        } catch (Exception e) {}

        try {
            mLayout.findViewById(R.id.butCompanyPhoto).setOnClickListener(this);
        } catch (Exception ignored) {}

        // A company restored from saved state takes priority over a database load, so unsaved
        // edits survive recreation; the record is loaded only when there is none and mId is
        // positive.
        if (company != null) {
            company.fillForm(mLayout);
        } else if (request.mId > 0) {
            AgentDB db = new AgentDB((Context) mCallbacks);
            company = db.getCompany(request.mId);
            company.fillForm(mLayout);

            String img_url = company.imageUrl();
            if (img_url != null)
                getImageLoader().DisplayImage(img_url, (ImageView) mLayout.findViewById(R.id.companyPhoto),
                        ImageView.ScaleType.CENTER_CROP, (int) (70 * getResources().getDisplayMetrics().density));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The editor stays null without callbacks, and the URI then goes only into the bundle.
        SharedPreferences.Editor config = null;

        if (mCallbacks != null)
            config = mCallbacks.getSharedPreferences().edit();

        if (imageUri != null) {
            outState.putString(PREF_COMPANY_IMAGE_URI, imageUri.toString());

            // Mirrored into shared preferences so onActivityResult can recover it if the field is
            // null when the result arrives.
            if (config != null)
                config.putString(PREF_COMPANY_IMAGE_URI, imageUri.toString());
        }

        try {
            if (company == null)
                company = new Company(0);

            // The current form is parsed first, so the bundle holds what the user typed rather
            // than only the last saved data.
            company.parseForm(mLayout);
            outState.putString(PREF_LAST_COMPANY, company.toString());
            outState.putInt(PREF_LAST_COMPANY_ID, company.getOfflineId());
            outState.putLong(PREF_LAST_COMPANY_REAL_ID, company.getRealId());
        } catch (Exception ignored) {}

        // commit writes the preferences synchronously, so the URI is stored before the state save
        // completes.
        if (config != null)
            config.commit();

        super.onSaveInstanceState(outState);
    }

    ImageLoader getImageLoader() {
        // Created lazily and only while callbacks exist; onDetach clears it, so a reattached
        // fragment builds a fresh loader.
        if (mCallbacks != null && imageLoader == null)
            imageLoader = new ImageLoader((Context) mCallbacks, 1, R.drawable.boost2, ImageView.ScaleType.CENTER_INSIDE);
        return imageLoader;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.butCancel: {
                mCallbacks.getRouter().goBack(v);
            } break;

            case R.id.butSave: {
                if (company == null)
                    company = new Company(0);

                company.parseForm(mLayout);
                JSONObject errors = company.validate();

                // A non-empty errors object marks the fields and stops the save, leaving the form
                // open.
                if (errors != null && errors.length() > 0) {
                    company.showErrorsOnForm(mLayout, errors);
                    break;
                }

                // showErrorsOnForm receives an empty object when validate returns null, so it is
                // never passed null here.
                company.showErrorsOnForm(mLayout, errors != null ? errors : new JSONObject());

                AgentDB db = new AgentDB((Context) mCallbacks);

                // In edit mode the request's id becomes the company's offline id, so the company
                // carries the id of the record being edited.
                if (request.mId > 0)
                    company.setOfflineId(request.mId);

                // On success the last error is cleared and the screen closes; on failure the
                // company's lastError is shown and the form stays open.
                if (db.saveCompany(company, 0)) {
                    toast("Company saved", MessageType.INFO_LONG);
                    company.lastError = null;
                    back();
                } else {
                    toast(company.lastError, MessageType.ERROR_LONG);
                }
            } break;

            case R.id.butCompanyPhoto: {
                selectCompanyImage();
            } break;

            default:
                super.onClick(v);
        }
    }

    @Override
    protected String getTitle() {
        // Uses the same rule as loading: a positive mId means edit.
        return request.mId > 0 ? "Edit Company" : "New Company";
    }

    private static final String PREF_COMPANY_IMAGE_URI   = "company_image_uri";
    private static final String PREF_LAST_COMPANY        = "last_company";
    private static final String PREF_LAST_COMPANY_ID     = "last_company_id";
    private static final String PREF_LAST_COMPANY_REAL_ID     = "last_company_real_id";

    Company company;
    Uri imageUri;
    ImageLoader imageLoader;

    /**
     * Request code that onActivityResult matches to recognise the photo chooser result.
     */
    int PHOTO_CHOOSER = 101;

    public AgentAddCompany() {
        layout = R.layout.fragment_agent_add_company;
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[] { R.id.title, R.id.menu_publishall};
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the loader here pairs with the lazy creation in getImageLoader.
        imageLoader = null;
    }

    void selectCompanyImage() {
        // The photo file is named from the current time in milliseconds, as C_<millis>.jpg, inside
        // the app's image folder; if the folder can't be created, nothing is launched.
        File folder = FileCache.imageDir((Context) mCallbacks);

        //If we haven't the directory - lets create it
        if (folder.exists() || folder.mkdirs()) {
            //Create temp file
            File photo = new File(folder + File.separator +
                    "C_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            // The URI is set before launching, so the camera apps and onSaveInstanceState both see
            // the target file.
            imageUri = Uri.fromFile(photo);

            final List<Intent> cameraIntents = new ArrayList<>();
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (mCallbacks != null) {
                final PackageManager packageManager = ((Context) mCallbacks).getPackageManager();
                final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
                // One capture intent is made per camera app, each aimed at that app and told to
                // write to imageUri, so whichever app is picked saves to the same file.
                for (ResolveInfo res : listCam) {
                    final String packageName = res.activityInfo.packageName;
                    final Intent intent = new Intent(captureIntent);
                    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    intent.setPackage(packageName);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cameraIntents.add(intent);
                }

                //Create intent for file choice
                final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                galleryIntent.setType("image/*");

                // The chooser wraps the file picker, and the camera intents are added as extra
                // initial options.
                Intent chooserIntent = Intent.createChooser(galleryIntent, getString(R.string.photo_with_app));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

                // Nothing starts when callbacks are null, although imageUri has already been set.
                startActivityForResult(chooserIntent, PHOTO_CHOOSER);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PHOTO_CHOOSER) {
            if (resultCode == Activity.RESULT_OK) {
                // If imageUri is null, for example after the fragment was recreated, the copy
                // saved in shared preferences is used instead.
                if (imageUri == null && mCallbacks != null) {
                    try {
                        //Fall back to the uri stored in shared preferences
                        imageUri = Uri.parse(mCallbacks.getSharedPreferences().getString(PREF_COMPANY_IMAGE_URI, ""));
                    } catch (Exception e) {}
                }

                // Utils.fileFromIntent takes the path from the result data or the camera file URI,
                // and the result is then run through downscaledImagePath.
                String path = Utils.fileFromIntent(data, (Context) mCallbacks, imageUri);
                //Resize image here
                path = Session.downscaledImagePath((Context) mCallbacks, path, 300, null);

                if (!path.startsWith("file:/")) {
                    path = "file://" + path;
                }

                try {
                    getImageLoader().DisplayImage(path, (ImageView) mLayout.findViewById(R.id.companyPhoto),
                            ImageView.ScaleType.CENTER_CROP, (int) (50 * getResources().getDisplayMetrics().density));
                } catch (Exception ignored) {}

                //Now - write "Image" information in "Form" - then it will save appropriately
                try {
                    // The path is stored in the company's data as image.url, so it is kept with
                    // the company when the form is saved.
                    JSONObject image = new JSONObject();
                    image.put("url", path);

                    if (company == null)
                        company = new Company(0);

                    company.mData.put("image", image);
                } catch (Exception ignored) {}
            } else {
                //User canceled or something went wrong.
                imageUri = null;

                try {
                    getImageLoader().DisplayImage(company.imageUrl(), (ImageView) mLayout.findViewById(R.id.companyPhoto),
                            ImageView.ScaleType.CENTER_CROP, (int) (50 * getResources().getDisplayMetrics().density));
                } catch (Exception ignored) {}
            }
        } else {
            // Any other request code also clears the pending URI and redisplays the company's
            // current image.
            imageUri = null;

            try {
                getImageLoader().DisplayImage(company.imageUrl(), (ImageView) mLayout.findViewById(R.id.companyPhoto),
                        ImageView.ScaleType.CENTER_CROP, (int) (50 * getResources().getDisplayMetrics().density));
            } catch (Exception ignored) {}
        }
    }
}
