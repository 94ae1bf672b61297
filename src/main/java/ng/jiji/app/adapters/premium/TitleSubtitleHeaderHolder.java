/*
 * Header for premium lists that shows a title and a subtitle, each hidden when null. A
 * package-private constructor lets subclasses reuse the bindings with another layout.
 */
package ng.jiji.app.adapters.premium;

import androidx.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import javax.annotation.Nullable;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;

public class TitleSubtitleHeaderHolder extends StaticViewHolder {

    public static final int LAYOUT = R.layout.item_premium_header;

    private TextView titleView;
    private TextView subtitleView;

    public TitleSubtitleHeaderHolder(View itemView) {
        super(itemView, LAYOUT);
        // bindSubviews can be overridden and is called from the constructor, so an override runs
        // before the subclass constructor body.
        bindSubviews(itemView);
    }

    TitleSubtitleHeaderHolder(View itemView, @LayoutRes int layout) {
        super(itemView, layout);
        bindSubviews(itemView);
    }

    protected void bindSubviews(View itemView) {
        titleView = itemView.findViewById(R.id.promo_title);
        subtitleView = itemView.findViewById(R.id.promo_text);
    }

    public void fill(@Nullable CharSequence title, @Nullable CharSequence subtitle) {
        // Only null hides a line; an empty text keeps the view visible with nothing in it.
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (subtitle != null) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

}
