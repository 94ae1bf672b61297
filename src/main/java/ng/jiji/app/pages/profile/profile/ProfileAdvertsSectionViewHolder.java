/*
 * Binds the adverts section row. It shows a "+N" badge for adverts added since the last view,
 * comparing the view model's current counts per section with the last viewed ones.
 */
package ng.jiji.app.pages.profile.profile;

import android.view.View;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.pages.profile.profile_ads.AdsSection;

class ProfileAdvertsSectionViewHolder extends ProfileSectionViewHolder {

    static final int LAYOUT = R.layout.item_profile_section_flow_buttons_v2;

    private TextView count;

    ProfileAdvertsSectionViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView, clickListener);

        count = itemView.findViewById(R.id.count);
    }

    @Override
    void bind(ProfileSectionViewModel viewModel) {
        super.bind(viewModel);

        // Hidden first, so a badge left by an earlier bind disappears unless this bind sets it
        // again.
        count.setVisibility(View.GONE);

        if (viewModel instanceof ProfileAdvertsSectionViewModel) {
            ProfileAdvertsSectionViewModel vm = (ProfileAdvertsSectionViewModel) viewModel;
            Map<AdsSection, Integer> adsCounts = vm.getCounts();
            Map<AdsSection, Integer> viewedCounts = vm.getLastViewedCounts();

            // ALL is left out so its total is not counted again on top of the per-section counts.
            int sum = Stream.of(AdsSection.values())
                    .filterNot(a -> a == AdsSection.ALL)
                    .mapToInt(section -> {
                        Integer currentCount = adsCounts == null ? null : adsCounts.get(section);
                        Integer lastCount = viewedCounts == null ? null : viewedCounts.get(section);
                        // Only sections with a known last viewed value and a real increase
                        // contribute. Current 7 against last 4 adds 3, while a drop, a zero
                        // current count or a never-viewed section adds 0.
                        if (currentCount != null && currentCount != 0
                                && lastCount != null && lastCount < currentCount) {
                            return currentCount - lastCount;
                        }
                        return 0;
                    }).sum();

            if (sum > 0) {
                count.setVisibility(View.VISIBLE);
                count.setText("+" + sum);
            }
        }
    }
}
