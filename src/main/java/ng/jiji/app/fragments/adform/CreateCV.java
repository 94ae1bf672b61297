/*
 * Builds a quick CV as a user advert and then applies it to a job. All form values live in one
 * JSON object, request.mData.get(0). readTextEditParams copies the views into it, and
 * notifyRequestChanged writes it back into the views once the region and category dictionaries are
 * loaded. post() uploads that object; on success postedOk may close the new advert, depending on
 * the agreement box, and then apply() sends the job application using the job id from request.mId
 * or request.extraData. A failed post can instead show a list of duplicate adverts or per-field
 * errors.
 */
package ng.jiji.app.fragments.adform;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import java.util.ArrayList;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.RequestManager;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.cache.Prefs;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.promote.Analytics;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.app.views.form.FieldView;
import ng.jiji.app.views.gallery.ExpandableHeightGridView;
import ng.jiji.app.windows.CategoryDialog;
import ng.jiji.app.windows.SmallDialogs;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class CreateCV extends EditAd {

    public CreateCV() {
        // The layout resource is set in the constructor, before any view exists, so the CV form is
        // inflated in place of the inherited form.
        layout = R.layout.fragment_user_create_cv;
    }

    @Override
    public String getPageName() {
        return "PostAd";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // mLayout must be assigned before setupFields and notifyRequestChanged, because both
        // return early while it is null; imageLoader must exist before notifyRequestChanged hands
        // it to the image grid.
        mLayout = view;
        trackUserPageView();
        imageLoader = new ImageLoader((Context) mCallbacks, 1, R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE);
        setupFields();
        notifyRequestChanged();
        // force SOFT_INPUT_ADJUST_RESIZE
        try {
            // The exception is swallowed so that a missing activity or window only skips the
            // resize mode and does not stop the view setup.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {}
    }

    @Override
    public void reloadDataFromServer() { }

    @Override
    protected String getTitle() {
        return "Create quick CV";
    }

    @Override
    public void updateTopMenu(View top) {
        super.updateTopMenu(top);
        Button topMenuRight = (Button) top.findViewById(R.id.menu_save_post);
        if (topMenuRight != null) {
            // The save button of the top bar is relabelled Apply, because saving here starts the
            // apply flow; the null check covers a top bar without that button.
            topMenuRight.setText("Apply");
        }
    }

    @Override
    void setupFields() {
        // Returns until both the view and the callbacks exist, so this is a no-op when called too
        // early.
        if (mLayout == null || mCallbacks == null) return;

        // just handle clicks
        View tmp;

        // These clicks go to onClick; categoryTitle is handled there, while regionTitle and postAd
        // fall through to super.onClick.
        for (int id : new int[]{
                R.id.categoryTitle,
                R.id.regionTitle,
                R.id.postAd }) {

            tmp = mLayout.findViewById(id);
            if (tmp != null)
                tmp.setOnClickListener(this);
        }

        // on focus lost - save user changes
        for (int id : new int[]{
                R.id.adTitle,
                R.id.adDescription }) {

            tmp = mLayout.findViewById(id);
            // Only real EditText views get the key and focus listeners, which store typed text
            // into the form data when the field loses focus.
            if (tmp != null && tmp instanceof EditText) {
                tmp.setOnKeyListener(fieldKeyListener());
                tmp.setOnFocusChangeListener(fieldFocusListener());
            }
        }
    }

    @Override
    void readTextEditParams() {
        // Guarantees that mData holds at least one object, so every later get(0) in this method
        // has a target even on the first call.
        if (request != null) {
            if (request.mData == null)
                request.mData = new ArrayList<JSONObject>();
            if (request.mData.size() == 0)
                request.mData.add(new JSONObject());

            JSONObject prms = request.mData.get(0);

            readFieldText(mLayout.findViewById(R.id.adTitle), prms, "title");
            readFieldText(mLayout.findViewById(R.id.adDescription), prms, "description");

            // getInt throws when region_id is absent, which leaves reg at 0 and skips the lookup;
            // for example, region_id 12 whose cached entry has parent_id 3 gets parent_region_id
            // 3.
            int reg = 0;
            try {
                reg = request.mData.get(0).getInt("region_id");
            } catch (Exception e) {}
            if (reg > 0) {
                try {
                    JSONObject regObj = RegionsCache.get(reg);
                    if (regObj != null && regObj.has("parent_id") && !regObj.isNull("parent_id"))
                        request.mData.get(0).put("parent_region_id", regObj.getInt("parent_id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int cat = 0;
            try {
                cat = request.mData.get(0).getInt("category_id");
            } catch (Exception e) {}
            // Unlike the region check, any non-zero id is looked up here, so a negative
            // category_id would also reach CategoriesCache.get.
            if (cat != 0) {
                try {
                    JSONObject catObj = CategoriesCache.get(cat);
                    if (catObj != null && catObj.has("parent_id") && !catObj.isNull("parent_id"))
                        request.mData.get(0).put("parent_category_id", catObj.getInt("parent_id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // get simple fields values
            ViewGroup par = (ViewGroup) mLayout.findViewById(R.id.attributes);
            if (par != null && par.getChildCount() > 0) {
                View tmp;
                // Children are read from last to first, and each FieldView writes its own keys
                // into the same object; if two fields write the same key, the earlier child wins
                // because it is written last.
                for (int t=par.getChildCount()-1; t>=0; t--) {
                    tmp = par.getChildAt(t);
                    if (tmp instanceof FieldView)
                        ((FieldView)tmp).saveToJSON(request.mData.get(0));
                }
            }
        }
    }

    @Override
    void save() {

    }

    @Override
    void post() {

        // post current all data in "request" onto server
        readTextEditParams();
        save();

        hideAllErrors();

        // While images are still uploading, only a notice is shown and nothing is posted; the user
        // has to press again later.
        if (pendingUploadImages()) { // check for images uploading

            if (mCallbacks != null)
                mCallbacks.toast(R.string.wait_for_upload, Base.MessageType.INFO);

        } else {

            // The progress dialog is kept in last_dlg so the callback can dismiss it; the
            // dismissal sits in a try block because the dialog may already be gone.
            last_dlg = mCallbacks.progressDlg(R.string.creating_cv);
            Api.userAdvertPost(mCallbacks, request.mData.get(0), new OnFinish() {
                @Override
                public void onFinish(JSONObject result, Status status) {
                    try { last_dlg.dismiss(); last_dlg=null; } catch (Exception e) {}

                    if (mCallbacks != null) {

                        // The reply is handled in this order: an ok status goes to postedOk with
                        // result.result.id; no result key ends silently; a non-object result is
                        // shown raw; a non-null duplicate list is shown; anything else is treated
                        // as a field-error map.
                        if (status == Status.S_OK) {

                            try {

                                if (result.has("status") && result.getString("status").equalsIgnoreCase("ok")) {
                                    toast(R.string.cv_created, Base.MessageType.INFO);
                                    postedOk(result.getJSONObject("result").getInt("id"), false);
                                    return;
                                }

                                if (!result.has("result"))
                                    return;

                                if (!(result.get("result") instanceof JSONObject)) {
                                    toast(result.toString(), Base.MessageType.WARNING_LONG);
                                    return;
                                }

                                try {
                                    // do we have duplicate job ads?
                                    if (!result.isNull("duplicate")) {
                                        String cat = null;
                                        try {
                                            // The category name is only a label for the duplicates
                                            // view; it stays null when the id or the cache entry
                                            // is missing.
                                            cat = CategoriesCache.get(request.mData.get(0).getInt("category_id")).getString("name");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        SmallDialogs.showDuplicates(
                                                getContext(),
                                                (FrameLayout) mLayout.findViewById(R.id.duplicates_container),
                                                result.getJSONArray("duplicate"),
                                                cat,
                                                CreateCV.this);
                                        try {
                                            final ScrollView scroll = (ScrollView) mLayout.findViewById(R.id.scrollView);
                                            // The scroll is posted so it runs after the duplicates
                                            // view has been laid out, bringing the user back to
                                            // the top of the form.
                                            scroll.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    scroll.fullScroll(ScrollView.FOCUS_UP);
                                                }
                                            });
                                        } catch (Exception e) {}
                                        // Returning here keeps showErrors from also treating the
                                        // duplicate reply as field errors.
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                showErrors(result.getJSONObject("result"));
                                return;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else
                            mCallbacks.handleError(status);
                    }
                }
            });
        }
    }

    /**
     * Closes the advert with the given id; the reply is ignored, so a failed close is never
     * reported.
     */
    void closeAd(int id) {
        Api.userAdvertClose(mCallbacks, id, new OnFinish() {
            @Override
            public void onFinish(JSONObject result, Status status) {
            }
        });
    }

    @Override
    void postedOk(int id, boolean needSetLogin) {
        // A non-positive id means the CV exists but no usable id came back; it is still logged as
        // a success, and no job application is attempted.
        if (id <= 0) {
            // some wrong posting result
            toast("Your CV has been created, but there was a problem applying for a job. Please try to apply later.", Base.MessageType.INFO_LONG);
            mCallbacks.getRouter().goBack(null);
            Analytics.jobEvent(mCallbacks, "create_cv_success");
        } else {

            try {
                // An unchecked agreement box closes the new CV advert, but the application still
                // proceeds through apply(id); if the checkbox lookup throws, both the close and
                // the analytics event are skipped while apply still runs.
                CheckBox box = (CheckBox) mLayout.findViewById(R.id.agree);
                if (!box.isChecked()) {
                    closeAd(id);
                    Analytics.jobEvent(mCallbacks, "create_cv_closed");
                } else {
                    Analytics.jobEvent(mCallbacks, "create_cv_success");
                }
            } catch (Exception e) {}

            apply(id);
        }
    }

    void apply(int cvId) {
        // The job id falls back to the id in extraData; for example, mId 0 with extraData {"id":
        // 57} sets mId to 57, and it stays set for later apply calls.
        if (request.mId <= 0) {
            try {
                if (request.extraData != null && request.extraData instanceof JSONObject)
                    request.mId = ((JSONObject)request.extraData).getInt("id");
            } catch (Exception e) { }
        }

        // Without any job id the CV stays created but unapplied; the user is told so and the
        // screen closes.
        if (request.mId <= 0) {
            toast("Your CV has been created, after moderation you'll be able to apply for a job", Base.MessageType.INFO_LONG);
            mCallbacks.getRouter().goBack(null);
        } else {
            // The analytics label is the top category slug of the form data, or an empty string
            // when there is no form data.
            Analytics.showOrSend(mCallbacks, "Apply", request.mId, request != null && request.mData != null && request.mData.size() != 0 ? CategoriesCache.topCategorySlug(request.mData.get(0)) : "");

            final Dialog dialog = mCallbacks.progressDlg(R.string.applying_cv);
            Api.userApplyForJob(mCallbacks, request.mId, cvId, new OnFinish() {
                @Override
                public void onFinish(JSONObject result, Status status) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }

                    if (mCallbacks != null) {
                        if (status != Status.S_OK)
                            mCallbacks.handleError(status);
                        else
                            try {
                                // An ok status closes the screen with a success message; otherwise
                                // a boolean result picks the message and also closes the screen; a
                                // bare error text is shown and the screen stays open.
                                if (result.has("status") && result.getString("status").equalsIgnoreCase("ok")) {
                                    toast("Your CV has been applied successfully!", Base.MessageType.INFO_LONG);
                                    mCallbacks.getRouter().goBack(null);
                                } else if (result.has("result")) {
                                    if (result.getBoolean("result"))
                                        toast("Your CV has been applied successfully!", Base.MessageType.INFO_LONG);
                                    else
                                        toast("This CV is not active and can not be applied", Base.MessageType.INFO_LONG);
                                    mCallbacks.getRouter().goBack(null);
                                } else if (result.has("error"))
                                    toast(result.getString("error"), Base.MessageType.INFO_LONG);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.categoryTitle:
                // The typed fields are stored first because notifyRequestChanged, run after a
                // category is chosen, rewrites title and description from the data and would
                // otherwise show stale values.
                readTextEditParams();
                save();

                int cat = 0;
                if (request != null && request.mData != null && request.mData.size() > 0 && request.mData.get(0).has("category_id")) {
                    try {
                        cat = request.mData.get(0).getInt("category_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mCallbacks != null)
                    CategoryDialog.openCVs(getContext(), cat, new CategoryDialog.CategoryListener() {
                        @Override
                        public void chooseCategory(JSONObject category) {
                            try {
                                // Each put has its own try block so that a category without
                                // parent_id still records its category_id.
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
                break;
            case R.id.edit_cv:
                // The tag holds the CV advert id; its editable data is fetched and an edit screen
                // replaces this one, receiving the job extraData and the current form object.
                final Dialog dialog = mCallbacks.progressDlg(R.string.loading);
                Api.userAdvertEditGet(mCallbacks, (Integer) v.getTag(), new OnFinish() {
                    @Override
                    public void onFinish(JSONObject result, Status status) {
                        if (mCallbacks != null) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The edit screen opens only when handleError returns false for the
                            // status; if the result key is missing, the whole reply is passed on
                            // unchanged.
                            if (!mCallbacks.handleError(status)) {
                                try {
                                    result = result.getJSONObject("result");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    mCallbacks.getRouter().openWithAnim(RequestBuilder.makeEditCV(result, (JSONObject)request.extraData, request.mData.get(0)), RequestManager.NavigationAnimation.REPLACE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.cv_title:
                // The tag carries the advert id to open.
                open(RequestBuilder.makeAdvert((Integer) v.getTag()));
                break;
            case R.id.apply_cv:
                // Applies the CV whose id is stored in the tag, using the same job-id lookup as
                // after a fresh post.
                apply((Integer) v.getTag());
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void notifyRequestChanged() {
        // Returns without doing anything until the view, the callbacks and at least one form
        // object exist.
        if (mCallbacks == null || mLayout == null) return;
        if (request == null || request.mData == null || request.mData.size() == 0) return;

        // When either dictionary is not yet loaded, the else branch asks the callbacks to load
        // them and then runs this method again.
        if (RegionsCache.isLoaded() && CategoriesCache.isLoaded()) {
            JSONObject data = request.mData.get(0);
            JSONObject value = null;
            int valueId = 0;

            // A category whose cache entry has no parent_id is shown as empty (value null), yet
            // setupFormForCategory still receives its id.
            if (!data.isNull("category_id"))
                try {
                    valueId = data.getInt("category_id");
                    if (valueId > 0) {
                        value = CategoriesCache.get(valueId);
                        if (value != null && value.isNull("parent_id"))
                            value = null;
                    }
                } catch (Exception e) {
                    valueId = 0;
                }
            setFieldValue(mLayout.findViewById(R.id.categoryTitle), value);
            setupFormForCategory(valueId, value);

            value = null;
            try {
                // An empty region is filled from the saved region preference and written into the
                // data, so it is also posted; valueId is reused here.
                if (data.isNull("region_id"))
                    if ((valueId = Prefs.getRegion(getContext())) > 0)
                        data.put("region_id", valueId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!data.isNull("region_id"))
                try {
                    valueId = data.getInt("region_id");
                    // A stored region of zero or less falls back to the preference for display
                    // only and is not written back into the data.
                    if (valueId <= 0)
                        valueId = Prefs.getRegion(getContext());
                    if (valueId > 0) {
                        value = RegionsCache.get(valueId);
                        if (value != null && value.isNull("parent_id"))
                            value = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            setFieldValue(mLayout.findViewById(R.id.regionTitle), value);


            try {
                setFieldValue(mLayout.findViewById(R.id.adTitle), data.has("title") ? data.getString("title") : "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Name and phone are display labels with a fixed prefix; when the key is absent,
                // only the prefix is shown.
                setFieldValue(mLayout.findViewById(R.id.first_name), (data.has("first_name") ? "First Name: " + data.getString("first_name") : "First Name: "));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                setFieldValue(mLayout.findViewById(R.id.last_name), (data.has("last_name") ? "Last Name: " + data.getString("last_name") : "Last Name: "));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                setFieldValue(mLayout.findViewById(R.id.phone_number), (data.has("phone") ? "Phone number: " + data.getString("phone") : "Phone number: "));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                setFieldValue(mLayout.findViewById(R.id.adDescription), data.has("description") ? data.getString("description") : "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            imageGrid = (ExpandableHeightGridView) mLayout.findViewById(R.id.imageGrid);
            if (imageGrid != null) {
                ArrayList<JSONObject> imgs = new ArrayList<>();

                // The images already attached to the form are listed first, and a failure while
                // parsing them keeps whatever entries were read before it.
                if (request.mData != null && request.mData.size() > 0 && data.has("images") && !data.isNull("images")) { // populate images so far loaded if any
                    try {
                        JSONArray ims = data.getJSONArray("images");
                        for (int i = 0; i < ims.length(); i++)
                            imgs.add(ims.getJSONObject(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // One empty object is always appended after the images, so the grid always has one
                // more item than there are images.
                imgs.add(new JSONObject());

                if (mCallbacks != null) {
                    imageGrid.setPostData(LayoutInflater.from(getContext()), imgs, imageLoader, getResources().getDimensionPixelSize(R.dimen.post_ad_thumb_size),
                            false);
                    imageGrid.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.post_ad_thumb_size));
                    imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Items that report id -1 go to blankImageClicked with their position;
                            // every other item passes its id to imageClicked.
                            if (id == -1)
                                blankImageClicked(position);
                            else
                                imageClicked(view, position, (int)id);
                        }
                    });
                }
            }

        } else {
            // The early return already guarantees that mCallbacks is non-null here; the retry
            // re-enters this method once the dictionaries are loaded.
            mCallbacks.ensureDicsLoadedThenRun(new Runnable() {
                @Override
                public void run() {
                    notifyRequestChanged();
                }
            });
        }
    }
}
