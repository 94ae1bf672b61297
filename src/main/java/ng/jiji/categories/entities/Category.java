/*
 * Holds one category node, with its parent link, ad count, target price and image, and converts it
 * between a server JSON object, an Android Parcel and the JSON object that getAsJSON builds.
 * Identity is the numeric id alone, so equality and hashing ignore every other field, and toString
 * gives just the name. ALL_CATEGORIES is a fixed entry with id 0 and parent 0.
 */
package ng.jiji.categories.entities;

import android.os.Parcel;
import android.os.Parcelable;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class Category implements Parcelable {

    /**
     * Used when a category carries no target price, both for ALL_CATEGORIES and in the JSON
     * constructor.
     */
    public static final float DEFAULT_TARGET_PRICE = 0.01f;

    public static final Category ALL_CATEGORIES = new Category(
            0,
            0,
            "All Categories",
            "",
            0,
            DEFAULT_TARGET_PRICE,
            "");

    public int id;
    public int parentId;
    public int totalAds;
    public String name;
    public String slug;
    public String image;

    public float targetPrice;

    private boolean isSelectableParent = false;
    private boolean isReadOnly = false;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other shifts every later read. totalAds and isReadOnly are not in the parcel, so a
     * restored copy has them at 0 and false.
     */
    public Category(Parcel src) {
        id = src.readInt();
        parentId = src.readInt();
        name = src.readString();
        slug = src.readString();
        isSelectableParent = src.readInt() == 1;
        targetPrice = src.readFloat();
        image = src.readString();
    }

    public Category(int id, int parentId, String name, String slug, int totalAds,
                    float targetPrice, String image) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.slug = slug;
        this.totalAds = totalAds;
        this.targetPrice = targetPrice;
        this.image = image;
    }

    /**
     * isSelectableParent is not read from JSON, so it starts false even though getAsJSON can write
     * "is_selectable".
     */
    public Category(JSONObject json) {
        id = json.optInt("id");
        name = JSON.optString(json, "name");
        slug = JSON.optString(json, "slug");
        parentId = json.optInt("parent_id", 0);
        totalAds = json.optInt("total_ads", 0);
        isReadOnly = json.optBoolean("readonly", false);

        // The value is parsed as a double and narrowed to float. A missing or non-numeric
        // "target_price" yields 0.01.
        double d = json.optDouble("target_price", DEFAULT_TARGET_PRICE);
        targetPrice = (float) d;

        image = JSON.optString(json, "image_v2", "");
    }

    /**
     * Keeps the same id, so the copy equals the original and shares its hash. isSelectableParent
     * and isReadOnly are not passed on, so both start false.
     */
    public Category cloneWithName(String newName) {
        return new Category(
                id,
                parentId,
                newName,
                slug,
                totalAds,
                targetPrice,
                image);
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        dst.writeInt(id);
        dst.writeInt(parentId);
        dst.writeString(name);
        dst.writeString(slug);
        dst.writeInt(isSelectableParent ? 1 : 0);
        dst.writeFloat(targetPrice);
        dst.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each put sits in its own try, so one failure is printed and skipped while later keys are
     * still written. "is_selectable" appears only when it is true, and targetPrice is not written
     * at all.
     */
    public JSONObject getAsJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", this.id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            json.put("parent_id", this.parentId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            json.put("name", this.name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            json.put("slug", this.slug);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            json.put("total_ads", this.totalAds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (this.isSelectableParent) {
            try {
                json.put("is_selectable", true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            json.put("image_v2", image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean equals(Object obj) {
        // Two categories with the same id are equal even if their names differ, as with a copy
        // renamed through cloneWithName.
        return (obj instanceof Category && ((Category)obj).id == this.id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals because both use only the id.
        return this.id;
    }

    public static final Parcelable.Creator<Category> CREATOR =
            new Parcelable.Creator<Category>() {

                @Override
                public Category createFromParcel(Parcel src) {
                    return new Category(src);
                }

                @Override
                public Category[] newArray(int size) {
                    return new Category[size];
                }
            };

    public int getTotalAds() {
        return totalAds;
    }

    public boolean isSelectableParent() {
        return isSelectableParent;
    }

    public void setIsSelectableParent(boolean isSelectable) {
        this.isSelectableParent = isSelectable;
    }

    @Override
    public String toString() {
        return name;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }
}
