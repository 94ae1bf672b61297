/*
 * Supplies the five walkthrough pages for the dialog's pager, each inflated from one layout and
 * given its own title and subtitle.
 */
package ng.jiji.app.presentation;

import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ng.jiji.app.R;

public class PresentationAdapter extends PagerAdapter {
	private LayoutInflater inflater;

	PresentationAdapter(LayoutInflater i) {
		inflater = i;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = inflater.inflate(R.layout.presentation_pager_item, container, false);
		TextView tit = (TextView) v.findViewById(R.id.title);
		TextView sub = (TextView) v.findViewById(R.id.subtitle);

		// Positions 0 to 4 map to the welcome1 to welcome5 strings; getCount keeps the pager
		// within that range.
		switch (position) {
			case 0:
				tit.setText(R.string.welcome1_tit);
				sub.setText(R.string.welcome1_sub);
				break;
			case 1:
				tit.setText(R.string.welcome2_tit);
				sub.setText(R.string.welcome2_sub);
				break;
			case 2:
				tit.setText(R.string.welcome3_tit);
				sub.setText(R.string.welcome3_sub);
				break;
			case 3:
				tit.setText(R.string.welcome4_tit);
				sub.setText(R.string.welcome4_sub);
				break;
			case 4:
				tit.setText(R.string.welcome5_tit);
				sub.setText(R.string.welcome5_sub);
				break;
		}

		container.addView(v);
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so a view matches only its own
		// object.
		return view.equals(object);
	}

	@Override
	public int getCount() {
		// Must match the switch above and the positions Presentation handles in onPageSelected.
		return 5;
	}
}
