/*
 * Holds the premium packages offered for an advert and shows them with a preselected index. The
 * packages come from saved state, from the page bundle, from initial JSON or from the API, in that
 * order of preference. Packages are kept as a slug order list plus a slug-to-object map, and the
 * same two keys are used in every source and when saving state. The presenter also builds advert
 * action names from a package type and the picker origin. It downloads a PDF invoice for the
 * package chosen through setCurrentInvoicePackage once storage permissions are granted.
 */
package ng.jiji.app.pages.user.premium.recommendations;

import android.Manifest;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.common.entities.premium.PremiumItem;
import ng.jiji.app.common.entities.premium.PremiumServiceItem;
import ng.jiji.app.pages.user.premium.recommendations.views.IPremiumRecommendationsView;
import ng.jiji.app.pages.user.premium.recommendations.views.PickerOrigin;
import ng.jiji.app.pages.user.premium.services.BasePackagesPresenter;
import ng.jiji.app.utils.FileUtils;
import ng.jiji.app.utils.PremiumParser;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.files.FileDestination;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PremiumRecommendationsPresenter extends BasePackagesPresenter<IPremiumRecommendationsView> {

    /**
     * Keys shared by the bundle, saved state, initial JSON and page parameters.
     */
    public static final class Param {
        public static final String ORIGIN = "origin";
        public static final String MESSAGES = "messages";
        public static final String PAYMENT_REQUIRED = "payment_required";
        public static final String PACKAGES = "packages";
        public static final String ORDER = "ordered_key_list";
        public static final String ADVERT_ID = "advert_id";
    }

    /**
     * In slug order. Null until parsed, and an empty list also counts as not loaded.
     */
    private List<PremiumServiceItem> packages;
    @Nullable private JSONObject customMessages;
    private boolean isPaymentRequired;
    /**
     * Set while an API request is running so loadData does not start a second one.
     */
    private boolean loading = false;
    private int advertId;
    private PremiumServiceItem invoiceServiceItem;

    public PremiumRecommendationsPresenter(IPremiumRecommendationsView view) {
        super(view);
    }

    /**
     * The origin is sent as its lowercased enum name, for example POSTAD becomes "postad". The
     * advert id is added only when positive.
     */
    @Nullable
    @Override
    public Map<String, Object> getPageParameters() {
        Map<String, Object> extra = new HashMap<>();
        extra.put(Param.ORIGIN, getOrigin().name().toLowerCase());
        if (advertId > 0) {
            extra.put(Param.ADVERT_ID, advertId);
        }
        return extra;
    }

    /**
     * Each source is used only if earlier ones left packages empty: saved state first, then the
     * bundle, then initData. Messages and the payment flag always come from initData when it is
     * given. A parse failure is printed and skipped, so the next source is tried.
     */
    public void setInitialData(JSONObject initData, Bundle bundle, Bundle savedInstanceState) {
        try {
            if (savedInstanceState != null
                    && savedInstanceState.containsKey(Param.PACKAGES)
                    && savedInstanceState.containsKey(Param.ORDER)) {
                parsePackages(
                        new JSONObject(savedInstanceState.getString(Param.PACKAGES)),
                        new JSONArray(savedInstanceState.getString(Param.ORDER))
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bundle != null && bundle.containsKey(Param.ORIGIN)) {
            // The stored string must match a PickerOrigin constant name exactly.
            setOrigin(PickerOrigin.valueOf(bundle.getString(Param.ORIGIN)));
        }
        if (bundle != null && bundle.containsKey(Param.ADVERT_ID)) {
            advertId = bundle.getInt(Param.ADVERT_ID);
        } else {
            // Reset to 0 when absent, which makes getPageParameters omit the advert id.
            advertId = 0;
        }
        if (!isLoaded() && bundle != null) {
            try {
                if (bundle.containsKey(Param.PACKAGES)
                        && bundle.containsKey(Param.ORDER)) {
                    parsePackages(
                            new JSONObject(bundle.getString(Param.PACKAGES)),
                            new JSONArray(bundle.getString(Param.ORDER))
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!isLoaded() && initData != null) {
            try {
                // optJSONObject and optJSONArray give null for missing keys, and parsePackages
                // then returns false without changing anything.
                parsePackages(
                        initData.optJSONObject(Param.PACKAGES),
                        initData.optJSONArray(Param.ORDER)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (initData != null) {
            customMessages = initData.optJSONObject(Param.MESSAGES);
            isPaymentRequired = initData.optBoolean(Param.PAYMENT_REQUIRED, false);
        }
    }

    private boolean isLoaded() {
        return packages != null && !packages.isEmpty();
    }

    /**
     * Replaces packages with a new list in slug order, skipping slugs with no object in allItems.
     * For example, slugs ["a","b","c"] with objects only for a and c gives [a, c] and returns
     * true. Null input leaves packages untouched.
     */
    private boolean parsePackages(JSONObject allItems, JSONArray allSlugs) {
        if (allItems == null || allSlugs == null) {
            return false;
        }
        packages = new ArrayList<>();
        for (int i = 0; i < allSlugs.length(); i++) {
            String slug = allSlugs.optString(i);
            if (slug == null) {
                continue;
            }
            JSONObject obj = allItems.optJSONObject(slug);
            if (obj == null) {
                continue;
            }
            PremiumServiceItem item = PremiumParser.parsePremiumServiceItem(obj);
            item.setSlug(slug);
            packages.add(item);
        }
        return !packages.isEmpty();
    }

    /**
     * A null list or a single package selects 0. Otherwise the scan runs from the end for the last
     * recommended package: with three packages recommended at 0 and 2, the result is 2. With none
     * recommended, the result is 1.
     */
    private int defaultPackageIndex() {
        if (packages == null || packages.size() == 1) return 0;
        for (int i = packages.size() - 1; i >= 0; --i) {
            PremiumServiceItem item = packages.get(i);
            if (item.isRecommended()) return i;
        }
        return 1;
    }

    public void present() {
        if (!isLoaded()) {
            loadData();
        } else {
            view.showPackages(packages, defaultPackageIndex());
        }
        // Runs whether or not the packages still have to be loaded.
        view.setupViewForOrigin(getOrigin(), customMessages, isPaymentRequired);
    }

    /**
     * Shows the current packages, possibly null, in the loading state, then asks the API. The flag
     * is cleared before the finishing check, so a later call can retry even if this view closed.
     */
    public void loadData() {
        if (loading) return;
        loading = true;
        view.showLoadingState(true);
        view.showPackages(packages, defaultPackageIndex());

        JijiApp.app().getApi().recommendedPaidServices(
                advertId,
                getOrigin().toString().toLowerCase(),
                (feed, status) -> {
                    loading = false;
                    if (view.isFinishing()) return;
                    try {view.showLoadingState(false);} catch (Exception e) {e.printStackTrace();}
                    if (view.handleError(status, feed)) return;
                    if (feed == null) return;

                    // The response uses the same keys as Param.PACKAGES and Param.ORDER. The view
                    // is updated only when at least one package was parsed.
                    if (parsePackages(
                            feed.optJSONObject("packages"),
                            feed.optJSONArray("ordered_key_list")
                    )) {
                        view.showPackages(packages, defaultPackageIndex());
                    }
                })
        ;
    }

    /**
     * Writes the two strings setInitialData reads back. If an item fails to serialise, its slug
     * stays in the order list, but parsePackages will skip it because it has no object.
     */
    public void saveToState(Bundle bundle) {
        if (packages == null) return;
        JSONArray order = new JSONArray();
        JSONObject allItems = new JSONObject();
        for (PremiumServiceItem item : packages) {
            order.put(item.getSlug());
            try {
                allItems.putOpt(item.getSlug(), item.toJSON());
            } catch (Exception e) {e.printStackTrace();}
        }
        bundle.putString(Param.ORDER, order.toString());
        bundle.putString(Param.PACKAGES, allItems.toString());
    }

    @NonNull
    @Override
    public PickerOrigin getOrigin() {
        return super.getOrigin();
    }

    public int getAdvertId() { return advertId; }

    /**
     * Joins a type prefix, an origin marker and a package name. For example, a TOP item with
     * amount 5 from RENEWAD gives "top_ad_renewed_5", and a BOOST item from POSTAD gives
     * "boost_delayed_" plus its title. Any other type or origin gives null.
     */
    public String getAdvertAction(PremiumItem item) {
        String packageType;
        String packageName;

        switch (item.getType()) {
            case BOOST:
                packageType = "boost_";
                packageName = item.getTitle();
                break;

            case TOP:
                packageType = "top_ad_";
                packageName = String.valueOf(item.getAmount());
                break;

            default:
                return null;
        }

        switch (getOrigin()) {
            case POSTAD:
                return packageType + "delayed_" + packageName;

            case TOPAD:
                return packageType + packageName;

            case RENEWAD:
                return packageType + "renewed_" + packageName;

            default:
                return null;
        }
    }

    /**
     * Needs a package set through setCurrentInvoicePackage and uses "others" when it has no
     * category. If the permissions are already granted, the download runs at once. Otherwise the
     * callback starts it only when the user grants them.
     */
    public void downloadInvoice() {
        if (invoiceServiceItem == null) {
            view.showInstantMessage(MessageType.SHORT, R.string.download_invoice_no_package_err);
            return;
        }
        String serviceCategory = invoiceServiceItem.getCategory() == null
                ? "others"
                : invoiceServiceItem.getCategory();
        if (view.ensurePermissionsGranted(
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                1005,
                (requestCode, granted) -> {
                    if (granted) {
                        downloadInvoiceWithPermissions(serviceCategory);
                    }
                })
        ) {
            downloadInvoiceWithPermissions(serviceCategory);
        }
    }

    /**
     * A package id 12 with category "others" gives the base name "12-others" for a new .pdf file.
     * The progress shown here is hidden in the response callback whatever the result.
     */
    private void downloadInvoiceWithPermissions(String serviceCategory) {
        view.callbacks().progressShow(R.string.loading);
        String fileName = FileUtils.formNewFileName(String.format("%s-%s", invoiceServiceItem.getPackageId(), serviceCategory));
        File file = FileUtils.createFileForDownload(view.getApplicationContext(), fileName, ".pdf");
        FileDestination destination = new FileDestination(file);

        Api.premiumPackageInvoicePDF(serviceCategory, invoiceServiceItem.getPackageId(), destination, (json, status) -> {
            try {
                view.callbacks().progressHide();
            } catch (Exception e) {
                // do nothing
            }
            // Stops when the view is gone or has handled the status as an error. Otherwise it
            // opens the PDF at the response's non-empty "path".
            if (view == null || view.handleError(status, json)) return;
            try {
                if (!json.isNull("path")) {
                    String invoice = json.getString("path");
                    if (invoice != null && !invoice.isEmpty()) {
                        view.openDownloadedPdfFile(invoice);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Passes the current packages, possibly null, for the user to choose an invoice package.
     */
    public void showPackagePicker() {
        view.showPackagePicker(packages);
    }

    public void setCurrentInvoicePackage(PremiumServiceItem serviceItem) {
        invoiceServiceItem = serviceItem;
    }
}
