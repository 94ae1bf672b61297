/*
 * Contract for a host that supplies a child FragmentManager, a ViewGroup and a finishing flag.
 */
package ng.jiji.app.pages.advert.sections;

import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

public interface IMapViewDelegate {

    FragmentManager getChildFragmentManager();
    ViewGroup getTouchInterceptor();
    boolean isFinishing();

}
