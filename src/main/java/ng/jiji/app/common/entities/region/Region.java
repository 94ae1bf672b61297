/*
 * Models a region entry with an id, a parent id, a name, a slug and a flag for whether a parent
 * region may itself be selected. An instance can be built directly, from a server JSON object or
 * from a Parcel, and written back to JSON or a Parcel. Two regions are equal when their ids match.
 * A shared country-level entry with id 0 is created when the class loads.
 */
package ng.jiji.app.common.entities.region;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;

import ng.jiji.app.JijiApp;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class Region implements Parcelable {

    /**
     * Read once, when the class is first initialised, so the application's config provider must
     * already be available at that point.
     */
    public static final String COUNTRY = JijiApp.app().getConfigProvider().getPrefs().getCountryName();
    /**
     * Since equality uses only the id, any region with id 0 compares equal to this entry.
     */
    public static final Region REGION_COUNTRY = new Region(0, 0, COUNTRY, null);

    public int id;
    public int parentId;
    public String name;
    public String slug;
    /**
     * Set only through the JSON constructor, the Parcel constructor or the setter; the
     * three-argument constructor leaves it false.
     */
    private boolean isSelectableParent = false;

    public Region(int id, int parentId, String name, String slug) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.slug = slug;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering one side without
     * the other corrupts every field read after the change.
     */
    public Region(Parcel parcel) {
        this.id = parcel.readInt();
        this.parentId = parcel.readInt();
        this.name = parcel.readString();
        this.slug = parcel.readString();
        this.isSelectableParent = parcel.readInt() == 1;
    }

    /**
     * A missing "id" gives 0 through optInt, and a missing "parent_id" gives 0 explicitly.
     */
    public Region(JSONObject obj) {
        this(obj.optInt("id"),
                obj.optInt("parent_id", 0),
                JSON.optString(obj, "name"),
                JSON.optString(obj, "slug"));
        isSelectableParent = obj.optBoolean("is_selectable", false);
    }

    /**
     * Each put has its own try, so a failure on one key still leaves the others in the result.
     */
    public JSONObject getAsJSON() {
        JSONObject json = new JSONObject();

        try {
            json.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            json.put("parent_id", parentId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            json.put("name", name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            json.put("slug", slug);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The flag is written only when true; reading it back through the JSON constructor
            // still gives false, because that is the default when the key is absent.
            if (isSelectableParent)
                json.put("is_selectable", isSelectableParent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.parentId);
        dest.writeString(name);
        dest.writeString(slug);
        // Stored as 1 or 0 because the Parcel constructor treats exactly 1 as true.
        dest.writeInt(isSelectableParent ? 1 : 0);
    }

    public static final Parcelable.Creator<Region> CREATOR = new Parcelable.Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel source) {
            return new Region(source);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equality and hashCode both use only the id, so they stay consistent for hash-based
        // collections even when names or slugs differ.
        return (obj instanceof Region) && ((Region)obj).id == this.id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    public boolean isSelectableParent() {
        return isSelectableParent;
    }

    public void setIsSelectableParent(boolean isSelectableParent) {
        this.isSelectableParent = isSelectableParent;
    }
}
