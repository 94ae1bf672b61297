/*
 * Holds one sticker group, meaning a name, an optional SVG URL and the ids of its stickers, and
 * converts it to and from JSON. A group with no URL is read from a bundled asset named after the
 * group. A group with a URL is fetched over the network.
 */
package ng.jiji.app.pages.chat.model;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.utils.interfaces.IJSONConverter;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerGroup {

    private final String name;
    private final String svgUrl;
    private final List<String> stickerIds;

    public StickerGroup(String name, String svgUrl, List<String> stickerIds) {
        this.name = name;
        this.svgUrl = svgUrl;
        this.stickerIds = stickerIds;
    }

    public String getName() {
        return name;
    }

    public String getSvgUrl() {
        return svgUrl;
    }

    /**
     * A null URL marks a bundled group, whose SVG is read from the asset file named by
     * getAssetName.
     */
    public boolean isAsset() {
        return svgUrl == null;
    }

    public String getAssetName() {
        // For example, the group "people" maps to the asset "people.svg".
        return name + ".svg";
    }

    public List<String> getStickerIds() {
        return stickerIds;
    }

    public static class Parser implements IJSONConverter<StickerGroup> {

        @Override
        public StickerGroup parse(JSONObject json) {
            // Reads the keys "group", "url" and "ids", the same keys toJSON writes, so saved
            // groups parse back with this parser.
            String groupName = JSON.optString(json, "group");
            String svgUrl = JSON.optString(json, "url");
            List<String> stickerIds = new ArrayList<>();
            JSONArray idArray = json.optJSONArray("ids");
            for (int i = 0; i < idArray.length(); i++) {
                stickerIds.add(idArray.optString(i));
            }
            return new StickerGroup(groupName, svgUrl, stickerIds);
        }

        @Override
        public JSONObject toJSON(StickerGroup object) {
            JSONObject json = new JSONObject();
            try {
                // org.json's putOpt skips null values, so a bundled group with no URL is written
                // without a "url" key.
                json.putOpt("group", object.getName());
                json.putOpt("url", object.getSvgUrl());
                JSONArray idArray = new JSONArray();
                for (String id : object.getStickerIds()) {
                    idArray.put(id);
                }
                json.put("ids", idArray);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return json;
        }
    }
}
