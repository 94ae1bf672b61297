/*
 * Drives the category premium-services screen: categories, a package-type tab, a chart of
 * packages, duration variations for the chosen chart item and the package used for the invoice.
 * setInitialData must run before present, since the other methods read the model it creates.
 * Selection flows down a chain: setCurrentPackageType picks a chart item and calls
 * setCurrentChartItem, which picks a variation and calls setCurrentPackage, which shows promo text
 * and calls setCurrentInvoicePackage. A userInteraction flag, set by each public handler, lets
 * delayed one-shot presentations cancel themselves when the user acts first, and saveToRequest
 * writes category, model state and last duration back to the request for restoring.
 */
package ng.jiji.app.pages.user.premium.services;

import android.Manifest;
import android.os.Handler;

import com.annimon.stream.Stream;

import java.io.File;
import java.util.Collections;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.premium.PremiumServiceItem;
import ng.jiji.app.pages.user.premium.PremiumServiceType;
import ng.jiji.app.pages.user.premium.services.model.CatPremiumServicesModel;
import ng.jiji.app.pages.user.premium.services.model.PackageType;
import ng.jiji.app.pages.user.premium.services.model.PremiumChartItem;
import ng.jiji.app.pages.user.premium.services.model.PremiumPackageInfo;
import ng.jiji.app.pages.user.premium.services.view.ICatPremiumServicesView;
import ng.jiji.app.pages.user.premium.services.view.PremiumCategoryViewModel;
import ng.jiji.app.utils.FileUtils;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.files.FileDestination;
import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class CatPremiumServicesPresenter extends BasePackagesPresenter<ICatPremiumServicesView> {

    private String phoneNumber;
    private CatPremiumServicesModel model;
    /**
     * Duration in days of the last chosen package; 0 means none, and a positive value preselects
     * the variation with the same duration.
     */
    private int prevDuration = 0;
    /**
     * Set true by the user-facing handlers; the delayed tasks in setCurrentPackageType reset it to
     * false and abort if it has become true again before they fire.
     */
    private boolean userInteraction = false;
    /**
     * One-shot flag taken from the model in setInitialData and cleared as soon as the first
     * delayed invoice presentation is scheduled.
     */
    private boolean shouldShowInvoicePresentation = false;
    /**
     * One-shot flag cleared on the first setCurrentPackageType call whichever branch runs, so the
     * upgrade animation is scheduled at most once per presenter.
     */
    private boolean shouldAnimateUpgrade = true;
    /**
     * True when no phone was found in the profile at construction, and forced true after a failed
     * manager-call request; passed to the phone prompt.
     */
    private boolean showPhoneNumber;

    public CatPremiumServicesPresenter(ICatPremiumServicesView view) {
        super(view);

        // Any exception while reading the profile phone leaves phoneNumber null, which also makes
        // showPhoneNumber true below.
        try {
            phoneNumber = JijiApp.app().getProfileManager().getProfile().getPhone();
        } catch (Exception e) {
            phoneNumber = null;
        }

        showPhoneNumber = phoneNumber == null;
    }

    public void setInitialData(PageRequest pageRequest) {
        model = new CatPremiumServicesModel(pageRequest.getParams(), pageRequest.getExtra());
        // Absent params or a missing prev_duration key give 0, meaning no duration preference.
        prevDuration = pageRequest.getParams() != null ? pageRequest.getParams().optInt("prev_duration", 0) : 0;
        shouldShowInvoicePresentation = model.souldShowInvoicePresentation();
    }

    /**
     * Redraws the screen from the model; setCurrentCategory calls it again after a category
     * switch. The invoice package is passed as the active service so the chart opens on it when it
     * matches a chart item.
     */
    public void present() {
        String currentCategory = model.getCurrentCategory();
        List<PremiumCategoryViewModel> categoryViewModels = Stream.of(model.getCategoryList())
                .map(category -> new PremiumCategoryViewModel(category.getTitle(), category.getKey()))
                .toList();
        view.showCategories(categoryViewModels, currentCategory);

        PremiumServiceItem invoicePremiumService = model.getInvoicePremiumService();
        PackageType currentPackageType = model.getCurrentPackageType();
        setCurrentPackageType(currentPackageType, invoicePremiumService);

        if (invoicePremiumService != null) {
            view.showCurrentInvoicePremiumService(invoicePremiumService);
        }
    }

    public void setCurrentPackageType(PackageType packageType, PremiumServiceItem activePremiumService) {
        userInteraction = true;
        model.setCurrentPackageType(packageType);
        PremiumPackageInfo currentPackageInfo = model.getCurrentPackageInfo();

        view.showCurrentTab(packageType);

        PremiumChartItem selectedChartItem;
        int selectedChartItemIndex = -1;

        PremiumChartItem activeChartItem = null;
        int activeChartItemIndex = -1;

        // When the active service matches a chart item, that item becomes both the selected item
        // and the animation target index, so the chart just shows it.
        if (activePremiumService != null) {
            activeChartItem = model.findChartItem(currentPackageInfo, activePremiumService);
            if (activeChartItem != null) {
                activeChartItemIndex = currentPackageInfo.getChartData().indexOf(activeChartItem);
                selectedChartItemIndex = activeChartItemIndex;
            }
        }

        selectedChartItem = activeChartItem;

        // Only BOOST packages fall back to the chart item matching the currently active boost.
        if (selectedChartItem == null && currentPackageInfo.getType() == PackageType.BOOST) {
            selectedChartItem = model.findChartItemForActiveBoost();
        }

        // With no active item in the chart, a boost-derived item is selected (index 0 if it is not
        // in this chart's data) and the upgrade target is computed; otherwise the second item is
        // selected, or the first when there is only one. E.g. three items and nothing selected
        // give index 1 with activeChartItemIndex left at -1, so no animation runs.
        if (activeChartItemIndex == -1) {
            if (selectedChartItem != null) {
                selectedChartItemIndex = currentPackageInfo.getChartData().indexOf(selectedChartItem);
                if (selectedChartItemIndex < 0) {
                    selectedChartItemIndex = 0;
                }
                activeChartItemIndex = findChartItemIndexToAnimateTo(selectedChartItemIndex, currentPackageInfo);
            } else {
                selectedChartItemIndex = currentPackageInfo.getChartData().size() > 1 ? 1 : 0;
            }
        }

        // Final copies for the delayed animation lambda, which can only capture effectively final
        // locals.
        final int fromIndex = selectedChartItemIndex;
        final int toIndex = activeChartItemIndex;
        final PremiumChartItem targetChartItem = selectedChartItem;
        view.showPackagesOnChart(currentPackageInfo, selectedChartItem, selectedChartItemIndex);
        setCurrentChartItem(currentPackageInfo.getChartData().get(selectedChartItemIndex));
        // The invoice presentation takes priority over the upgrade animation; userInteraction is
        // reset only after setCurrentChartItem above has set it, so the delayed tasks react only
        // to later user actions.
        if (shouldShowInvoicePresentation) {
            userInteraction = false;
            shouldShowInvoicePresentation = false;
            // After 300 ms, shows the invoice presentation unless the view is gone or finishing or
            // the user acted meanwhile; the invoice service is re-read from the model at that
            // moment.
            new Handler().postDelayed(() -> {
                if (view == null || view.isFinishing()) {
                    return;
                }

                if (userInteraction) {
                    return;
                }

                PremiumServiceItem invoicePremiumService1 = model.getInvoicePremiumService();
                if (invoicePremiumService1 != null) {
                    view.showInvoicePresentation(invoicePremiumService1);
                }
            }, 300);
        } else if (shouldAnimateUpgrade && activeChartItemIndex >= 0) {
            // animate chart
            userInteraction = false;
            shouldAnimateUpgrade = false;
            // Resolved now so the animation's completion callback can select the upgrade target.
            PremiumChartItem upgradeChartItem = currentPackageInfo.getChartData().get(activeChartItemIndex);
            new Handler().postDelayed(() -> {
                if (view == null || view.isFinishing()) {
                    return;
                }

                if (userInteraction) {
                    return;
                }

                // Animates from the selected index to the upgrade index; only when the animation
                // completes does setCurrentChartItem run with the target, refreshing variations
                // and the invoice package.
                view.animateToChartItem(currentPackageInfo, targetChartItem, fromIndex, toIndex, () -> {
                    setCurrentChartItem(upgradeChartItem);
                });
            }, 1000);
        } else {
            // Keeps later tab switches from ever starting the upgrade animation.
            shouldAnimateUpgrade = false;
        }
    }

    /**
     * Returns -1 (no animation) when there is no active boost. For a free boost it returns the
     * last chart item keyed premium, ignoring case; otherwise, or when none matches, it returns
     * the next index, or -1 at the last item. E.g. four items, non-free boost: currentIndex 1
     * gives 2, currentIndex 3 gives -1.
     */
    private int findChartItemIndexToAnimateTo(int currentIndex, PremiumPackageInfo currentPackageInfo) {
        PremiumServiceItem currentServiceItem = model.getActiveBoostPackage();
        if (currentServiceItem == null) {
            return -1;
        }

        if (currentServiceItem.isFree()) {
            // find premium item index
            for (int i = currentPackageInfo.getChartData().size() - 1; i >= 0; --i) {
                PremiumChartItem chartItem1 = currentPackageInfo.getChartData().get(i);
                if ("premium".equalsIgnoreCase(chartItem1.getKey())) {
                    return i;
                }
            }
        }
        if (currentIndex >= currentPackageInfo.getChartData().size() - 1) {
            return -1;
        }

        return currentIndex + 1;
    }

    public void setCurrentChartItem(PremiumChartItem chartItem) {
        userInteraction = true;
        List<PremiumServiceItem> premiumServices = model.getPremiumServicesForChartItem(chartItem);

        // The chart item's first service decides the branch: call a manager, free package, or paid
        // variations.
        PremiumServiceItem currentPackage = premiumServices.isEmpty() ? null : premiumServices.get(0);

        if (currentPackage != null && currentPackage.shouldCallToManager()) {
            // Retries the profile lookup when the phone is still null or empty; on failure the old
            // value is kept.
            if (phoneNumber == null || phoneNumber.isEmpty()) {
                try {
                    phoneNumber = JijiApp.app().getProfileManager().getProfile().getPhone();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            view.showCallManagerPhonePrompt(premiumServices.get(0), phoneNumber, showPhoneNumber);
        } else {
            // A free package shows no variations but still becomes the current package below.
            if (currentPackage != null && currentPackage.isFree()) {
                view.showPackageVariations(null, -1);
            } else {
                // Only active or purchasable services are offered; with none, no package is
                // chosen. A lone TOP service gets no variation picker but still becomes the
                // current package.
                List<PremiumServiceItem> variations = Stream.of(premiumServices)
                        .filter(p -> p.isActive() || p.isCanBuy())
                        .toList();

                if (variations.isEmpty()) {
                    currentPackage = null;
                    view.showPackageVariations(null, -1);
                } else if (variations.get(0).getType() == PremiumServiceType.TOP && variations.size() == 1) {
                    view.showPackageVariations(null, -1);
                } else {
                    // Ascending by duration, e.g. 30, 7, 90 becomes 7, 30, 90.
                    Collections.sort(variations, (premiumServiceItem, t1) -> premiumServiceItem.getDurationDays() - t1.getDurationDays());

                    int selectItem = 0;
                    // Picks the last variation whose duration equals prevDuration, else the first;
                    // with durations 7, 30, 90 and prevDuration 30, index 1 is chosen, and
                    // prevDuration then takes the chosen duration.
                    if (prevDuration > 0) {
                        for (int i = variations.size() - 1; i >= 0; --i) {
                            if (variations.get(i).getDurationDays() == prevDuration) {
                                selectItem = i;
                                break;
                            }
                        }
                    }
                    if (selectItem < 0) {
                        selectItem = 0;
                    }
                    currentPackage = variations.get(selectItem);
                    view.showPackageVariations(variations, selectItem);
                    prevDuration = variations.get(selectItem).getDurationDays();
                }
            }

        }

        // Runs on every branch, so a null package clears the package info and both promo texts.
        setCurrentPackage(currentPackage);
    }

    public void setCurrentPackage(PremiumServiceItem premiumPackage) {
        userInteraction = true;
        view.showChosenPremiumPackageInfo(premiumPackage);
        if (premiumPackage == null) {
            view.showPromoHeader(null, false, true);
            view.showPromoDescription(null, false, true);
        } else {
            String promoText = premiumPackage.getTrialPromoHeader();
            String promoDescription = premiumPackage.getTrialPromoText();
            // Additional promo days supply fallback texts only where the package's own header or
            // text is null; the header template receives the day count.
            if (premiumPackage.hasPromoAdditionalDays()) {
                if (promoText == null) {
                    promoText = view.getApplicationContext().getString(R.string.additional_7_days_header_html_tmpl,
                            String.valueOf(premiumPackage.getAdditionalPromoDays()));
                }
                if (promoDescription == null) {
                    promoDescription = view.getApplicationContext().getString(R.string.premium_free_trial_days_promo);
                }
            }
            // Each text is shown only when non-null.
            view.showPromoHeader(promoText, promoText != null, true);
            view.showPromoDescription(promoDescription, promoDescription != null, true);
        }
        setCurrentInvoicePackage(premiumPackage);
    }

    public void setCurrentInvoicePackage(PremiumServiceItem premiumService) {
        userInteraction = true;
        // A null service changes nothing. A purchasable one becomes the model's invoice package; a
        // non-purchasable one keeps any earlier invoice package, and the invoice area is cleared
        // only when there is none.
        if (premiumService != null) {
            prevDuration = premiumService.getDurationDays();

            if (premiumService.isCanBuy()) {
                model.setInvoicePremiumService(premiumService);
                view.showCurrentInvoicePremiumService(premiumService);
            } else if (model.getInvoicePremiumService() == null) {
                view.showCurrentInvoicePremiumService(null);
            }
        }
    }

    public void requestManagerCall(PremiumServiceItem currentPackage) {
        userInteraction = true;
        // putOpt skips null values, so a null category or phone is simply left out of the request.
        JSONObject params = new JSONObject();
        try {
            params.putOpt("category", model.getCurrentCategory());
            params.putOpt("phone", phoneNumber);
            params.putOpt("package_id", currentPackage.getPackageId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        view.callbacks().progressShow(R.string.loading);
        // Returns early if the view is gone. An ok status or a duplicate request both count as
        // success, the duplicate case with a default message when none is sent; any other result
        // shows the server message if present and reopens the phone prompt with the phone field
        // forced visible.
        Api.requestPremiumServicesVipPlus(params, (resp, statusCode) -> {
            if (view == null || view.isFinishing()) {
                return;
            }

            view.callbacks().progressHide();

            if (resp != null && "ok".equals(JSON.optString(resp, "status"))) {
                view.showManagerCallSuccess(JSON.optString(resp, "message"));
            } else if (resp != null && "duplicate".equals(JSON.optString(resp, "type"))) {
                view.showManagerCallSuccess(JSON.optString(resp, "message", "We'll call you as soon as possible"));
            } else {
                String message = resp == null ? null : JSON.optString(resp, "message");
                if (message != null) {
                    view.showInstantMessage(MessageType.SHORT, message);
                }

                showPhoneNumber = true;
                view.showCallManagerPhonePrompt(currentPackage, phoneNumber, showPhoneNumber);
            }
        });
    }

    public void buyPackage(PremiumServiceItem packageToBuy) {
        userInteraction = true;
        if (packageToBuy != null && packageToBuy.isCanBuy()) {
            view.openBuyPackagePage(packageToBuy);
        }
    }

    public void downloadInvoice() {
        userInteraction = true;
        PremiumServiceItem premiumServiceItem = model.getInvoicePremiumService();
        // An invoice needs a purchasable invoice package.
        if (premiumServiceItem == null || !premiumServiceItem.isCanBuy()) {
            view.showInstantMessage(MessageType.SHORT, R.string.download_invoice_no_package_err);
            return;
        }

        String category = model.getCurrentCategory();

        // When this returns false the method stops, and the download runs only from the callback
        // once permission is given, using the category captured before the request.
        if (!view.ensurePermissionsGranted(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, 1005, (requestCode, permitted) -> {
            if (permitted) {
                downloadInvoiceWithPermissions(category, premiumServiceItem);
            }
        })) {
            return;
        }

        downloadInvoiceWithPermissions(category, premiumServiceItem);
    }

    private void downloadInvoiceWithPermissions(String category, PremiumServiceItem premiumServiceItem) {
        view.callbacks().progressShow(R.string.loading);
        // The base name joins package id and category, e.g. id 12 in category cars gives 12-cars,
        // and the file gets a .pdf extension.
        String invoiceFileName = FileUtils.formNewFileName(String.format("%s-%s", premiumServiceItem.getPackageId(), category));
        File invoiceFile = FileUtils.createFileForDownload(view.getApplicationContext(), invoiceFileName, ".pdf");

        FileDestination destination = new FileDestination(invoiceFile);
        Api.premiumPackageInvoicePDF(category, premiumServiceItem.getPackageId(), destination, (response, status) -> {
            try {
                // Wrapped so a vanished view does not break the callback; view.handleError then
                // ends processing when it reports an error.
                view.callbacks().progressHide();
            } catch (Exception e) {
            }
            if (view == null || view.handleError(status, response)) {
                return;
            }

            try {
                // The PDF is opened only for a present, non-empty path.
                if (!response.isNull("path")) {
                    String filePath = response.getString("path");
                    if (filePath != null && !filePath.isEmpty()) {
                        view.openDownloadedPdfFile(filePath);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    public void showPackagePicker() {
        userInteraction = true;
        List<PremiumServiceItem> availablePackages = model.getAvailablePackages();
        view.showPackagePicker(availablePackages, model.getInvoicePremiumService());
    }

    public void setCurrentCategory(String currentCategory) {
        userInteraction = true;
        // A category switch redraws everything through present, including tab and chart selection.
        model.setCurrentCategory(currentCategory);
        present();
    }

    /**
     * setInitialData reads back the same places: category from the extra, model state and
     * prev_duration from params, which are created here when absent.
     */
    public void saveToRequest(PageRequest coreData) {
        coreData.setExtra(model.getCurrentCategory());
        if (coreData.getParams() == null) {
            coreData.setParams(new JSONObject());
        }
        model.saveState(coreData.getParams());
        try {
            coreData.getParams().put("prev_duration", prevDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the phone used by the manager-call prompt and request; showPhoneNumber is left
     * unchanged.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
