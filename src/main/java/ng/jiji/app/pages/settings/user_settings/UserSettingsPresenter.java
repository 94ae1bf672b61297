/*
 * Drives the user settings page: it loads the signed-in profile through ProfileManager, shows its
 * fields and region in the view, gathers edited fields back into a JSON body to save, and links or
 * unlinks Facebook, Google and Truecaller sign-in. present() shows whatever profile is already
 * cached and starts a session check whose callback redraws the fields when it returns. The chosen
 * region lives only in regionId until saveProfile sends it; updateRegion changes it and showRegion
 * resolves it through the regions provider. Reply callbacks pass status and body to a handleError
 * method and stop when it returns true.
 */
package ng.jiji.app.pages.settings.user_settings;

import android.os.AsyncTask;

import com.annimon.stream.Stream;

import java.util.HashSet;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.model.Profile;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.bl_entities.response.ApiStatusResponse;
import ng.jiji.networking.tasks.BaseNetworkRequestTask;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

class UserSettingsPresenter extends BasePresenter<UserSettingsPresenter.IView> {

    interface IView extends IBasePageView {
        void showProfileFields(Profile profile);
        void updateSocialNetworks(Profile profile, Boolean force);
        void showRegion(Region region);
        void readProfileFields(JSONObject settings, Set<String> errors);
        void showTruecallerState(boolean checked);
        void showAvatarUploaded(String url);
        void showAvatarUploadErrorRetry(String localUri, String error);
        void showUploadProgress(int progress, int total);
        void showLoadingState(boolean visible);
    }

    private final ProfileManager profileManager;
    /**
     * Set while a checkSession call is running, so repeated present or reloadProfile calls do not
     * start a second one; the callback clears it first.
     */
    private boolean isLoadingProfile = false;
    /**
     * Boxed so that null means no region is chosen; getRegionId maps null to 0, and saveProfile
     * sends it only when it is above 0.
     */
    private Integer regionId;
    /**
     * Kept only to pass to connectGPlus; stays null until a non-null request arrives.
     */
    private PageRequest request;

    UserSettingsPresenter(IView view) {
        super(view);
        profileManager = ProfileManager.instance;
    }

    /**
     * Shows the cached profile at once instead of waiting for loadProfile's callback; showRegion
     * still runs when there is no profile, passing whatever regionId already holds, possibly null.
     */
    void present() {
        loadProfile();
        Profile profile = profileManager.getProfile();
        if (profile != null) {
            regionId = profile.getRegionId();
            if (view() != null) {
                view().showProfileFields(profile);
            }
        }
        showRegion();
    }

