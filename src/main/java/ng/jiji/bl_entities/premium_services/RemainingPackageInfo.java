/*
 * Reads a leftover package from JSON once, in the constructor, and never changes it afterwards.
 * Each field is null when its key is missing or JSON null. Identity rests on the id alone,
 * compared as text.
 */
package ng.jiji.bl_entities.premium_services;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * A package the user still has items of (e.g. tops), which can pay for a new service: its name and
 * the money it is worth, as text.
 */
public class RemainingPackageInfo {

    private final String id;
    private final String name;
    private final String moneyText;

    public RemainingPackageInfo(JSONObject json) {
        id = json.isNull("id") ? null : json.optString("id");
        name = json.isNull("name") ? null : json.optString("name");
        moneyText = json.isNull("money_text") ? null : json.optString("money_text");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMoneyText() {
        return moneyText;
    }

    /** Packages are the same when their ids are. */
    @Override
    public boolean equals(@Nullable Object obj) {
        // String.valueOf turns a null id into "null", so two packages without an id count as
        // equal. hashCode hashes the same text, which keeps it consistent with equals.
        return obj instanceof RemainingPackageInfo && String.valueOf(id).equals(String.valueOf(((RemainingPackageInfo) obj).id));
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }
}
