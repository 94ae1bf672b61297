/*
 * A fragment page where the user edits personal details: first and last name, birthday, sex,
 * region, avatar and linked Google, Facebook and Truecaller accounts. onAttach injects
 * dependencies and builds UserSettingsPresenter. onViewCreated binds the widgets before handing
 * the request to the presenter, which then draws through IView methods such as showProfileFields,
 * updateSocialNetworks and showRegion. Clicks go through onClick to the presenter, to a picker or
 * to TruecallerClient. Image and region picker results come back through onModalActivityResult.
 * readProfileFields is the view's side of saving: it copies the form into JSON and reports empty
 * required names.
 */
package ng.jiji.app.pages.settings.user_settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.snackbar.Snackbar;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.config.Flags;
import ng.jiji.app.model.Profile;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.dialogs.singleselect.SingleSelectDialog;
import ng.jiji.app.windows.crop.Crop;
import ng.jiji.views.edittext.MaterialEditText;
import ng.jiji.views.fields.OnValueChangedListener;
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory;
import ng.jiji.app.views.form.FieldCachedSelectAttr;
import ng.jiji.app.views.RoundProgressBar;
import ng.jiji.app.windows.image.IImageUploadPage;
import ng.jiji.app.windows.image.ImagePickerDelegate;
import ng.jiji.imageloader.ImageLoadConfig;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.ext.DateKt;

import org.json.JSONObject;

