/*
 * Runs advert image uploads as a started service. onStartCommand turns each action into changes to
 * two maps that only the main thread touches. tasks holds the info of every known upload, and
 * running holds the unfinished network tasks, whose keys are always a subset of tasks. The service
 * subscribes to its own UploadProgressEvents to keep tasks current and to drop finished uploads
 * from running. It stops itself once both maps are empty.
 */
package ng.jiji.app.service.upload;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ng.jiji.app.JijiApp;
import ng.jiji.app.net.requests.image.ImageUploadInfo;
import ng.jiji.app.net.requests.image.UploadState;
import ng.jiji.app.service.events.UploadProgressEvent;
import ng.jiji.app.service.events.UploadsStateEvent;
import ng.jiji.networking.builder.HttpRequest;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.tasks.BaseNetworkRequestTask;
import ng.jiji.utils.files.FileLimitedImageSource;
import ng.jiji.utils.files.IFileSource;
import ng.jiji.utils.files.ImageFileContentSource;
import ng.jiji.utils.texts.Strings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Uploads advert images one at a time, outside the page that started them, so an upload goes on
 * while the user moves around. Progress goes out as UploadProgressEvents; a page (keyed by its
 * upload url, "page_id") asks for the state of its uploads with NOTIFY_STATES and gets an
 * UploadsStateEvent.
 *
 * Actions: UPLOAD_IMAGES ("images": the tasks' JSON, "page_id"), RETRY_UPLOAD ("images"),
 * CANCEL_UPLOADS ("task_ids", or every task of "page_id"), NOTIFY_STATES ("page_id").
 */
public class ImageUploadService extends Service {

    public static final String ACTION_UPLOAD_IMAGES = "UPLOAD_IMAGES";
    public static final String ACTION_RETRY_UPLOAD = "RETRY_UPLOAD";
    public static final String ACTION_CANCEL_UPLOADS = "CANCEL_UPLOADS";
    public static final String ACTION_NOTIFY_STATES = "NOTIFY_STATES";

    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_PAGE_ID = "page_id";
    public static final String EXTRA_TASK_IDS = "task_ids";

    /**
     * A single thread, so images upload one at a time, in the order startUpload submits them.
     * shutdownNow in onDestroy interrupts the upload in progress.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The tasks by task id, in the order they came; finished ones stay until their page cancels
     * them, so a page opened again still learns their result.
     */
    private final Map<String, ImageUploadInfo> tasks = new LinkedHashMap<>();
    /**
     * Network tasks by task id, from submission until a finishing event or a cancel. The map is
     * used to skip duplicates and to cancel uploads.
     */
    private final Map<String, BaseNetworkRequestTask<?>> running = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering is what delivers the service's own progress events to onUploadProgress.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Unfinished network tasks are cancelled before the executor is shut down.
        for (BaseNetworkRequestTask<?> task : running.values()) {
            task.cancel();
        }
        running.clear();
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or action, or an unknown action, changes nothing and only runs the idle
        // check.
        if (intent != null && intent.getAction() != null) {
            final String pageId = intent.getStringExtra(EXTRA_PAGE_ID);
            switch (intent.getAction()) {
                case ACTION_UPLOAD_IMAGES:
                    for (ImageUploadInfo info : readImages(intent)) {
                        startUpload(info);
                    }
                    break;
                case ACTION_RETRY_UPLOAD:
                    for (ImageUploadInfo info : readImages(intent)) {
                        // The state is reset before startUpload, which still skips the retry if
                        // that id is running.
                        info.resetState();
                        startUpload(info);
                    }
                    break;
                case ACTION_CANCEL_UPLOADS:
                    String[] taskIds = intent.getStringArrayExtra(EXTRA_TASK_IDS);
                    if (taskIds != null) {
                        // Explicit task ids take precedence over page_id; with neither, every task
                        // is cancelled.
                        cancel(new HashSet<>(Arrays.asList(taskIds)), null);
                    } else {
                        cancel(null, pageId);
                    }
                    break;
                case ACTION_NOTIFY_STATES:
                    // A null page_id answers with every task. The event is posted before the idle
                    // check, so a page with nothing held still gets an empty list.
                    EventBus.getDefault().post(new UploadsStateEvent(pageId, uploadsOf(pageId)));
                    break;
            }
        }
        // Runs after every command, so a cancel that empties both maps, or any command while
        // nothing is held, stops the service.
        stopIfIdle();
        // The service is not restarted after being killed, and the maps, which live only in
        // memory, are lost with it.
        return START_NOT_STICKY;
    }

    private List<ImageUploadInfo> readImages(Intent intent) {
        List<ImageUploadInfo> images = new ArrayList<>();
        String[] data = intent.getStringArrayExtra(EXTRA_IMAGES);
        if (data == null) {
            return images;
        }
        for (String json : data) {
            try {
                // An entry that cannot be parsed is printed and skipped; the other entries still
                // go.
                images.add(new ImageUploadInfo(new JSONObject(json)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return images;
    }

    /**
     * Copies of the tasks going to the page's upload url (all tasks without a page).
     */
    private List<ImageUploadInfo> uploadsOf(String pageId) {
        List<ImageUploadInfo> result = new ArrayList<>();
        for (ImageUploadInfo info : tasks.values()) {
            if (pageId == null || Strings.compare(pageId, info.getUploadUrl())) {
                // Copies, so the receiver can change them without touching the service's state.
                result.add(info.copy());
            }
        }
        return result;
    }

    private void startUpload(final ImageUploadInfo info) {
        // A task id that is already running is ignored, so a repeated upload or an early retry
        // does not start a second request.
        if (running.containsKey(info.getTaskId())) {
            return;
        }
        info.setState(UploadState.PENDING);
        // Stored before the try, so a task that fails to start is still reported to its page and
        // kept until cancelled.
        tasks.put(info.getTaskId(), info);
        try {
            IFileSource source = new ImageFileContentSource(getApplicationContext(), Uri.parse(info.getImageUrl()));
            if (info.getMaxDimension() > 0) {
                // With a positive max dimension, the source is wrapped in FileLimitedImageSource
                // with that limit; zero or less sends the image as read.
                source = new FileLimitedImageSource(source, info.getMaxDimension());
            }
            IApiHttpService service = JijiApp.app().getApiService();
            BaseNetworkRequestTask<?> task = service.createTask(
                    HttpRequest.post(info.getUploadUrl())
                            .file(info.getParamName(), source)
                            .createRequest(),
                    new UploadImageHandler(Looper.getMainLooper(), info.copy()));
            // Recorded before execute, so a finishing event cannot arrive before the entry exists.
            running.put(info.getTaskId(), task);
            // Posted on the main thread to a main-thread subscriber, so onUploadProgress runs at
            // once and replaces the stored info with a copy.
            EventBus.getDefault().post(new UploadProgressEvent(info.copy()));
            executor.execute(task);
        } catch (Exception e) {
            // A bad image uri or a request that fails to build ends as a fatal error, stored and
            // reported, with nothing submitted.
            info.setState(UploadState.UPLOAD_FATAL_ERROR);
            info.setError(e.getMessage());
            EventBus.getDefault().post(new UploadProgressEvent(info.copy()));
        }
    }

    /**
     * Cancels the given tasks, or all tasks of the page (all tasks when both are null).
     */
    private void cancel(Set<String> taskIds, String pageId) {
        for (Iterator<Map.Entry<String, ImageUploadInfo>> it = tasks.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, ImageUploadInfo> e = it.next();
            // When taskIds is given, it alone decides. Otherwise the page is matched by upload
            // url, and a null page matches every task.
            boolean match = taskIds != null
                    ? taskIds.contains(e.getKey())
                    : pageId == null || Strings.compare(pageId, e.getValue().getUploadUrl());
            if (match) {
                BaseNetworkRequestTask<?> task = running.remove(e.getKey());
                if (task != null) {
                    task.cancel();
                }
                it.remove();
            }
        }
    }

    /**
     * Keeps the service's copy of each task up to date; a finished task no longer runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadProgress(UploadProgressEvent event) {
        ImageUploadInfo info = event.getInfo();
        // Events for cancelled or unknown tasks are ignored, so a late answer cannot bring a task
        // back.
        if (info == null || !tasks.containsKey(info.getTaskId())) {
            return;
        }
        // Stored as a copy, so the poster's object may go on changing.
        tasks.put(info.getTaskId(), info.copy());
        switch (info.getState()) {
            case UPLOAD_SUCCESS:
            case UPLOAD_ERROR:
            case UPLOAD_FATAL_ERROR:
                // Only running loses the id; the check that follows stops the service if nothing
                // is held anymore.
                running.remove(info.getTaskId());
                stopIfIdle();
                break;
            default:
                break;
        }
    }

    private void stopIfIdle() {
        if (running.isEmpty() && tasks.isEmpty()) {
            stopSelf();
        }
    }
}
