/*
 * Shows one generic profile section row, an icon and a label, and passes its clicks to a shared
 * listener.
 */
package ng.jiji.app.pages.profile.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;

public class ProfileSectionViewHolder extends RecyclerView.ViewHolder {

    static final int LAYOUT = R.layout.item_profile_section_v2;

    ImageView icon;
    TextView text;

    ProfileSectionViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        itemView.setOnClickListener(listener);
        this.icon = itemView.findViewById(R.id.icon);
        this.text = itemView.findViewById(R.id.text);
    }

    void bind(ProfileSectionViewModel viewModel) {
        // The model is stored as the row's tag, so the shared click listener can tell from the
        // clicked view which section was tapped.
        itemView.setTag(viewModel);

        icon.setImageResource(viewModel.getIcon());
        // colored icons keep their own colors, the rest are tinted
        if (viewModel.getIcon() == R.drawable.ic_profile_biz_loan ||
            viewModel.getIcon() == R.drawable.ic_profile_make_money ||
            viewModel.getIcon() == R.drawable.ic_profile_premium_service)
        {
            // Holders are recycled, so a tint left by a previous bind must be cleared explicitly
            // or a colored icon would show tinted.
            icon.clearColorFilter();
        } else {
            icon.setColorFilter(ContextCompat.getColor(icon.getContext(),R.color.text_primary));
        }
        // A textResId of 0 means the model was built with plain text rather than a string
        // resource.
        if (viewModel.getTextResId() == 0) {
            text.setText(viewModel.getText());
        } else {
            text.setText(viewModel.getTextResId());
        }
    }
}