public class UserSettingsPageV2 extends BasePage implements
        IImageUploadPage,
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        View.OnKeyListener,
        View.OnFocusChangeListener,
        UserSettingsPresenter.IView
{

    /**
     * Built in onAttach, so it is null before the page is attached. Every click and lifecycle path
     * below assumes it exists.
     */
    private UserSettingsPresenter presenter;

    private TextView avatarStatus;
    private TextView birthday, sex;
    private ImageView avatar, imageSocialNetworksHint;
    private RoundProgressBar avatarUploadProgressView;
    private OnValueChangedListener<SexItem> listener;
    private List<SexItem> sexItems;
    private TextView socialNetworksHint;
    private MaterialEditText firstName, lastName;
    private TextView firstNameError, lastNameError;
    private FieldCachedSelectAttr regionField;
    private SwipeRefreshLayout swipe;
    private ImagePickerDelegate imagePicker;
    private View facebookCell;
    private TextView googleText;
    private TextView facebookText;
    private View truecallerCell;
    private TextView truecallerText;
    private SwitchCompat googleSwitch;
    private SwitchCompat facebookSwitch;
    private SwitchCompat truecallerSwitch;
    /**
     * Set by AndroidSupportInjection in onAttach, and used from onStart onward and while drawing
     * the social rows.
     */
    @Inject
    TruecallerClient truecallerClient;

    public UserSettingsPageV2() {
        // The layout resource is chosen at construction, before any lifecycle callback runs.
        setLayoutRes(R.layout.fragment_user_settings_v2);
    }

    @NonNull
    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection comes first so truecallerClient is set before the presenter exists and before
        // onStart uses it.
        AndroidSupportInjection.inject(this);
        presenter = new UserSettingsPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before present() runs, because the presenter's callbacks write
        // straight into these fields.
        bindSubviews(view);
        presenter.setInitialData(request);
        presenter.present();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new callback is registered on each start. A returned profile goes to
        // presenter.attachTruecaller. Errors with a zero resource id are not shown to the user.
        truecallerClient.onStart(new TruecallerClient.Callback() {
            @Override
            public void onProfile(String firstName, String lastName, String phoneNumber) {
               presenter.attachTruecaller(firstName, lastName, phoneNumber);
            }

            @Override
            public void onError(int code, int resourceId) {
                if (resourceId != 0) {
                    showInstantMessage(Snackbar.LENGTH_SHORT, getString(resourceId));
                }
            }
        });
    }

    @Override
    public void onStop() {
        // The client is stopped before the base class stops, the reverse of the order used in
        // onStart.
        truecallerClient.onStop();
        super.onStop();
    }

    private void bindSubviews(View view) {
        birthday = view.findViewById(R.id.birthday);
        birthday.setOnClickListener(this);
        sex = view.findViewById(R.id.sex);
        swipe = view.findViewById(R.id.swipe);
        avatar = view.findViewById(R.id.profile_photo);
        avatarStatus = view.findViewById(R.id.textState);
        firstName = view.findViewById(R.id.first_name);
        firstNameError = view.findViewById(R.id.first_name_error);
        lastName = view.findViewById(R.id.last_name);
        lastNameError = view.findViewById(R.id.last_name_error);
        regionField = view.findViewById(R.id.region);
        avatarUploadProgressView = view.findViewById(R.id.loadingProgress);
        view.findViewById(R.id.save).setOnClickListener(this);
        view.findViewById(R.id.google_cell).setOnClickListener(this);
        view.findViewById(R.id.facebook_cell).setOnClickListener(this);
        view.findViewById(R.id.truecaller_cell).setOnClickListener(this);
        googleSwitch = view.findViewById(R.id.switch_google);
        facebookSwitch = view.findViewById(R.id.switch_facebook);
        truecallerSwitch = view.findViewById(R.id.switch_truecaller);
        googleText = view.findViewById(R.id.text_google);
        facebookCell = view.findViewById(R.id.facebook_cell);
        facebookText = view.findViewById(R.id.text_facebook);
        truecallerText = view.findViewById(R.id.text_truecaller);
        truecallerCell = view.findViewById(R.id.truecaller_cell);
        socialNetworksHint = view.findViewById(R.id.social_networks_hint);
        imageSocialNetworksHint = view.findViewById(R.id.ic_social_network_hint);
        regionField.setOnClickListener(this);

        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.primary50));
        avatar.setOnClickListener(this);
        // The chosen item's label is written into the sex text view. That displayed text is later
        // the only way getSelectedSexItem finds the selection again.
        listener = newValue -> sex.setText(newValue.getSexResId());
        sexItems = new ArrayList<>();
        // Key 0 is female and key 1 is male. The key, not the label, is what readProfileFields
        // puts under "sex".
        sexItems.add(new SexItem(0, R.string.female));
        sexItems.add(new SexItem(1, R.string.male));
        sex.setOnClickListener(this);

    }

    @Override
    public void showRegion(Region region) {
        // A null region leaves whatever the field already shows.
        if (region != null) {
            regionField.initValue(region.getAsJSON());
        }
    }

    @Override
    protected BasePresenter<?> presenter() {
        return presenter;
    }

    @Override
    public void showProfileFields(Profile profile) {
        // The status is lowercased before matching. "active" and any unknown value show the raw
        // status in the primary color, "declined" shows localized text in the error color, and "on
        // moderation" shows the raw status in the secondary color. A null status leaves the label
        // as it was.
        final String avatarStatus = profile.getAvatarStatus();
        if (avatarStatus != null) {
            this.avatarStatus.setVisibility(View.VISIBLE);
            switch (avatarStatus.toLowerCase()) {
                case AvatarStatus.ACTIVE:
                default:
                    this.avatarStatus.setText(avatarStatus);
                    this.avatarStatus.setTextColor(getResources().getColor(R.color.primary50));
                    break;
                case AvatarStatus.DECLINED:
                    this.avatarStatus.setTextColor(getResources().getColor(R.color.error50));
                    this.avatarStatus.setText(R.string.avatar_declined);
                    break;
                case AvatarStatus.ON_MODERATION:
                    this.avatarStatus.setTextColor(getResources().getColor(R.color.secondary50));
                    this.avatarStatus.setText(avatarStatus);
                    break;
            }
        }
        ImageViewExtKt.loadImage(avatar, profile.getAvatarUrl(), ImageLoadConfig.avatar());
        firstName.setText(profile.getFirstName(), false);
        lastName.setText(profile.getLastName(), false);
        if (profile.getBirthday() != null) {
            birthday.setText(profile.getBirthday());
            // The tag holds the value that readProfileFields sends, and the text is only for
            // display. The date picker keeps the two in step.
            birthday.setTag(profile.getBirthday());
        }
        if (profile.getSex() != null) {
            sex.setText(profile.getSex());
        }
        // The first draw of the account rows is not animated.
        updateSocialNetworks(profile, false);
    }

    @Override
    public void updateSocialNetworks(Profile profile, Boolean animate) {
        // The thumb-up hint appears only when both Google and Facebook are linked. A null Boolean
        // counts as not linked.
        if (profile.getHasGoogleAuth() != null && profile.getHasGoogleAuth() && profile.getHasFacebookAuth() != null && profile.getHasFacebookAuth()) {
            imageSocialNetworksHint.setImageDrawable(ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.ic_thumb_up, null));
            socialNetworksHint.setText(getString(R.string.social_networks_hint_attached));
        } else {
            imageSocialNetworksHint.setImageDrawable(ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.ic_shaking_hand, null));
            socialNetworksHint.setText(getString(R.string.social_networks_hint));
        }
        // The Truecaller row is shown when a feature flag is active and the client is available,
        // or when an account is already linked, so the user can still detach it.
        if ((Flags.isActive("app_14470") && truecallerClient.isAvailable()) ||
                (profile.getHasTruecallerAuth() != null && profile.getHasTruecallerAuth())) {
            truecallerCell.setVisibility(View.VISIBLE);
            if (profile.getHasTruecallerAuth() != null && profile.getHasTruecallerAuth()) {
                truecallerSwitch.setChecked(true);
                // When animate is false, jumpDrawablesToCurrentState makes the switch appear in
                // its new position at once, without the toggle animation.
                if (!animate) {
                    truecallerSwitch.jumpDrawablesToCurrentState();
                }
                truecallerText.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary50));
                truecallerText.setTypeface(truecallerText.getTypeface(), Typeface.BOLD);
            } else {
                truecallerSwitch.setChecked(false);
                if (!animate) {
                    truecallerSwitch.jumpDrawablesToCurrentState();
                }
                truecallerText.setTypeface(truecallerText.getTypeface(), Typeface.NORMAL);
                truecallerText.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_or_white));
            }
        } else {
            truecallerCell.setVisibility(View.GONE);
        }
        if (profile.getHasGoogleAuth() != null && profile.getHasGoogleAuth()) {
            googleSwitch.setChecked(true);
            if (!animate) {
                googleSwitch.jumpDrawablesToCurrentState();
            }
            googleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary50));
            googleText.setTypeface(googleText.getTypeface(), Typeface.BOLD);
        } else {
            googleSwitch.setChecked(false);
            if (!animate) {
                googleSwitch.jumpDrawablesToCurrentState();
            }
            googleText.setTypeface(googleText.getTypeface(), Typeface.NORMAL);
            googleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_or_white));
        }
        // The Facebook cell is made visible in both branches; only the switch and text styling
        // differ.
        if (profile.getHasFacebookAuth() != null && profile.getHasFacebookAuth()) {
            facebookCell.setVisibility(View.VISIBLE);
            facebookSwitch.setChecked(true);
            if (!animate) {
                facebookSwitch.jumpDrawablesToCurrentState();
            }
            facebookText.setTypeface(facebookText.getTypeface(), Typeface.BOLD);
            facebookText.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary50));
        } else {
            facebookCell.setVisibility(View.VISIBLE);
            facebookSwitch.setChecked(false);
            if (!animate) {
                facebookSwitch.jumpDrawablesToCurrentState();
            }
            facebookText.setTypeface(facebookText.getTypeface(), Typeface.NORMAL);
            facebookText.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_or_white));
        }
    }

    @Override
    public void showTruecallerState(boolean connected) {
        // Always redraws without animation, unlike updateSocialNetworks, which lets the caller
        // choose.
        if (connected) {
            truecallerSwitch.setChecked(true);
            truecallerSwitch.jumpDrawablesToCurrentState();
            truecallerText.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary50));
            truecallerText.setTypeface(truecallerText.getTypeface(), Typeface.BOLD);
        } else {
            truecallerSwitch.setChecked(false);
            truecallerSwitch.jumpDrawablesToCurrentState();
            truecallerText.setTypeface(truecallerText.getTypeface(), Typeface.NORMAL);
            truecallerText.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_or_white));
        }
    }

    public void showBirthdayPicker() {
        // The calendar starts at today and steps back 16 years to the latest allowed date, then
        // another 84 years to the earliest. In year Y, the range therefore runs from Y-100 to Y-16
        // on the same day.
        final Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -16);
        final long now = minDate.getTimeInMillis();
        minDate.add(Calendar.YEAR, -84); // add this to go back 100 years
        final long oldestDate = minDate.getTimeInMillis();
        final CalendarConstraints constraintsBuilderRange = new CalendarConstraints.Builder()
                .setStart(oldestDate)
                .setEnd(now)
                .build();
        // The picker opens on the latest allowed date, held in now.
        MaterialDatePicker<Long> datePicker =
                MaterialDatePicker.Builder.datePicker()
                        .setSelection(now)
                        .setCalendarConstraints(constraintsBuilderRange)
                        .build();
        datePicker.addOnPositiveButtonClickListener(selection -> {
            // The chosen date is formatted as yyyy-MM-dd and stored in both the tag (sent on save)
            // and the text (shown).
            final String dateString = DateKt.formatDate(new Date(selection), "yyyy-MM-dd");
            birthday.setTag(dateString);
            birthday.setText(dateString);
        });
        datePicker.show(getChildFragmentManager(), "date picker");
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any click is handled, including clicks passed on to the
        // base class.
        callbacks.hideSoftKeyboard();
        int id = view.getId();
        if (id == R.id.birthday) {
            showBirthdayPicker();
        } else if (id == R.id.sex) {
            showSexDialog(sexItems);
        } else if (id == R.id.google_cell) {
            // The switch state decides whether to attach or detach. It reflects the last call to
            // updateSocialNetworks or showTruecallerState.
            if (googleSwitch.isChecked()) {
                presenter.detachGPlus();
            } else {
                presenter.attachGPlus();
            }
        } else if (id == R.id.facebook_cell) {
            if (facebookSwitch.isChecked()) {
                presenter.detachFacebook();
            } else {
                presenter.attachFacebook();
            }
        } else if (id == R.id.truecaller_cell) {
            if (truecallerSwitch.isChecked()) {
                presenter.detachTruecaller();
            } else {
                // Linking starts with the client's authorization flow. A success comes back
                // through the onProfile callback registered in onStart, which forwards it to
                // presenter.attachTruecaller.
                truecallerClient.startAuthorization(requireActivity());
            }
        } else if (id == R.id.email) {
            open(RequestBuilder.makeSubmitDocuments("email_change"));
        } else if (id == R.id.phone) {
            open(PhoneNumbersFragment.Companion.makePageRequest(false));
        } else if (id == R.id.region) {
            openRegionPicker();
        } else if (id == R.id.save) {
            presenter.saveAll();
        } else if (id == R.id.profile_photo) {
            // The chosen photo comes back through onModalActivityResult, and the delegate then
            // hands the file path to onPhotoReadyToUpload.
            getImagePicker().pickImage(getActivity(), false);
        } else {
            super.onClick(view);
        }
    }

    /**
     * Updates both the form field and the presenter for a real region; a null region only clears
     * the field. Failures are logged and not passed on.
     */
    private void onRegionChanged(Region newRegion) {
        try {
            if (newRegion != null) {
                regionField.initValue(newRegion.getAsJSON());
                presenter.updateRegion(newRegion);
            } else {
                regionField.initValue(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openRegionPicker() {
        // Passes the presenter's current region id. The pick returns under
        // PICK_REGION_REQUEST_CODE.
        RegionTreePickerActivity.Companion.start(this, presenter.getRegionId(), 0, true, null, null);
    }

    @Override
    public void readProfileFields(JSONObject output, Set<String> missingFields) {
        try {
            output.put("sex", getSelectedSexItem(sexItems).getKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (birthday.getTag() != null) {
            try {
                output.put("birthday", birthday.getTag().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            String firstNameString = readAndValidateEditText(firstName, firstNameError);
            if (firstNameString == null) {
                missingFields.add("first_name");
            }
            output.put("first_name", firstNameString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String lastNameString = readAndValidateEditText(lastName, lastNameError);
            if (lastNameString == null) {
                missingFields.add("last_name");
            }
            output.put("last_name", lastNameString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the trimmed text and hides the error view, or returns null and shows the
     * required-field error when the text is empty or only whitespace. For example, "  Ada " gives
     * "Ada" and "   " gives null.
     */
    private String readAndValidateEditText(EditText field, TextView errorView) {
        String text = null;
        try {
            text = field.getText().toString().trim();
        } catch (Exception e) {
            // ignore
        }
        if (text == null || text.isEmpty()) {
            try {
                errorView.setText(R.string.field_required);
                errorView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else {
            try {
                errorView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return text;
        }
    }

    @Override
    public void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo chooser and crop request codes both go to the same delegate, which drives the
        // pick-then-crop flow for the avatar.
        switch (requestCode) {
            // image picker results
            case ImagePickerDelegate.PHOTO_CHOOSER_REQUEST_CODE:
            case Crop.REQUEST_CROP:
                getImagePicker().onActivityResult(getContext(), requestCode, resultCode, data);
                break;
            // region picker result
            case RegionTreePickerActivity.PICK_REGION_REQUEST_CODE:
                // Only a successful result that carries a "region" extra changes the region.
                // Cancelled or empty results are ignored.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.hasExtra("region")) {
                        try {
                            onRegionChanged(data.getParcelableExtra("region"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                super.onModalActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRefresh() {
        presenter.reloadProfile();
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.settings_personal_details);
    }

    @Override
    public boolean onKey(View view, int key, KeyEvent keyEvent) {
        // Only an Enter key press on the down action hides the keyboard. Returning false leaves
        // the event to normal handling.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (key) {
                case KeyEvent.KEYCODE_ENTER:
                    // hide keyboard
                    try {
                        callbacks.hideSoftKeyboard();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void showLoadingState(boolean isLoading) {
        swipe.setRefreshing(isLoading);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }

    @Override
    public void onPhotoReadyToUpload(String filePath) {
        presenter.uploadNewAvatarFromFile(filePath);
    }

    @Override
    public boolean onMultiplePhotosReadyToUpload(String[] filePaths) {
        // Always answers false for a batch of photos.
        return false;
    }

    @Override
    public void showUploadProgress(int currentBytes, int totalBytes) {
        // Equal counts mark the end of the upload. For example, 2048 of 2048 sets the bar to 1.0
        // and hides it 300 ms later, while 512 of 2048 shows the bar at 0.25.
        if (currentBytes == totalBytes) {
            avatarUploadProgressView.setProgressAnimated((float) currentBytes / totalBytes);
            // The delay lets the bar be seen reaching full before it disappears. Failures during
            // hiding are ignored.
            avatarUploadProgressView.postDelayed(() -> {
                try {
                    avatarUploadProgressView.setVisibility(View.GONE);
                } catch (Exception e) {
                    // ignore
                }
            }, 300);
        } else {
            if (avatarUploadProgressView.getVisibility() != View.VISIBLE) {
                avatarUploadProgressView.setVisibility(View.VISIBLE);
            }
            avatarUploadProgressView.setProgressAnimated((float) currentBytes / totalBytes);
        }
    }

    @Override
    public void showAvatarUploaded(String localFilePath) {
        avatarStatus.setVisibility(View.GONE);
        onRefresh();

        String imageUri = localFilePath.startsWith("file:/")
                ? localFilePath
                : "file://" + localFilePath;
        ImageViewExtKt.loadImage(avatar, imageUri, ImageLoadConfig.avatar());
    }

    @Override
    public void showAvatarUploadErrorRetry(String filePath, String message) {
        // Retry sends the same file path back through onPhotoReadyToUpload, which starts a new
        // upload in the presenter.
        showInstantMessageWithAction(message, R.string.retry, view -> {
            onPhotoReadyToUpload(filePath);
        });
    }

    @NonNull
    @Override
    protected Set<Integer> getTopBarButtons() {
        // Declares the title, save and back buttons for the menu_back_save top bar layout.
        return Sets.newHashSet(
                R.id.title,
                R.id.save,
                R.id.back
        );
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_back_save;
    }

    /**
     * Created lazily on first use and then reused, so the pick and its activity results go to the
     * same delegate with the avatar crop type.
     */
    private ImagePickerDelegate getImagePicker() {
        if (imagePicker == null) {
            imagePicker = new ImagePickerDelegate(this, ImagePickerDelegate.CropType.AVATAR);
        }
        return imagePicker;
    }

    private void showSexDialog(List<SexItem> sexes) {
        new SingleSelectDialog<SexItem>(requireContext())
                .withListener(listener)
                .withItemViewFactory(new LightListItemViewFactory<SexItem>(getContext()) {
                    @Override
                    public CharSequence getTitle(SexItem value) {
                        return getString(value.getSexResId());
                    }

                    @Override
                    public boolean displayCounts() {
                        return false;
                    }

                    @Override
                    public CharSequence getCountText(SexItem value) {
                        return "";
                    }
                })
                .withTitle(getString(R.string.settings_specify_your_sex))
                .withValues(sexes, getSelectedSexItem(sexes))
                .show();
    }

    /**
     * Finds the item whose localized label equals the sex text. It returns null when nothing
     * matches, such as empty text or wording that differs from both labels. If several items
     * match, the last one wins.
     */
    private SexItem getSelectedSexItem(List<SexItem> sexes) {
        SexItem selected = null;
        for (SexItem sexItem : sexes) {
            if (getString(sexItem.getSexResId()).equals(sex.getText().toString())) {
                selected = sexItem;
            }
        }
        return selected;
    }

    /**
     * Lowercase values matched against the lowercased avatar status in showProfileFields.
     */
    private static final class AvatarStatus {
        static final String ACTIVE = "active";
        static final String DECLINED = "declined";
        static final String ON_MODERATION = "on moderation";
    }

    @Override
    public String getPageName() {
        return "MySettings";
    }
}
