/*
 * Manager-help entry of the profile screen: applyParams copies whether help can be requested,
 * whether it was requested and the previous request time from ProfileScopesData, and
 * setHelpRequested lets callers change the requested flag that the view holder reads on its next
 * bind.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

class ProfileManagersHelpSectionViewModel extends ProfileSectionViewModel {

    /**
     * These defaults match the ones ProfileManagersHelpInfo uses for absent JSON keys and stay in
     * place when no help block is present.
     */
    private boolean canRequestHelp = true;
    private boolean isHelpRequested = false;
    private long prevRequestTime = 0L;

    ProfileManagersHelpSectionViewModel(ProfileCardSection card, ProfileSection section, @StringRes int text, @DrawableRes int img) {
        super(card, section, text, img);
    }

    @Override
    void applyParams(Context context, ProfileScopesData scopesData) {
        super.applyParams(context, scopesData);

        ProfileManagersHelpInfo helpInfo = scopesData.getManagersHelpInfo();
        if (helpInfo != null) {
            canRequestHelp = helpInfo.canRequestHelp();
            isHelpRequested = helpInfo.isHelpRequested();
            prevRequestTime = helpInfo.getPrevRequestTime();
        }
    }

    boolean isCanRequestHelp() {
        return canRequestHelp;
    }

    boolean isHelpRequested() {
        return isHelpRequested;
    }

    long getPrevRequestTime() {
        return prevRequestTime;
    }

    void setHelpRequested(boolean helpRequested) {
        isHelpRequested = helpRequested;
    }
}
