/*
 * Page for a failed connection: it uses its own layout, shows a top bar holding only the title,
 * which is set to the connection error text, and reloads the current page through the router when
 * the image is tapped.
 */
package ng.jiji.app.pages;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.utils.collections.Sets;

public class NoConnectionPage extends BasePage {

	public NoConnectionPage() {
		setLayoutRes(R.layout.noconnection_fragment);
	}

	@Override
	public void onViewCreated(View root, Bundle savedInstanceState) {
		ImageView image = root.findViewById(R.id.image);
		// The null check keeps a layout without this view from crashing; in that case the page
		// simply has no tap-to-reload.
		if (image != null) {
			image.setOnClickListener(v -> getRouter().refreshPage());
		}
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(new Integer[]{R.id.title});
	}

	@Override
	protected CharSequence getTitle() {
		return getString(R.string.connection_error);
	}

	@Override
	public String getPageName() {
		return "NoConnection";
	}
}
