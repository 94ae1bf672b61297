/*
 * View contract for the callback-request dialog: it is shown with a phone number and the presenter
 * that drives it, and it can be dismissed.
 */
package ng.jiji.app.pages.advert.interfaces;

import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.pages.advert.presenters.RequestSellerCallBackDialogPresenter;

public interface IRequestSellerCallbackView extends IBaseView {

    void showRequestToCallBackDialog(String phone, RequestSellerCallBackDialogPresenter presenter);

    void dismissRequestToCallBackDialog();
}
