/*
 * Edits an existing advert in a fragment: it reads the advert's JSON from the current request,
 * fills the category, region, title, description, price and category-specific attribute fields,
 * lets the user add, crop, delete, rotate and pick a main photo, and sends the result to the
 * server. The advert is the first JSONObject in request.mData, returned by ad(). Form views write
 * back into that object on focus loss, on value changes and before dialogs or posting, and
 * notifyRequestChanged redraws the whole form from it. Photos start as stub entries with a
 * negative id and a local file path. They are uploaded through the static uploadTasks map, keyed
 * by file path, and get their server id written back when the upload finishes. Posting first
 * copies the field values into the JSON and waits until no uploads are running, then calls the
 * edit API and returns to the advert list or opens the advert.
 */
package ng.jiji.app.fragments.adform;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.RequestManager;
import ng.jiji.app.api.Session;
import ng.jiji.app.api.URL;
import ng.jiji.app.cache.AttributesCache;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.cache.FileCache;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.menu.Previews;
import ng.jiji.app.model.Ad;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.utils.JSONUtils;
import ng.jiji.app.utils.Utils;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.app.views.form.FieldListener;
import ng.jiji.app.views.form.FieldPrice;
import ng.jiji.app.views.form.FieldView;
import ng.jiji.app.views.form.FormUtils;
import ng.jiji.app.views.form.OnAttrValueChangedListener;
import ng.jiji.app.views.form.OnParentValueChangedListener;
import ng.jiji.app.views.form.ParentFieldView;
import ng.jiji.app.views.form.State;
import ng.jiji.app.views.gallery.ExpandableHeightGridView;
import ng.jiji.app.windows.CategoryDialog;
import ng.jiji.app.windows.CustomPhotoGalleryActivity;
import ng.jiji.app.windows.RegionDialog;
import ng.jiji.app.windows.crop.Crop;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

/**
 * The listener interfaces route field edits (valueChanged, resetValue) and preview actions
 * (mainPhotoChanged, photoDeleted, imageRotated) back into this fragment, so every change lands in
 * the advert JSON returned by ad().
 */
