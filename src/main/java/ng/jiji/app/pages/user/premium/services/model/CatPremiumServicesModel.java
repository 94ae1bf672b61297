/*
 * Holds the state behind the premium services screen. It parses one JSON payload into two package
 * groups, top and boost, with their chart items and the category list, then tracks the selected
 * category, package type, active boost package and invoice package. Package lookups go through the
 * current type's PremiumPackageInfo and then the current category's CategoryPackages. saveState
 * writes the type ordinal and invoice package id into the same keys the constructor reads, so
 * state survives a rebuild from the saved object.
 */
package ng.jiji.app.pages.user.premium.services.model;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ng.jiji.app.common.entities.premium.PremiumItem;
import ng.jiji.app.common.entities.premium.PremiumServiceItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatPremiumServicesModel {

    private final PremiumPackageInfo top;
    private final PremiumPackageInfo boost;
    private final List<PremiumCategory> categoryList;
    private String currentCategory;
    private PremiumServiceItem activeBoostPackage;
    private PackageType currentPackageType;

    /**
     * if user just bought some service and we need to show further action on the tab
     */
    private PremiumServiceItem currentInvoicePackage;

    /**
     * whether the presentation of the invoice item should be shown
     */
    private boolean showInvoicePresentation;

    public CatPremiumServicesModel(JSONObject data, String currentCategory) {
        top = new PremiumPackageInfo(PackageType.TOP, data.optJSONObject("top"));
        boost = new PremiumPackageInfo(PackageType.BOOST, data.optJSONObject("boost"));

        JSONObject chartData = data.optJSONObject("chart_data");
        // Chart items come from a separate "chart_data" object, keyed by the same "top" and
        // "boost" names as the groups.
        top.setChartData(chartData.optJSONArray("top"));
        boost.setChartData(chartData.optJSONArray("boost"));

        categoryList = parseCategories(data.optJSONArray("categories"));
        // Runs before the invoice lookup below because setCurrentCategory resets
        // currentInvoicePackage to null; it also fills activeBoostPackage from the boost group.
        setCurrentCategory(currentCategory);

        // The stored value is an enum ordinal, so 0 gives TOP and 1 gives BOOST, with BOOST when
        // the key is absent; any other number throws ArrayIndexOutOfBoundsException.
        currentPackageType = PackageType.values()[data.optInt("current_package_type", PackageType.BOOST.ordinal())];

        String currentPackageId = JSON.optString(data, "current_package_id");
        if (currentPackageId != null) {
            // Needs currentPackageType set on the line above, since the saved id is resolved in
            // the current type's packages for the current category; an id not in that map yields
            // null.
            currentInvoicePackage = getCurrentPackageInfo().getPackages(this.currentCategory).getPackage(currentPackageId);
        }

        // the presentation flag is consumed once and removed from the saved data
        showInvoicePresentation =
                currentInvoicePackage != null && data.optBoolean("invoice_presentation", false);
        data.remove("invoice_presentation");
    }

    /**
     * Only non-null values are written, so keys left from earlier data stay as they were; the
     * category is not written because the constructor takes it as an argument. A JSONException
     * from put is caught and printed.
     */
    public void saveState(JSONObject data) {
        try {
            if (currentPackageType != null) {
                data.put("current_package_type", currentPackageType.ordinal());
            }
            if (currentInvoicePackage != null) {
                data.put("current_package_id", currentInvoicePackage.getPackageId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the flag fixed in the constructor; nothing in this class resets it later.
     */
    public boolean souldShowInvoicePresentation() {
        return showInvoicePresentation;
    }

    /**
     * A null category leaves activeBoostPackage unchanged. For a category with no boost entry,
     * getPackages returns null and findActivePackage throws, which the catch turns into a null
     * active package.
     */
    public void setCurrentCategory(String currentCategory) {
        this.currentCategory = currentCategory;
        if (this.currentCategory != null) {

            // trying to follow already bought boost package
            try {
                activeBoostPackage = this.boost.getPackages(this.currentCategory).findActivePackage();
            } catch (Exception e) {
                activeBoostPackage = null;
            }
        }

        // no previous invoice if category changed
        currentInvoicePackage = null;
    }

    public PremiumPackageInfo getTop() {
        return top;
    }

    public PremiumPackageInfo getBoost() {
        return boost;
    }

    public List<PremiumCategory> getCategoryList() {
        return categoryList;
    }

    /**
     * A null array gives an empty list; otherwise categories keep the array's order.
     */
    private List<PremiumCategory> parseCategories(JSONArray arr) {
        List<PremiumCategory> result = new ArrayList<>();
        if (arr == null) {
            return result;
        }

        for (int i = 0; i < arr.length(); i++) {
            result.add(new PremiumCategory(arr.optJSONObject(i)));
        }

        return result;
    }

    /**
     * Any type other than TOP falls through to the boost group.
     */
    public PremiumPackageInfo getCurrentPackageInfo() {
        switch (currentPackageType) {
            case BOOST:
            default:
                return boost;
            case TOP:
                return top;
        }
    }

    private CategoryPackages getCurrentPackages() {
        return getCurrentPackageInfo().getPackages(currentCategory);
    }

    /**
     * Keeps only purchasable packages, then sorts by amount ascending and, for equal amounts, by
     * price per item; for example amounts 7, 3, 3 with prices 50 and 40 on the two 3s come out as
     * 3 at 40, 3 at 50, then 7.
     */
    public List<PremiumServiceItem> getAvailablePackages() {
        List<PremiumServiceItem> res = Stream.of(new ArrayList<>(getCurrentPackages().getPackages().values()))
                .filter(PremiumItem::isCanBuy)
                .toList();

        Collections.sort(res, (o1, o2) ->
                (int) (o1.getAmount() == o2.getAmount()
                        ? o1.getPriceForItem() - o2.getPriceForItem()
                        : o1.getAmount() - o2.getAmount())
        );

        return res;
    }

    /**
     * The chart key is matched first against package subtypes and, failing that, against package
     * ids, as done by findPackages.
     */
    public List<PremiumServiceItem> getPremiumServicesForChartItem(final PremiumChartItem chartItem) {
        return getCurrentPackages().findPackages(chartItem.getKey());
    }

    public void setCurrentPackageType(PackageType type) {
        this.currentPackageType = type;
    }

    public PackageType getCurrentPackageType() {
        return currentPackageType;
    }

    /**
     * Always looks in the boost group, whatever the current package type is.
     */
    public PremiumChartItem findChartItemForActiveBoost() {
        return findChartItem(boost, activeBoostPackage);
    }

    /**
     * Returns the first chart item whose key equals either the package id or the package subtype,
     * or null when cur is null or nothing matches.
     */
    public PremiumChartItem findChartItem(PremiumPackageInfo info, PremiumServiceItem cur) {
        if (cur == null) {
            return null;
        }

        for (PremiumChartItem chartItem : info.getChartData()) {
            if (chartItem.getKey().equals(cur.getPackageId())
                    || chartItem.getKey().equals(cur.getSubType()))
                return chartItem;
        }
        return null;
    }

    public PremiumServiceItem getInvoicePremiumService() {
        return currentInvoicePackage;
    }

    /**
     * The value set here is what saveState writes as "current_package_id".
     */
    public void setInvoicePremiumService(PremiumServiceItem currentInvoicePackage) {
        this.currentInvoicePackage = currentInvoicePackage;
    }

    public String getCurrentCategory() {
        return currentCategory;
    }

    public PremiumServiceItem getActiveBoostPackage() {
        return activeBoostPackage;
    }
}
