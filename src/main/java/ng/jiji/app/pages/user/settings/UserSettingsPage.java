/*
 * Runs the screen where a user edits contact details and company settings. The profile comes from
 * ProfileManager. Company settings come from the page request's params, or are fetched through
 * ProfileManager when those are empty. Both are rendered into form fields, and each load callback
 * redraws its part. Saving posts company settings first, but only once they have loaded, and then
 * posts the profile. Avatar uploads go through ImagePickerDelegate and arrive back in
 * onPhotoReadyToUpload; region picks come back through onModalActivityResult. Two JSON objects are
 * shared: companySettings holds the values as read, and postCompanySettings holds what will be
 * sent.
 */
package ng.jiji.app.pages.user.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.util.HashSet;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.model.Profile;
import ng.jiji.app.windows.crop.Crop;
import ng.jiji.regions.entities.Region;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.regions.providers.IRegionsProvider;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.utils.SystemAccounts;
import ng.jiji.app.views.RoundProgressBar;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.form.FieldAddressAttr;
import ng.jiji.app.views.form.FieldCachedSelectAttr;
import ng.jiji.app.views.form.FieldCheckboxAttr;
import ng.jiji.app.windows.image.IImageUploadPage;
import ng.jiji.app.windows.image.ImagePickerDelegate;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.networking.requests.UploadImageRequest;
import ng.jiji.networking.tasks.BaseNetworkRequestTask;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.edittext.MaterialEditText;

import org.json.JSONObject;

/**
 * One page object acts as click, pull-to-refresh, key and focus listener for its own views, and
 * onClick dispatches on the view id.
 */
