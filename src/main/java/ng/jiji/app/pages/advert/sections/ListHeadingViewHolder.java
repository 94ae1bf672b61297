/*
 * Holds a list heading whose label panel can be shown or removed and whose text can be set from a
 * resource or a string.
 */
package ng.jiji.app.pages.advert.sections;

import androidx.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;

public class ListHeadingViewHolder extends TypedViewHolder {
    static final int LAYOUT = R.layout.block_list_heading;

    private final View labelPanel;
    private final TextView label;

    ListHeadingViewHolder(View itemView) {
        super(itemView, LAYOUT);
        labelPanel = itemView.findViewById(R.id.similar_text);
        label = (TextView) itemView.findViewById(R.id.more_ads_section);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden panel takes no space.
     */
    public void setVisible(final boolean persistent) {
        labelPanel.setVisibility(persistent ? View.VISIBLE : View.GONE);
    }

    /**
     * The int is resolved as a string resource id, so pass an R.string value and not a number to
     * display.
     */
    public void setText(@StringRes int res) {
        label.setText(res);
    }

    public void setText(String text) {
        label.setText(text);
    }
}
