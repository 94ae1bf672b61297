/*
 * Holds one classified ad for list display, filled from a server JSON object. Loading derives a
 * display price, a single preview image URL and a region name. The raw price, attributes and
 * images are kept, so getAsJSON can rebuild a JSON object from which a new instance recomputes the
 * derived values. Display helpers build HTML text from the attributes and the details field.
 */
package ng.jiji.app.model.items;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItem extends ListItem
{

    private long id, userId;
    private String region, userPhone, description, originalPrice, imgUrl;
	private String price, priceType;
	private String published;
	private int photoCount, regionId, categoryId;
    private boolean isTop, isBoost;

    private JSONArray attributes;
    private JSONArray images;

    /**
     * Index given by the caller at construction; load does not touch it.
     */
    public int listPosition;

    public AdItem(JSONObject data, int listIndex)
	{
        super(ListItem.Type.AD);
        load(data);
        listPosition = listIndex;
	}

    /**
     * Lets an id be set without JSON, as DummyAdItem does.
     */
    public void setId(int id)
    {
        this.id = id;
    }

	private void load(JSONObject data)
    {
        id = data.optLong("id", 0);
        title = data.optString("title", "");
        attributes = data.optJSONArray("attributes");
        // A JSON null price becomes an empty string, which getAsJSON then leaves out.
        originalPrice = data.isNull("price") ? "" : data.optString("price", "");
        priceType = data.optString("price_type", "");

        // The price comes from the attributes when there are any, else from Utils.nicePrice on the
        // whole object; any exception from either helper makes it "Negotiable".
        try
        {
            if (attributes != null && attributes.length() > 0) price = Utils.listPriceFromAttributes(attributes);
            else price = null;

            if (price == null) price = Utils.nicePrice(data);
        }
        catch (Exception e)
        {
            price = "Negotiable";
        }
        // img_url wins when present; otherwise the image list is scanned for the first usable
        // entry.
        imgUrl = data.optString("img_url", null);
        if (!data.isNull("images"))
        {
            try
            {
                images = data.optJSONArray("images");
                if (imgUrl == null)
                {
                    // A string entry is the URL itself, an object counts only if its url is not
                    // null, and any other entry type ends the scan. Example:
                    // [{"w":1},{"url":"a.jpg"}] skips the first object and picks a.jpg.
                    for (int i = 0; i < images.length(); i++)
                    {
                        if (images.get(i) instanceof String)
                        {
                            imgUrl = images.optString(i);
                            break;
                        }
                        else if (images.get(i) instanceof JSONObject)
                        {
                            JSONObject obj = images.optJSONObject(i);
                            if (!obj.isNull("url"))
                            {
                                imgUrl = obj.optString("url");
                                break;
                            }
                        }
                        else break;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Any failure of the region lookup, including a missing entry or name, leaves region as an
        // empty string, so it is never null after load.
        try
        {
            regionId = data.optInt("region_id", 0);
            region = RegionsCache.get(regionId).getString("name");
        }
        catch (Exception e)
        {
            region = "";
        }
        photoCount = data.optInt("count_images", 0);
        published = data.optString("published", "");
        userPhone = data.optString("user_phone", "");
        userId = data.optLong("user_id", 0);
        // optString without a default gives an empty string for a missing key, so description is
        // non-null after load.
        description = data.optString("details");
        isTop = data.optBoolean("is_top",false);
        isBoost = data.optBoolean("is_boost",false);
        categoryId = data.optInt("category_id", 0);
    }

    /**
     * Writes fields under the keys load reads, omitting zero ids, empty prices and null strings,
     * while is_top and is_boost are always written. The derived price and region name are not
     * stored, so a reload recomputes them.
     */
    public JSONObject getAsJSON()
    {
        JSONObject data = new JSONObject();
        try
        {
            data.put("id", id);
            data.put("title", title);
            if (originalPrice != null && !originalPrice.isEmpty()) data.put("price", originalPrice);
            if (priceType != null && !priceType.isEmpty()) data.put("price_type", priceType);
            if (imgUrl != null) data.put("img_url", imgUrl);
            if (regionId > 0) data.put("region_id", regionId);
            if (photoCount > 0) data.put("count_images", photoCount);
            if (published != null) data.put("published", published);
            if (userPhone != null) data.put("user_phone", userPhone);
            if (userId > 0) data.put("user_id", userId);
            if (attributes != null) data.put("attributes", attributes);
            if (description != null) data.put("details", description);
            if (images != null) data.put("images", images);
            data.put("is_top", isTop);
            data.put("is_boost", isBoost);
            if (categoryId > 0) data.put("category_id", categoryId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return data;
    }

	public String getPrice()
	{
		return price;
	}
	
	/**
	 * load never leaves region null, so the ", " separator is always added, even before an empty
	 * region.
	 */
	public String getPlaceDate()
	{
		return (region != null ? region + ", " : "") + published;
	}

    public String getPlaceDate(String defaultRegion)
    {
        String r = getRegion(defaultRegion);
        return (r != null ? r + ", " : "") + published;
    }

    public long getId()
    {
        return id;
    }

	/**
	 * Returns an empty string for a zero or negative count, otherwise the count as text.
	 */
	public String getPhotoCount() 
	{
		return photoCount > 0 ? ""+photoCount : "";
	}

	public void setPhotoCount(int photoCount)
	{
		this.photoCount = photoCount;
	}

	public String getUserPhone()
	{
		return userPhone;
	}

	public void setUserPhone(String userPhone)
    {
		this.userPhone = userPhone;
	}

	public String getShortDescription()
	{
		return description;
	}

	public long getUserId()
	{
		return userId;
	}

    /**
     * Writes a fixed set of identifiers; put failures are ignored and whatever was already added
     * is returned.
     */
    public JSONObject getJSONForAnalytics()
    {
        JSONObject data = new JSONObject();
        try
        {
            data.put("id", id);
            data.put("title", title);
            data.put("user_id", userId);
            data.put("region_id", regionId);
            data.put("category_id", categoryId);
        }
        catch (Exception e) {}
        return data;
    }

    public boolean isTop()
    {
        return isTop;
    }

    public int getCategoryId()
    {
        return categoryId;
    }

    public int getRegionId() { return regionId; }

    public String getRegion()
    {
        return region;
    }

    public String getRegion(String defaultRegion)
    {
        // When load found no name, falls back on RegionsCache.regionTitleDef with the region id
        // and the caller's default.
        return region == null || region.isEmpty() ? RegionsCache.regionTitleDef(regionId, defaultRegion) : region;
    }

    public boolean isBoost()
    {
        return isBoost;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public boolean hasImgUrl() { return imgUrl != null && !imgUrl.isEmpty(); }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    /**
     * Like getDescriptionOrAttrs, but attribute values matching a title word are dropped and the
     * description is trimmed. Example: title "Toyota Corolla 2010" gives the exclusion set
     * {toyota, corolla, 2010}.
     */
    public String getDescriptionOrAttrsCompact()
    {
        String text = "";
        if (attributes != null)
        {
            try
            {
                Set<String> exclude  = new HashSet<>();
                exclude.addAll(Arrays.asList(title.toLowerCase().split("\\s+")));
                text += Utils.attributesHtmlStringExcludingValues(attributes, exclude);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (description != null)
        {
            // Newlines become <br>, then non-overlapping <br> pairs collapse once: two newlines
            // give one break, three give two.
            text += "<i>" + description.trim().replace("\n", "<br>").replace("<br><br>", "<br>") + "</i>";
        }
        return text;
    }

    public String getDescriptionOrAttrs()
    {
        String text = "";
        if (attributes != null)
        {
            try
            {
                text += Utils.attributesHtmlString(attributes);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Since load makes description non-null, the italic wrapper is appended even when details
        // was missing.
        if (description != null)
        {
            text += "<i>" + description.replace("\n","<br>").replace("<br><br>","<br>") + "</i>";
        }
        return text;
    }

    /**
     * Never null: a missing raw price is reported as an empty string.
     */
    public String getOriginalPrice()
    {
        return originalPrice == null ? "" : originalPrice;
    }

}
