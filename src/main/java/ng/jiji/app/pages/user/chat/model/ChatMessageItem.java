/*
 * A chat message model with three constructors: one builds an outgoing message from an advert,
 * recipient and text; one takes explicit fields and formats the timestamps itself; one parses a
 * server JSON object. Each message keeps display strings for time, date and seen-time beside
 * numeric timestamps. updateWithItem merges a fresher copy of the same message into an existing
 * one and reports whether anything changed. postParams and postParamsWithAttachments build the
 * request body for sending. compareTo orders messages by descending id.
 */
package ng.jiji.app.pages.user.chat.model;

import androidx.annotation.NonNull;

import java.util.GregorianCalendar;

import ng.jiji.app.storage.PendingAttachments;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageItem extends BaseChatItem implements Comparable<ChatMessageItem> {

    private int advertId, fromUserId, toUserId, type, id;
    private String message, timeCreated, dateCreated, dateSeen, subject, status;
    /**
     * Creation timestamp parsed or given at construction, separate from the inherited dateRaw;
     * getDateRaw prefers dateRaw and falls back to this.
     */
    private long date;
    private JSONArray images;
    private String quickMessageType;
    private JSONObject quickMessageFields;
    private boolean isMine;

    private ChatMessageItem() {
    }

    /**
     * Minimal outgoing message: id stays 0 and status stays null, so isSent reports true until a
     * status is set.
     */
    public ChatMessageItem(int advertId, int toUserId, String message) {
        this.advertId = advertId;
        this.toUserId = toUserId;
        this.message = message;
    }

    public ChatMessageItem(int id, int advertId, int fromUserId, int toUserId, int type, String message, String subject, long date, long dateSeen, String status, JSONArray images) {
        this.id = id;
        this.advertId = advertId;
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.type = type;
        this.message = message;
        this.date = date;
        // Both labels come from the same timestamp, one as time of day and one as calendar date.
        this.timeCreated = DateUtils.format(date, "HH:mm");
        this.dateCreated = DateUtils.format(date, "MMM dd, yyyy");
        // The seen label is formatted from dateSeen; a zero dateSeen leaves it null.
        this.dateSeen = dateSeen == 0 ? null : DateUtils.format(dateSeen, "HH:mm 'on' MMM dd, yyyy");
        this.subject = subject;
        this.status = status;
        this.images = images;
    }

    public ChatMessageItem(JSONObject json, int advertId) {
        this.id = json.optInt("msg_id", 0);
        // Images come from the "images" array, and a lone "image_url" is merged in: with no array
        // it becomes a one-element array, otherwise it is appended only if not already present.
        this.images = json.optJSONArray("images");
        String imageUrl = JSON.optString(json, "image_url");
        if (imageUrl != null) {
            if (this.images == null)
                this.images = new JSONArray().put(imageUrl);
            else if (!JSON.arrayContains(this.images, imageUrl))
                this.images.put(imageUrl);
        }

        String date = JSON.optString(json, "date_created");
        if (date != null) {
            try {
                // If parsing fails the timestamp stays 0, but the labels below are still split
                // from the same string.
                this.date = DateUtils.chatTime(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The string is expected as "<time> on <date>", split at the first "on"; for "10:30 on
            // <date>" timeCreated is "10:30". When "on" is missing or sits at index 0, both labels
            // stay null.
            int dateDividerIndex = date.indexOf("on");
            if (dateDividerIndex > 0) {
                dateCreated = date.substring(dateDividerIndex + 2).trim();
                timeCreated = date.substring(0, dateDividerIndex).trim();
            }
        }
        // Here the seen label is kept as the raw server string; getDateSeenTimestamp parses it
        // back with chatTime.
        dateSeen = JSON.optString(json, "date_seen");
        fromUserId = json.optInt("from_user_id", 0);
        toUserId = json.optInt("to_user_id", 0);
        type = json.optInt("type", 0);
        this.advertId = advertId;
        this.message = JSON.optString(json, "text");
        this.subject = JSON.optString(json, "subject");
        this.status = JSON.optString(json, "status");

        // A missing "date_raw" gives 0, which makes getDateRaw fall back to the parsed creation
        // time.
        dateRaw = json.optLong("date_raw");
    }

    /**
     * Null-safe equality: two nulls match, and a single null never matches.
     */
    static boolean sameOrNulls(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    public int getMessageId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The copy carries ids, text, subject, labels and dateRaw, but leaves images null and leaves
     * status, the numeric creation time, the quick-message data and isMine at their defaults.
     */
    public ChatMessageItem copy() {
        ChatMessageItem item = new ChatMessageItem();
        item.images = null;
        item.dateSeen = dateSeen;
        item.advertId = advertId;
        item.fromUserId = fromUserId;
        item.toUserId = toUserId;
        item.dateCreated = dateCreated;
        item.timeCreated = timeCreated;
        item.id = id;
        item.subject = subject;
        item.message = message;
        item.type = type;
        item.dateRaw = dateRaw;
        return item;
    }

    public boolean hasMessage() {
        return message != null && !message.isEmpty();
    }

    public boolean hasImage() {
        return (images != null && images.length() > 0);
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return timeCreated;
    }

    public String getDate() {
        return dateCreated;
    }

    /**
     * Only the exact status "prepared" counts as unsent; a null or any other status counts as
     * sent.
     */
    public boolean isSent() {
        return status == null || !status.equals("prepared");
    }

    public boolean isSeen() {
        return dateSeen != null;
    }

    public int getAdvertId() {
        return advertId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public String getSubject() {
        return subject;
    }

    public JSONArray getImages() {
        return images;
    }

    public long getDateCreatedTimestamp() {
        return date;
    }

    public long getDateSeenTimestamp() {
        // Parses the stored seen label; returns 0 when the message was never seen.
        return dateSeen != null ? DateUtils.chatTime(dateSeen) : 0;
    }

    public int getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public void setQuickMessageType(String type) {
        quickMessageType = type;
    }

    public void setQuickMessageFields(JSONObject fields) {
        quickMessageFields = fields;
    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    @Override
    public long getDateRaw() {
        // For example, dateRaw 0 with date 1500 returns 1500, while any positive dateRaw wins.
        return dateRaw > 0 ? dateRaw : date;
    }

    @Override
    public int compareTo(@NonNull ChatMessageItem other) {
        // Higher ids sort first. The result is never 0: equal ids return 1.
        return getMessageId() > other.getMessageId() ? -1 : 1;
    }

    /**
     * Builds the send body. Images go in only when there is at least one attachment. putOpt leaves
     * out subject, quick-message type and fields when they are null. Any exception is printed and
     * null is returned.
     */
    public JSONObject postParamsWithAttachments(PendingAttachments attachments) {
        try {
            JSONObject post = new JSONObject();
            post.put("advert_id", advertId);
            post.put("text", message);
            if (attachments != null && attachments.count() > 0)
                post.put("images", attachments.getIdsAsJSON());
            post.putOpt("subject", subject);
            post.putOpt("type", quickMessageType);
            post.putOpt("fields", quickMessageFields);
            return post;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public JSONObject postParams() {
        return postParamsWithAttachments(null);
    }

    /**
     * Stamps both labels with the current local time, clears the seen state and sets status to
     * "sent", so isSent and isSeen read true and false.
     */
    public void setIsSent() {
        dateCreated = DateUtils.format(GregorianCalendar.getInstance().getTimeInMillis(), "MMM dd, yyyy");
        timeCreated = DateUtils.format(GregorianCalendar.getInstance().getTimeInMillis(), "HH:mm");
        dateSeen = null;
        status = "sent";
    }

    /**
     * Copies each field that differs from item and returns true if at least one did. The id,
     * status, numeric creation time and dateRaw are left untouched.
     */
    public boolean updateWithItem(ChatMessageItem item) {
        boolean b = false;
        if (!sameOrNulls(item.images, images)) {
            images = item.images;
            b = true;
        }
        if (!sameOrNulls(item.dateSeen, dateSeen)) {
            dateSeen = item.dateSeen;
            b = true;
        }
        if (!sameOrNulls(item.dateCreated, dateCreated)) {
            dateCreated = item.dateCreated;
            b = true;
        }
        if (!sameOrNulls(item.timeCreated, timeCreated)) {
            timeCreated = item.timeCreated;
            b = true;
        }
        if (!sameOrNulls(item.subject, subject)) {
            subject = item.subject;
            b = true;
        }
        if (!sameOrNulls(item.message, message)) {
            message = item.message;
            b = true;
        }
        if (item.type != type) {
            type = item.type;
            b = true;
        }
        if (item.advertId != advertId) {
            advertId = item.advertId;
            b = true;
        }
        if (item.fromUserId != fromUserId) {
            fromUserId = item.fromUserId;
            b = true;
        }
        if (item.toUserId != toUserId) {
            toUserId = item.toUserId;
            b = true;
        }
        return b;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Uses keys "id", "sender_id" and "date_long", which differ from the keys the JSON constructor
     * reads. "text" is left out when the message is null.
     */
    public JSONObject asJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("sender_id", fromUserId);
        json.putOpt("text", message);
        json.put("date_long", date);
        return json;
    }
}
