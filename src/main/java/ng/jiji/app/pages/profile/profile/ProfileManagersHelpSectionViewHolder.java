/*
 * Binds the manager-help row: after the common binding it switches between the plain section text
 * and a group that shows the section title with a "request sent" caption, depending on whether
 * help was already requested.
 */
package ng.jiji.app.pages.profile.profile;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import ng.jiji.app.R;

public class ProfileManagersHelpSectionViewHolder extends ProfileSectionViewHolder {
    static final int LAYOUT = R.layout.item_profile_premium_section_v2;

    TextView title;
    TextView description;

    private final Group callSentGroup;

    ProfileManagersHelpSectionViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, listener);

        callSentGroup = itemView.findViewById(R.id.first_group);

        title = itemView.findViewById(R.id.group_title);
        description = itemView.findViewById(R.id.group_description);

    }

    @Override
    void bind(ProfileSectionViewModel item) {
        super.bind(item);
        // Other model types leave the text and group visibility as the layout or an earlier bind
        // left them.
        if (item instanceof ProfileManagersHelpSectionViewModel) {
            boolean isHelpRequested = ((ProfileManagersHelpSectionViewModel) item).isHelpRequested();

            if (isHelpRequested) {
                // The base label is hidden so the requested state shows only the group, whose
                // title reuses the section's own text resource.
                text.setVisibility(View.GONE);
                callSentGroup.setVisibility(View.VISIBLE);

                title.setText(item.getTextResId());
                description.setAllCaps(true);
                description.setText(itemView.getContext().getString(R.string.request_sent));
            } else {
                callSentGroup.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
            }
        }
    }
}
