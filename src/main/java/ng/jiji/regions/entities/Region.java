/*
 * Holds one region's id, parent link, name and slug, plus flags, and converts it to a JSON object
 * and to and from a Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. level and categoryIds cross the Parcel but not the JSON, and foundAds
 * crosses neither. Equality and hashing use only the id, so copies with different names count as
 * the same region in sets and maps.
 */
package ng.jiji.regions.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A region of the country tree. Id 0 stands for the whole country. level is the depth in the tree
 * (1 for top regions, 0 while unknown); categoryIds, when set, are the only categories offered in
 * the region.
 */
public class Region implements Parcelable {

    public int id;
    public int parentId;
    public String name;
    public String slug;
    public int level;
    public int[] categoryIds;
    /** Ads found in the region by the listing a picker was opened from; -1 when unknown. */
    public int foundAds = -1;
    private boolean isSelectableParent;
    private boolean popular;

    public Region(int id, int parentId, String name, String slug) {
        // Defaults are: not a selectable parent, not popular and no category limit; level stays 0
        // and foundAds stays -1.
        this(id, parentId, name, slug, false, false, null);
    }

    public Region(int id, int parentId, String name, String slug, boolean isSelectableParent,
                  boolean popular, @Nullable int[] categoryIds) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.slug = slug;
        this.isSelectableParent = isSelectableParent;
        this.popular = popular;
        this.categoryIds = categoryIds;
    }

    /**
     * Must read in writeToParcel's order: id, parentId, name, slug, level, the two flags as 1/0
     * ints, then categoryIds. foundAds is not carried, so it comes back as -1.
     */
    protected Region(Parcel parcel) {
        this.id = parcel.readInt();
        this.parentId = parcel.readInt();
        this.name = parcel.readString();
        this.slug = parcel.readString();
        this.level = parcel.readInt();
        this.isSelectableParent = parcel.readInt() == 1;
        this.popular = parcel.readInt() == 1;
        // A null array written by writeIntArray comes back as null, so "no category limit"
        // survives the trip.
        this.categoryIds = parcel.createIntArray();
    }

    /**
     * "is_selectable" is written only when true; the JSON form holds no level, popularity or
     * categories.
     */
    public JSONObject getAsJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("parent_id", parentId);
            // putOpt leaves out a null name or slug instead of storing a JSON null.
            json.putOpt("name", name);
            json.putOpt("slug", slug);
            if (isSelectableParent) {
                json.put("is_selectable", true);
            }
        } catch (JSONException e) {
            // On failure the partly filled object is still returned.
            e.printStackTrace();
        }
        return json;
    }

    public boolean isSelectableParent() {
        return isSelectableParent;
    }

    public void setIsSelectableParent(boolean isSelectableParent) {
        this.isSelectableParent = isSelectableParent;
    }

    public boolean isPopular() {
        return popular;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(parentId);
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeInt(level);
        dest.writeInt(isSelectableParent ? 1 : 0);
        dest.writeInt(popular ? 1 : 0);
        // Written last, to match the reading order in the Parcel constructor.
        dest.writeIntArray(categoryIds);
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

    /** Regions are equal when their ids are. */
    @Override
    public boolean equals(@Nullable Object obj) {
        // Only the id is compared, so a Region built from JSON and one read from a Parcel with the
        // same id are equal.
        return (obj instanceof Region) && ((Region) obj).id == this.id;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the id itself is the hash.
        return id;
    }

    @Override
    public String toString() {
        // The name, so lists and pickers that call toString show the region's name; this is null
        // when no name was set.
        return name;
    }
}
