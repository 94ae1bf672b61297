/*
 * Handler that turns upload worker messages into UploadProgressEvent posts on the default
 * EventBus, running on the Looper it is built with. It takes the task as JSON once and builds a
 * fresh ImageUploadInfo from that JSON for each message. Each event therefore carries the task
 * data plus only the fields that message sets. Codes 6, 7 and 8 handle a response, a failure and
 * progress; any other code is ignored.
 */
package ng.jiji.app.service.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ng.jiji.app.net.requests.image.ImageUploadInfo;
import ng.jiji.app.net.requests.image.UploadState;
import ng.jiji.app.service.events.UploadProgressEvent;
import ng.jiji.utils.json.JSON;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UploadHandler extends Handler {

	/**
	 * The source for every event's ImageUploadInfo, taken once in the constructor.
	 */
	private final JSONObject info;

	UploadHandler(Looper looper, ImageUploadInfo taskInfo) {
		super(looper);
		info = taskInfo.asJSON();
	}

	public void handleMessage(Message message) {
		switch (message.what) {
			// upload finished with server response
			case 6:
				JSONObject object = message.obj instanceof JSONObject ? (JSONObject) message.obj : null;
				final int status = message.arg1;
				ImageUploadInfo result = new ImageUploadInfo(info);
				// A status below 300 counts as success only if the body has a positive image_id. A
				// missing body or id gives id -1 and UPLOAD_FATAL_ERROR. For example, status 200
				// with image_id 0 is fatal. A status of 300 or more gives a non-fatal UPLOAD_ERROR
				// with no message.
				if (status < 300) {
					long id = object != null ? object.optLong("image_id", -1) : -1;
					if (id > 0) {
						result.setId(id);
						result.setState(UploadState.UPLOAD_SUCCESS);
					} else {
						result.setId(-1);
						result.setState(UploadState.UPLOAD_FATAL_ERROR);
						// The server's result text becomes the error when it is present, otherwise
						// a fixed fallback text is used.
						String msg = object != null ? JSON.optString(object, "result") : null;
						if (msg == null) {
							msg = "Current image can't be uploaded at the moment (Unknown error)";
						}
						result.setError(msg);
					}
				} else {
					result.setState(UploadState.UPLOAD_ERROR);
				}
				EventBus.getDefault().post(new UploadProgressEvent(result));
				break;
			// upload failed
			case 7:
				// arg1 == 1 marks a fatal failure. obj is cast to String, so it must be a String
				// or null.
				boolean fatal = message.arg1 == 1;
				String error = (String) message.obj;
				ImageUploadInfo errInfo = new ImageUploadInfo(info);
				errInfo.setState(fatal ? UploadState.UPLOAD_FATAL_ERROR : UploadState.UPLOAD_ERROR);
				errInfo.setError(error);
				EventBus.getDefault().post(new UploadProgressEvent(errInfo));
				break;
			// upload progress
			case 8:
				final int position = message.arg1;
				final int total = message.arg2;
				ImageUploadInfo progress = new ImageUploadInfo(info);
				progress.setProgress(position, total);
				// Equal position and total above 1 means everything has been sent, for example
				// 512/512 gives UPLOADED_WAITING_RESPONSE. 1/1 or 0/0 is reported as UPLOADING.
				if (position == total && position > 1) {
					progress.setState(UploadState.UPLOADED_WAITING_RESPONSE);
				} else if (progress.getState() != UploadState.UPLOADING) {
					progress.setState(UploadState.UPLOADING);
				}
				EventBus.getDefault().post(new UploadProgressEvent(progress));
				break;
		}
	}
}
