/*
 * Static view holder around one optional title view, built from either the LAYOUT or the
 * LAYOUT_SPLITTER layout.
 */
package ng.jiji.app.adapters.cells;

import androidx.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;

public class SimpleTextHolder extends StaticViewHolder {
	
	@LayoutRes public static final int 
			LAYOUT = R.layout.item_recycled_also,
			LAYOUT_SPLITTER = R.layout.item_ad_also;
	
	private TextView title;

	/**
	 * Takes a view that is already inflated and the layout it came from; the title stays null if
	 * that layout has no also_title view.
	 */
	public SimpleTextHolder(View item, @LayoutRes int layout) {
		super(item, layout);
		this.title = (TextView) item.findViewById(R.id.also_title);
	}
	
	/**
	 * Inflates LAYOUT into the parent without attaching it, for callers that have no view yet.
	 */
	public SimpleTextHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(LAYOUT, parent, false), LAYOUT);
		this.title = (TextView) itemView.findViewById(R.id.also_title);
	}
	
	public void setText(CharSequence text) {
		// The null check covers layouts without also_title, where setText does nothing.
		if (title != null) {
			title.setText(text);
		}
	}
	
	public TextView getTitleView() {
		return title;
	}

}
