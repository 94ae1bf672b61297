/*
 * Opens an advert from a deep link that carries its GUID. The advert is fetched by GUID, and the
 * numeric id in the reply builds and opens the advert page with a direct referral. The view is
 * kept weakly, so a closed screen simply drops the result.
 */
package ng.jiji.app.deeplinks;

import java.lang.ref.WeakReference;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.app.windows.main.IMainContainerView;

public class DeeplinkFindAdvertByGUIDTask {

    static void openAdvertByGUID(IMainContainerView view, String guid) {
        view.progressShow(R.string.loading);

        WeakReference<IMainContainerView> viewRef = new WeakReference<>(view);
        JijiApp.app().getApi().advert(guid, "direct", "0", null, JijiApp.app().getSessionManager().getUTMs(), JijiApp.app().getGlobalViewsTracker().getViewedAdvertsCount(), (data, status) -> {
            IMainContainerView mView = viewRef.get();
            if (mView != null) {
                try {
                    if (!mView.isFinishing()) {
                        mView.progressHide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Proceeds only when the view still exists, handleError returns false and data is
            // present.
            if (mView != null && !mView.handleError(status, data) && data != null) {
                int advertId = data.optInt("id", -1);
                // A missing id defaults to -1, so zero or negative ids open nothing.
                if (advertId > 0) {
                    PageRequest request = AdvertFragment.Companion.makePageRequest(
                            advertId, "",
                            AdItemReferral.DIRECT.getName(),
                            0,
                            null,
                            null,
                            null);
                    mView.getRouter().open(request);
                }
            }
        });
    }
}
