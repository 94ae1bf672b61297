/*
 * Represents an ad form field whose input is a list of paid packages. load takes the name, title
 * and packages from this class's own JSON keys and fixes the input type to "packages". Each
 * package is parsed through PremiumParser, and toJSON writes the same keys back, serializing each
 * package through the same parser.
 */
package ng.jiji.bl_entities.fields;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.premium_services.PremiumParser;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackagesAdFormAttribute extends AttributeFieldParams {

    private List<PremiumServiceItem> packages;

    public PackagesAdFormAttribute(JSONObject obj) {
        super(obj);
    }

    public List<PremiumServiceItem> getPackages() {
        return packages;
    }

    /**
     * Returns null for a missing array. Otherwise any entry that parses to null or throws is
     * skipped, so one bad package does not drop the others.
     */
    private static List<PremiumServiceItem> parsePackages(JSONArray array) {
        if (array == null) {
            return null;
        }

        List<PremiumServiceItem> result = new ArrayList<>();
        PremiumServiceItem premiumServiceItem;
        JSONObject premObject;
        for (int i = 0; i < array.length(); i++) {
            try {
                premObject = array.optJSONObject(i);
                premiumServiceItem = PremiumParser.INSTANCE.parsePremiumServiceItem(premObject);
                if (premiumServiceItem != null) {
                    result.add(premiumServiceItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void load(JSONObject obj, String nameKey) {
        setName(JSON.optString(obj, Param.PACKAGE_FIELD_NAME));
        setTitle(JSON.optString(obj, Param.TITLE_DESCRIPTION));
        setInputType("packages");

        packages = parsePackages(obj.optJSONArray(Param.PACKAGES));
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(Param.PACKAGE_FIELD_NAME, getName());
            json.putOpt(Param.TITLE_DESCRIPTION, getTitle());
            // With no package list the key is left out rather than written as an empty array.
            if (packages == null) {
                json.remove(Param.PACKAGES);
            } else {
                JSONArray array = new JSONArray();
                for (PremiumServiceItem item : packages) {
                    array.put(PremiumParser.INSTANCE.toJSON(item));
                }
                json.put(Param.PACKAGES, array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * JSON key names shared by load and toJSON, so both directions read and write the same keys.
     */
    private static class Param {
        static final String PACKAGE_FIELD_NAME = "package_field_name";
        static final String PACKAGES = "packages";
        static final String TITLE_DESCRIPTION = "title_description";
    }

}
