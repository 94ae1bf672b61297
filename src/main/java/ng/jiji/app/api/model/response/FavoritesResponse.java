/*
 * Gson writes the count straight into the private field, and the getter is its only reader.
 */
package ng.jiji.app.api.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to adding an advert to the saved adverts or taking it out: the advert's new number of
 * saves. Java like its base class, so it reads as a property and as a getter in Kotlin.
 */
public class FavoritesResponse extends BaseResponse {

    /**
     * Stays 0 when the reply has no "ad_fav_count".
     */
    @SerializedName("ad_fav_count")
    private int adFavCount;

    /**
     * How many users have the advert saved now.
     */
    public int getAdFavCount() {
        return adFavCount;
    }
}
