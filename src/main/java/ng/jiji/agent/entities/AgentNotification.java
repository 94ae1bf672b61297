/*
 * Holds one agent-side notification as a JSON object plus a status, an ID and a modification time.
 * It builds the kinds used for upload statistics and for failed company or advert uploads. Each
 * factory starts from make() and then fills fixed keys such as type, title, details, img_url and
 * offline IDs. Every put sits in its own try block, so a key that fails, for example because a
 * passed object is null, is only logged and the remaining keys are still written. makeSplitter
 * instead builds a marker entry with ID -1 and no data.
 */
package ng.jiji.agent.entities;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

public class AgentNotification {

    /**
     * Stays 0 unless changed; makeSplitter sets it to -1.
     */
    public long id = 0;
    public JSONObject mData = new JSONObject();
    public Calendar mModified;
    public int mStatus = 0;

    /**
     * Leaves mModified null and keeps the default empty JSON data.
     */
    public AgentNotification(int status) {
        mStatus = status;
    }

    private AgentNotification(JSONObject data, int status) {
        mData = data;
        mStatus = status;
        mModified = GregorianCalendar.getInstance();
    }

    /**
     * The date must not be null, since setTime would then throw.
     */
    public AgentNotification(JSONObject data, int status, Date date) {
        mData = data;
        mStatus = status;
        mModified = GregorianCalendar.getInstance();
        mModified.setTime(date);
    }

    /**
     * An empty JSON object, status 0 and the current time are the shared starting point for every
     * factory below.
     */
    private static AgentNotification make() {
        return new AgentNotification(new JSONObject(), 0);
    }

    /**
     * Counts are joined with commas in argument order, so 3, 5, 0, 1, 2 becomes the string
     * 3,5,0,1,2 under the stats key.
     */
    public static AgentNotification makeStats(int offering_, int published_, int
            uncleared_, int untouched_, int unpaid_) {
        AgentNotification notification = make();
        try {
            notification.mData.put("type", "upload_stats");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notification.mData.put("stats", offering_ + "," + published_ + "," + uncleared_
                    + "," + untouched_ + "," + unpaid_);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notification;
    }

    public static AgentNotification makeCompanyPhotoError(String url_, Company comment_) {
        AgentNotification notification = make();
        try {
            notification.mData.put("type", "company_photo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notification.mData.put("title", "Failed to upload Company photo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notification.mData.put("img_url", url_);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A null company makes this put and the next one throw. Those keys are then left out,
            // while type, title and img_url stay.
            notification.mData.put("details", comment_.name());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notification.mData.put("offline_id", comment_.getOfflineId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notification;
    }

    public static AgentNotification makeAdPhotoError(String url_, AgentAd ad_, Company company_) {
        AgentNotification notification = make();
        try {
            notification.mData.put("type", "advert_photo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notification.mData.put("title", "Failed to upload Ad photo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notification.mData.put("img_url", url_);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notification.mData.put("details", company_.name() + ": " + ad_.name());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notification.mData.put("company_offline_id", company_.getOfflineId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notification.mData.put("offline_id", ad_.dbId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notification;
    }

    public static AgentNotification makeCompanyUploadError(Company comment_, String error) {
        AgentNotification notification = make();
        try {
            notification.mData.put("type", "company");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notification.mData.put("title", error);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notification.mData.put("details", comment_.name());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notification.mData.put("img_url", comment_.imageUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notification.mData.put("offline_id", comment_.getOfflineId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notification;
    }

    public static AgentNotification makeAdvertUploadError(AgentAd comment_, Company company_, String error) {
        AgentNotification notification = make();
        try {
            notification.mData.put("type", "advert");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notification.mData.put("title", error);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notification.mData.put("details", company_.name() + ": " + comment_.name());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notification.mData.put("offline_id", comment_.dbId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            notification.mData.put("company_offline_id", comment_.companyDBId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If the advert has no image list or an empty one, this throws and the company's image
            // is used instead. Only when that also fails is img_url left out.
            notification.mData.put("img_url", comment_.imageUrls().get(0));
        } catch (Exception e) {
            try {
                notification.mData.put("img_url", company_.imageUrl());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return notification;
    }

    public static AgentNotification makeSplitter(Calendar date) {
        AgentNotification notification = make();
        // Replaces the defaults from make(): ID -1 instead of 0, the given date instead of the
        // current time, and null data. Readers of mData must therefore check for null.
        notification.id = -1;
        notification.mModified = date;
        notification.mData = null;
        return notification;
    }
}
