/*
 * A list item of type CATEGORY holding an id, a title and two drawable resource ids: a tile image
 * and a smaller icon. getAsJSONObject writes only id and title.
 */
package ng.jiji.app.pages.home.model;

import androidx.annotation.DrawableRes;

import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class CategoryItem extends ListItem {

    private long id;
    private int img;
    private int gIcon;

    public CategoryItem() {
        super(Type.CATEGORY);
    }

    public CategoryItem(long id, String name, @DrawableRes int img, @DrawableRes int gIcon) {
        this(Type.CATEGORY, id, name, img, gIcon);
    }

    /**
     * Lets a subclass or caller use a list type other than CATEGORY; the name becomes the
     * inherited title.
     */
    public CategoryItem(Type t, long id, String name, @DrawableRes int img, @DrawableRes int gIcon) {
        super(t);
        this.id = id;
        this.title = name;
        this.img = img;
        this.gIcon = gIcon;
    }

    private void load(JSONObject data) {
        id = data.optLong("id", 0);
        title = JSON.optString(data, "name", "");
        img = data.optInt("img");
    }

    @Override
    public long getId() {
        return id;
    }

    public int getImg() {
        return img;
    }

    public int getIcon() {
        return gIcon;
    }

    public JSONObject getAsJSONObject() {
        JSONObject result = new JSONObject();
        try {
            result.put("id", id);
            result.put("title", title);
        } catch (Exception ex) {ex.printStackTrace();}
        return result;
    }
}
