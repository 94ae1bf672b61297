/*
 * Holds the post-an-ad-like-this block; its button sends clicks to the listener, and setButtonText
 * replaces the button label with a string resource.
 */
package ng.jiji.app.pages.advert.sections;

import androidx.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;

public class PostSimilarAdViewHolder extends TypedViewHolder {
    static final int LAYOUT = R.layout.block_post_ad_like_this;

    private TextView postAdButton;

    PostSimilarAdViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        postAdButton = itemView.findViewById(R.id.post_ad_button);
        postAdButton.setOnClickListener(listener);
    }

    /**
     * text is a string resource id, not literal text.
     */
    void setButtonText(@StringRes int text) {
        postAdButton.setText(text);
    }
}