    /**
     * Any exception from the regions provider is swallowed, and the view then gets null, as it
     * does when regionId is null.
     */
    void showRegion() {
        Region region = null;
        try {
            if (regionId != null) {
                region = JijiApp.app().getRegionsProvider().getRegion(regionId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.showRegion(region);
    }

    /**
     * A null request is ignored, so an earlier request is kept.
     */
    void setInitialData(PageRequest request) {
        if (request == null) return;
        this.request = request;
    }

    private void loadProfile() {
        if (isLoadingProfile) return;

        isLoadingProfile = true;
        // The body is not parsed; after the check, the profile is read back from profileManager.
        profileManager.checkSession(view.callbacks(), (body, status) -> {
            isLoadingProfile = false;

            // The flag is cleared before the finishing check, so a later reload can still start
            // even if this page was closing.
            if (isFinishing()) return;

            view.showLoadingState(false);
            if (view.handleError(status, body)) return;

            final Profile profile = profileManager.getProfile();
            if (profile != null) {
                regionId = profile.getRegionId();
                if (view() != null) {
                    view().showProfileFields(profile);
                    showRegion();
                }
            }
        });
    }

    void reloadProfile() {
        if (!isLoadingProfile) {
            loadProfile();
        }
    }

    void saveAll() {
        saveProfile();
    }

    /**
     * Validation happens in the view, which fills profile with field values and errors with the
     * names of bad fields; any error logs a ValidationFieldsError with true and returns before a
     * request is made.
     */
    void saveProfile() {
        final JSONObject profile = new JSONObject();
        final Set<String> errors = new HashSet<>();
        view.readProfileFields(profile, errors);
        if (!errors.isEmpty()) {
            JijiApp.app().getEventsManager().log(new Event.ValidationFieldsError("user_settings", true, errors));
            return;
        }

        final JSONObject body = new JSONObject();
        try {
            // The region goes inside the settings object, so regionId 12 gives {"settings": {...,
            // "region_id": 12}}; a null or 0 region leaves the key out.
            if (regionId != null && regionId > 0) {
                profile.put("region_id", regionId);
            }
            body.put("settings", profile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog is hidden in the callback, unless isFinishing makes it return first.
        view.callbacks().progressShow(R.string.saving_settings_dlg);
        JijiApp.app().getApi().profileEdit(body, (json, status) -> {
            if (isFinishing()) return;

            try {
                view.callbacks().progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (view.handleError(status, json)) return;

            try {
                // A reply whose status is "error" carries result as an object mapping each field
                // name to an array of messages; every key is logged with false.
                if (json.has("status") && json.getString("status").equalsIgnoreCase("error")) {
                    try {
                        JSONObject errs = json.getJSONObject("result");
                        JijiApp.app().getEventsManager().log(new Event.ValidationFieldsError("user_settings", false, Stream.of(errs.keys()).toList()));

                        // Only the first key's first message is shown: {"phone": ["is invalid"]}
                        // becomes "%s: %s" filled with the capitalized key and "is invalid"; any
                        // missing or mistyped part falls through to the generic save error.
                        String key = errs.keys().next();
                        view.showInstantMessage(1000,
                                String.format("%s: %s", TextUtils.capitalizeString(key), errs.getJSONArray(key).getString(0)));
                    } catch (Exception e) {
                        view.showInstantMessage(1000, R.string.settings_save_error);
                    }
                } else {
                    view.showInstantMessage(1000, R.string.settings_saved);
                    // On success it runs another session check with an empty callback.
                    profileManager.checkSession(view.callbacks(), (b, s) -> {});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Progress and the result go to UploadAvatarProgressHandler, which gets the local path and the
     * view; SERIAL_EXECUTOR runs its tasks one at a time, so several uploads run in call order.
     */
    void uploadNewAvatarFromFile(String avatar) {
        view.callbacks().progressShow(R.string.saving_settings_dlg);
        BaseNetworkRequestTask task = JijiApp.app().getApi()
                .uploadAvatar(avatar, new UploadAvatarProgressHandler(avatar, view));
        AsyncTask.SERIAL_EXECUTOR.execute(task);
    }

    /**
     * Only status S_OK together with a JSON status of "ok" marks the profile as linked and saves
     * it; a missing status counts as "error", and then a non-null result string is shown as a
     * message.
     */
    public void attachFacebook() {
        view.callbacks().getSocialNetworks().connectFB((result, status) -> {
            if (handleError(status, result)) return;

            if (status == Status.S_OK) {
                if (JSON.optString(result, "status", "error").equals("ok")) {
                    try {
                        profileManager.getProfile().setHasFacebookAuth(true);
                        profileManager.saveProfile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    view.updateSocialNetworks(profileManager.getProfile(), true);

                } else if (!result.isNull("result")) {
                    view.showInstantMessage(1000, result.optString("result"));
                }
            }
        });
    }

    public void detachFacebook() {
        JijiApp.app().getApi().profileDetachFacebook((json, status) -> {
            if (handleError(status, json)) return;

            if (status == Status.S_OK) {
                if (JSON.optString(json, "status", "error").equals("ok")) {
                    // The local Facebook session is logged out only after the server confirms the
                    // detach.
                    view.callbacks().getSocialNetworks().logoutFB();
                    try {
                        profileManager.getProfile().setHasFacebookAuth(false);
                        profileManager.saveProfile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    view.updateSocialNetworks(profileManager.getProfile(), true);
                } else if (!json.isNull("result")) {
                    view.showInstantMessage(1000, json.optString("result"));
                }
            }
        });
    }

    public void attachGPlus() {
        // Google linking is handed to the social networks helper along with the stored request; no
        // reply is handled here.
        view.callbacks().getSocialNetworks().connectGPlus(request);
    }

    public void detachGPlus() {
        view.callbacks().progressShow(R.string.loading);
        JijiApp.app().getApi().profileDetachGPlus((json, status) -> {
            try {
                // The dialog shown above is hidden before error handling, so it also closes on
                // failure.
                view.callbacks().progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (handleError(status, json)) return;

            if (status == Status.S_OK) {
                if (JSON.optString(json, "status", "error").equals("ok")) {
                    try {
                        profileManager.getProfile().setHasGoogleAuth(false);
                        profileManager.saveProfile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    view.updateSocialNetworks(profileManager.getProfile(), true);
                } else if (!json.isNull("result")) {
                    view.showInstantMessage(1000, json.optString("result"));
                }
            }
        });
    }

    public void attachTruecaller(String payload, String signature, String algorithm) {
        JijiApp.app().getApi().profileAttachTruecaller(payload, signature, algorithm, ApiStatusResponse.class, resp -> {
            // Sets the Truecaller flag on the cached profile before error handling and without
            // calling profileManager.saveProfile(), unlike the Facebook and Google paths.
            if (resp.isSuccess() && "ok".equals(resp.getResult().getStatus())) {
                profileManager.getProfile().setHasTruecallerAuth(true);
            }

            if (handleError(resp.getStatus(), resp.getErrorBody())) {
                return;
            }

            if ("ok".equals(resp.getResult().getStatus())) {
                view.showTruecallerState(true);
            } else if (resp.getResult().getResult() != null) {
                view.showInstantMessage(1000, resp.getResult().getResult());
            }
        });
    }

    public void detachTruecaller() {
        JijiApp.app().getApi().profileDetachTruecaller(ApiStatusResponse.class, resp -> {
            // Mirrors attachTruecaller but clears the flag and shows the unchecked state.
            if (resp.isSuccess() && "ok".equals(resp.getResult().getStatus())) {
                profileManager.getProfile().setHasTruecallerAuth(false);
            }

            if (handleError(resp.getStatus(), resp.getErrorBody())) {
                return;
            }

            if ("ok".equals(resp.getResult().getStatus())) {
                view.showTruecallerState(false);
            } else if (resp.getResult().getResult() != null) {
                view.showInstantMessage(1000, resp.getResult().getResult());
            }
        });
    }

    public void updateRegion(Region region) {
        // A null region clears the choice; nothing reaches the server until saveProfile runs.
        regionId = region == null ? null : region.id;
    }

    public int getRegionId() {
        return regionId == null ? 0 : regionId;
    }
}
