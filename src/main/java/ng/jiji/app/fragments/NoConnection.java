/*
 * Screen using the no-connection layout; its title falls back to "Connection Error", and tapping
 * its image asks the router to refresh the current page.
 */
package ng.jiji.app.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import ng.jiji.app.R;

public class NoConnection extends Base {
	
	public NoConnection() {
		super();
		layout = R.layout.noconnection_fragment;
	}

	@Override
	protected int[] visibleMenuItems() {
		int[] items = new int[] {
				R.id.title
		};
		return items;
	}

	@Override
	public String getPageName() {
		return "NoConnection";
	}

	@Override
	protected String getTitle() {
		// Any failure, or an empty or missing request title, leaves the fixed fallback text.
		String title = "";
		try{
			if(request!=null) {
				title = request.getTitle(this);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		if(title==null || title.isEmpty())
			title = "Connection Error";
		return title;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Records a page view each time the view is created, including when it is rebuilt inside
		// onConfigurationChanged.
		trackUserPageView();
		
		ImageView image = ((ImageView)view.findViewById(R.id.image));
		if(image!=null) {
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The refresh is skipped when the fragment is no longer attached to a host.
					if (mCallbacks != null) mCallbacks.getRouter().refreshPage(true);
				}
			});
		}
	}

	@Override
	public void updateTopMenu(View menu) {
		super.updateTopMenu(menu);
	}
	
}
