/*
 * Declares what a premium recommendations screen must offer its presenter: a header and footer set
 * up for the picker origin, the package list with a highlighted best index, a loading state, the
 * invoice package picker, PDF opening and permission requests.
 */
package ng.jiji.app.pages.user.premium.recommendations.views;

import java.util.List;

import ng.jiji.app.common.entities.premium.PremiumServiceItem;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.common.page.views.IBaseView;

import org.json.JSONObject;

public interface IPremiumRecommendationsView extends IBaseView {

    void setupViewForOrigin(PickerOrigin origin, JSONObject extras, boolean mustBuy);

    void showPackages(List<PremiumServiceItem> packages, int bestIndex);
    void showPackagePicker(List<PremiumServiceItem> packages);

    void showLoadingState(boolean show);

    void openDownloadedPdfFile(String pdfFilepath);
    boolean ensurePermissionsGranted(String[] permissions, int alertTextRes, BasePage.PermissionGrantedCallbacks callbacks);

}
