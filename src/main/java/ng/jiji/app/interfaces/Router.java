/*
 * Navigation contract: open a request with or without an animation, go back or home from a view,
 * or refresh the current page.
 */
package ng.jiji.app.interfaces;

import android.view.View;

import ng.jiji.app.api.Request;
import ng.jiji.app.api.RequestManager;

public interface Router {
    void open(Request request);
    void openWithAnim(Request request, RequestManager.NavigationAnimation anim);
    void goBack(View hostView);
    void goHome(View hostView);
    void refreshPage(boolean smoothScroll);
}
