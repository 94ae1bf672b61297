/*
 * Sends image-upload commands to ImageUploadService as Intents and keeps a local set of task ids
 * that it counts as still running. initWithCurrentlyRunningUploads fills that set from states
 * reported elsewhere. cancelUpload, cancelAllUploads and removeTask shrink it, and
 * hasRunningUploads reads it. uploadNewImages and retryUploads add nothing to the set. Each upload
 * is turned into its JSON string, so the service receives a String[] extra.
 */
package ng.jiji.app.service.events;

import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.net.requests.image.IImageUploadInfo;
import ng.jiji.app.net.requests.image.ImageUploadInfo;
import ng.jiji.app.service.upload.ImageUploadService;

public class UploadServiceInteractor {

	/**
	 * A HashSet, so reporting the same task id twice leaves a single entry.
	 */
	private Set<String> uploadTasks = new HashSet<>();

	/**
	 * Only PENDING, UPLOADING and UPLOADED_WAITING_RESPONSE entries are recorded, and other states
	 * are skipped. Existing ids are kept, so a second call merges into the set rather than
	 * resetting it.
	 */
	public void initWithCurrentlyRunningUploads(List<ImageUploadInfo> running) {
		for (ImageUploadInfo info : running) {
			switch (info.getState()) {
				case PENDING:
				case UPLOADING:
				case UPLOADED_WAITING_RESPONSE:
					uploadTasks.add(info.getTaskId());
					break;
			}
		}
	}

	/**
	 * A null pageId leaves the page_id extra unset. Each upload becomes one JSON string at the
	 * same index in the images array, and an empty list still starts the service with an empty
	 * array.
	 */
	public void uploadNewImages(final Context context, final String pageId, final List<ImageUploadInfo> uploads) {
		final Intent intent = new Intent(context, ImageUploadService.class);
		intent.setAction("UPLOAD_IMAGES");
		if (pageId != null) {
			intent.putExtra("page_id", pageId);
		}
		String[] images = new String[uploads.size()];
		for (int i = 0; i < uploads.size(); i++) {
			images[i] = uploads.get(i).asJSON().toString();
		}
		intent.putExtra("images", images);
		context.startService(intent);
	}

	/**
	 * The id is dropped locally before the intent is sent, so hasRunningUploads reflects the
	 * cancel at once.
	 */
	public void cancelUpload(final Context context, final String taskId) {
		uploadTasks.remove(taskId);

		final Intent intent = new Intent(context, ImageUploadService.class);
		intent.setAction("CANCEL_UPLOADS");
		intent.putExtra("task_ids", new String[] { taskId });
		context.startService(intent);
	}

	/**
	 * Every local id is cleared. With a null pageId the intent carries only the action.
	 */
	public void cancelAllUploads(final Context context, final String pageId) {
		uploadTasks.clear();

		final Intent intent = new Intent(context, ImageUploadService.class);
		intent.setAction("CANCEL_UPLOADS");

		if (pageId != null) {
			intent.putExtra("page_id", pageId);
		}

		context.startService(intent);
	}

	public boolean hasRunningUploads() {
		return !uploadTasks.isEmpty();
	}

	public void retryUploads(final Context context, final IImageUploadInfo[] tasks) {
		Intent intent = new Intent(context, ImageUploadService.class);
		intent.setAction("RETRY_UPLOAD");
		final String[] images = new String[tasks.length];
		// The array is filled back to front, but index i still matches tasks[i].
		for (int i = tasks.length - 1; i >= 0; --i) {
			images[i] = tasks[i].asJSON().toString();
		}
		intent.putExtra("images", images);
		context.startService(intent);
	}

	public void removeTask(String taskId) {
		uploadTasks.remove(taskId);
	}

	/**
	 * Unlike the other senders, page_id is put even when pageId is null.
	 */
	public void synchronizeStates(Context context, String pageId) {
		final Intent intent = new Intent(context, ImageUploadService.class);
		intent.putExtra("page_id", pageId);
		intent.setAction("NOTIFY_STATES");
		context.startService(intent);
	}
}
