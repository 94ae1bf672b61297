/*
 * Holds one TextView looked up by the id title and sets its text, tolerating layouts that have no
 * such view.
 */
package ng.jiji.app.adapters.cells.extras;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;

/**
 * Cell with a title line (e.g. the text of a past search).
 */
public class TitleViewHolder extends RecyclerView.ViewHolder {

    private final TextView title;

    public TitleViewHolder(View itemView) {
        super(itemView);
        // Null when the inflated layout has no title view, which setText checks for.
        title = itemView.findViewById(R.id.title);
    }

    /**
     * Does nothing if the layout has no title view.
     */
    public void setText(CharSequence val) {
        if (title != null) {
            title.setText(val);
        }
    }

}
