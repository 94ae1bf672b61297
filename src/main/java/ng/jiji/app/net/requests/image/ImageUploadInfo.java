/*
 * Carries one upload task through the upload service as JSON. asJSON writes the image fields of
 * AdImageInfo plus the task fields, and the JSONObject and IReadableMap constructors read them
 * back with defaults for anything missing. The task id identifies a task across those copies.
 * updateState merges a later report into this object, and resetState clears it for a retry. copy
 * makes a detached instance by the same round trip.
 */
package ng.jiji.app.net.requests.image;

import java.util.UUID;

import ng.jiji.bl_entities.ad.image.AdImageInfo;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * An advert image on its way to the server: the local image (imageUrl), the upload endpoint and
 * form field, the largest side it is scaled to, and the upload's state. The JSON form (asJSON)
 * carries all of it, so a task survives being handed to the upload service and back.
 */
public class ImageUploadInfo extends AdImageInfo implements IImageUploadInfo {

    /**
     * The keys of the JSON form; asJSON and both readers must use the same names for a task to
     * round-trip.
     */
    private static final class Param {
        static final String TASK_ID = "task_id";
        static final String UPLOAD_URL = "upload_url";
        static final String PARAM_NAME = "param_name";
        static final String MAX_DIMENSION = "max_dimension";
        static final String STATE = "upload_state";
        static final String ERROR = "error";
        static final String UPLOADED = "uploaded";
        static final String TOTAL = "total";
    }

    private String taskId;
    private String uploadUrl;
    private String paramName;
    private int maxDimension;
    private UploadState state = UploadState.PENDING;
    private String errorMessage;
    private int uploadedSize;
    private int totalSize;

    /**
     * A new task uploading the image at imageUrl to uploadUrl as the form field paramName, scaled
     * down to at most maxDimension pixels a side (0: as it is).
     */
    public ImageUploadInfo(String uploadUrl, String paramName, String imageUrl, int maxDimension) {
        super(-1, imageUrl);
        // A random UUID makes each new task distinct, so reports about it can be matched by task
        // id.
        this.taskId = UUID.randomUUID().toString();
        this.uploadUrl = uploadUrl;
        this.paramName = paramName;
        this.maxDimension = maxDimension;
    }

    public ImageUploadInfo(JSONObject data) {
        super(data);
        // When no task id is stored, a new random one is made, so the object still has an id,
        // though it matches no earlier report.
        taskId = JSON.optString(data, Param.TASK_ID);
        if (taskId == null) {
            taskId = UUID.randomUUID().toString();
        }
        uploadUrl = JSON.optString(data, Param.UPLOAD_URL);
        // paramName falls back to "image"; maxDimension and both sizes fall back to 0, and the
        // state to PENDING through parseState.
        paramName = JSON.optString(data, Param.PARAM_NAME, "image");
        maxDimension = data.optInt(Param.MAX_DIMENSION, 0);
        state = parseState(JSON.optString(data, Param.STATE));
        errorMessage = JSON.optString(data, Param.ERROR);
        uploadedSize = data.optInt(Param.UPLOADED, 0);
        totalSize = data.optInt(Param.TOTAL, 0);
    }

    public ImageUploadInfo(IReadableMap data) {
        super(data);
        taskId = data.getString(Param.TASK_ID);
        if (taskId == null) {
            taskId = UUID.randomUUID().toString();
        }
        uploadUrl = data.getString(Param.UPLOAD_URL);
        // The same "image" fallback as the JSON constructor, applied by hand after the read.
        paramName = data.getString(Param.PARAM_NAME);
        if (paramName == null) {
            paramName = "image";
        }
        maxDimension = data.getInt(Param.MAX_DIMENSION, 0);
        state = parseState(data.getString(Param.STATE));
        errorMessage = data.getString(Param.ERROR);
        uploadedSize = data.getInt(Param.UPLOADED, 0);
        totalSize = data.getInt(Param.TOTAL, 0);
    }

    /**
     * Matches the enum names that asJSON writes, ignoring case: "upload_error" gives UPLOAD_ERROR.
     * A null or unknown name gives PENDING, so an unreadable state counts as not started.
     */
    private static UploadState parseState(String name) {
        if (name != null) {
            for (UploadState s : UploadState.values()) {
                if (s.name().equalsIgnoreCase(name)) {
                    return s;
                }
            }
        }
        return UploadState.PENDING;
    }

    public ImageUploadInfo copy() {
        // A round trip through asJSON keeps the task id, and later changes to the copy's fields
        // don't reach this object.
        return new ImageUploadInfo(asJSON());
    }

    @Override
    public JSONObject asJSON() {
        // putOpt skips null values, so a missing url, paramName or error stays missing, and the
        // readers' defaults apply on the way back.
        JSONObject json = super.asJSON();
        try {
            json.put(Param.TASK_ID, taskId);
            json.putOpt(Param.UPLOAD_URL, uploadUrl);
            json.putOpt(Param.PARAM_NAME, paramName);
            json.put(Param.MAX_DIMENSION, maxDimension);
            json.put(Param.STATE, state.name());
            json.putOpt(Param.ERROR, errorMessage);
            json.put(Param.UPLOADED, uploadedSize);
            json.put(Param.TOTAL, totalSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    @Override
    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getParamName() {
        return paramName;
    }

    public int getMaxDimension() {
        return maxDimension;
    }

    @Override
    public UploadState getState() {
        return state;
    }

    public void setState(UploadState state) {
        this.state = state;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public int getUploadedSize() {
        return uploadedSize;
    }

    @Override
    public int getTotalSize() {
        return totalSize;
    }

    public void setProgress(int uploadedSize, int totalSize) {
        this.uploadedSize = uploadedSize;
        this.totalSize = totalSize;
    }

    @Override
    public void resetState() {
        // Clears the progress and error along with the state, so a retry starts from 0 of 0; the
        // task id and the image's id stay.
        state = UploadState.PENDING;
        errorMessage = null;
        uploadedSize = 0;
        totalSize = 0;
    }

    @Override
    public void updateState(IImageUploadInfo other) {
        // Nothing is taken from null, and taking from itself would change nothing.
        if (other == null || other == this) {
            return;
        }
        state = other.getState();
        errorMessage = other.getErrorMessage();
        uploadedSize = other.getUploadedSize();
        totalSize = other.getTotalSize();
        // Only a positive id is taken, so a report without a server id (0 or negative) leaves the
        // current id in place.
        if (other.getId() > 0) {
            setId(other.getId());
        }
    }
}
