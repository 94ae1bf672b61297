/*
 * Holds one category's packages within a package group, parsed from a JSON object whose "data"
 * maps package ids to package entries. Packages can be fetched by id, by subtype, or by active
 * flag. findPackages links a chart key to packages, trying subtype matches first and treating the
 * key as a package id only when none match.
 */
package ng.jiji.app.pages.user.premium.services.model;

import androidx.annotation.NonNull;

import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.common.entities.premium.PremiumItem;
import ng.jiji.app.common.entities.premium.PremiumServiceItem;
import ng.jiji.app.utils.PremiumParser;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class CategoryPackages {
    private final String key;
    private final String title;
    private final Map<String, PremiumServiceItem> packages;

    CategoryPackages(String key, JSONObject obj) {
        this.key = key;
        this.title = JSON.optString(obj, "title");
        this.packages = parsePackages(obj.optJSONObject("data"));
    }

    /**
     * Each key of the data object becomes the map key, and each entry is built by PremiumParser;
     * the HashMap gives no particular iteration order.
     */
    private Map<String, PremiumServiceItem> parsePackages(JSONObject obj) {
        final Map<String, PremiumServiceItem> res = new HashMap<>();
        Stream.of(obj.keys()).forEach(key ->
                res.put(key, PremiumParser.parsePremiumServiceItem(obj.optJSONObject(key))));
        return res;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, PremiumServiceItem> getPackages() {
        return packages;
    }

    public PremiumServiceItem getPackage(String currentPackageId) {
        return packages.get(currentPackageId);
    }

    /**
     * A null subtype gives an empty list. For key "x", all packages with subtype "x" are returned;
     * if none exist, the package whose id is "x" is returned alone, and if that is missing too the
     * list is empty.
     */
    @NonNull
    public List<PremiumServiceItem> findPackages(String requiredSubType) {
        if (requiredSubType == null)
            return Collections.emptyList();

        List<PremiumServiceItem> fromSubtype = Stream.of(packages.values())
                .filter(pkg -> requiredSubType.equals(pkg.getSubType()))
                .toList();

        if (fromSubtype == null || fromSubtype.isEmpty()) {
            PremiumServiceItem packageItem = getPackage(requiredSubType);
            if (packageItem != null) {
                fromSubtype = Collections.singletonList(packageItem);
            } else {
                fromSubtype = Collections.emptyList();
            }
        }

        return fromSubtype;
    }

    /**
     * Returns null when no package is active; with several active ones, which is returned depends
     * on HashMap iteration order.
     */
    public PremiumServiceItem findActivePackage() {
        return Stream.of(packages.values())
                .filter(PremiumItem::isActive)
                .findFirst().orElse(null);
    }
}
