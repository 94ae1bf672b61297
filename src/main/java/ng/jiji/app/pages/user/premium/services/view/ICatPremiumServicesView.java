/*
 * Defines what the premium services screen must do for whoever drives it: list categories and mark
 * the selected one, switch the tab for a package type, show promo header and description texts,
 * draw and animate chart items for a package group, list package variations and a picker, show the
 * chosen package, open the buy page, and present the latest invoice package. It also covers the
 * manager phone call prompt and its success message, opening a downloaded PDF by path, and
 * requesting permissions with a request code and callbacks.
 */
package ng.jiji.app.pages.user.premium.services.view;

import java.util.List;

import ng.jiji.app.common.entities.premium.PremiumServiceItem;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.pages.user.premium.services.model.PackageType;
import ng.jiji.app.pages.user.premium.services.model.PremiumChartItem;
import ng.jiji.app.pages.user.premium.services.model.PremiumPackageInfo;

public interface ICatPremiumServicesView extends IBaseView {
    void showCategories(List<PremiumCategoryViewModel> data, String selected);

    void showCurrentTab(PackageType packageType);

    void showPromoHeader(String currentTitle, boolean animate, boolean highlighted);

    void showPromoDescription(String currentDescription, boolean animate, boolean highlighted);

    void showPackagesOnChart(PremiumPackageInfo packageInfo, PremiumChartItem chartItem, int delay);

    void showPackageVariations(List<PremiumServiceItem> packages, int delay);

    void showPackagePicker(List<PremiumServiceItem> packages, PremiumServiceItem currentItem);

    void showChosenPremiumPackageInfo(PremiumServiceItem chosenPackage);

    void openBuyPackagePage(PremiumServiceItem intent);

    void animateToChartItem(PremiumPackageInfo packageInfo, PremiumChartItem chartItem, int duration, int strength, Runnable onEnd);

    void showInvoicePresentation(PremiumServiceItem item);

    /**
     * show latest purchased premium-service item after user already bought some service
     *
     * @param currentInvoicePremiumService last purchased item
     */
    void showCurrentInvoicePremiumService(PremiumServiceItem currentInvoicePremiumService);

    void showCallManagerPhonePrompt(PremiumServiceItem intent, String phone, boolean boostButtonClicked);

    void showManagerCallSuccess(String phone);

    void openDownloadedPdfFile(String path);

    boolean ensurePermissionsGranted(String[] permissions, int requestCode, BasePage.PermissionGrantedCallbacks callbacks);
}
