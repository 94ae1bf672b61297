/*
 * Immutable follower statistics read from a JSON object, with toJSON writing the same three keys
 * back so its output can be fed to the constructor again.
 */
package ng.jiji.app.pages.profile.profile;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileFollowersInfo {

    private final int followersCount;
    private final int followingCount;
    private final int followersNew;

    ProfileFollowersInfo(JSONObject jFollowers) {
        followersCount = jFollowers.optInt("followers_count", 0);
        followingCount = jFollowers.optInt("following_count", 0);
        // optInt without a default still yields 0 when the key is absent or not a number, which
        // matches the explicit 0 defaults of the other two fields.
        followersNew = jFollowers.optInt("followers_new");
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getFollowersNew() {
        return followersNew;
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put("followers_count", followersCount)
                .put("following_count", followingCount)
                .put("followers_new", followersNew);
    }
}
