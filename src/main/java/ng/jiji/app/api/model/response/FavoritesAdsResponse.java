package ng.jiji.app.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * A page of the adverts the user keeps as favourites (favorites/ads.json), newest first, with
 * {@link #getTotalCount()} favourites in all. Closed adverts stay in the list until removed.
 */
public class FavoritesAdsResponse extends BaseResponse {

    @SerializedName("results")
    private List<Advert> adverts;

    @SerializedName("total_count")
    private int totalCount;

    public List<Advert> getAdverts() {
        return adverts;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * A favourite advert as the saved list shows it. {@link #getAdvertStatus()} is "active" for an
     * open advert; auctions ("on_auction", "closed_auction", ...) carry their lot in
     * {@link #getAuctionInfo()}. Two adverts are equal when everything shown of them is.
     */
    public static class Advert {

        @SerializedName("id")
        private long id;

        @SerializedName("guid")
        private String guid;

        @SerializedName("user_id")
        private int userId;

        @SerializedName("title")
        private String title;

        @SerializedName("img_url")
        private String imgUrl;

        @SerializedName("price")
        private String price;

        @SerializedName("price_obj")
        private AdvertResponse.Advert.Price priceObj;

        @SerializedName("attrs")
        private List<Attribute> attributes;

        @SerializedName("regions_display")
        private List<String> regionsDisplay;

        @SerializedName("advert_status")
        private String advertStatus;

        @SerializedName("is_auction")
        private boolean auction;

        @SerializedName("is_auction_soon")
        private boolean auctionSoon;

        @SerializedName("auction_info")
        private AdvertResponse.Advert.AuctionInfo auctionInfo;

        public long getId() {
            return id;
        }

        public String getGuid() {
            return guid == null ? "" : guid;
        }

        public int getUserId() {
            return userId;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPrice() {
            return price;
        }

        public AdvertResponse.Advert.Price getPriceObj() {
            return priceObj;
        }

        public List<Attribute> getAttributes() {
            return attributes;
        }

        public List<String> getRegionsDisplay() {
            return regionsDisplay;
        }

        public String getAdvertStatus() {
            return advertStatus;
        }

        public boolean isAuction() {
            return auction;
        }

        public boolean isAuctionSoon() {
            return auctionSoon;
        }

        public AdvertResponse.Advert.AuctionInfo getAuctionInfo() {
            return auctionInfo;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Advert)) return false;
            Advert other = (Advert) o;
            return id == other.id && auction == other.auction && auctionSoon == other.auctionSoon
                    && Objects.equals(title, other.title) && Objects.equals(imgUrl, other.imgUrl)
                    && Objects.equals(price, other.price) && Objects.equals(advertStatus, other.advertStatus)
                    && Objects.equals(attributes, other.attributes) && Objects.equals(regionsDisplay, other.regionsDisplay)
                    && (priceObj == null ? other.priceObj == null
                        : other.priceObj != null && Objects.equals(priceObj.getView(), other.priceObj.getView()));
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, title, price, advertStatus);
        }
    }

    /** One attribute of the advert, e.g. a car's year; the list shows the first three values. */
    public static class Attribute {

        @SerializedName("name")
        private String name;

        @SerializedName("value")
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Attribute && Objects.equals(name, ((Attribute) o).name)
                    && Objects.equals(value, ((Attribute) o).value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, value);
        }
    }
}
