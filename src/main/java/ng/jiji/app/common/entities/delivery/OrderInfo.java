/*
 * Holds the values of one delivery order form and gives two JSON forms of them. toJSON keeps every
 * field so the JSON constructor can rebuild the order. createOrderRequestParams builds the request
 * body from the filled values only. The profile and region setters fill parts of the form at once,
 * and descriptionList is the live list the form edits.
 */
package ng.jiji.app.common.entities.delivery;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.model.Profile;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.interfaces.IJSONSerializableItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The delivery order a buyer fills in for an ad: who receives it, where, what to deliver, and the
 * consent to the delivery fee. Its JSON keys are the ones the order form's validation errors name.
 */
public class OrderInfo implements IJSONSerializableItem {

    public static class Param {
        public static final String ADVERT_ID = "advert_id";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String PHONE = "phone";
        public static final String REGION_ID = "region_id";
        public static final String ADDRESS = "address";
        public static final String DESCRIPTION = "description";
        public static final String AGREE = "agree";
    }

    private long advertId;
    private String firstName;
    private String lastName;
    private String phone;
    private int regionId;
    private String address;
    /**
     * Never null: it starts empty, and setDescriptionList replaces null with a new empty list.
     */
    private List<String> descriptionList = new ArrayList<>();
    private boolean agree;

    public OrderInfo() {
    }

    /**
     * Rebuilds an order from toJSON().
     */
    public OrderInfo(JSONObject data) {
        // Missing numeric keys give 0 and a missing agree gives false; a region of 0 is later read
        // as not chosen.
        advertId = data.optLong(Param.ADVERT_ID);
        firstName = JSON.optString(data, Param.FIRST_NAME, null);
        lastName = JSON.optString(data, Param.LAST_NAME, null);
        phone = JSON.optString(data, Param.PHONE, null);
        regionId = data.optInt(Param.REGION_ID);
        address = JSON.optString(data, Param.ADDRESS, null);
        agree = data.optBoolean(Param.AGREE);
        JSONArray descriptions = data.optJSONArray(Param.DESCRIPTION);
        if (descriptions != null) {
            for (int i = 0; i < descriptions.length(); i++) {
                descriptionList.add(descriptions.optString(i));
            }
        }
    }

    /**
     * Takes the receiver's name and phone from the signed-in profile.
     */
    public void setParamsWithProfile(Profile profile) {
        // Overwrites all three values, null ones included, so values typed earlier are lost.
        firstName = profile.getFirstName();
        lastName = profile.getLastName();
        phone = profile.getPhone();
    }

    public void setRegion(Region region) {
        // Region id 0 stands for no region, and createOrderRequestParams leaves it out.
        regionId = region == null ? 0 : region.id;
    }

    /**
     * The parameters the order request sends: the filled values only, with the non-empty
     * descriptions; the region only once chosen.
     */
    public JSONObject createOrderRequestParams() {
        // Unlike toJSON, this sends no advert_id and no agree, putOpt leaves out null strings, and
        // the description array is always present. Example: descriptions ["Shoes", "  "] send
        // ["Shoes"], while toJSON keeps both.
        JSONObject params = new JSONObject();
        try {
            params.putOpt(Param.FIRST_NAME, firstName);
            params.putOpt(Param.LAST_NAME, lastName);
            params.putOpt(Param.PHONE, phone);
            params.putOpt(Param.ADDRESS, address);
            if (regionId > 0) {
                params.put(Param.REGION_ID, regionId);
            }
            JSONArray descriptions = new JSONArray();
            for (String description : descriptionList) {
                if (description != null && !description.trim().isEmpty()) {
                    descriptions.put(description);
                }
            }
            params.put(Param.DESCRIPTION, descriptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject data = new JSONObject();
        try {
            // advert_id, region_id and agree are written even when 0 or false, so the JSON
            // constructor reads back the same values.
            data.put(Param.ADVERT_ID, advertId);
            data.putOpt(Param.FIRST_NAME, firstName);
            data.putOpt(Param.LAST_NAME, lastName);
            data.putOpt(Param.PHONE, phone);
            data.put(Param.REGION_ID, regionId);
            data.putOpt(Param.ADDRESS, address);
            data.put(Param.DESCRIPTION, new JSONArray(descriptionList));
            data.put(Param.AGREE, agree);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public void setAdvertId(long advertId) {
        this.advertId = advertId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<String> getDescriptionList() {
        // The live list, not a copy: adding to it changes the order.
        return descriptionList;
    }

    public void setDescriptionList(List<String> descriptionList) {
        // Null is replaced so that the loops in the JSON methods always have a list.
        this.descriptionList = descriptionList == null ? new ArrayList<>() : descriptionList;
    }

    public boolean isAgree() {
        return agree;
    }
}
