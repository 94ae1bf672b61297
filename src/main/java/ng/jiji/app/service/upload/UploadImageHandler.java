/*
 * Turns upload callbacks for one image into state updates. Each callback takes data.copy(), sets
 * its state, error or progress on it, posts it as an UploadProgressEvent on the default EventBus
 * and logs failures. Meanwhile setState records how long each state lasted. On reaching success,
 * error or fatal error it logs those durations when the app_track_image_upload flag is active.
 */
package ng.jiji.app.service.upload;

import android.os.Looper;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.config.Flags;
import ng.jiji.app.net.requests.image.ImageUploadInfo;
import ng.jiji.app.net.requests.image.UploadState;
import ng.jiji.app.service.events.UploadProgressEvent;
import ng.jiji.networking.tasks.UploadHandler;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.Strings;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UploadImageHandler extends UploadHandler<ImageUploadInfo> {

  /**
   * Milliseconds spent in each UploadState, indexed by ordinal, so an ordinal of six or more would
   * throw; re-entering a state overwrites its earlier time.
   */
  private final long[] times = new long[] { 0, 0, 0, 0, 0, 0 };

  private UploadState currentState = UploadState.PENDING;
  private long currentStateStartTime = System.currentTimeMillis();

  UploadImageHandler(Looper looper, ImageUploadInfo uploadInfo) {
    super(looper, uploadInfo);
  }

  void setState(final UploadState state) {
    if (currentState != state) {
      final long now = System.currentTimeMillis();
      // Stores the duration of the state being left, e.g. 1500 ms of UPLOADING; the new state's
      // slot is filled only once it is left too, so the terminal stats lack the terminal state's
      // own time.
      times[currentState.ordinal()] = now - currentStateStartTime;
      currentState = state;
      currentStateStartTime = now;

      switch (state) {
        case UPLOAD_FATAL_ERROR:
        case UPLOAD_ERROR:
        case UPLOAD_SUCCESS:
          if (Flags.isActive("app_track_image_upload")) {
            JijiApp.app().getEventsManager().log(new Event.PostAdImageUploadStats(state.name().toLowerCase(),
                Strings.join(",", times)));
          }
      }
    }
  }

  @Override
  protected void onRequestFinished(final ImageUploadInfo data, final JSONObject response, final int responseCode) {
    final ImageUploadInfo result = data.copy();
    // Below 300 the request reached the server: an image_id above zero is success, while a missing
    // id or null response is fatal. E.g. 200 with result x stores error x and logs 200: x -
    // taskId.
    if (responseCode < 300) {
      final long id = response == null ? -1 : response.optLong("image_id", -1);
      if (id > 0) {
        result.setId(id);
        result.setState(UploadState.UPLOAD_SUCCESS);
        setState(UploadState.UPLOAD_SUCCESS);
      } else {
        result.setId(-1);
        result.setState(UploadState.UPLOAD_FATAL_ERROR);
        setState(UploadState.UPLOAD_FATAL_ERROR);
        String errorMessage = response == null ? null : JSON.optString(response, "result");
        if (errorMessage == null)
          errorMessage = "Current image can't be uploaded at the moment (Unknown error)";
        result.setError(errorMessage);
        JijiApp.app().getEventsManager().log(new Event.PostAdImageError("fatal", responseCode + ": " + errorMessage + " - " + result.getTaskId()));
      }
    } else {
      // Codes of 300 and up give a non-fatal UPLOAD_ERROR; the logged text prefers the result
      // field, then the whole JSON, then the existing error, then network.
      result.setState(UploadState.UPLOAD_ERROR);
      setState(UploadState.UPLOAD_ERROR);

      String message = response == null ? result.getErrorMessage() : JSON.optString(response, "result", response.toString());
      JijiApp.app().getEventsManager().log(new Event.PostAdImageError("error", responseCode + ": " + (message == null ? "network" : message) + " - " + result.getTaskId()));
    }
    EventBus.getDefault().post(new UploadProgressEvent(result));
  }

  @Override
  protected void onUploadProgress(final ImageUploadInfo data, int bytes, int total) {
    final ImageUploadInfo result = data.copy();
    result.setProgress(bytes, total);
    // E.g. 1024 of 1024 means the body is sent and a reply is awaited; partial counts, and totals
    // of 0 or 1, count as UPLOADING.
    if (bytes == total && bytes > 1) {
      result.setState(UploadState.UPLOADED_WAITING_RESPONSE);
      setState(UploadState.UPLOADED_WAITING_RESPONSE);
    } else if (result.getState() != UploadState.UPLOADING) {
      result.setState(UploadState.UPLOADING);
      setState(UploadState.UPLOADING);
    }
    EventBus.getDefault().post(new UploadProgressEvent(result));
  }

  @Override
  protected void onUploadError(final ImageUploadInfo data, boolean fatal, String error) {
    final ImageUploadInfo result = data.copy();
    result.setState(fatal ? UploadState.UPLOAD_FATAL_ERROR : UploadState.UPLOAD_ERROR);
    setState(result.getState());
    result.setError(error);
    // The fixed 999 takes the response code's place in this log line; a null error reads unknown.
    JijiApp.app().getEventsManager().log(new Event.PostAdImageError(fatal ? "fatal" : "error", "999: " + (error == null ? "unknown" : error) + " - " + result.getTaskId()));
    EventBus.getDefault().post(new UploadProgressEvent(result));
  }
}
