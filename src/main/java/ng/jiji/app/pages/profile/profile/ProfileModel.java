/*
 * Serves the profile page's model from local storage and the network API. Profile scopes are
 * parsed from and written to stored JSON, requested from the API by slug, and the cached user
 * profile is updated from fetched user info. Reads from storage attach the last-viewed ad and
 * feedback counts, so sections receive them alongside the stored counts.
 */
package ng.jiji.app.pages.profile.profile;

import com.annimon.stream.Stream;

import java.util.Collection;

import ng.jiji.app.JijiApp;
import ng.jiji.app.config.AdPrefsNew;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.model.Profile;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.utils.texts.Strings;

import org.json.JSONObject;

public class ProfileModel implements ProfileHomePresenter.IModel {

    @Override
    public Profile loadLocalUserInfo() {
        return ProfileManager.instance.getProfile();
    }

    @Override
    public ProfileScopesData loadLocalProfileScopes() {
        // Returns null when nothing is stored, so callers must handle the case with no cached
        // scopes.
        JSONObject localScopes = AdPrefsNew.getProfileParams();
        if (localScopes != null) {
            ProfileScopesData scopesData = new ProfileScopesData.Parser().parse(localScopes);
            // The last-viewed counts come from separate preferences, so they are set on the parsed
            // data here rather than read by the parser.
            scopesData.setLastViewedAdsCounts(UserPreferences.Companion.getInstance().getProfileAdvertsCounts());
            scopesData.setLastViewedFeedbackCounts(AdPrefsNew.getProfileFeedbackCounts());
            return scopesData;
        }
        return null;
    }

    @Override
    public void saveProfileScopes(ProfileScopesData scopesData) {
        if (scopesData == null) {
            return; // nothing to save
        }
        // A failure inside write skips setProfileParams, so the earlier stored scopes stay; the
        // exception is only printed.
        try {
            JSONObject jData = new JSONObject();
            new ProfileScopesData.Parser().write(scopesData, jData);
            AdPrefsNew.setProfileParams(jData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadProfileScopes(Collection<ProfileScope> scopes, INetworkRequestCallback<ProfileScopesData> callback) {
        // Only the slugs go into the request, while the parser is given the full scope list for
        // reading the response.
        JijiApp.app().getApi().profileScopes(
                Stream.of(scopes).map(ProfileScope::getSlug).toList(),
                new ProfileScopesData.Parser(scopes),
                callback
        );
    }

    @Override
    public boolean saveUserInfo(ProfileUserInfo userInfo) {
        boolean saved = false;

        // Each field is copied only when Strings.compare reports a difference, and saveProfile
        // runs once at the end if any field changed; the result is true only then, and false for
        // null input, no cached profile or no change.
        if (userInfo != null) {
            Profile profile = ProfileManager.instance.getProfile();
            if (profile == null) {
                return false;
            }

            if (!Strings.compare(userInfo.getFirstName(), profile.getFirstName(), true)) {
                profile.setFirstName(userInfo.getFirstName());
                saved = true;
            }

            if (!Strings.compare(userInfo.getLastName(), profile.getLastName(), true)) {
                profile.setLastName(userInfo.getLastName());
                saved = true;
            }

            if (!Strings.compare(userInfo.getAvatarUrl(), profile.getAvatarUrl(), true)) {
                profile.setAvatarUrl(userInfo.getAvatarUrl());
                saved = true;
            }

            if (!Strings.compare(userInfo.getSellerPage(), profile.getSellerPage(), true)) {
                profile.setSellerPage(userInfo.getSellerPage());
                saved = true;
            }

            if (saved) {
                ProfileManager.instance.saveProfile();
            }
        }

        return saved;
    }
}
