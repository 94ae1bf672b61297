/*
 * Holds the footer button for more ads. It stays hidden until showMoreTitle sets its text and
 * shows it.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;

public class ShowMoreAdsButtonViewHolder extends TypedViewHolder {
    public static final int LAYOUT = R.layout.item_ad_footer;

    private View showMore;
    private TextView moreText;

    public ShowMoreAdsButtonViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        showMore = itemView.findViewById(R.id.footer_button);
        showMore.setVisibility(View.GONE);

        moreText = showMore.findViewById(R.id.footer_text);
        // The click listener is set on the inner text view, not on the footer container.
        moreText.setOnClickListener(listener);
    }

    /**
     * Calling this is the only way the footer becomes visible.
     */
    public void showMoreTitle(CharSequence title) {
        moreText.setText(title);
        showMore.setVisibility(View.VISIBLE);
    }
}
