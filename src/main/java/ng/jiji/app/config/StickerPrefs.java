/*
 * Caches the chat sticker groups as a JSON array string under "groups" in the "stickers"
 * preferences, together with the time of the last save.
 */
package ng.jiji.app.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.pages.chat.model.StickerGroup;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class StickerPrefs extends BasePrefs {
    
    public StickerPrefs(Context context) { super("stickers"); }
    
    public List<StickerGroup> getStickerGroups() {
        JSONArray groupsJson = getJSONArray("groups");
        // When getJSONArray gives null, the method returns null rather than an empty list.
        if (groupsJson != null) {
            StickerGroup.Parser parser = new StickerGroup.Parser();
            List<StickerGroup> groups = new ArrayList<>();
            for (int i = 0; i < groupsJson.length(); ++i) {
                JSONObject g = groupsJson.optJSONObject(i);
                // Entries that aren't JSON objects are skipped, so the result can be shorter than
                // the stored array.
                if (g != null) {
                    groups.add(parser.parse(g));
                }
            }
            return groups;
        }
        
        return null;
    }
    
    public void saveStickerGroups(List<StickerGroup> stickerGroupList) {
        if (stickerGroupList != null && !stickerGroupList.isEmpty()) {
            JSONArray groupsJson = new JSONArray();
            StickerGroup.Parser parser = new StickerGroup.Parser();
            for (StickerGroup g : stickerGroupList) {
                groupsJson.put(parser.toJSON(g));
            }
            edit().putString("groups", groupsJson.toString())
                    .putLong("update_time", System.currentTimeMillis())
                    .apply();
        } else {
            // Saving null or an empty list removes the groups but still stamps the time, so
            // getUpdateTime also reflects a clear.
            edit().remove("groups")
                    .putLong("update_time", System.currentTimeMillis())
                    .apply();
        }
    }
    
    public long getUpdateTime() {
        // 0 means no save has happened yet.
        return getLong("update_time", 0L);
    }
}