public class EditAd extends Base implements
        FieldListener,
        OnAttrValueChangedListener,
        Previews.UserImagesManager {


    /**
     * Delay in milliseconds that delayedRefresh waits before reloading the advert after a
     * successful upload, used only when performUpload is called with refreshOnFinish set; 7000 ms
     * is seven seconds.
     */
    final int WAIT_AFTER_UPLOAD_MSEC = 7000;

    /**
     * Created on first use by getImageLoader and shared by the thumbnail grid and the full-screen
     * preview opened from imageClicked.
     */
    ImageLoader imageLoader;

    /**
     * Request code for the chooser started in chooseImageForUpload; onActivityResult treats its
     * result either as one picture to crop or, with result code 1, as a '|' separated list of
     * paths.
     */
    final int PHOTO_CHOOSER = 4;
    /**
     * Request code whose result carries '|' separated file paths in the "data" extra; each path is
     * queued through newPhotoToUpload.
     */
    final int PICK_MULTIPLE_IMAGES = 2376;

    /**
     * Thumbnail grid, looked up again on each fillGallery call; every list this class hands to it
     * ends with an empty JSONObject that acts as the add-photo cell.
     */
    ExpandableHeightGridView imageGrid;

    /**
     * Progress dialog shown while posting; post and reloadDataFromServer dismiss it and set it to
     * null so no stale dialog is left on screen.
     */
    Dialog last_dlg;

    /**
     * File URI the camera writes into; saved in onSaveInstanceState, restored in onCreate, and
     * read back from shared preferences in onActivityResult when it is still null.
     */
    Uri imageUri;

    /**
     * Root view set in onViewCreated; most methods look up their fields through it, and several
     * return early while it is null.
     */
    View mLayout;

    /**
     * Set by photoError and cleared on each onViewCreated; it selects which success message a
     * finished upload shows.
     */
    boolean photoErrorShown = false;

    /**
     * Selects the edit-advert layout; postedOk compares request.mLayout with this same resource to
     * tell editing apart from posting.
     */
    public EditAd() {
        layout = R.layout.fragment_user_editad;
    }

    /**
     * Referral used to track where the advert was opened from
     */
    @Override
    public String getAdvertReferral() {
        return "postad";
    }

    /**
     * Returns the advert being edited, which is the first element of request.mData, or null when
     * there is no request or its data list is empty. Callers change this object in place, so every
     * field write goes straight into the request's shared data.
     */
    JSONObject ad() {
        if (request != null && request.mData != null && request.mData.size() > 0)
            return request.mData.get(0);
        return null;
    }

    /**
     * Built once by fieldKeyListener and then reused for every editable text field.
     */
    View.OnKeyListener mFieldKeyListener;

    /**
     * Hides the keyboard and the field error when Enter is pressed
     */
    @Override
    public View.OnKeyListener fieldKeyListener() {
        // The listener is created lazily, so setupFields can call this method for each field
        // without making new objects.
        if (mFieldKeyListener == null) {
            mFieldKeyListener = new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only Enter on key-down is handled. Returning false leaves the event
                    // unconsumed, so the view's own handling of Enter still runs.
                    if (event.getAction() == KeyEvent.ACTION_DOWN &&
                            keyCode == KeyEvent.KEYCODE_ENTER) {
                        // Each step has its own try, so a failure to hide the keyboard does not
                        // stop the field's error from being cleared.
                        try {
                            mCallbacks.hideSoftKeyboard();
                        } catch (Exception e) {
                        }
                        try {
                            hideError(v.getId());
                        } catch (Exception e){}
                    }
                    return false;
                }
            };
        }
        return mFieldKeyListener;
    }

    View.OnFocusChangeListener mFieldFocusListener;

    @Override
    public View.OnFocusChangeListener fieldFocusListener() {
        // Creates a new listener on each call. When a field loses focus, its text is copied into
        // the advert JSON before the local save hook runs, so the value survives dialogs and later
        // redraws.
        mFieldFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    readTextEditParams();
                    save(); // local saving
                }
                // The error is cleared both when the field gains focus and when it loses it.
                try {
                    hideError(v.getId());
                } catch (Exception e){}
            }
        };
        return mFieldFocusListener;
    }

    public void hideError(int id) {
        // -1 is View.NO_ID, the id of a view that has none, so there is nothing to look up.
        if (id == -1) {return;}
        View tv = mLayout.findViewById(id);
        // Only FieldView instances carry error text and a state; other views are ignored. Going
        // back to UNCHECKED removes the error marking until the next validation.
        if (tv != null && tv instanceof FieldView) {
            ((FieldView)tv).setErrorText(null);
            ((FieldView)tv).setState(State.UNCHECKED);
        }
    }

    /**
     * Setup common fields: title, description, region, category, pricing and others
     */
    void setupFields() {
        // Needs both the inflated layout and the host callbacks; onViewCreated calls this after it
        // has set mLayout.
        if (mLayout == null || mCallbacks == null) {return;}
        // Views that act on a click: the category and region pickers and the post button, all
        // handled in onClick.
        final int [] selectable = {
                R.id.categoryTitle,
                R.id.regionTitle,
                R.id.postAd
        };
        for (int viewId : selectable) {
            View tmp = mLayout.findViewById(viewId);
            if (tmp != null) {
                tmp.setOnClickListener(this);
                if (tmp instanceof FieldView)
                    ((FieldView)tmp).setListener(this);
            }
        }
        // Text fields: plain EditTexts get the Enter and focus listeners, while FieldView wrappers
        // report their edits through valueChanged instead.
        final int [] editable = {
                R.id.adTitle, R.id.adDescription,
        };
        for (int viewId : editable) {
            View tmp = mLayout.findViewById(viewId);
            if (tmp != null) {
                if (tmp instanceof EditText) {
                    tmp.setOnKeyListener(fieldKeyListener());
                    tmp.setOnFocusChangeListener(fieldFocusListener());
                } else if (tmp instanceof FieldView) {
                    ((FieldView) tmp).setListener(this);
                }
            }
        }
        // The pricing view is cast directly; if it is missing or of another type, the exception is
        // only logged and the other fields stay wired.
        try {
            FieldPrice pr = (FieldPrice) mLayout.findViewById(R.id.adPricing);
            pr.setListener(this);
        } catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The root view is stored first because setupFields and notifyRequestChanged both read it.
        mLayout = view;
        photoErrorShown = false;

        setupFields();

        // Draws the advert data into the new views; this also starts loading the attribute
        // definitions for the advert's category.
        notifyRequestChanged();

        trackUserPageView();
    }

    /**
     * Name of the page used in Analytics
     */
    @Override
    public String getPageName() {return "EditAd";}

    @Override
    public void trackUserPageView() {
        // Sends the page name, with the request's advert id as extra data, as a screen view.
        Analytics.screenView(mCallbacks, getPageName(), null,
                JSONUtils.obj("id", request.mId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the camera target URI before the base class runs, so a capture result that
        // arrives after the fragment was recreated still has its file path.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(PREF_ADVERT_IMAGE_URI))
                imageUri = Uri.parse(savedInstanceState.getString(PREF_ADVERT_IMAGE_URI));
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * Copies values from the advert JSON into each dynamic attribute view, matched by the view's
     * attrName, and makes this fragment the view's listener; views with no stored value still get
     * the listener. Each child has its own try, so a child that is not a FieldView, or a bad
     * value, skips only that child.
     */
    public void fillAttributeViewsWithValues() {
        try {
            JSONObject ad = ad();
            ViewGroup attributes = (ViewGroup)mLayout.findViewById(R.id.attributes);
            for (int i = attributes.getChildCount() - 1; i >= 0; i--) {
                try {
                    FieldView view = (FieldView)attributes.getChildAt(i);
                    if (ad.has(view.attrName() )) {
                        view.initValue(ad.get(view.attrName()));
                    }
                    view.setListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the attribute section from a response whose "data" array holds one field
     * description per entry. Views are added in order with a top margin; ParentFieldViews are
     * indexed by their "id" and parent-dependent views by their "parent_id". Each child is then
     * linked to its parent so it hears the parent's changes; a child whose parent has no view is
     * reported to Analytics as a bad server response. Finally all views are filled from the
     * advert.
     */
    public void createAttributeFormFields(JSONObject attrs) {
        if (mLayout == null) {return;}
        if (attrs == null) {return;}
        ViewGroup attributes = (ViewGroup) mLayout.findViewById(R.id.attributes);
        if (attributes == null) {
            return;
        }
        // Fields of the previous category are removed before the new ones are added.
        attributes.removeAllViews();
        int marginTop = getResources().getDimensionPixelSize(R.dimen.form_fields_vspace);
        try {
            JSONObject ad = ad();
            JSONArray data = attrs.getJSONArray("data");
            // Both maps are keyed by the parent's attribute id; a put for a key already present
            // replaces the earlier view in that map.
            HashMap<Integer, OnParentValueChangedListener> childs = null;
            HashMap<Integer, ParentFieldView> parents = null;
            for (int i = 0; i < data.length(); i++) {
                JSONObject attr = data.getJSONObject(i);
                View view = FormUtils.createAttributeWithObject(getContext(), attr, this, ad.isNull("name") ? null : attr.get("name"));
                // A null view means the description produced no field; it is logged and skipped,
                // and the loop goes on with the next entry.
                if (view == null) {
                    // no field created
                    Utils.Log("no field for object"+attr.toString());
                    continue;
                }

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The layout params object is attached before topMargin is set; the view keeps a
                // reference to the same object, so the margin still applies when it is added.
                view.setLayoutParams(lp);
                lp.topMargin = marginTop;

                attributes.addView(view);
                try {
                    if (view instanceof ParentFieldView) {
                        if (parents == null) {
                            parents = new HashMap<>();
                        }
                        parents.put(attr.getInt("id"), (ParentFieldView) view);
                    }
                } catch (Exception e) {e.printStackTrace();}
                try {
                    if (view instanceof OnParentValueChangedListener) {
                        if (!attr.isNull("parent_id")) {
                            int parentId = attr.getInt("parent_id");
                            if (parentId > 0) {
                                if (childs == null) {
                                    childs = new HashMap<>();
                                }
                                childs.put(parentId, (OnParentValueChangedListener) view);
                            }
                        }
                    }
                } catch (Exception e) { e.printStackTrace();}
            }
            // Links are made only when both maps exist, so a form with no parents or no children
            // gets no wiring.
            if (childs != null && parents != null) {
                for (int id : childs.keySet()) {
                    if (parents.containsKey(id)) {
                        parents.get(id).addListener(childs.get(id));
                    } else {
                        // Analytics error
                        Analytics.reportBadServerResponse((Activity) mCallbacks,
                                500404, "EditAd.CreateAttributes");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if building failed partway, so the views that were created still receive
        // values and listeners.
        fillAttributeViewsWithValues();

    }

    /**
     * Creates the loader on first use, and only when host callbacks exist; before that it returns
     * null. The loader uses the photo drawable as placeholder and centre-inside scaling.
     */
    protected ImageLoader getImageLoader() {
        if (mCallbacks != null && imageLoader == null)
            imageLoader = new ImageLoader(getContext(),
                    1, R.drawable.photo, ImageView.ScaleType.CENTER_INSIDE);
        return imageLoader;
    }

    /**
     * Category whose attribute form is on screen; -1 means none. It goes back to -1 when loading
     * fails, so the next render tries again.
     */
    int prevCategoryId = -1;

    /**
     * With the same category only the values are refilled and the attribute definitions are not
     * reloaded. Otherwise the new id is stored before the async load starts, so calls made during
     * the load start no second one; the fields are built when the result arrives, and the pricing
     * field's category is set straight away.
     */
    public void setupFormForCategory(int categoryId, JSONObject value) {
        if (prevCategoryId == categoryId) {
            fillAttributeViewsWithValues();
        } else {
            prevCategoryId = categoryId;
            AttributesCache.loadAttributesAsync(mCallbacks, categoryId, new OnFinish() {
                @Override
                public void onFinish(JSONObject result, Status status) {
                    // A detached fragment or an error status clears prevCategoryId, so the same
                    // category is loaded again on the next render.
                    if (mCallbacks == null || mCallbacks.handleError(status)) {
                        prevCategoryId = -1;
                        return;
                    }
                    createAttributeFormFields(result);
                }
            });

            // dealing with pricing adjustments
            View t = mLayout.findViewById(R.id.adPricing);
            // Worked example: a category object whose parent_id is 110 sets the pricing category
            // to 110; a category with any other parent, or no category object at all, passes
            // categoryId itself.
            if (t != null) {
                boolean isCV = false;
                try {
                    // CV categories are recognised by their parent category
                    isCV = value != null &&
                            !value.isNull("parent_id") &&
                            value.getInt("parent_id") == 110;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((FieldPrice) t).setCategory(isCV ? 110 : categoryId);
            }
        }
    }

    @Override
    public void notifyRequestChanged() {
        // Without callbacks nothing is drawn, and the base class is not notified either.
        if (mCallbacks == null) {return;}

        super.notifyRequestChanged();
        save();

        // The data may arrive before the view exists; onViewCreated calls this method again once
        // mLayout is set.
        if (mLayout == null) {return;}

        JSONObject data = ad();
        if (data == null) {
            return;
        }

        // we do need regions and categories to be loaded to fill EditAd data
        if (!RegionsCache.isLoaded() || !CategoriesCache.isLoaded()) {
            mCallbacks.ensureDicsLoadedThenRun(new Runnable() {
                @Override
                public void run() {
                    notifyRequestChanged();
                }
            });
            return;
        }

        // move attribute values to the top level of the ad object
        if (!data.isNull("attributes")) {
            try {
                JSONObject attrs = data.getJSONObject("attributes");
                Iterator<String> keys = attrs.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!attrs.isNull(key)) {
                        data.put(key, attrs.get(key));
                    }
                }
                data.remove("attributes");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Set for category ids 29 and 14; it limits the price types allowed below.
        boolean cars = false;

        int categoryId = 0;
        JSONObject category = null;
        // A category counts as selected only when it is a child category. A cached entry with a
        // null parent_id is top level and is set back to null. An id missing from the cache also
        // leaves category null, and a non-numeric id resets categoryId to 0.
        if (!data.isNull("category_id")) {
            try {
                if ((categoryId = data.getInt("category_id")) > 0) {
                    category = CategoriesCache.get(categoryId);
                    if (category == null || !category.isNull("parent_id")) {
                        // select category
                        if (categoryId == 29 || categoryId == 14) {
                            cars = true;
                        }
                    } else {
                        category = null;
                    }
                }
            } catch (Exception ignored) {
                categoryId = 0;
            }
        }
        // The category object, which may be null, goes to the category field, and the id picks
        // which attribute form is shown.
        setFieldValue(mLayout.findViewById(R.id.categoryTitle), category);
        setupFormForCategory(categoryId, category);

        // Same rule as for categories: only a region with a parent counts as chosen, and a
        // top-level region leaves the field empty.
        int regionId = 0;
        JSONObject region = null;
        if (!data.isNull("region_id")) {
            try {
                if ((regionId = data.getInt("region_id")) > 0) {
                    region = RegionsCache.get(regionId);
                    if (region == null || !region.isNull("parent_id")) {
                        // select region
                    } else {
                        // top-level region cannot be selected
                        region = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setFieldValue(mLayout.findViewById(R.id.regionTitle), region);

        // request.userExtra drives two views that never show together: any non-empty value other
        // than "checking" (ignoring case) appears as the invitation text, while "checking" shows
        // the loading indicator instead. A null value hides both.
        View tmp = mLayout.findViewById(R.id.invitation);
        if (tmp != null) {
            if (request.userExtra != null && !request.userExtra.isEmpty() &&
                    !"checking".equalsIgnoreCase(request.userExtra)) {
                ((TextView)tmp).setText(request.userExtra);
                tmp.setVisibility(View.VISIBLE);
            } else {
                tmp.setVisibility(View.GONE);
            }
        }
        tmp = mLayout.findViewById(R.id.loading);
        if (tmp != null) {
            if (request.userExtra != null && "checking".equalsIgnoreCase(request.userExtra)) {
                tmp.setVisibility(View.VISIBLE);
            } else {
                tmp.setVisibility(View.GONE);
            }
        }

        // A missing title or description is drawn as an empty string, so text from an earlier
        // render does not stay on screen.
        try {
            setFieldValue(mLayout.findViewById(R.id.adTitle),
                    data.has("title") ? data.getString("title") : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            setFieldValue(mLayout.findViewById(R.id.adDescription),
                    data.has("description") ? data.getString("description") : "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fixes price_type before the pricing field reads it. Type 3 always becomes 0, and for the
        // car categories any type other than 0 or 1 becomes 0. Example: a car advert with type 2
        // becomes 0, while other categories keep type 2. A missing or non-numeric price_type is
        // also written as 0.
        try {
            int type = data.getInt("price_type");
            if ((cars && type != 0 && type != 1) || type == 3) {
                data.put("price_type", 0);
            }
        } catch (Exception e) {
            try {
                data.put("price_type", 0);
            } catch (Exception ee) {
                e.printStackTrace();
            }
        }
        try {
            // The pricing field is given the whole advert object rather than one value.
            setFieldValue(mLayout.findViewById(R.id.adPricing), data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The thumbnail grid is rebuilt last, from the images array.
        fillGallery();
    }

    /**
     * Builds the grid from the advert's images array plus an empty object as the add-photo cell,
     * and maps clicks on it. It expects ad() to be non-null; notifyRequestChanged calls it only
     * after checking that. A bad images array leaves just the add-photo cell.
     */
    void fillGallery() {
        imageGrid = (ExpandableHeightGridView) mLayout.findViewById(R.id.imageGrid);
        if (imageGrid == null) {return;}
        JSONObject data = ad();
        ArrayList<JSONObject> imgs = new ArrayList<>();
        if (!data.isNull("images")) {
            try {
                JSONArray ims = data.getJSONArray("images");
                for (int i = 0; i < ims.length(); i++) {
                    imgs.add(ims.getJSONObject(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // stub for "add image" button
        imgs.add(new JSONObject());
        // The inflater and resources need the host context, so nothing is set on the grid once the
        // fragment is detached.
        if (mCallbacks == null) {return;}
        imageGrid.setPostData(LayoutInflater.from(getContext()),
                imgs, getImageLoader(),
                getResources().getDimensionPixelSize(R.dimen.post_ad_thumb_size), true);
        imageGrid.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.post_ad_thumb_size));
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An id of -1 is treated as the add-photo cell; any other id is passed on as the
                // image id, which is negative for a photo still uploading.
                if (id == -1) {
                    // blank button
                    blankImageClicked(position);
                } else {
                    // one of images
                    imageClicked(view, position, (int)id);
                }
            }
        });
    }

    /**
     * Copies the values on screen back into the advert JSON: title, description and price, then
     * the derived parent ids, a selling_type of 0 and each attribute view's value through
     * saveToJSON. It runs before saving, opening dialogs, adding photos and posting, so the JSON
     * is up to date before any of them reads it.
     */
    void readTextEditParams() {
        JSONObject prms = ad();
        if (prms == null) {return;}
        readFieldText(mLayout.findViewById(R.id.adTitle), prms, "title");
        readFieldText(mLayout.findViewById(R.id.adDescription), prms, "description");
        readFieldText(mLayout.findViewById(R.id.adPricing), prms, "price");

        // Example: region_id 5 whose cached region has parent_id 2 adds parent_region_id 2. A
        // top-level or unknown region adds nothing, and a missing region_id stays 0 and skips the
        // lookup.
        int reg = 0;
        try {
            reg = prms.getInt("region_id");
        } catch (Exception ignored) {}
        if (reg != 0) {
            try {
                JSONObject regObj = RegionsCache.get(reg);
                if (regObj != null && regObj.has("parent_id") && !regObj.isNull("parent_id")) {
                    prms.put("parent_region_id", regObj.getInt("parent_id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same derivation as for regions, giving parent_category_id from the categories cache.
        int cat = 0;
        try {
            cat = prms.getInt("category_id");
        } catch (Exception ignored) {}
        if (cat != 0) {
            try {
                JSONObject regObj = CategoriesCache.get(cat);
                if (regObj != null && regObj.has("parent_id") && !regObj.isNull("parent_id")) {
                    prms.put("parent_category_id", regObj.getInt("parent_id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // selling_type is written as 0 whatever the form shows.
        try {
            prms.put("selling_type", 0);
        } catch (Exception ignored){}

        // Each FieldView child writes its own keys into the advert; other children are skipped.
        ViewGroup par = (ViewGroup) mLayout.findViewById(R.id.attributes);
        if (par != null && par.getChildCount() > 0) {
            for (int i = par.getChildCount() - 1; i >= 0; i--) {
                View tmp = par.getChildAt(i);
                if (tmp instanceof FieldView) {
                    ((FieldView)tmp).saveToJSON(prms);
                }
            }
        }
    }

    /**
     * Hook for saving local data; does nothing here
     */
    void save() {
    }

    /**
     * Starts an upload for each image whose id is still negative, that is, a stub added by
     * newPhotoToUpload that has no server id yet. performUpload ignores a file already in
     * uploadTasks, so calling this again does not start a second upload for a file. A missing
     * images array or a bad entry is skipped.
     */
    void performAllPendingUploads() {
        try {
            JSONArray data = ad().getJSONArray("images");
            for (int i = 0; i < data.length(); i++) {
                try {
                    if (data.getJSONObject(i).getInt("id") < 0) {
                        performUpload(data.getJSONObject(i).getString("file"), false);
                    }
                } catch (Exception ignored) {}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands every stub without a server id to performUpload first, which adds an entry to
     * uploadTasks for its file, and then reports whether any upload is registered; post uses this
     * to hold back sending while photos are in flight.
     */
    boolean pendingUploadImages() {
        performAllPendingUploads();
        return uploadTasks.size() > 0;
    }


    /**
     * Shows error to given field view
     * @param errors JSONObject fields: errors
     * @param name name of the field in errors
     * @param view field to show error
     * @return always false
     */
    boolean showError(JSONObject errors, String name, FieldView view) {
        // Example: an error value ["Too short"] shows its first element, a plain string is shown
        // as it is, and any other type or a read failure shows "Unknown error". The text is given
        // a leading space.
        if (errors.has(name)) {
            String error = "Unknown error";
            try {
                Object tmp = errors.get(name);
                if (tmp instanceof JSONArray) {
                    error = ((JSONArray) tmp).getString(0);
                } else if (tmp instanceof  String) {
                    error = (String)tmp;
                } else {
                    error = "Unknown error";
                }
            } catch (Exception ignored) {}
            view.setErrorText(" " + error);
            view.setState(State.ERROR);
        }
        return false;
    }

    /**
     * Clears the error text on the fixed fields and on every attribute view before a new post
     * attempt. A field already marked OK stays OK; any other state, including ERROR, becomes
     * UNCHECKED.
     */
    void hideAllErrors() {
        int [] ids = {
                R.id.categoryTitle, R.id.regionTitle,
                R.id.adTitle, R.id.adDescription,
                R.id.adPricing
        };
        for (int id : ids) {
            View v = mLayout.findViewById(id);
            if (v instanceof FieldView) {
                try {
                    FieldView tv = (FieldView)v;
                    tv.setErrorText("");
                    tv.setState(tv.getState() == State.OK ? State.OK : State.UNCHECKED);
                } catch (Exception e){}
            }
        }
        ViewGroup attributes = (ViewGroup)mLayout.findViewById(R.id.attributes);
        if (attributes != null) {
            for (int i = attributes.getChildCount() - 1; i >= 0; i--) {
                View v = attributes.getChildAt(i);
                if (v instanceof FieldView) {
                    try {
                        FieldView tv = (FieldView)v;
                        tv.setErrorText("");
                        tv.setState(tv.getState() == State.OK ? State.OK : State.UNCHECKED);
                    } catch (Exception e){}
                }
            }
        }
    }

    /**
     * Runs each fixed field's own validation, passing false, and shows the state it returns, with
     * no server response involved; attribute views are not checked here.
     */
    void showOfflineErrors() {
        int [] ids = {
                R.id.categoryTitle, R.id.regionTitle,
                R.id.adTitle, R.id.adDescription,
                R.id.adPricing, R.id.adPricing
        };
        for (int id : ids) {
            View v = mLayout.findViewById(id);
            if (v instanceof FieldView) {
                FieldView field = (FieldView) v;
                field.setState(field.validateField(false));
            }
        }
    }

    /**
     * Handles a validation result keyed by field name. The keys are joined into a list for
     * analytics, for example title and price give "title, price", and a result with only "user_id"
     * is reported as a post by an unregistered user. Known keys map to fixed fields, and attribute
     * errors are matched by attrName.
     */
    void showErrors(JSONObject errors) {
        String fields = "";
        Iterator<String> errorFields = errors.keys();
        while (errorFields.hasNext()) {
            if (!fields.isEmpty()) {
                fields += ", " + errorFields.next();
            } else {
                fields += errorFields.next();
            }
        }
        if (fields.equalsIgnoreCase("user_id")) {
            Analytics.postAdUnregistered(mCallbacks);
        } else {
            Analytics.postAdErrorFields(mCallbacks, fields);
        }
        // names and ids are parallel arrays and must keep the same length and order;
        // parent_category_id shows on the category field and price_type on the pricing field.
        String [] names = {"category_id", "parent_category_id","region_id", "parent_region_id","title", "description", "price", "price_type"};
        int [] ids = {
          R.id.categoryTitle, R.id.categoryTitle,
          R.id.regionTitle, R.id.regionTitle,
          R.id.adTitle, R.id.adDescription,
          R.id.adPricing, R.id.adPricing
        };
        for (int i = 0; i < names.length; i++) {
            if (!errors.has(names[i]))
                continue;
            showError(errors, names[i], (FieldView) mLayout.findViewById(ids[i]));
        }

        // Each attribute FieldView whose attrName is among the error keys gets its message.
        ViewGroup attributes = (ViewGroup)mLayout.findViewById(R.id.attributes);
        for (int i = 0; i < attributes.getChildCount(); i++) {
            if (!(attributes.getChildAt(i) instanceof FieldView))
                continue;
            FieldView attrView = (FieldView)attributes.getChildAt(i);
            if (!errors.has(attrView.attrName()))
                continue;
            showError(errors, attrView.attrName(), attrView);
        }

        // With a user_id error the fields are still marked, but the auth flow for the request
        // starts instead of the toast.
        if (errors.has("user_id")) {
            mCallbacks.resolveAuthErrorForRequest(null);
        } else {
            try {
                if (mCallbacks != null) {
                    mCallbacks.toast("Please correctly fill out the fields in red to continue", Base.MessageType.INFO_LONG);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Mark Ad photo block as "error has been shown"
     * @param show pass true if you want to show error
     */
    void photoError(boolean show) {
        // photoErrorShown is set whether or not show is true. The grid is rebuilt with a final
        // cell that carries "error": true only when show is true, and then the fixed fields are
        // validated so their problems appear at the same time.
        photoErrorShown = true;
        List<JSONObject> imgs = new ArrayList<>();
        try {
            JSONArray ims = ad().getJSONArray("images");
            for (int i = 0; i < ims.length(); i++) {
                imgs.add(ims.getJSONObject(i));
            }
        } catch (Exception ignored) {}
        try {
            JSONObject add = new JSONObject();
            if (show) {
                add.put("error", show);
            }
            imgs.add(add);
            imageGrid.updateData(imgs);
        } catch (Exception ignored) {}
        showOfflineErrors();
    }

    /**
     * User clicks POST AD
     */
    void post() {
        // Copies the screen values into the JSON and clears the old errors before any check runs.
        readTextEditParams();
        save();
        hideAllErrors();

        // Sending waits until every photo has a server id; the user is told to wait and has to
        // post again afterwards.
        if (pendingUploadImages()) {
            if (mCallbacks != null) {
                mCallbacks.toast(R.string.wait_for_upload, Base.MessageType.INFO);
            }
            return;
        }
        // this category requires at least one photo
        try {
            // Category id 29 with an empty images array stops here: the photo cell is marked, a
            // toast is shown and the layout scrolls to 20 px above the grid.
            if (ad().getInt("category_id") == 29 &&
                    ad().getJSONArray("images").length() == 0) {
                photoError(true);
                toast("Please add at least one photo and sell 5x faster!", Base.MessageType.INFO_LONG);
                View tv = mLayout.findViewById(R.id.imageGrid);
                try {
                    mLayout.scrollTo(0, tv.getTop() - 20);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        } catch (Exception ignored) {}

        // Any earlier progress dialog is closed before a new one is shown, so last_dlg tracks a
        // single dialog.
        try {
            if (last_dlg != null) {
                last_dlg.dismiss();
                last_dlg = null;
            }
        } catch (Exception ignored) {}
        last_dlg = mCallbacks.progressDlg(R.string.sending_data);
        // Sends the whole advert object for request.mId. On a "status" of "ok" the id in result.id
        // goes to postedOk; otherwise a JSONObject result is shown as field errors, and anything
        // else is shown raw as a warning.
        Api.userAdvertEdit(mCallbacks, request.mId, ad(), new OnFinish() {
            @Override
            public void onFinish(JSONObject object, Status status) {
                try {
                    if (last_dlg != null) {
                        last_dlg.dismiss();
                        last_dlg = null;
                    }
                } catch (Exception ignored) {
                }
                if (mCallbacks == null || mCallbacks.handleError(status))
                    return;
                try {
                    if (object.has("status") && object.getString("status").equalsIgnoreCase("ok")) {
                        if (mCallbacks != null) {
                            mCallbacks.toast(R.string.ad_edited, Base.MessageType.INFO_LONG);
                        }
                        postedOk(object.getJSONObject("result").getInt("id"), false);
                    } else if (object.has("result")) {
                        if (object.get("result") instanceof JSONObject)
                            showErrors(object.getJSONObject("result"));
                        else
                            toast(object.toString(), Base.MessageType.WARNING_LONG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Replaces the posting data with one empty advert so the next post form starts blank; the list
     * object itself stays the same.
     */
    protected void resetAd() {
        request.mData.clear();
        request.mData.add(new JSONObject());
    }

    /**
     * Advert has been posted to server
     * User should be redirected to owner's Advert View
     * @param id Posted Advert id
     */
    void postedOk(int id, boolean xAdvertHash) {
        // request.mLayout tells posting and editing apart: any layout other than the edit-advert
        // one is treated as a new post.
        if (request.mLayout != R.layout.fragment_user_editad) {
            // this is POST AD. after posting we need to remove data for posting ad
            // and redirect user to his posted ad
            resetAd();
            if (mCallbacks != null) {
                mCallbacks.getRouter().openWithAnim(RequestBuilder.makeAdvert(id),
                        RequestManager.NavigationAnimation.CLEAR_HISTORY);
            }
        } else {
            // editing
            if (mCallbacks != null) {
                // When the screen below is the user's advert list, the matching entry in that list
                // is updated in place from the edited advert and the router goes back, so the list
                // shows the change without a reload. Otherwise the advert page opens with the
                // history cleared.
                Request r = mCallbacks.backRequest();
                if (r != null && r.mLayout == R.layout.fragment_user_ads &&
                        r.mData != null) {
                    for (JSONObject ad : r.mData) {
                        try {
                            if (ad.getInt("id") == id) {
                                Ad.updateListAdWithAd(ad, ad());
                                break;
                            }
                        } catch (Exception ignored) { }
                    }
                    mCallbacks.getRouter().goBack(null);
                } else {
                    mCallbacks.getRouter().openWithAnim(RequestBuilder.makeAdvert(id),
                            RequestManager.NavigationAnimation.CLEAR_HISTORY);
                }
            }
        }
    }

    /**
     * Runs intent to chose image from Camera or / and Gallery
     */
    void chooseImageForUpload() {
        // Creates the image directory if needed and names the camera file after the current time
        // in milliseconds, as IMG_<millis>.jpg. If the directory can neither be found nor created,
        // nothing opens.
        File imageStorageDir = FileCache.imageDir((Context) mCallbacks);
        if (imageStorageDir.exists() || imageStorageDir.mkdirs()) {
            File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            imageUri = Uri.fromFile(file);
            final List<Intent> cameraIntents = new ArrayList<>();
            final Intent captureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            if (mCallbacks != null) {
                final PackageManager packageManager = ((Context)mCallbacks).getPackageManager();
                final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
                // Each camera app gets its own copy of the capture intent, pointed at its
                // component and given EXTRA_OUTPUT, so whichever app is picked writes to imageUri.
                for (ResolveInfo res : listCam) {
                    final String packageName = res.activityInfo.packageName;
                    final Intent intent = new Intent(captureIntent);
                    intent.setComponent(new ComponentName(res.activityInfo.packageName,
                            res.activityInfo.name));
                    intent.setPackage(packageName);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cameraIntents.add(intent);
                }

                // The in-app multi-picker is listed in the same chooser next to the camera apps,
                // and the gallery ACTION_PICK is the chooser's base intent.
                cameraIntents.add(pickMulti());

                final Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.photo_with_app));
                // Add the camera options.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        cameraIntents.toArray(new Parcelable[] {}));

                startActivityForResult(chooserIntent, PHOTO_CHOOSER);
            }
        }
    }

    /**
     * The form is flushed first because the chooser leaves this screen. When
     * ensurePermissionGranted returns false the chooser does not open here; onPermissionsGranted
     * with code 1005 opens it later.
     */
    void blankImageClicked(int position) {
        // adding new photos
        readTextEditParams();
        save();
        if (mCallbacks != null &&
                mCallbacks.ensurePermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1005)) {
            chooseImageForUpload();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Only request code 1005, the storage permission asked for in blankImageClicked, leads to
        // the chooser; other codes do nothing.
        switch (requestCode) {
            case 1005:
                chooseImageForUpload();
                break;
        }
    }

    /**
     * Wraps the in-app gallery activity in a LabeledIntent with its own label and icon so the
     * system chooser can list it.
     */
    public Intent pickMulti() {
        final Intent pickerIntent = new Intent((Context) mCallbacks, CustomPhotoGalleryActivity.class);
        return new LabeledIntent(pickerIntent, "ng.jiji.app", R.string.pick_multi, R.drawable.pick_multi);
    }


    /**
     * Handles three flows: the multi-picker returns '|' separated paths that are each queued for
     * upload; the chooser returns either one picture, which goes to the crop screen, or result
     * code 1 with a path list; the crop screen returns its output file, which is uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_MULTIPLE_IMAGES) {
            if (resultCode == Activity.RESULT_OK) {
                // Example: "a.jpg|b.jpg" splits into two paths, each added as its own stub and
                // upload. The bar is escaped because split takes a regular expression.
                String[] imagesPath = data.getStringExtra("data").split("\\|");
                try {
                    for (String p : imagesPath) {
                        newPhotoToUpload(p);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == PHOTO_CHOOSER) {
            if (resultCode == Activity.RESULT_OK) {
                // If the fragment was recreated without saved state, the camera file is read back
                // from shared preferences.
                if (imageUri == null  && mCallbacks != null) {
                    try {
                        imageUri = Uri.parse(mCallbacks.getSharedPreferences().getString(PREF_ADVERT_IMAGE_URI, ""));
                    } catch (Exception e) {
                    }
                }
                // Either the picked gallery file or the camera output at imageUri. The crop writes
                // to a separate file in app storage at 3:2 with at most 1500x1000 px.
                String photoFilePath = Utils.fileFromIntent(data, (Context) mCallbacks, imageUri);

                // Without a usable file path nothing is cropped or uploaded.
                if (photoFilePath != null) {
                    toast("Crop picture - give Ad the best look", Base.MessageType.INFO_LONG);
                    Uri src = Uri.parse("file://"+photoFilePath);
                    Uri dst = Uri.fromFile(new File(FileCache.imageDir((Context) mCallbacks), "IMG_CROP_" + System.currentTimeMillis() + ".jpg"));
                    Crop.of(src, dst).withAspect(3, 2).withMaxSize(1500, 1000).start((Context)mCallbacks, this);
                }
            } else if (resultCode == 1) {
                String[] imagesPath = data.getStringExtra("data").split("\\|");
                try {
                    for (String p : imagesPath) {
                        newPhotoToUpload(p);
                    }
                } catch (Throwable e) { e.printStackTrace();}
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // unchanged defaults to true, so a missing extra is reported as not cropped.
                    boolean unchanged = data.getExtras().getBoolean("unchanged", true);
                    Analytics.postAdUploadPhotoCropped(mCallbacks, !unchanged);
                } catch (Exception pass) {}
                try {
                    Uri uri = (Uri) data.getExtras().get("output");
                    if (uri != null) {
                        String filepath = uri.toString();
                        if (filepath.startsWith("file://")) {
                            filepath = filepath.substring(7);
                        }
                        newPhotoToUpload(filepath);
                    }
                } catch (Exception ignored) {}
            }
        }

    }

    /**
     * Finds the index of the clicked image by matching its id in the images array, using 0 when
     * nothing matches. It then opens the preview with this fragment as the manager for changes
     * made there. The form is flushed first so the preview cannot lose typed text.
     */
    public void imageClicked(View view, int position, int imageId) {
        if (mCallbacks == null) {return;}
        readTextEditParams();
        save();
        if (mCallbacks != null) {
            try {
                JSONArray ims = ad().getJSONArray("images");
                int currentIndex = 0;
                for (int i = 0; i < ims.length(); i++) {
                    JSONObject im = ims.getJSONObject(i);
                    if (im.has("id") && imageId == im.getInt("id")) {
                        currentIndex = i;
                    }
                }
                mCallbacks.previews().previewAndEditImages(ims, currentIndex, view, getImageLoader(), this);
            } catch (Exception e) {e.printStackTrace();}
        }
    }

    /**
     * Deletes the image on the server by id and, only after a successful response, removes it from
     * the JSON and the grid.
     */
    public void deletePhoto(final long imageId) {
        Api.userAdvertImageDelete(mCallbacks, imageId, new OnFinish() {
            @Override
            public void onFinish(JSONObject result, Status status) {
                if (mCallbacks == null || mCallbacks.handleError(status)) {
                    return;
                }
                toast(R.string.photo_removed, Base.MessageType.INFO_LONG);
                removedImage(imageId);
            }
        });
    }

    /**
     * Removes image from the ad data and the grid
     * @param id image id
     */
    void removedImage(long id) {
        try {
            List<JSONObject> res = new ArrayList<>();
            boolean toRemove = false;
            JSONArray imgs = ad().getJSONArray("images");
            // Walking from the end keeps the indexes still to visit valid after JSONArray.remove.
            for (int i = imgs.length()-1; i >= 0; i--) {
                if (imgs.getJSONObject(i).getInt("id") == id) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        imgs.remove(i);
                    } else {
                        toRemove = true;
                    }
                } else {
                    res.add(imgs.getJSONObject(i));
                }
            }
            if (toRemove) {
                // JSONArray.remove is not available before KITKAT
                JSONArray tmp = new JSONArray();
                for (int i = 0; i < imgs.length(); i++) {
                    if (imgs.getJSONObject(i).getInt("id") != id) {
                        tmp.put(imgs.getJSONObject(i));
                    }
                }
                ad().put("images", tmp);
            }
            save();
            // The grid gets the kept images plus the add-photo cell.
            res.add(new JSONObject());
            imageGrid.updateData(res);
        } catch (Exception ignored) {}
    }

    /**
     * Cancels the running upload for the image's file when one is registered. If none is, remove
     * returns null and the cancel call throws; the entry is then dropped from the JSON by copying
     * all other images, and the form is redrawn.
     */
    public void cancelUpload(long imageId) {
        try {
            JSONArray ims = ad().getJSONArray("images");
            for (int i = ims.length()-1; i >= 0; i--) {
                JSONObject im = ims.getJSONObject(i);
                if (im.getInt("id") == imageId) {
                    String fname = im.getString("file");
                    try {
                        uploadTasks.remove(fname).cancel(true);
                    } catch (Exception ignored) {
                        // not in uploadTasks
                        JSONArray newims = new JSONArray();
                        for (int j = 0; j < ims.length(); j++) {
                            if (j != i)
                                newims.put(ims.get(j));
                        }
                        ad().put("images", newims);
                        notifyRequestChanged();
                    }
                    break;
                }
            }
        } catch (Exception ignored) {}
    }

    public void useAsMainPhoto(long imageId) {

    }

    /**
     * Fetches the advert's edit data again and redraws the form. Without callbacks it only closes
     * a pending progress dialog.
     */
    public void reloadDataFromServer() {
        if (mCallbacks == null) {
            try {
                if (last_dlg != null) {
                    last_dlg.dismiss();
                    last_dlg = null;
                }
            } catch (Exception ignored) {
            }
            return;
        }
        Api.userAdvertEditGet(mCallbacks, request.mId, new OnFinish() {
            @Override
            public void onFinish(JSONObject object, Status status) {
                try {
                    if (last_dlg != null) {
                        last_dlg.dismiss();
                        last_dlg = null;
                    }
                } catch (Exception ignored) {
                }
                // Stops when the fragment is detached, the request is gone, the response is null
                // or handleError returns true; otherwise the response is merged into the request
                // before notifyRequestChanged redraws from it.
                if (mCallbacks == null || request == null || object == null ||
                        mCallbacks.handleError(status))
                    return;
                request.fillUnnecessaryData(object);
                notifyRequestChanged();
            }
        });
    }

    /**
     * Redraws the grid from the current images array plus the add-photo cell, without touching the
     * other fields.
     */
    void refreshImageGrid() {
        try {
            List<JSONObject> imgs = new ArrayList<>();
            JSONArray ims = ad().getJSONArray("images");
            for (int i = 0; i < ims.length(); i++) {
                imgs.add(ims.getJSONObject(i));
            }
            // plus button
            imgs.add(new JSONObject());
            imageGrid.updateData(imgs);
        } catch (Exception ignored){}
    }

    /**
     * Marks the upload as complete in the grid (100 of 100), then writes the server id into the
     * first image whose file matches fname, ignoring case. That replaces the negative stub id, so
     * performAllPendingUploads stops retrying it.
     */
    void uploadedImage(String fname, int imageId) {
        try {
            imageGrid.uploadProgress(fname, 100, 100);
        } catch (Exception ignored) {}
        try {
            JSONArray ims = ad().getJSONArray("images");
            int i = 0;
            for(; i < ims.length(); i++) {
                JSONObject im = ims.getJSONObject(i);
                if (im.has("file") && im.getString("file").equalsIgnoreCase(fname)) {
                    im.put("id", imageId);
                    break;
                }
            }
            save();
            // force grid to update images
            List<JSONObject> imgs = new ArrayList<>();
            for (i = 0; i < ims.length(); i++) {
                imgs.add(ims.getJSONObject(i));
            }
            imgs.add(new JSONObject());
            imageGrid.updateData(imgs);
        } catch (Exception ignored) {}
    }

    /**
     * Static, so all instances share it and it outlives any single fragment;
     * Collections.synchronizedMap makes each get, put and remove synchronized. An entry is added
     * by performUpload and removed when its onFinish runs or by cancelUpload.
     */
    static protected Map<String, AsyncTask<String, Integer, JSONObject>> uploadTasks = Collections.synchronizedMap(new HashMap<String, AsyncTask<String, Integer, JSONObject>>());

    /**
     * Starts one upload per file path; a path already in uploadTasks is ignored. The two edit
     * layouts upload to the advert's extra-image URL for request.mId, and any other layout uses a
     * fixed endpoint. A downscaled copy from Session.downscaledImagePath is sent.
     */
    public void performUpload(final String fname, final boolean refreshOnFinish) {
        if (!uploadTasks.containsKey(fname)) {
            String url;
            switch (request.mLayout) {
                case R.layout.fragment_user_edit_cv:
                case R.layout.fragment_user_editad:
                    url = URL.AD_EXTRA_IMAGE(request.mId);
                    break;
                default:
                    url = "https://api.marketplace.example/api/v1/advert/image";
            }
            uploadTasks.put(fname, Session.upload(url,
                    Session.downscaledImagePath((Context)mCallbacks, fname, 1000, null),
                    new Session.UploadCallbacks() {
                        @Override
                        public void onFinish(JSONObject object) {
                            // Removed first, so pendingUploadImages no longer counts this file,
                            // whether the upload worked or not.
                            uploadTasks.remove(fname);
                            // Success needs a non-null image_id. The stub gets the server id, the
                            // toast depends on whether a photo warning was shown, and with
                            // refreshOnFinish the advert reloads after WAIT_AFTER_UPLOAD_MSEC.
                            if (object != null && object.has("image_id") && !object.isNull("image_id")) {
                                try {
                                    uploadedImage(fname, object.getInt("image_id"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (mCallbacks != null) {
                                    toast(photoErrorShown ? R.string.photo_uploaded_after_warning : R.string.photo_uploaded, Base.MessageType.INFO);
                                    if (refreshOnFinish) {
                                        delayedRefresh(WAIT_AFTER_UPLOAD_MSEC);
                                    }
                                }
                            } else {
                                // On failure the response's "result" text, or the default message
                                // when it is missing or empty, is shown. The stub for this file is
                                // then removed from the JSON and the grid by its negative id, and
                                // with refreshOnFinish the advert reloads at once.
                                String msg = null;
                                if (object != null) {
                                    try {
                                        msg = object.getString("result");
                                    } catch (Exception e) {
                                    }
                                }
                                if (mCallbacks != null) {
                                    // error
                                    if (msg == null || msg.isEmpty()) {
                                        msg = getString(R.string.default_upload_error);
                                    }
                                    toast(msg, Base.MessageType.ERROR_LONG);
                                    try {
                                        JSONArray imgs = ad().getJSONArray("images");
                                        for (int i = 0; i < imgs.length(); i++) {
                                            if (imgs.getJSONObject(i).has("file") &&
                                                    imgs.getJSONObject(i).getString("file").equalsIgnoreCase(fname)) {
                                                removedImage(imgs.getJSONObject(i).getInt("id"));
                                                break;
                                            }
                                        }
                                    } catch (Exception ignored) {}
                                    if (refreshOnFinish) {
                                        reloadDataFromServer();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onProgress(int uploadedSize, int totalSize) {
                            try {
                                if (imageGrid != null)
                                    imageGrid.uploadProgress(fname, uploadedSize, totalSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, mCallbacks.getApplicationContext()));
        }

    }

    @Override
    protected String getTitle() {
        return getString(R.string.edit_ad);
    }

    @Override
    protected int[] visibleMenuItems() {
        // Only the title and the save/post button are shown in the top menu.
        return new int[] {
                R.id.title,
                R.id.menu_save_post,
        };
    }

    @Override
    public void updateTopMenu(View menu) {
        super.updateTopMenu(menu);
        // The shared post button is relabelled Save and routed to onClick, which calls post.
        Button post = (Button)menu.findViewById(R.id.menu_save_post);
        if (post != null) {
            post.setText("Save");
            post.setOnClickListener(this);
        }
    }

    /**
     * Adds a stub image with url "memory", the local file path and a negative id, creates the
     * images array if it is missing, and redraws the form so the stub shows in the grid before its
     * upload starts. The upload is started even if adding the stub failed.
     */
    protected void newPhotoToUpload(String result) {
        // first add to grid so we can see image is being uploaded
        try {
            JSONObject stubImage = new JSONObject();
            stubImage.put("url", "memory");
            stubImage.put("file", result);

            // stub id, negative numbers
            final int stubId = -((int) (GregorianCalendar.getInstance().getTimeInMillis() & 0xFFFFFFl));
            stubImage.put("id", stubId);

            JSONObject tmp = ad();
            if (!tmp.has("images") || tmp.isNull("images")) {
                tmp.put("images", new JSONArray());
            }
            ad().getJSONArray("images").put(stubImage);
            notifyRequestChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // then run upload task
        performUpload(result, false);
    }

    /**
     * The AsyncTask sleeps for msec in doInBackground, then reloads in onPostExecute on the main
     * thread, unless the fragment has been detached or has no request by then.
     */
    public void delayedRefresh(int msec) {
        new AsyncTask<Integer, Void, Void>() {
            @Override
            protected Void doInBackground(Integer... params) {
                try {
                    Thread.sleep(params[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (mCallbacks == null || request == null) {return;}
                if (request != null && request.mLayout == R.layout.fragment_user_postad) {
                    // analytics: user has uploaded at least one image
                    Analytics.postAdStarted(mCallbacks);
                }
                reloadDataFromServer();
            }
        }.execute(msec);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The column width comes from a dimension resource that can differ between configurations,
        // so it is applied again after a change.
        try {
            if (imageGrid != null)
                imageGrid.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.post_ad_thumb_size));
        } catch (Exception e){}
    }

    /**
     * Click event for form fields and buttons
     * @param v view clicked
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.categoryTitle:
                // The form is flushed before the picker opens so typed text is not lost when
                // notifyRequestChanged redraws after the choice.
                readTextEditParams();
                save();
                // 0 for the category and -1 for the region are passed as the preselected value
                // when the advert has none.
                int cat = 0;
                if (ad() != null && ad().has("category_id")) {
                    try {
                        cat = ad().getInt("category_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mCallbacks != null) {
                    CategoryDialog.open((Context)mCallbacks,
                            cat,
                            new CategoryDialog.CategoryListener() {
                                @Override
                                public void chooseCategory(JSONObject category) {
                                    // The category id and the parent id are written in separate
                                    // tries, so a category without a numeric parent_id still gets
                                    // its id stored; the redraw then loads that category's
                                    // attributes.
                                    try {
                                        ad().put("category_id", category.getInt("id"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        ad().put("parent_category_id", category.getInt("parent_id"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    notifyRequestChanged();
                                }
                            });
                }
                break;
            case R.id.regionTitle:
                readTextEditParams();
                save();
                int reg = -1;
                if (ad() != null && ad().has("region_id")) {
                    try {
                        reg = ad().getInt("region_id");
                    } catch (Exception ignored) {}
                }
                if (mCallbacks != null) {
                    RegionDialog.open((Context)mCallbacks,
                            reg,
                            false,
                            new RegionDialog.RegionListener() {
                                @Override
                                public void chooseRegion(JSONObject region) {
                                    // The chosen region is also remembered as user_region in
                                    // shared preferences and as the request's regionId.
                                    try {
                                        mCallbacks.getSharedPreferences().edit().putInt("user_region", region.getInt("id")).commit();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        request.regionId = region.getInt("id");
                                        ad().put("region_id", request.regionId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        ad().put("parent_region_id", region.getInt("parent_id"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    notifyRequestChanged();
                                }
                            });
                }
                break;
            case R.id.postAd:
            case R.id.menu_save_post:
                post();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Key used both in the saved-instance Bundle and in shared preferences for the camera file
     * URI.
     */
    protected static final String PREF_ADVERT_IMAGE_URI = "advert_image_uri";


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both stores are written only when a camera file exists; commit writes the preferences
        // synchronously.
        if (imageUri != null) {
            outState.putString(PREF_ADVERT_IMAGE_URI, imageUri.toString());
            if (mCallbacks != null)
                mCallbacks.getSharedPreferences().edit().putString(PREF_ADVERT_IMAGE_URI, imageUri.toString()).commit();
        }
        // The local save hook runs on every state save, even without a camera file.
        save();
    }

    /**
     * Utility function to update field value
     * @param fieldView view we want to update
     * @param value new value
     */
    public void setFieldValue(View fieldView, Object value) {
        // TextViews get the value's string form, while FieldViews take the raw object through
        // initValue; any other view type is left unchanged.
        if (fieldView instanceof TextView) {
            ((TextView)fieldView).setText(value.toString());
        } else if (fieldView instanceof FieldView){
            ((FieldView)fieldView).initValue(value);
        }
    }

    /**
     * Utility function for reading values from fields
     * @param t view to read from
     * @param dst json object write to
     * @param param name of the parameter we want to store it in
     */
    public void readFieldText(View t, JSONObject dst, String param) {
        // A FieldView writes its own keys and ignores param; only a plain TextView uses param as
        // the key.
        if (t == null) {return;}
        if (t instanceof FieldView) {
            ((FieldView)t).saveToJSON(dst);
        } else if (t instanceof TextView){
            try {
                dst.put(param, ((TextView)t).getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Field views call this when their value changes: the view writes into the advert at once and
     * then the save hook runs.
     */
    @Override
    public void valueChanged(FieldView view) {
        view.saveToJSON(ad());
        save();
    }

    /** A field cleared because its parent's value changed: the ad keeps the cleared value too. */
    @Override
    public void resetValue(FieldView view) {
        valueChanged(view);
    }


    /**
     * Marks as main the image that is the same object as main or has the same id, and clears
     * is_main on all others. Example: main id 7 over images 5, 7 and 9 leaves is_main only on 7.
     * Without an images array, only main is flagged and the preview's own array is returned.
     */
    @Override
    public JSONArray mainPhotoChanged(JSONArray images, JSONObject main) {
        JSONArray ims;
        try {
            ims = ad().getJSONArray("images");
            // The defaults differ, -1 for main and 0 for entries, so a main without an id cannot
            // match an entry without one by id.
            long id = main.optLong("id", -1);
            for (int i = 0; i < ims.length(); i++) {
                JSONObject im = ims.getJSONObject(i);
                if (main == im || im.optLong("id", 0) == id) {
                    im.put("is_main", true);
                } else {
                    im.remove("is_main");
                }
            }
            save();
            refreshImageGrid();
        } catch (Exception e) {
            try {
                main.put("is_main", true);
            } catch (Exception ignored) {}
            ims = images;
        }
        return ims;
    }

    @Override
    public JSONArray photoDeleted(JSONArray images, JSONObject old) {
        JSONArray jsonArray;
        try {
            jsonArray = ad().getJSONArray("images");
            long id = old.optLong("id", -1);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject im = jsonArray.getJSONObject(i);
                if (old == im || im.optLong("id", 0) == id) {
                    jsonArray = JSONUtils.arrayRemoveAt(jsonArray, i);
                    ad().put("images", jsonArray); // save to ad
                    save();
                    refreshImageGrid();
                    break;
                }
            }
        } catch (Exception e) {
            jsonArray = images;
        }
        return jsonArray;
    }

    @Override
    public JSONArray imageRotated(JSONArray images, JSONObject oldImage, int newId) {
        JSONArray ims;
        try {
            ims = ad().getJSONArray("images");
            long id = oldImage.optLong("id", -1);
            for (int i = 0; i < ims.length(); i++) {
                JSONObject im = ims.getJSONObject(i);
                if (oldImage == im || im.optLong("id", 0) == id) {
                    try {
                        im.put("id", newId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        oldImage.put("id", newId);
                    } catch (Exception ignored) {}
                    break;
                }
            }
            save();
            refreshImageGrid();
        } catch (Exception e) {
            try {
                oldImage.put("id", newId);
            } catch (Exception ignored) {}
            ims = images;
        }
        return ims;
    }

}
