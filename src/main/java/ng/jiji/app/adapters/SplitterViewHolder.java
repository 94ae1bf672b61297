/*
 * Backs a list row that shows a single caption in its also_title text view, such as a heading
 * between list sections.
 */
package ng.jiji.app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;

public class SplitterViewHolder extends RecyclerView.ViewHolder {

	TextView alsoTitle;

	public SplitterViewHolder(View itemView) {
		super(itemView);
		alsoTitle = (TextView)itemView.findViewById(R.id.also_title);
	}

	/**
	 * Does nothing when the layout has no also_title view.
	 */
	public void setText(CharSequence text) {
		if (alsoTitle != null)
			alsoTitle.setText(text);
	}

}
