package ng.jiji.app.api.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to favorites.json, which adds the advert to the user's favourites or, when it is there
 * already, removes it: {@link #isFav()} is the advert's state afterwards and
 * {@link #getAdFavCount()} how many users now keep it.
 */
public class FavoritesResponse extends BaseResponse {

    @SerializedName("is_fav")
    private boolean fav;

    @SerializedName("ad_fav_count")
    private int adFavCount;

    public boolean isFav() {
        return fav;
    }

    public int getAdFavCount() {
        return adFavCount;
    }
}
