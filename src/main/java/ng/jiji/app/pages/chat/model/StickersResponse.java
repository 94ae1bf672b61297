/*
 * Parses the sprites response into a list of StickerGroup models, handing each sprite entry to
 * StickerGroup.Parser in order.
 */
package ng.jiji.app.pages.chat.model;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sticker sprite sheets the server offers (sticker-sprites.json): {"sprites": [{"group":
 * name, "url": svg sprite, "ids": [sticker ids]}]}.
 */
public class StickersResponse {

    private final List<StickerGroup> stickerGroups;

    public StickersResponse(List<StickerGroup> stickerGroups) {
        // The list is kept as given, not copied.
        this.stickerGroups = stickerGroups;
    }

    public List<StickerGroup> getStickerGroups() {
        return stickerGroups;
    }

    public static class Parser implements IObjectParser<StickersResponse> {
        @Override
        public StickersResponse parse(String responseBody, List<HttpHeader> headers) throws Exception {
            // A missing or non-array sprites key gives an empty list rather than an error; a body
            // that is not JSON still throws.
            JSONArray sprites = new JSONObject(responseBody).optJSONArray("sprites");
            List<StickerGroup> groups = new ArrayList<>();
            // One parser instance serves every entry.
            StickerGroup.Parser parser = new StickerGroup.Parser();
            for (int i = 0; sprites != null && i < sprites.length(); i++) {
                JSONObject sprite = sprites.optJSONObject(i);
                // Entries that are not objects, or that lack an ids array, are skipped, so one bad
                // sprite does not drop the others. The rest keep their order.
                if (sprite != null && sprite.optJSONArray("ids") != null) {
                    groups.add(parser.parse(sprite));
                }
            }
            return new StickersResponse(groups);
        }
    }
}
