/*
 * Binds a profile section row and, for the leads model, adds a "+N" badge of new potential clients
 * on top of the common binding.
 */
package ng.jiji.app.pages.profile.profile;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;

class ProfileLeadsSectionViewHolder extends ProfileSectionViewHolder {
    static final int LAYOUT = R.layout.item_profile_section_flow_buttons_v2;

    private TextView count;

    ProfileLeadsSectionViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, listener);

        count = itemView.findViewById(R.id.count);
    }

    @Override
    void bind(ProfileSectionViewModel item) {
        super.bind(item);

        // Hidden first so a holder bound to another model type, or a count of 0 or less, shows no
        // badge; e.g. 3 new clients show "+3".
        count.setVisibility(View.GONE);
        if (item instanceof ProfileLeadsSectionViewModel) {
            ProfileLeadsSectionViewModel lModel = (ProfileLeadsSectionViewModel) item;
            int newClientsAmount = lModel.getNewCount();
            if (newClientsAmount > 0) {
                count.setVisibility(View.VISIBLE);
                count.setText("+" + newClientsAmount);
            }
        }
    }

}
