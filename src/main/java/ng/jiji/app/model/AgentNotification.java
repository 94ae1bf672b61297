/*
 * A notification record with a status, a JSON payload and a modified time, built through static
 * factories for upload statistics and for failed company or ad uploads. Each factory starts from
 * make(), which gives an empty payload and status 0, then fills keys one at a time; every put has
 * its own try, so a failing field, such as a null company, only drops that key. makeSplitter
 * yields a marker with id -1, a given time and null data, so readers must check mData before use.
 */
package ng.jiji.app.model;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

public class AgentNotification {

    public long id;
    public int mStatus = 0;
    public JSONObject mData;
    public Calendar mModified;

    /**
     * Leaves mModified null, unlike the other constructors.
     */
    public AgentNotification(int status) {
        mData = new JSONObject();
        mStatus = status;
    }

    /**
     * Stamped with the current time.
     */
    public AgentNotification(JSONObject data, int status) {
        mData = data;
        mStatus = status;
        mModified = GregorianCalendar.getInstance();
    }

    /**
     * Copies the given date into a new calendar.
     */
    public AgentNotification(JSONObject data, int status, Date date) {
        mData = data;
        mStatus = status;
        mModified = GregorianCalendar.getInstance();
        mModified.setTime(date);
    }

    private static AgentNotification make() {
        return new AgentNotification(new JSONObject(), 0);
    }

    /**
     * Packs five counts into one comma string in a fixed order, e.g. 2, 5, 10, 30, 1 gives
     * "2,5,10,30,1".
     */
    public static AgentNotification makeStats(
            int companies, int companyPhotos, int ads, int adPhotos, int errors) {
        AgentNotification n = make();
        try { n.mData.put("type", "upload_stats"); } catch (Exception e) {}
        try {
            n.mData.put("stats",
                    companies + "," + companyPhotos + "," + ads + "," + adPhotos + "," + errors);
        } catch (Exception e) {}
        return n;
    }

    public static AgentNotification makeCompanyPhotoError(String img_file, Company c) {
        AgentNotification n = make();
        try { n.mData.put("type", "company_photo"); } catch (Exception e) { e.printStackTrace(); }
        try { n.mData.put("title", "Failed to upload Company photo"); } catch (Exception e) { e.printStackTrace(); }
        try { n.mData.put("img_url", img_file); } catch (Exception e) { e.printStackTrace(); }
        try { n.mData.put("details", c.name()); } catch (Exception e) {}
        try { n.mData.put("offline_id", c.offline_id); } catch (Exception e) {}
        return n;
    }

    public static AgentNotification makeAdPhotoError(String img_file, Ad ad, Company c) {
        AgentNotification n = make();
        try { n.mData.put("type", "advert_photo"); } catch (Exception e) { e.printStackTrace(); }
        try { n.mData.put("title", "Failed to upload Ad photo"); } catch (Exception e) { e.printStackTrace(); }
        try { n.mData.put("img_url", img_file); } catch (Exception e) { e.printStackTrace(); }
        // details joins the company and ad names with ": "; if either object is null the key is
        // left out.
        try { n.mData.put("details", c.name() + ": " + ad.name()); } catch (Exception e) {}
        try { n.mData.put("company_offline_id", c.offline_id); } catch (Exception e) {}
        try { n.mData.put("offline_id", ad.offline_id); } catch (Exception e) {}
        return n;
    }

    public static AgentNotification makeCompanyUploadError(Company c, String error) {
        AgentNotification n = make();
        try { n.mData.put("type", "company"); } catch (Exception e) { e.printStackTrace(); }
        try { n.mData.put("title", error); } catch (Exception e) { e.printStackTrace(); }
        try { n.mData.put("details", c.name()); } catch (Exception e) {}
        try { n.mData.put("img_url", c.imageUrl()); } catch (Exception e) {}
        try { n.mData.put("offline_id", c.offline_id); } catch (Exception e) {}
        return n;
    }

    public static AgentNotification makeAdvertUploadError(Ad ad, Company c, String error) {
        AgentNotification n = make();
        try { n.mData.put("type", "advert"); } catch (Exception e) { e.printStackTrace(); }
        try { n.mData.put("title", error); } catch (Exception e) { e.printStackTrace(); }
        try { n.mData.put("details", c.name() + ": " + ad.name()); } catch (Exception e) {}
        try { n.mData.put("offline_id", ad.offline_id); } catch (Exception e) {}
        // company_offline_id is taken from ad.company_id here, whereas makeAdPhotoError takes it
        // from c.offline_id.
        try { n.mData.put("company_offline_id", ad.company_id); } catch (Exception e) {}
        // Uses the ad's first image URL and falls back to the company image when the list is empty
        // or the lookup throws.
        try {
            n.mData.put("img_url", ad.imageUrls().get(0));
        } catch (Exception e) {
            try { n.mData.put("img_url", c.imageUrl()); } catch (Exception e2) {}
        }
        return n;
    }

    /**
     * id -1 and null data mark this entry as a time separator rather than a real notification.
     */
    public static AgentNotification makeSplitter(Calendar c) {
        AgentNotification n = make();
        n.id = -1;
        n.mModified = c;
        n.mData = null;
        return n;
    }
}
