/*
 * Describes a banner slot in a list, read from JSON with source defaulting to "fb" and the banner
 * type to 0.
 */
package ng.jiji.app.model.items;

import org.json.JSONObject;

public class BannerItem extends ListItem {

    private int bannerType;
    private String source;

    public BannerItem(JSONObject data) {
        super(Type.BANNER);
        load(data);
    }

    /**
     * Public, so an existing item can be refilled from new JSON.
     */
    public void load(JSONObject data) {
        source = data.optString("source", "fb");
        bannerType = data.optInt("banner_type", 0);
    }

    public int bannerType() {
        return bannerType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
