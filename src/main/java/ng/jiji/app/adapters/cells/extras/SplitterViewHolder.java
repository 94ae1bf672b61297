/*
 * Divider row in a list, with an optional caption that setText fills.
 */
package ng.jiji.app.adapters.cells.extras;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;

public class SplitterViewHolder extends RecyclerView.ViewHolder {

    private TextView alsoTitle;

    public SplitterViewHolder(View itemView) {
        super(itemView);
        alsoTitle = itemView.findViewById(R.id.also_title);
    }

    public void setText(CharSequence val) {
        // The layout may lack the caption view, in which case setText does nothing.
        if (alsoTitle != null) {
            alsoTitle.setText(val);
        }
    }

}
