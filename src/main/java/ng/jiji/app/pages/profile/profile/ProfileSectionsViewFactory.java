/*
 * Builds the view holder for a profile section row from a RecyclerView view type. It picks a
 * specialised holder for some sections and the generic one for the rest. Each holder gets its own
 * freshly inflated layout and the same click listener.
 */
package ng.jiji.app.pages.profile.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ProfileSectionsViewFactory {

    /**
     * Passed unchanged to every holder created here.
     */
    private final View.OnClickListener listener;

    ProfileSectionsViewFactory(View.OnClickListener listener) {
        this.listener = listener;
    }

    public ProfileSectionViewHolder createItemView(
        int viewType,
        ViewGroup parent,
        LayoutInflater layoutInflater)
    {
        // The view type is a ProfileSection ordinal, so reordering or inserting enum constants
        // changes which holder a type maps to. Types out of range return null rather than
        // throwing.
        if (viewType < 0 || viewType >= ProfileSection.values().length)
            return null;

        final ProfileSection section = ProfileSection.values()[viewType];

        switch (section) {
            case MY_BALANCE:
                // Inflated with attachToRoot false because the RecyclerView attaches item views
                // itself.
                return new ProfilePremiumSectionViewHolder(
                    layoutInflater.inflate(ProfilePremiumSectionViewHolder.LAYOUT, parent, false),
                    listener
                );

            case ADVERTS:
                return new ProfileAdvertsSectionViewHolder(
                    layoutInflater.inflate(ProfileAdvertsSectionViewHolder.LAYOUT, parent, false),
                    listener
                );

            case POTENTIAL_CLIENTS:
                return new ProfileLeadsSectionViewHolder(
                    layoutInflater.inflate(ProfileLeadsSectionViewHolder.LAYOUT, parent, false),
                    listener
                );

            case MANAGERS_HELP:
                return new ProfileManagersHelpSectionViewHolder(
                        layoutInflater.inflate(ProfileManagersHelpSectionViewHolder.LAYOUT, parent, false),
                        listener
                );

            case FEEDBACK:
                return new ProfileFeedbackSectionViewHolder(
                    layoutInflater.inflate(ProfileFeedbackSectionViewHolder.LAYOUT, parent, false),
                    listener
                );
            case INVITE_FRIENDS:
                // These two holders expose their layout through a companion getter rather than a
                // static field.
                return new ProfileInviteFriendsSectionViewHolder(
                    layoutInflater.inflate(ProfileInviteFriendsSectionViewHolder.Companion.getLayout(), parent, false),
                    listener
                );
            case FOLLOWERS:
                return new ProfileFollowersSectionViewHolder(
                    layoutInflater.inflate(ProfileFollowersSectionViewHolder.Companion.getLayout(), parent, false),
                    listener
                );
            // Any other section, such as FAQ or PREMIUM, gets the plain icon-and-text row.
            default:
                return new ProfileSectionViewHolder(
                    layoutInflater.inflate(ProfileSectionViewHolder.LAYOUT, parent, false),
                    listener
                );
        }
    }

}
