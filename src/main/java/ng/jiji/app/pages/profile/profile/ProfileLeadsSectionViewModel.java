/*
 * Leads entry of the profile screen that keeps the count of new potential clients from
 * ProfileScopesData for ProfileLeadsSectionViewHolder.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

class ProfileLeadsSectionViewModel extends ProfileSectionViewModel {

    private int newCount;

    ProfileLeadsSectionViewModel(ProfileCardSection card, ProfileSection section, @StringRes int text, @DrawableRes int img) {
        super(card, section, text, img);
    }

    @Override
    void applyParams(Context context, ProfileScopesData scopesData) {
        super.applyParams(context, scopesData);

        PotentialClientsInfo info = scopesData.getPotentialClientsInfo();
        // Without a potential-clients block the count keeps its previous value, which starts at 0.
        if (info != null) {
            newCount = info.getNewCount();
        }
    }

    public int getNewCount() {
        return newCount;
    }
}
