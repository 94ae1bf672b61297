/*
 * Ad category with id, parent id, name, slug and ad count, built from plain values, a Parcel or a
 * server JSON object, and written back to JSON or a Parcel. Equality and hash code use only the
 * id. The Parcel form carries id, parent id, name, slug and the selectable-parent flag but not
 * totalAds or isReadOnly, so a parcelled copy has 0 and false for those.
 */
package ng.jiji.app.common.entities.category;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class Category implements Parcelable {

    /**
     * Both constants use id 0, so equals treats them as equal to each other and to any category
     * whose id is 0.
     */
    public static final Category ALL_CATEGORIES = new Category(0, 0, "All Categories", "", 0);
    public static final Category CATEGORIES = new Category(0, 0, "Categories", "", 0);
    private boolean isSelectableParent;
    private boolean isReadOnly;
    public int id;
    public int parentId;
    public String name;
    public String slug;
    private int totalAds;

    public Category(int id, int parentId, String name, String slug, int totalAds) {
        this.isSelectableParent = false;
        this.isReadOnly = false;
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.slug = slug;
        this.totalAds = totalAds;
    }

    public Category(Parcel parcel) {
        this.isSelectableParent = false;
        this.isReadOnly = false;
        this.id = parcel.readInt();
        this.parentId = parcel.readInt();
        this.name = parcel.readString();
        this.slug = parcel.readString();
        // Reads the flag that writeToParcel writes last; the read order must match the write order
        // field by field.
        if (parcel.readInt() == 1) {
            this.isSelectableParent = true;
        }
    }

    public Category(JSONObject data) {
        this.isSelectableParent = false;
        this.isReadOnly = false;
        this.id = data.optInt("id");
        this.name = JSON.optString(data, "name");
        this.slug = JSON.optString(data, "slug");
        this.parentId = data.optInt("parent_id", 0);
        this.totalAds = data.optInt("total_ads", 0);
        // The JSON read here has no is_selectable key, so a category rebuilt from getAsJSON output
        // starts with isSelectableParent false.
        this.isReadOnly = data.optBoolean("readonly", false);
    }

    public JSONObject getAsJSON() {
        JSONObject data = new JSONObject();
        // Each put sits in its own try so one failure does not drop the other keys; a null name or
        // slug leaves that key out.
        try {
            data.put("id", this.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            data.put("parent_id", this.parentId);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            data.put("name", this.name);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        try {
            data.put("slug", this.slug);
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        try {
            data.put("total_ads", this.totalAds);
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        // is_selectable appears only when true, and readonly is not written, so isReadOnly comes
        // back false after a round trip through this JSON.
        if (this.isSelectableParent) {
            try {
                data.put("is_selectable", true);
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        }
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
        out.writeInt(this.parentId);
        out.writeString(this.name);
        out.writeString(this.slug);
        out.writeInt(this.isSelectableParent ? 1 : 0);
    }

    /**
     * The copy keeps id, parent id, slug and ad count but starts with both flags false.
     */
    public Category cloneWithName(String newName) {
        return new Category(this.id, this.parentId, newName, this.slug, this.totalAds);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return (obj instanceof Category) && ((Category) obj).id == this.id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    public int getTotalAds() {
        return this.totalAds;
    }

    public boolean isSelectableParent() {
        return this.isSelectableParent;
    }

    public void setIsSelectableParent(boolean isSelectableParent) {
        this.isSelectableParent = isSelectableParent;
    }

    public boolean isReadOnly() {
        return this.isReadOnly;
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
