/*
 * Binds the feedback section row. It shows a "+N" badge with the total new feedback of every kind
 * since the counts were last viewed.
 */
package ng.jiji.app.pages.profile.profile;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

import ng.jiji.app.R;

class ProfileFeedbackSectionViewHolder extends ProfileSectionViewHolder {

    static final int LAYOUT = R.layout.item_profile_section_flow_buttons_v2;

    private final TextView count;

    ProfileFeedbackSectionViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView, clickListener);

        count = itemView.findViewById(R.id.count);
    }

    @Override
    void bind(ProfileSectionViewModel viewModel) {
        super.bind(viewModel);

        // Hidden first, so a badge from an earlier bind does not stay visible.
        count.setVisibility(View.GONE);

        if (viewModel instanceof ProfileFeedbackSectionViewModel) {
            ProfileFeedbackSectionViewModel vm = (ProfileFeedbackSectionViewModel) viewModel;

            Map<ProfileFeedbackKind, Integer> feedbackCounts = vm.getFeedbackCounts();
            Map<ProfileFeedbackKind, Integer> lastViewedFeedbackCounts = vm.getLastViewedFeedbackCounts();

            int sum = 0;
            // All three kinds are summed; their order does not affect the total.
            for (ProfileFeedbackKind feedback : new ProfileFeedbackKind[]{
                    ProfileFeedbackKind.POSITIVE,
                    ProfileFeedbackKind.NEUTRAL,
                    ProfileFeedbackKind.NEGATIVE
            }) {
                Integer currentCount = feedbackCounts == null ? null : feedbackCounts.get(feedback);
                Integer lastCount = lastViewedFeedbackCounts == null ? null : lastViewedFeedbackCounts.get(feedback);

                // Only increases count, and a kind with no last viewed value adds nothing. For
                // example, positive going from 8 to 10 and neutral going from 3 to 2 give +2.
                if (lastCount != null && currentCount != null && currentCount > lastCount) {
                    sum += (currentCount - lastCount);
                }
            }

            if (sum > 0) {
                count.setVisibility(View.VISIBLE);
                count.setText("+" + sum);
            }
        }
    }
}