public class UserSettingsPage
        extends BasePage
        implements
        IImageUploadPage,
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        View.OnKeyListener,
        View.OnFocusChangeListener {

    /**
     * These keys are used both to read companySettings and to write postCompanySettings; the
     * latitude and longitude names are handed to the address field, which writes the coordinates
     * under them.
     */
    private static final class Param {
        static final String REGION_ID = "company_region_id";
        static final String SHOW_ADDRESS_ON_ADS = "show_address";
        static final String COMPANY_LOCATION = "company_location";
        static final String LATITUDE = "latitude";
        static final String LONGITUDE = "longitude";
    }

    /**
     * showProfileFields compares these against the lowercased status from the profile, and ACTIVE
     * doubles as the fallback when the profile supplies none.
     */
    private static final class AvatarStatus {
        static final String ACTIVE = "active";
        static final String DECLINED = "declined";
        static final String ON_MODERATION = "on moderation";
    }

    /**
     * Cleared after the first address.setupWith call, so later showCompanyFields calls from
     * refreshes or reloads only re-initialise values and do not set the map up again.
     */
    boolean googleMapNeedsSetup = true;
    /**
     * Set by createPostCompanySettings; saveAll posts company settings only when this is true, so
     * nothing is posted before the settings are known.
     */
    boolean companySettingsLoaded = false;
    /**
     * Company settings as last read, either from request params or from ProfileManager;
     * showCompanyFields does nothing while this is null.
     */
    private JSONObject companySettings;
    /**
     * Values to post for company settings: seeded with the region id, updated by the region
     * picker, and filled from the form fields in saveCompanySettings.
     */
    private JSONObject postCompanySettings;
    private ScrollView scrollView;

    private View emailNotConfirmedBlock;
    private View changePhoneBlock;

    private SwipeRefreshLayout swipe;
    private ImageView avatar;
    private TextView avatarStatus;
    private FieldCheckboxAttr showAddressOnAds;
    private FieldAddressAttr address;
    private FieldCachedSelectAttr regionField;

    private MaterialEditText firstName;
    private MaterialEditText lastName;
    private MaterialEditText email;
    private MaterialEditText phone;
    private View confirmPhone;
    private TextView firstNameError;
    private TextView lastNameError;
    private TextView emailError;
    private TextView phoneError;

    private RoundProgressBar avatarUploadProgressView;

    private ProfileManager profileManager;
    private IRegionsProvider regionsProvider;
    private ImagePickerDelegate imagePicker;

    private ImageLoader imageLoader;

    public UserSettingsPage() {
        // BasePage inflates the layout named here, so it must be set before the view is created.
        layout_2 = R.layout.fragment_user_settings;
    }

    @Override protected BarAppearance getBottomBarAppearance() { return BarAppearance.HIDDEN; }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The profile manager must be assigned before setInitialData, because loadProfile and
        // loadCompanySettings call it; views are bound before present writes into them.
        profileManager = JijiApp.app().getProfileManager();
        setInitialData(request, savedInstanceState);
        bindSubviews(view);
        present();
    }

    // ==================================================================================================================
    // DATA
    // ==================================================================================================================

    private Profile profile;
    /**
     * Guards against overlapping session checks; set before checkSession and cleared first thing
     * in its callback.
     */
    private boolean isLoadingProfile = false;

    /**
     * Renders whatever is cached at this moment; each show method returns early while its data is
     * null and is called again from its load callback.
     */
    private void present() {
        showProfileFields();
        showCompanyFields();
    }

    private void setInitialData(PageRequest request, Bundle savedInstanceState) {
        // Without a request nothing is loaded and postCompanySettings stays null, so the page
        // shows empty fields.
        if (request == null) { return; }

        // Request params double as prefilled company settings; a missing or empty object triggers
        // a non-forced fetch instead.
        companySettings = request.getParams();

        postCompanySettings = new JSONObject();

        // quick=true reuses the profile already cached in ProfileManager and only falls back to a
        // session check when there is none.
        loadProfile(true);
        if (companySettings == null || companySettings.length() == 0) loadCompanySettings(false);
        else createPostCompanySettings();

    }

    /**
     * Marks the settings as loaded and copies only the region id into the post object; every other
     * value is read from the form at save time. Example: {"company_region_id": 12, "show_address":
     * true} seeds postCompanySettings with {"company_region_id": 12}.
     */
    private void createPostCompanySettings() {
        companySettingsLoaded = true;

        if (companySettings.has(Param.REGION_ID)) {
            try {
                postCompanySettings.putOpt(Param.REGION_ID, companySettings.opt(Param.REGION_ID));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadCompanySettings(boolean force) {
        // The force flag is passed to ProfileManager. On success the post object is reseeded and
        // the company fields are redrawn; on failure a message offers a retry that reloads with
        // force=true.
        profileManager.getCompanySettings(force, (object, status) -> {
            if (status == Status.S_OK) {
                companySettings = object;
                createPostCompanySettings();
                showCompanyFields();
            } else {
                showInstantMessageWithAction(null, 0, (view) -> loadCompanySettings(true));
            }
        });
    }

    // ==================================================================================================================
    // UI
    // ==================================================================================================================

    private void bindSubviews(View view) {
        // Looks up every view by id and registers this page as its listener; only the two buttons
        // inside the email-confirmation block are null-checked.
        confirmPhone = view.findViewById(R.id.confirm_phone);
        confirmPhone.setOnClickListener(this);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        emailNotConfirmedBlock = view.findViewById(R.id.confirm_email_block);
        if (emailNotConfirmedBlock != null) {
            View resendButton = emailNotConfirmedBlock.findViewById(R.id.resend);
            if (resendButton != null) resendButton.setOnClickListener(this);
            View checkNowButton = emailNotConfirmedBlock.findViewById(R.id.check_now);
            if (checkNowButton != null) checkNowButton.setOnClickListener(this);
        }

        changePhoneBlock = view.findViewById(R.id.change_phone_block);

        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe);

        avatar = (ImageView) view.findViewById(R.id.profile_photo);
        avatarStatus = (TextView) view.findViewById(R.id.textState);

        firstName = (MaterialEditText) view.findViewById(R.id.first_name);
        firstNameError = (TextView) view.findViewById(R.id.first_name_error);
        lastName = (MaterialEditText) view.findViewById(R.id.last_name);
        lastNameError = (TextView) view.findViewById(R.id.last_name_error);
        email = (MaterialEditText) view.findViewById(R.id.email);
        emailError = (TextView) view.findViewById(R.id.email_error);
        phone = (MaterialEditText) view.findViewById(R.id.phone);
        phoneError = (TextView) view.findViewById(R.id.phone_error);

        regionField = (FieldCachedSelectAttr) view.findViewById(R.id.region);
        address = (FieldAddressAttr) view.findViewById(R.id.address);

        showAddressOnAds = (FieldCheckboxAttr) view.findViewById(R.id.show_address);

        avatarUploadProgressView = (RoundProgressBar) view.findViewById(R.id.loadingProgress);

        regionField.setOnClickListener(this);
        address.setOnKeyListener(this);
        address.setOnFocusChangeListener(this);
        // These names tell the address field which keys saveLocation writes the coordinates under.
        address.setLongitudeAttrName(Param.LONGITUDE);
        address.setLatitudeAttrName(Param.LATITUDE);

        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.green));

        avatar.setOnClickListener(this);
        changePhoneBlock.setOnClickListener(this);

        view.findViewById(R.id.save).setOnClickListener(this);
    }

    private void showCompanyFields() {
        if (companySettings == null) return;

        // The checkbox defaults to unchecked when the key is absent.
        showAddressOnAds.initValue(companySettings.optBoolean(Param.SHOW_ADDRESS_ON_ADS, false));

        address.initValue(companySettings);
        address.initLocation(companySettings.optJSONObject(Param.COMPANY_LOCATION));
        // The map setup needs the page and the scroll view and runs once per page; later calls
        // only refresh the value and location.
        if (googleMapNeedsSetup) {
            address.setupWith(this, scrollView);
            googleMapNeedsSetup = false;
        }

        // A missing id becomes 0. Any exception from the provider lookup is logged as non-fatal
        // and clears the region field instead of breaking the screen.
        int regionId = companySettings.optInt(Param.REGION_ID, 0);
        Region region;
        try {
            region = getRegionsProvider().getRegion(regionId);
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            region = null;
        }
        regionField.initValue(region != null ? region.getAsJSON() : null);
    }

    private IRegionsProvider getRegionsProvider() {
        // The provider is created lazily on first lookup and reused afterwards.
        if (regionsProvider == null) regionsProvider = new RegionsProvider(getApplicationContext());
        return regionsProvider;
    }

    private void showProfileFields() {
        // Called from present with the cached profile and again after each session check, so it
        // must cope with being run repeatedly on the same views.
        if (profile == null) return;
        if (profile.hasAvatarStatus()) {
            avatarStatus.setVisibility(View.VISIBLE);

            // The status is lowercased before matching, so "Declined" hits the declined case and a
            // missing status becomes "active". Declined shows a string resource in red, moderation
            // shows the raw text in orange, and anything else shows the raw text in green.
            String avatarStatusStr = profile.getAvatarStatus(AvatarStatus.ACTIVE).toLowerCase();
            switch (avatarStatusStr) {
                case AvatarStatus.DECLINED:
                    avatarStatus.setTextColor(getResources().getColor(R.color.red_button));
                    avatarStatus.setText(R.string.avatar_declined);
                    break;
                case AvatarStatus.ON_MODERATION:
                    avatarStatus.setTextColor(getResources().getColor(R.color.orange_button));
                    avatarStatus.setText(avatarStatusStr);
                    break;
                default:
                    avatarStatus.setText(avatarStatusStr);
                    avatarStatus.setTextColor(getResources().getColor(R.color.green));
            }
        }

        imageLoader().loadImageUrl(
                profile.getAvatarUrl(), avatar,
                ImageView.ScaleType.CENTER_CROP,
                R.drawable.profile,
                ImageView.ScaleType.CENTER_CROP,
                500);

        firstName.setText(profile.getFirstName(), false);
        lastName.setText(profile.getLastName(), false);

        // A non-empty phone makes the field read-only and clickable, and a tap opens phone
        // settings. saveProfile then skips the phone, because its input type is TYPE_NULL.
        phone.setText(profile.getPhone(), false);
        if (profile.getPhone() != null && !profile.getPhone().isEmpty()) {
            phone.setInputType(InputType.TYPE_NULL);
            phone.setFocusable(false);
            phone.setShowClearButton(false);
            phone.setOnClickListener(this);
        }

        // The unconfirmed number is stored as the button's tag so onClick can pass it to the
        // confirm-phone request.
        if (profile.hasUnconfirmedPhone()) {
            confirmPhone.setVisibility(View.VISIBLE);
            confirmPhone.setTag(profile.getUnconfirmedPhone());
        } else {
            confirmPhone.setVisibility(View.GONE);
        }

        email.setText(profile.getEmail(), false);
        boolean isEmailConfirmed = profile.isEmailConfirmed();
        // A confirmed email is locked, and tapping it shows how to contact support. The visibility
        // of the confirmation block set below is read again in saveProfile.
        if (isEmailConfirmed) {
            email.setInputType(InputType.TYPE_NULL);
            email.setFocusable(false);
            email.setOnClickListener(this);
        }

        emailNotConfirmedBlock.setVisibility(isEmailConfirmed ? View.GONE : View.VISIBLE);
        changePhoneBlock.setVisibility(profile.isUserUnreachable() ? View.VISIBLE : View.GONE);
    }

    // ==================================================================================================================
    // LISTENERS
    // ==================================================================================================================

    @Override
    public void onClick(View view) {
        // Every click first hides the soft keyboard, whatever the view.
        callbacks.hideSoftKeyboard();

        switch (view.getId()) {
            case R.id.resend:
                resendEmail();
                break;
            case R.id.check_now:
                if (isLoadingProfile) return; //< don't need to mark swipe as refreshing, prevent double refesh
                swipe.setRefreshing(true);
                loadProfile(false);
                break;
            case R.id.confirm_phone:
                // The tag holds the unconfirmed phone number set in showProfileFields.
                open(RequestBuilder.makeConfirmPhone((String) view.getTag()));
                break;
            case R.id.email:
                showInstantMessage(MessageType.SHORT, String.format(
                        getString(R.string.contact_support_to_change_email),
                        URL.GET_SUPPORT_EMAIL()));
                break;
            case R.id.phone:
                open(RequestBuilder.makePhoneSettings(null));
                break;
            case R.id.region:
                openRegionPicker();
                break;
            case R.id.save:
                saveAll();
                break;
            case R.id.profile_photo:
                getImagePicker().pickImage(getContext(), false);
                break;
            case R.id.change_phone_block:
                open(RequestBuilder.makePhoneSettings(null));
                break;
            // Ids not matched here, such as top-bar buttons handled by the base page, fall through
            // to BasePage.
            default: super.onClick(view);
        }
    }

    /**
     * Shows progress, then asks the API to resend the confirmation email. The callback ignores
     * results once the page is finishing. After a handled response it disables the resend button
     * and shows the server's message when one is present.
     */
    private void resendEmail() {
        callbacks().progressShow(R.string.loading);
        JijiApp.app().getApi().resendEmail((object, status) -> {
            if (isFinishing()) { return; }
            try {
                callbacks().progressHide();
            } catch(Exception e) {
                e.printStackTrace();
            }

            // When handleError returns true, the callback stops here and leaves the button
            // enabled.
            if (handleError(status, object)) return;

            try {
                emailNotConfirmedBlock.findViewById(R.id.resend).setEnabled(false);

                if (object != null && !object.isNull("message")) {
                    ((TextView) emailNotConfirmedBlock.findViewById(R.id.resend_result))
                            .setText(JSON.optString(object, "message", null));
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * With company settings loaded, the profile save starts only when the company request returns,
     * whatever its status. Otherwise only the profile is saved.
     */
    private void saveAll() {
        if (!companySettingsLoaded) saveProfile();
        else saveCompanySettings((object, status) -> saveProfile());
    }

    private void onRegionChanged(Region region) {
        try {
            // A picked region updates both the field and the posted id, so the picker reopens on
            // it and the save sends it. A null region clears only the field and keeps the previous
            // id in postCompanySettings.
            if (region != null) {
                regionField.initValue(region.getAsJSON());
                postCompanySettings.put(Param.REGION_ID, region.id);
            } else {
                regionField.initValue(null);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void openRegionPicker() {
        Intent intent = new Intent(getContext(), RegionTreePickerActivity.class);
        // The currently selected id is passed, or 0 when none has been set.
        intent.putExtra("id", postCompanySettings.optInt(Param.REGION_ID, 0));
        intent.putExtra("allow_choose_parent", true);
        startActivityForResult(intent, RegionTreePickerActivity.PICK_REGION_REQUEST_CODE);
    }

    // ==================================================================================================================
    // ACTIONS
    // ==================================================================================================================

    private String readAndValidateEditText(EditText editText, TextView errorTextView) {
        // Trims the text. When it is empty or cannot be read, the required-field error is shown
        // and null is returned; otherwise the error is hidden and the trimmed value returned.
        // Example: "  Ada " returns "Ada".
        String value = null;
        try { value = editText.getText().toString().trim(); } catch (Exception ignore) { }
        if (value == null || value.isEmpty()) {
            try {
                errorTextView.setText("This field is required!");
                errorTextView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        try {
            errorTextView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private void saveCompanySettings(OnFinish onFinish) {
        // Copies the address, location, checkbox and region into the post object. The location is
        // attached only when saveLocation wrote at least one key. Any exception returns without
        // calling onFinish, so the profile save chained by saveAll does not run either.
        try {
            address.saveToJSON(postCompanySettings);

            JSONObject companyLocationJson = new JSONObject();
            address.saveLocation(companyLocationJson);
            if (companyLocationJson.length() > 0)
                postCompanySettings.put(Param.COMPANY_LOCATION, companyLocationJson);

            showAddressOnAds.saveToJSON(postCompanySettings);
            regionField.saveToJSON(postCompanySettings);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        JSONObject postData;
        try {
            // The server expects the settings wrapped as {"settings": {...}}.
            postData = new JSONObject().put("settings", postCompanySettings);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Api.userSaveCompanySettings(postData, (object, status) -> {
            // Results arriving after the page finishes are dropped, which also skips the chained
            // profile save.
            if (isFinishing()) return;
            onFinish.onFinish(object, status);
        });
    }

    private void saveProfile() {

        // Each field is validated on its own, so every empty field shows its error in one pass.
        // Names of the failing fields are collected and tracked, then the method returns without
        // sending. With org.json, putting a null value removes the key.
        JSONObject settings = new JSONObject();
        Set<String> validationErrorsList = new HashSet<>();

        try {
            String val = readAndValidateEditText(firstName, firstNameError);
            if (val == null) validationErrorsList.add("first_name");
            settings.put("first_name", val);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String val = readAndValidateEditText(lastName, lastNameError);
            if (val == null) validationErrorsList.add("last_name");
            settings.put("last_name", val);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String val = readAndValidateEditText(email, emailError);
            if (val == null) validationErrorsList.add("email");
            settings.put("email", val);

            // email_sources is attached only while the email is unconfirmed and the entered
            // address matches one of the device's system accounts.
            if (emailNotConfirmedBlock.getVisibility() == View.VISIBLE) {
                if (SystemAccounts.isSystemEmail((Context) callbacks, val)) {
                    settings.put("email_sources", SystemAccounts.accountsForSystemEmail((Context) callbacks, val));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The phone is validated and sent only while it is editable, that is, when the profile
            // had no phone.
            if (phone.getInputType() != InputType.TYPE_NULL) {
                String val = readAndValidateEditText(phone, phoneError);
                if (val == null) validationErrorsList.add("phone");
                settings.put("phone", val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(!validationErrorsList.isEmpty()) {
            // The true flag marks client-side validation failures; server-reported field errors
            // below are tracked with false.
            UserEvents.trackValidationErrorFields(
                    "user_settings",
                    true,
                    validationErrorsList);
            return;
        }

        JSONObject result = new JSONObject();
        try {
            result.put("settings", settings);
        } catch (Exception e) {
            e.printStackTrace();
        }

        callbacks.progressShow(R.string.saving_settings_dlg);
        JijiApp.app().getApi().profileEdit(result, (JSONObject response, Status status) -> {
            try {
                callbacks.progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (handleError(status, response)) return;

            try {
                // The server can report field errors as status "error", with a result object that
                // maps each field to an array of messages. Only the first key's first message is
                // shown, e.g. {"email":["already used"]} is formatted as "<field>: already used".
                // Any failure while parsing falls back to the generic save-error message.
                if (response.has("status") &&
                        response.getString("status").equalsIgnoreCase("error")) {

                    try {
                        JSONObject errors = response.getJSONObject("result");

                        UserEvents.trackValidationErrorFields(
                                "user_settings",
                                false,
                                Stream.of(errors.keys()).toList());

                        String field = errors.keys().next();
                        showInstantMessage(MessageType.SHORT, String.format(
                                "%s: %s",
                                TextUtils.capitalizeString(field),
                                errors.getJSONArray(field).getString(0)));
                    } catch (Exception ignore) {
                        showInstantMessage(MessageType.SHORT, R.string.settings_save_error);
                    }

                } else {
                    showInstantMessage(MessageType.SHORT, R.string.settings_saved);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // ==================================================================================================================
    // ACTIVITY RESULTS
    // ==================================================================================================================

    @Override
    public void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        // Region results are applied here. Photo-chooser and crop results go to the same
        // ImagePickerDelegate instance, which finishes by calling onPhotoReadyToUpload.
        switch (requestCode) {
            case RegionTreePickerActivity.PICK_REGION_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("region")) {
                    try {
                        onRegionChanged((Region) data.getParcelableExtra("region"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case ImagePickerDelegate.PHOTO_CHOOSER_REQUEST_CODE:
            case Crop.REQUEST_CROP:
                // image picking and cropping results
                getImagePicker().onActivityResult(getContext(), requestCode, resultCode, data);
                break;
            default:
                super.onModalActivityResult(requestCode, resultCode, data);
        }
    }

    // ==================================================================================================================
    // Photo Picker
    // ==================================================================================================================

    @Override
    public void onRefresh() {
        // Pull-to-refresh always runs a full session check, because it is not quick, and a
        // non-forced company settings load. The spinner is stopped in loadProfile's callback.
        loadProfile(false);
        loadCompanySettings(false);
    }

    private void loadProfile(boolean quick) {
        // In quick mode a cached profile returns at once without redrawing; present draws it
        // afterwards.
        if (quick) {
            profile = profileManager.getProfile();
            if (profile != null) return;
        }
        // While a check is in flight a second call returns at once, so only one callback updates
        // the profile.
        if (isLoadingProfile) return;
        isLoadingProfile = true;
        profileManager.checkSession(callbacks, (object, status) -> {
            isLoadingProfile = false;
            // The spinner stops whatever the outcome, including errors that handleError takes
            // over.
            try { swipe.setRefreshing(false); } catch (Exception e) { e.printStackTrace(); }
            if (handleError(status, object)) return;

            try {
                profile = profileManager.getProfile();
                showProfileFields();
            } catch (Exception e) { e.printStackTrace(); }
        });
    }

    @Override
    public boolean onMultiplePhotosReadyToUpload(String[] paths) { return false; }

    @Override
    public void onPhotoReadyToUpload(final String path) {
        // The upload task runs on AsyncTask's serial executor, so concurrent uploads run one after
        // another. Progress is shown both as a dialog and on the round bar over the avatar.
        callbacks.progressShow(R.string.saving_settings_dlg);
        final BaseNetworkRequestTask task = Api.uploadAvatar(getApplicationContext(), path, new UploadImageRequest.IUploadListener() {
            @Override
            public void onFinish(UploadImageRequest request, JSONObject result) {
                if (isFinishing()) return;
                try { callbacks.progressHide(); } catch (Exception e) { e.printStackTrace(); }
                try {
                    // A null result is reported as no connection. An error status shows the
                    // "result" text when present, otherwise the "error" text.
                    if (result == null) {
                        showInstantMessage(MessageType.SHORT, R.string.no_connection_short);
                        return;
                    }
                    if (result.has("status") && result.getString("status").equalsIgnoreCase("error")) {
                        showInstantMessage(MessageType.SHORT, result.has("result") ? result.getString("result") : result.getString("error"));
                        return;
                    }
                } catch (Exception ex) { ex.printStackTrace(); }
                // On success the moderation notice is shown, the old status label is hidden, both
                // data sets are refreshed, and the local file is displayed at once as the avatar.
                showInstantMessage(MessageType.LONG, R.string.avatar_review);
                avatarStatus.setVisibility(View.GONE);
                onRefresh();
                String url = path.startsWith("file:/") ? path : "file://" + path;
                try {
                    imageLoader().loadImageUrl(
                            url,
                            avatar,
                            ImageView.ScaleType.CENTER_CROP,
                            R.drawable.profile,
                            ImageView.ScaleType.CENTER_CROP,
                            500);
                } catch(Exception e) { e.printStackTrace(); }
            }

            @Override
            public void onProgress(UploadImageRequest request, int progress, int total) {
                if (callbacks != null && avatarUploadProgressView != null) {
                    if (progress == total) {
                        avatarUploadProgressView.setProgressAnimated((float)progress / (float)total);
                        avatarUploadProgressView.postDelayed(() -> {
                            try { avatarUploadProgressView.setVisibility(View.GONE); }
                            catch (Exception ignore) { }
                        }, 300);
                    } else {
                        if (avatarUploadProgressView.getVisibility() != View.VISIBLE)
                            avatarUploadProgressView.setVisibility(View.VISIBLE);
                        avatarUploadProgressView.setProgressAnimated((float)progress / (float)total);
                    }
                }
            }
        });
        AsyncTask.SERIAL_EXECUTOR.execute(task);
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        // Ids of the buttons this page shows in the top bar.
        return Sets.newHashSet(
                R.id.title,
                R.id.save,
                R.id.back
        );
    }

    // ==================================================================================================================
    // UTILS
    // ==================================================================================================================

    public ImagePickerDelegate getImagePicker() {
        // Created lazily with avatar cropping, and kept in a field so the same delegate that
        // started the pick also handles its activity results.
        if (imagePicker == null) imagePicker = new ImagePickerDelegate(this, ImagePickerDelegate.CropType.AVATAR);
        return imagePicker;
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_back_save;
    }

    @Override
    public String getPageName() {
        return "MySettings";
    }

    @Override
    protected CharSequence getTitle() {
        return "Contact Details";
    }

    // ==================================================================================================================
    // HELPERS
    // ==================================================================================================================

    private ImageLoader imageLoader() {
        // Created lazily on first image load and reused for later loads.
        if (imageLoader == null) imageLoader = new ImageLoader(getApplicationContext(), 1);
        return imageLoader;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Pressing Enter on the address field hides the keyboard; returning false lets the view
        // still receive the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            try { callbacks.hideSoftKeyboard(); } catch (Exception e) { e.printStackTrace(); }
        }

        return false;
    }

    /**
     * Registered on the address field but does nothing on focus change.
     */
    @Override public void onFocusChange(View v, boolean hasFocus) { }
}
