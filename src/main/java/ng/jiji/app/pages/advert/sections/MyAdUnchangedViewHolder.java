/*
 * Shows a notice that an ad is unchanged, with a clickable body and a close button that share one
 * listener. fill sets the notice text and makes the block visible.
 */
package ng.jiji.app.pages.advert.sections;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;

public class MyAdUnchangedViewHolder extends TypedViewHolder {
    static final int LAYOUT = R.layout.block_ad_unchanged;

    private final View rootBlock;
    private final TextView messageView;

    MyAdUnchangedViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);

        rootBlock = itemView.findViewById(R.id.ad_unchanged);
        rootBlock.setOnClickListener(listener);
        View buttonClose = rootBlock.findViewById(R.id.ad_unchanged_close);
        buttonClose.setOnClickListener(listener);

        messageView = rootBlock.findViewById(R.id.ad_unchanged_info);
    }

    /**
     * A null or empty message falls back to the string resource. For example, "Price unchanged"
     * becomes that text, a line break and a bold edit prompt.
     */
    public void fill(String message) {
        if ((message != null) && !message.isEmpty()) {
            // The message goes into HTML-like markup as given; the markup is parsed before it is
            // set on the TextView.
            String info = String.format("%s<br><b>Click here to edit</b>", message);
            messageView.setText(Html.fromHtml(info));
        } else {
            messageView.setText(R.string.ad_unchanged_hint);
        }

        // Made visible on every fill, including the fallback text; nothing in this holder hides it
        // again.
        rootBlock.setVisibility(View.VISIBLE);
    }
}
