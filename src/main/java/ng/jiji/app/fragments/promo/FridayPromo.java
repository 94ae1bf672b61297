/*
 * Shows a promo page with a light animation and no top-menu items. When its view is built it
 * records a page view, hands the request's id and region to FridayManager, and asks the presenter
 * to run shakeManager. Leaving the page stops the animation, and the top menu switches to its
 * reduced appearance with its own background.
 */
package ng.jiji.app.fragments.promo;

import android.os.Bundle;
import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.menu.TopMenu;
import ng.jiji.app.promote.FridayManager;
import ng.jiji.app.views.promo.FridayLightView;

public class FridayPromo extends Base {

    FridayLightView animation;

	public FridayPromo() {
		layout = R.layout.friday_promo_fragment;
	}
	
    @Override
    public String getPageName() {
        return "FridayPromo";
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[0];
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackUserPageView();

        // Kept in a field so prepareToLeave can stop the animation; prepareToLeave relies on this
        // lookup having found the view.
        animation = (FridayLightView) view.findViewById(R.id.animation);

        FridayManager.setupDataSource(request.mId, request.regionId);

        try {
            // Any exception here, including one from a missing presenter, is swallowed so the page
            // still shows.
            mCallbacks.getPresenter().shakeManager();
        }catch (Exception e) {
        }
    }

    @Override
    public void prepareToLeave() {
        super.prepareToLeave();
        animation.stopAnimation();
    }

    @Override
    public void updateTopMenu(View root) {
        super.updateTopMenu(root);
        // The root is tagged with the reduced appearance before the change from FULL to BIT is
        // announced.
        root.setTag(TopMenu.Appearance.BIT);
        menuStateChanged(root, TopMenu.Appearance.FULL, TopMenu.Appearance.BIT);

        try {
            View menu_bg = root.findViewById(R.id.top_menu_bg);
            // Falls back to the top_menu view when no separate background view exists; if both are
            // absent, the exception is swallowed.
            if (menu_bg == null) menu_bg = root.findViewById(R.id.top_menu);
            menu_bg.setBackgroundResource(R.drawable.friday_menu_bg);
        } catch (Exception e) {
        }
    }

}
