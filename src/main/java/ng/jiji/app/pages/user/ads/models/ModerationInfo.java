/*
 * Reads the moderation block of a profile response into a count, an ad title and a reason, with
 * missing values becoming 0 and empty text.
 */
package ng.jiji.app.pages.user.ads.models;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class ModerationInfo {

    public int moderationCount;
    public String moderationAdTitle;
    public String moderationReason;

    /* moderation block info
     * { "count": 1, "title":"ad text pattern", "reason":"why not" }
     */
    ModerationInfo(JSONObject onHold) {
        moderationCount = onHold.optInt(MyProfileInfo.Param.ON_HOLD_COUNT, 0);
        moderationAdTitle = JSON.optString(onHold, MyProfileInfo.Param.ON_HOLD_TITLE, "");
        moderationReason = JSON.optString(onHold, MyProfileInfo.Param.ON_HOLD_REASON, "");
    }

    /**
     * Only the title or reason counts, so a nonzero count with no text gives false.
     */
    public boolean hasModerationMessages() {
        return (moderationAdTitle != null && !moderationAdTitle.isEmpty())
                || (moderationReason != null && !moderationReason.isEmpty());
    }

    /**
     * Equal count, title and reason give equal hashes, which MyProfileInfo uses to skip a notice
     * it has already handed out.
     */
    @Override
    public int hashCode() {
        int hash = moderationCount;
        if (moderationAdTitle != null) hash ^= moderationAdTitle.hashCode();
        if (moderationReason != null) hash ^= moderationReason.hashCode();
        return hash;
    }
}
