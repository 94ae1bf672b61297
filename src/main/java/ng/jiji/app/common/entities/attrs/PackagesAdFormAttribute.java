/*
 * Form attribute that carries a list of premium packages, parsed from JSON into PremiumServiceItem
 * objects and written back by toJSON under the same three keys that load reads. The array
 * constructor fixes the input type to "packages" and parses the array at once. load instead fills
 * the name, title, input type and packages from a stored attribute object. Parsing and serializing
 * log each failure and carry on rather than throw.
 */
package ng.jiji.app.common.entities.attrs;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.common.entities.premium.PremiumServiceItem;
import ng.jiji.app.utils.PremiumParser;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackagesAdFormAttribute extends AdFormAttribute {
    private List<PremiumServiceItem> packages;

    public PackagesAdFormAttribute(JSONArray packages, String fieldName, String label){
        super(-1, -1, fieldName, "other", label, "packages", label, false,
                null, null, null, null, null);
        this.packages = parsePackages(packages);
    }

    public PackagesAdFormAttribute(JSONObject json) {
        super(json);
    }

    public List<PremiumServiceItem> getPackages() { return packages; }

    /**
     * Returns null for a null array but an empty list for an empty one, so callers can tell the
     * two apart; an element that fails to parse is logged and skipped, and the rest still load.
     */
    private static List<PremiumServiceItem> parsePackages(final JSONArray packages) {
        if (packages == null)
            return null;
        List<PremiumServiceItem> packageItems = new ArrayList<>();
        for (int ip = 0; ip < packages.length(); ++ip)
            try {
                JSONObject p = packages.optJSONObject(ip);
                PremiumServiceItem item = PremiumParser.parsePremiumServiceItem(p);
                // A sale text is set only when the key is present and not JSON null; otherwise the
                // item is kept without one.
                if (item != null && !p.isNull("package_sale_text")) {
                    item.setSaleText(JSON.optString(p, "package_sale_text"));
                }
                if (item != null)
                    packageItems.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        return packageItems;
    }

    @Override
    protected void load(JSONObject json, String type) {
        setName(JSON.optString(json, Param.PACKAGE_FIELD_NAME));
        setTitle(JSON.optString(json, Param.TITLE_DESCRIPTION));
        setInputType("packages");
        packages = parsePackages(json.optJSONArray(Param.PACKAGES));
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            // putOpt leaves the key out when the name or title is null.
            json.putOpt(PackagesAdFormAttribute.Param.PACKAGE_FIELD_NAME, getName());
            json.putOpt(PackagesAdFormAttribute.Param.TITLE_DESCRIPTION, getTitle());
            if (packages == null)
                json.remove(PackagesAdFormAttribute.Param.PACKAGES);
            else {
                final JSONArray array = new JSONArray();
                // An item whose toJSON throws is logged and left out, so the array can be shorter
                // than the list.
                Stream.of(packages).forEach(i -> {
                    try {
                        array.put(i.toJSON());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
                json.put(PackagesAdFormAttribute.Param.PACKAGES, array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private static class Param {
        static final String PACKAGE_FIELD_NAME = "package_field_name";
        static final String TITLE_DESCRIPTION = "title_description";
        static final String PACKAGES = "packages";
    }
}
