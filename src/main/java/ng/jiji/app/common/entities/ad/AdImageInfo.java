/*
 * Describes one ad image: its URL, server id, pixel size and whether it is the main image.
 * Instances come from a JSON object, a readable map or an id plus URL, and asJSON writes the same
 * keys back, so parsing and writing share one key set. equalsTo decides identity by id when both
 * sides have one and by URL otherwise.
 */
package ng.jiji.app.common.entities.ad;

import java.util.ArrayList;

import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdImageInfo implements IImageInfo {

    private static final class Param {
        static final String IMAGE_ID = "id";
        static final String URL = "url";
        static final String WIDTH = "width";
        static final String HEIGHT = "height";
        static final String IS_MAIN = "is_main";

    }

    /**
     * Width and height are in pixels; 0 means unknown, and unknown sizes are left out of asJSON.
     */
    private int w, h;
    public boolean isMain;
    public String imageUrl;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long id;

    public AdImageInfo(long id, String imageUrl) {
        this.imageUrl = imageUrl;
        this.w = 0;
        this.h = 0;
        this.isMain = false;
        this.id = id;
    }

    public AdImageInfo(JSONObject image) {
        imageUrl = JSON.optString(image, Param.URL);
        // A missing id becomes -1, which equalsTo and asJSON treat as no id.
        id = image.optLong(Param.IMAGE_ID, -1);
        w = image.optInt(Param.WIDTH, 0);
        h = image.optInt(Param.HEIGHT, 0);
        isMain = image.optBoolean(Param.IS_MAIN, false);
    }

    public AdImageInfo(IReadableMap image) {
        imageUrl = image.getString(Param.URL);
        id = image.getLong(Param.IMAGE_ID, -1);
        w = image.getInt(Param.WIDTH, 0);
        h = image.getInt(Param.HEIGHT, 0);
        isMain = image.getBoolean(Param.IS_MAIN, false);
    }
    public boolean isMain() {
        return isMain;
    }

    public void setMain(boolean isMain) {
        this.isMain = isMain;
    }

    /**
     * The result keeps the array's order and length, with one image per entry.
     */
    public static ArrayList<AdImageInfo> parseList(JSONArray images) {
        ArrayList<AdImageInfo> res = new ArrayList<>(images.length());
        for (int i = 0; i < images.length(); i++) {
            JSONObject img = images.optJSONObject(i);
            res.add(new AdImageInfo(img));
        }
        return res;
    }

    public JSONObject asJSON() {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt(Param.URL, imageUrl);
            if (w > 0) obj.put(Param.WIDTH, w);
            if (h > 0) obj.put(Param.HEIGHT, h);
            // Only positive ids are written, so an image parsed without an id stays without one
            // after a round trip.
            if (id > 0) obj.put(Param.IMAGE_ID, id);
            obj.put(Param.IS_MAIN, isMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public boolean equalsTo(IImageInfo other) {
        if (other == this) return true;
        // Ids decide only when both are positive: ids 7 and 7 match even with different URLs,
        // while -1 against 7 falls back to comparing URLs.
        if (other.getId()>0 && getId()>0) {
            return other.getId() == getId();
        }
        return other.getImageUrl().equals(this.getImageUrl());
    }
}
