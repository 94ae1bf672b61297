/*
 * Carries what a profile section row displays: its section, the card it belongs to, an icon
 * resource, and either a string resource or plain text.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;

public class ProfileSectionViewModel {

    private final ProfileCardSection cardSection;
    private final ProfileSection section;
    private int textResId;
    private int icon;
    private CharSequence text = null;

    ProfileSectionViewModel(ProfileCardSection cardSection, ProfileSection section, int icon, int nameRes) {
        this.cardSection = cardSection;
        this.section = section;
        this.textResId = nameRes;
        this.icon = icon;
    }

    /**
     * Leaves textResId at 0, which ProfileSectionViewHolder.bind treats as the signal to show the
     * plain text instead.
     */
    ProfileSectionViewModel(ProfileCardSection cardSection, ProfileSection section,int resId, CharSequence text) {
        this.cardSection = cardSection;
        this.section = section;
        this.text = text;
        this.icon = resId;
    }

    CharSequence getText() {
        return text;
    }

    public int getTextResId() {
        return textResId;
    }

    int getIcon() {
        return icon;
    }

    public ProfileCardSection getCardSection() {
        return cardSection;
    }

    ProfileSection getSection() {
        return section;
    }

    /**
     * bind shows this text only when textResId is 0, so it has no visible effect on a model built
     * from a string resource.
     */
    void setText(CharSequence text) {
        this.text = text;
    }

    void setIcon(int icon) {
        this.icon = icon;
    }

    void applyParams(Context context, ProfileScopesData data) {

    }
}
