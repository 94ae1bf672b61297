/*
 * Shows the signed-in user's profile settings (avatar, names, email, phone, Facebook link) and
 * sends edits back to the server. onViewCreated takes the profile JSON from the request data into
 * settings, and fillProfile copies it into the views; pull-to-refresh reloads it through
 * Api.profileGet and refills the form. Saving, password change and avatar upload each open
 * progressDialog and dismiss it in their own callback. The avatar path runs from a permission
 * check to a camera-or-gallery chooser, then onActivityResult, a square crop, and an upload whose
 * answer arrives in onFinish(JSONObject). The Facebook button attaches or detaches depending on
 * the has_facebook_auth flag in settings, and the callbacks keep that flag and the button label in
 * step.
 */
package ng.jiji.app.fragments.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ng.jiji.app.SpiceActivity;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Session;
import ng.jiji.app.cache.FileCache;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.FirebaseEventLogger;
import ng.jiji.app.utils.SystemAccounts;
import ng.jiji.app.utils.Utils;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.app.views.extra.CircleImageView;
import ng.jiji.app.windows.crop.Crop;

import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

/**
 * Acts as its own click listener for every button, as the upload callback target (onFinish and
 * onProgress) and as the swipe-refresh listener.
 */
public class UserSettings extends Base implements View.OnClickListener, Session.UploadCallbacks, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code for the photo chooser, matched in onActivityResult to tell the chooser result
     * apart from the crop screen's result.
     */
    private static final int PHOTO_CHOOSER = 1594;

    View mLayout;
    /**
     * Current profile JSON: set from the request data on view creation, replaced on refresh, and
     * changed in place when Facebook is attached or detached.
     */
    JSONObject settings;
    ImageLoader imageLoader;
    /**
     * One dialog reference shared by save, changePass and the avatar upload; each callback
     * dismisses it, so starting a second operation before the first ends replaces the reference.
     */
    Dialog progressDialog;
    Button fbAttach;

    {
        // Instance initializer that sets the inherited layout field to this screen's layout before
        // any view work runs.
        layout = R.layout.fragment_user_settings;
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[]{R.id.title};
    }
    
    @Override
    public String getPageName() {
        return "MySettings";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mLayout = view;
        trackUserPageView();

        SwipeRefreshLayout swipe = mLayout.findViewById(R.id.swipe);
        // The swipe container is optional in the layout, so refresh is wired only when it is
        // present.
        if (swipe != null) {
            swipe.setOnRefreshListener(this);
            swipe.setColorSchemeColors(getResources().getColor(R.color.jiji_greenbutton));
        }

        // The Facebook button has no null check, so the layout must contain it; fillProfile and
        // the Facebook callbacks set its text directly.
        fbAttach = mLayout.findViewById(R.id.fb_login);
        fbAttach.setOnClickListener(this);

        int[] buttons = {
                R.id.change_avatar,
                R.id.profile_photo,
                R.id.save,
                R.id.restore,
                R.id.change_pass
        };

        // Ids missing from the layout are skipped, so other layouts can leave out some of these
        // buttons.
        for (int but : buttons) {
            View b = mLayout.findViewById(but);
            if (b != null) {
                b.setOnClickListener(this);
            }
        }

        // The loader is created once and kept when the view is recreated.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getActivity(), 1, R.drawable.profile, ImageView.ScaleType.CENTER_CROP);
        }

        // The profile is the first element of the request data, so the page must be opened with
        // that data already loaded.
        settings = request.mData.get(0);

        fillProfile();
    }

    public void fillProfile() {
        try {
            // isNull is true for a missing key as well as for JSON null, so the avatar is loaded
            // only when a real URL is present.
            if (!settings.isNull("avatar_url")) {
                imageLoader.DisplayImage(settings.getString("avatar_url"), (CircleImageView) mLayout.findViewById(R.id.profile_photo),
                        ImageView.ScaleType.CENTER_CROP, 500);
            }

            if (!settings.isNull("avatar_status")) {
                ((TextView) mLayout.findViewById(R.id.textState)).setText(settings.getString("avatar_status"));
                mLayout.findViewById(R.id.textState).setVisibility(View.VISIBLE);
                // A declined avatar also raises a long toast on top of showing the status text.
                if (settings.getString("avatar_status").equalsIgnoreCase("declined")) {
                    mCallbacks.toast(R.string.avatar_declined, MessageType.INFO_LONG);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        EditText text = mLayout.findViewById(R.id.first_name);
        try {
            // Missing or null values become an empty field rather than the text "null".
            text.setText(settings.isNull("first_name") ? "" : settings.getString("first_name"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        text = mLayout.findViewById(R.id.last_name);
        try {
            text.setText(settings.isNull("last_name") ? "" : settings.getString("last_name"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        text = mLayout.findViewById(R.id.email);
        try {
            text.setText(settings.isNull("email") ? "" : settings.getString("email"));

            TextView info = mLayout.findViewById(R.id.email_info);
            // A confirmed email is locked and its hint hidden; otherwise the field stays editable
            // and the hint shows one of two messages, depending on whether the address belongs to
            // a device account.
            if (!settings.isNull("email_confirmed") && settings.getBoolean("email_confirmed")) {
                text.setEnabled(false);
                if (info != null) {
                    info.setVisibility(View.GONE);
                }
            } else {
                text.setEnabled(true);
                if (info != null) {
                    boolean isSystem = false;
                    try {
                        // If the lookup throws, for example when email is absent and getString
                        // fails, isSystem stays false and the general confirmation message is
                        // shown.
                        isSystem = SystemAccounts.isSystemEmail((Context) mCallbacks, settings.getString("email"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isSystem) {
                        info.setText(R.string.sys_email_confirmation_needed);
                    } else {
                        info.setText(R.string.email_confirmation_needed);
                    }
                    info.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        text = mLayout.findViewById(R.id.phone);
        try {
            text.setText(settings.isNull("phone") ? "" : settings.getString("phone"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (settings != null) {
            // The label follows the has_facebook_auth flag, and a missing flag counts as not
            // attached.
            if (settings.optBoolean("has_facebook_auth", false)) {
                fbAttach.setText(R.string.detach_facebook);
            } else {
                fbAttach.setText(R.string.attach_facebook);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any button acts, so dialogs and toasts are not covered by
        // it.
        mCallbacks.hideSoftKeyboard();
        switch (v.getId()) {
            case R.id.profile_photo:
            case R.id.change_avatar:
                // If the permission is not yet granted, the request uses code 1001 and
                // onPermissionsGranted continues with changeAvatar once it is given.
                if (mCallbacks.ensurePermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1001)) {
                    changeAvatar();
                }
                break;
            case R.id.fb_login:
                if (settings != null) {
                    // The flag held in settings decides the action, and the attach and detach
                    // callbacks update it, so repeated taps toggle.
                    if (!settings.optBoolean("has_facebook_auth", false)) {
                        attachFacebook();
                    } else {
                        detachFacebook();
                    }
                }
                break;
            case R.id.save:
                save();
                break;
            case R.id.change_pass:
                changePass();
                break;
            case R.id.restore:
                // Restore sends nothing; it asks the router to refresh the current page.
                mCallbacks.getRouter().refreshPage(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        if (requestCode == 1001) {
            changeAvatar();
        }
    }

    private void save() {
        // Each field is read in its own try, so one failing view does not drop the other values
        // from the request.
        JSONObject set = new JSONObject();

        try {
            set.put("first_name", ((EditText) mLayout.findViewById(R.id.first_name)).getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            set.put("last_name", ((EditText) mLayout.findViewById(R.id.last_name)).getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String email = ((EditText) mLayout.findViewById(R.id.email)).getText().toString();
            set.put("email", email);
            // email_sources is added only while the hint is visible (email not confirmed) and the
            // typed address is a device account.
            if (mLayout.findViewById(R.id.email_info).getVisibility() == View.VISIBLE &&
                    SystemAccounts.isSystemEmail((Context) mCallbacks, email)) {
                set.put("email_sources", SystemAccounts.accountsForSystemEmail((Context) mCallbacks, email));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            set.put("phone", ((EditText) mLayout.findViewById(R.id.phone)).getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request body has the form {"settings": {first_name, last_name, email, phone, ...}}.
        final JSONObject params = new JSONObject();
        try {
            params.put("settings", set);
        } catch (Exception e) {
        }

        progressDialog = mCallbacks.progressDlg(R.string.saving_settings_dlg);
        Api.profileEdit(mCallbacks, params, new OnFinish() {
            @Override
            public void onFinish(JSONObject object, Status status) {
                try {
                    progressDialog.dismiss();
                    progressDialog = null;
                } catch (Exception e) {
                }
                // Work goes on only while the fragment still has its host and handleError has not
                // already dealt with the status.
                if (mCallbacks != null && !mCallbacks.handleError(status)) {
                    try {
                        if (object.has("status") && object.getString("status").equalsIgnoreCase("error")) {
                            try {
                                JSONObject errs = object.getJSONObject("result");
                                // The first error key and the first message in its array form the
                                // toast, with the key capitalised: {"result":{"phone":["Invalid
                                // number"]}} shows "Phone: Invalid number". An empty or malformed
                                // result falls back to the generic save error.
                                String k = errs.keys().next();
                                toast(k.substring(0, 1).toUpperCase() + k.substring(1) + ": " +
                                        errs.getJSONArray(k).getString(0), MessageType.WARNING);
                                return;
                            } catch (Exception e) {
                                toast(mCallbacks.getString(R.string.settings_save_error), MessageType.WARNING);
                                return;
                            }
                        } else {
                            toast(R.string.settings_saved, MessageType.INFO);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Reached only on success, because each error branch returns first; the left
                    // menu is then updated from the values that were sent.
                    try {
                        //обновить информацию в левом меню
                        ((SpiceActivity) mCallbacks).leftMenu().setActiveUser(params.getJSONObject("settings"), true);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void changePass() {
        final JSONObject params = new JSONObject();
        progressDialog = mCallbacks.progressDlg(R.string.changing_pw_dlg);
        Api.profileChangePassword(mCallbacks, params, new OnFinish() {
            @Override
            public void onFinish(JSONObject object, Status status) {
                try {
                    progressDialog.dismiss();
                    progressDialog = null;
                } catch (Exception e) {
                }
                if (mCallbacks != null && !mCallbacks.handleError(status)) {
                    try {
                        // A missing status counts as success; any status other than ok shows the
                        // first message of the first error key, or the e-mail notice when there is
                        // no result.
                        if (!object.isNull("status") && !object.getString("status").equalsIgnoreCase("ok")) {
                            if (!object.isNull("result")) {
                                JSONObject errors = object.getJSONObject("result");
                                Iterator<String> i = errors.keys();
                                if (i.hasNext()) {
                                    toast(errors.getJSONArray(i.next()).getString(0), MessageType.INFO_LONG);
                                }
                            } else {
                                toast("Please check your e-mail", MessageType.INFO);
                            }
                        } else {
                            toast("Please check your e-mail", MessageType.INFO);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Target file for a camera capture, set in changeAvatar before the chooser opens and passed to
     * Utils.fileFromIntent as the fallback when the returned intent has no file.
     */
    Uri imageUri;

    //////////////////аватар//////////////////////
    void changeAvatar() {
        Analytics.changeAvatar(mCallbacks, "took_photo");

        // If the image directory neither exists nor can be created, the method does nothing and no
        // chooser is shown.
        File imageStorageDir = FileCache.imageDir((Context) mCallbacks);
        if (imageStorageDir.exists() || imageStorageDir.mkdirs()) {
            // A timestamped name such as AVA_<millis>.jpg gives each capture its own file.
            File file = new File(imageStorageDir + File.separator + "AVA_" + String.valueOf(System.currentTimeMillis() + ".jpg"));
            imageUri = Uri.fromFile(file);
            List<Intent> cameraIntents = new ArrayList<>();
            Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

            if (mCallbacks != null) {
                PackageManager packageManager = ((Context) mCallbacks).getPackageManager();
                // One explicit intent is built for each camera activity found, each told through
                // EXTRA_OUTPUT to write to imageUri.
                List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);

                for (ResolveInfo res : listCam) {
                    String packageName = res.activityInfo.packageName;
                    Intent intent = new Intent(captureIntent);
                    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    intent.setPackage(packageName);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cameraIntents.add(intent);
                }

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");

                // The chooser wraps the gallery picker, and the camera intents are added as extra
                // initial entries, so the user can take a new photo or pick an existing image.
                Intent chooserIntent = Intent.createChooser(intent, getString(R.string.photo_with_app));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
                startActivityForResult(chooserIntent, PHOTO_CHOOSER);
            }
        }
    }

    /**
     * Uploads the cropped file; Session.upload reports back through this fragment's
     * onFinish(JSONObject), which dismisses the dialog opened here.
     */
    public void changeAvatar(Uri newAvatar) {
        progressDialog = mCallbacks.progressDlg(R.string.saving_settings_dlg);
        Session.upload("https://api.marketplace.example/api/v1/profile/image", newAvatar.toString(), this, mCallbacks.getApplicationContext());
        Analytics.changeAvatar(mCallbacks, "uploaded");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass receives the result before this fragment checks the request code.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PHOTO_CHOOSER) {

            if (resultCode == Activity.RESULT_OK) {

                if (imageUri == null && mCallbacks != null) {
                }

                // The chosen file is resolved from the returned intent, falling back to imageUri
                // when a camera wrote the file. The crop writes to a separate file in app storage,
                // and the image is squared and capped at 500x500.
                String photoFilePath = Utils.fileFromIntent(data, (Context) mCallbacks, imageUri);
                // The resolved path is turned back into a file Uri to serve as the crop source.
                Uri src = Uri.parse("file://" + photoFilePath);
                // The crop writes to its own timestamped file, so the picked original is left as
                // it is.
                Uri dst = Uri.fromFile(new File(FileCache.imageDir((Context) mCallbacks), "AVA_CROP_" + System.currentTimeMillis() + ".jpg"));
                Crop.of(src, dst).asSquare().withMaxSize(500,500).start((Context) mCallbacks, this);

                Analytics.changeAvatar(mCallbacks, "cropped");
            }
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // result of the crop screen
            changeAvatar((Uri) data.getExtras().get(MediaStore.EXTRA_OUTPUT));
        }
    }

    /**
     * Upload result: the dialog is dismissed first, then an error status shows the server text and
     * returns; anything else, including a response that fails to parse, ends in the review notice.
     */
    @Override
    public void onFinish(JSONObject object) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        try {
            if (object.has("status") && object.getString("status").equalsIgnoreCase("error")) {
                // The result text is preferred, and error is used only when result is absent.
                toast(object.has("result") ? object.getString("result") : object.getString("error"), MessageType.WARNING);
                return;
            }
        } catch (Exception e) {
        }

        toast(R.string.avatar_review, MessageType.INFO_LONG);
    }

    @Override
    public void onProgress(int uploadedSize, int totalSize) {

    }

    @Override
    public void onRefresh() {
        // Replaces settings with the response's "settings" object, sends a new avatar URL to the
        // host, then refills the form; the spinner is stopped first whatever the outcome.
        Api.profileGet(mCallbacks, new OnFinish() {
            @Override
            public void onFinish(JSONObject result, Status status) {
                try {
                    ((SwipeRefreshLayout) mLayout.findViewById(R.id.swipe)).setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mCallbacks != null && !mCallbacks.handleError(status)) {
                    try {
                        settings = result.getJSONObject("settings");

                        if (!settings.isNull("avatar_url")) {
                            String avatar = settings.getString("avatar_url");
                            mCallbacks.setNewAvatar(avatar);
                        }

                        fillProfile();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    //FACEBOOK
    private void attachFacebook() {
        // Two steps: a Facebook login, then a server attach using the login token; whenever the
        // server step fails, the local Facebook session is logged out so it does not outlive a
        // failed attach.
        mCallbacks.getSocialNetworks().loginFB(new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                try {
                    FirebaseEventLogger.registerFB(mCallbacks.analytics());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject params;
                try {
                    // Without a usable access token nothing is sent to the server and the Facebook
                    // session is ended.
                    params = new JSONObject().put("token", loginResult.getAccessToken().getToken());
                } catch (Exception e) {
                    mCallbacks.getSocialNetworks().logoutFB();
                    return;
                }

                Api.profileAttachFacebook(mCallbacks, params, new OnFinish() {
                    @Override
                    public void onFinish(JSONObject result, Status status) {
                        if (mCallbacks == null || mCallbacks.handleError(status)) return;

                        // S_OK with status "ok" sets the flag and the detach label; S_OK with any
                        // other status shows result and logs out; S_ERROR shows a generic message
                        // and logs out; other statuses do nothing here.
                        if (status == Status.S_OK) {
                            if (result.optString("status", "error").equals("ok")) {
                                try {
                                    settings.put("has_facebook_auth", true);
                                    fbAttach.setText(R.string.detach_facebook);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                toast(result.optString("result", "Unknown error"), MessageType.INFO);
                                mCallbacks.getSocialNetworks().logoutFB();
                            }
                        } else if (status == Status.S_ERROR) {
                            toast("Unknown error", MessageType.INFO);
                            mCallbacks.getSocialNetworks().logoutFB();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                toast(R.string.facebook_canceled, MessageType.INFO);
            }

            @Override
            public void onError(FacebookException fbe) {
                toast(String.format(getString(R.string.facebook_error), fbe.getMessage()), MessageType.INFO);
            }
        });
    }

    private void detachFacebook() {
        // On an "ok" answer the local Facebook session is logged out, the flag is cleared and the
        // label goes back to attach; any other answer only shows the server's result text.
        Api.profileDetachFacebook(mCallbacks, new OnFinish() {
            @Override
            public void onFinish(JSONObject result, Status status) {
                if (mCallbacks == null || mCallbacks.handleError(status)) return;

                if (status == Status.S_OK) {
                    if (result.optString("status", "error").equals("ok")) {
                        mCallbacks.getSocialNetworks().logoutFB();

                        try {
                            settings.put("has_facebook_auth", false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fbAttach.setText(R.string.attach_facebook);
                    } else {
                        toast(result.optString("result", "Unknown error"), MessageType.INFO);
                    }
                }
            }
        });
    }
}
