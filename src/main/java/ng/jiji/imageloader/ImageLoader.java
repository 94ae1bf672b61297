/*
 * A call to loadImageUrl records the url for its view, shows a memory hit at once, and otherwise
 * queues a PhotosLoader. That worker fills memory through loadToMemory and readBitmap, from a
 * local file, the file cache or the network, then posts the bitmap to the main thread. The
 * view-to-url map is the state every stage shares: it is a synchronized map because workers read
 * it while the caller writes it, and each stage checks it again so that a late result never lands
 * on a rebound view. The worker pool can be shut down and rebuilt; until resume creates a new
 * executor, submit starts no new loads. The static file helpers work without an instance and share
 * the download code with the loader.
 */
package ng.jiji.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.views.extra.ViewPagerSquareIndicator;
import ng.jiji.app.views.gallery.ImagePagerAdapter;
import ng.jiji.imageloader.cache.ImagesMemoryCache;
import ng.jiji.utils.images.FileCache;
import ng.jiji.utils.images.ImageUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads images from the web (or local files) into ImageViews on worker threads. Bitmaps are kept
 * in a memory cache keyed by url and size limit, downloaded files in the file cache, and a result
 * is dropped when its view was bound to another url meanwhile.
 */
public class ImageLoader {

    /**
     * Store behind the memory field; its keys come from memoryKey, so each url is held once per
     * size limit.
     */
    public interface IBitmapMemory {
        Bitmap get(String key);

        void put(String key, Bitmap bitmap);

        boolean contains(String key);

        void clear();
    }

    /** Exactly one of the two is called, on the main thread. */
    public interface IBitmapListener {
        void onBitmap(Bitmap bitmap);

        void onFail();
    }

    /**
     * Told of the bytes received while this loader downloads a picture (e.g. a big preview's
     * progress); (0, 0) when the transfer ends or the picture comes from the caches.
     */
    public interface DownloadListener {
        boolean onReceivedData(int totalReceived, int contentLength);
    }

    private static final int DEFAULT_THREADS = 3;
    /**
     * Used both for connecting and for each read, so a download that receives nothing for 30
     * seconds fails instead of holding a worker.
     */
    private static final int TIMEOUT_MS = 30000;

    private final IBitmapMemory memory = new ImagesMemoryCache();
    private final FileCache fileCache;
    /**
     * Every view update and every onCached callback is posted here, because workers must not touch
     * views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The url each view was last asked to show; weak keys let dropped views go. */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<>());
    private final int threads;
    private final boolean useFixedThreadPool;
    private ExecutorService executorService;

    private boolean fadeInAfterDownload = true;
    private boolean showStubImageWhileDownloading = true;
    /**
     * By default, a repeated request for the url a view already names is ignored.
     */
    private boolean canSkipOnReuse = true;
    /** The placeholder of DisplayImage, given to the constructor of the older lists. */
    public int stubId;
    /**
     * Marked volatile because it is set from the caller's thread and read by workers inside
     * readBitmap. One listener serves every download this loader makes.
     */
    private volatile DownloadListener downloadListener;
    private ImageView.ScaleType stubScale = ImageView.ScaleType.CENTER_INSIDE;

    public ImageLoader(Context context) {
        this(context, DEFAULT_THREADS, false);
    }

    public ImageLoader(Context context, int threads) {
        this(context, threads, false);
    }

    public ImageLoader(Context context, int threads, boolean useFixedThreadPool) {
        this.fileCache = new FileCache(context);
        // Pools reject a size below 1, so a requested 0, for example, becomes 1.
        this.threads = Math.max(1, threads);
        this.useFixedThreadPool = useFixedThreadPool;
        this.executorService = createExecutor();
    }

    /** The older lists' form: DisplayImage shows stubDrawable (scaled by stubScale) while loading. */
    public ImageLoader(Context context, int threads, int stubDrawable, ImageView.ScaleType stubScale) {
        this(context, threads, false);
        this.stubId = stubDrawable;
        this.stubScale = stubScale;
    }

    /**
     * A fixed pool runs tasks in order; otherwise the newest request runs first, so the rows the
     * user is looking at now load before rows already scrolled away.
     */
    private ExecutorService createExecutor() {
        if (useFixedThreadPool) {
            return Executors.newFixedThreadPool(threads);
        }
        // Core and maximum sizes are equal, so the pool never grows beyond threads. Every task
        // that arrives while all workers are busy goes through the overridden offer and lands at
        // the head of the queue.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 10, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>() {
                    @Override
                    public boolean offer(Runnable runnable) {
                        return offerFirst(runnable);
                    }
                });
        // Idle workers end after the 10-second keep-alive, so an idle loader holds no threads; new
        // tasks start threads again.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    // <editor-fold desc="settings">

    /** The older lists' form: the stub shows while loading and every view loads its url again. */
    public void setFadeAfterDownload(boolean fade) {
        setFadeAfterDownload(fade, true);
        setShowStubImageWhileDownloading(true);
    }

    /**
     * @param fade fade the image in when it arrives from file or web (never from memory)
     * @param alwaysCheckIfDownloaded load again even when the view already shows this url
     */
    public void setFadeAfterDownload(boolean fade, boolean alwaysCheckIfDownloaded) {
        fadeInAfterDownload = fade;
        // Stored inverted, because loadImageUrl reads canSkipOnReuse.
        canSkipOnReuse = !alwaysCheckIfDownloaded;
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public void setShowStubImageWhileDownloading(boolean show) {
        showStubImageWhileDownloading = show;
    }

    /** With false, a view asked again for the url it already shows loads it again. */
    public void setCanSkipOnReuse(boolean canSkip) {
        canSkipOnReuse = canSkip;
    }
    // </editor-fold>

    // <editor-fold desc="loading">

    public void loadImageUrl(String url, ImageView imageView, ImageView.ScaleType imageScale,
                             int stubDrawable, ImageView.ScaleType stubScale, int limitSizes) {
        // Null, an empty url or the text "null" clears the view's entry, so isReused drops any
        // load still queued for it, and the stub is shown instead.
        if (isEmptyUrl(url)) {
            imageViews.remove(imageView);
            showStub(imageView, stubDrawable, stubScale);
            return;
        }
        // A skipped call leaves the view as it is, even while the earlier load is still in flight;
        // the stub is not put back.
        if (canSkipOnReuse && url.equals(imageViews.get(imageView))) {
            return;
        }
        // Recorded before anything is queued: a result is shown only while this entry still
        // names its url.
        imageViews.put(imageView, url);

        // Keys join the url and the size limit, so a hit at one size does not serve another. A
        // memory hit is shown at once, with no stub and no fade.
        Bitmap cached = memory.get(memoryKey(url, limitSizes));
        if (cached != null) {
            imageView.setScaleType(imageScale);
            imageView.setImageBitmap(cached);
            return;
        }
        // Without the stub, a recycled row keeps its old picture until the new one is posted.
        if (showStubImageWhileDownloading) {
            showStub(imageView, stubDrawable, stubScale);
        }
        // The view is held weakly, so a queued task does not keep a dropped view alive.
        submit(new PhotosLoader(new PhotoToLoad(url, new WeakReference<>(imageView), imageScale,
                stubDrawable, stubScale, limitSizes)));
    }

    /** loadImageUrl with the placeholder given to the constructor. */
    public void DisplayImage(String url, ImageView imageView, ImageView.ScaleType imageScale, int limitSizes) {
        loadImageUrl(url, imageView, imageScale, stubId, stubScale, limitSizes);
    }

    /**
     * The older ad lists' gallery cell: the pager pages through the ad's pictures (img_url, image
     * and img_urls), the indicator follows the pager, and a tap on the pager goes to the listener.
     * The pager keeps its adapter while it shows the same ad.
     */
    public void DisplayAdvertImagesInPager(ViewPager pager, JSONObject advert, ViewPagerSquareIndicator indicator, View.OnClickListener listener) {
        // Urls are collected in this order: img_url, then image, then every img_urls entry.
        List<String> urls = new ArrayList<>();
        if (!advert.isNull("img_url")) {
            urls.add(advert.optString("img_url"));
        }
        if (!advert.isNull("image")) {
            urls.add(advert.optString("image"));
        }
        JSONArray others = advert.optJSONArray("img_urls");
        if (others != null) {
            for (int i = 0; i < others.length(); i++) {
                urls.add(others.optString(i));
            }
        }
        // Page listeners are cleared first so that a recycled pager does not keep the indicator of
        // the row it showed before; this also removes any other page listener on it.
        if (indicator != null) {
            indicator.setTotalPages(urls.size());
            pager.clearOnPageChangeListeners();
            pager.addOnPageChangeListener(indicator);
        }
        pager.setOnClickListener(listener);
        // The tag holds the ad the pager showed last. It is replaced before the comparison so that
        // the next bind compares against this ad.
        Object shown = pager.getTag();
        pager.setTag(advert);
        // The defaults differ (-1 and -2), so two ads without an id never count as the same ad and
        // such ads always get a new adapter.
        if (pager.getAdapter() instanceof ImagePagerAdapter && shown instanceof JSONObject
                && ((JSONObject) shown).optInt("id", -1) == advert.optInt("id", -2)) {
            ((ImagePagerAdapter) pager.getAdapter()).setImageUrls(urls);
            pager.getAdapter().notifyDataSetChanged();
            return;
        }
        pager.setAdapter(new ImagePagerAdapter(urls, this, 500));
    }

    /** The older callers' name of loadImageUrl. */
    public void DisplayImage(String url, ImageView imageView, ImageView.ScaleType imageScale,
                             int stubDrawable, ImageView.ScaleType stubScale, int limitSizes) {
        loadImageUrl(url, imageView, imageScale, stubDrawable, stubScale, limitSizes);
    }

    public void cacheToMemory(List<String> urls, int limitSizes) {
        precacheImages(urls, limitSizes);
    }

    /** Loads the image into memory and runs onCached on the main thread, loaded or not. */
    public void cacheImage(final String url, final int limitSizes, final Runnable onCached) {
        // When the pool is shut down, the task is never queued and onCached never runs.
        submit(() -> {
            loadToMemory(url, limitSizes);
            if (onCached != null) {
                mainHandler.post(onCached);
            }
        });
    }

    public void precacheImages(List<String> urls, final int limitSizes) {
        // The list is copied so the caller can change its own list while this loop submits. Each
        // url becomes its own task, and with the default pool the url queued last runs first.
        for (final String url : new ArrayList<>(urls)) {
            submit(() -> loadToMemory(url, limitSizes));
        }
    }

    /**
     * Shared by display and precache tasks. Memory is checked once more here because another task
     * may have loaded the same key in the meantime.
     */
    private Bitmap loadToMemory(String url, int limitSizes) {
        if (isEmptyUrl(url)) {
            return null;
        }
        String key = memoryKey(url, limitSizes);
        Bitmap bitmap = memory.get(key);
        if (bitmap == null) {
            bitmap = readBitmap(url, limitSizes);
            memory.put(key, bitmap);
        }
        return bitmap;
    }

    /** Local paths ("file://..." or absolute) are decoded directly, urls go through the file cache. */
    private Bitmap readBitmap(String url, int limitSizes) {
        try {
            if (url.startsWith("file://")) {
                return ImageUtils.readDownscaledBitmap(new File(url.substring("file://".length())), limitSizes);
            }
            // Any other url that starts with "/" is read as an absolute path and bypasses the file
            // cache.
            if (url.startsWith("/")) {
                return ImageUtils.readDownscaledBitmap(new File(url), limitSizes);
            }
            return getBitmapFromFileOrUrl(url, fileCache, limitSizes, downloadListener);
        } catch (OutOfMemoryError error) {
            memory.clear();
            return null;
        }
    }

    private void submit(Runnable task) {
        // The field is read once into a local, so the check and the submit use the same executor
        // even if resume replaces the field.
        ExecutorService executor = executorService;
        // A shut-down pool takes no work. The request is lost, and the view keeps whatever
        // loadImageUrl left in it.
        if (!executor.isShutdown()) {
            try {
                executor.submit(task);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * One queued display request. It runs on a worker, so it touches the view only through the
     * task it posts to the main thread.
     */
    private class PhotosLoader implements Runnable {
        private final PhotoToLoad photoToLoad;

        PhotosLoader(PhotoToLoad photoToLoad) {
            this.photoToLoad = photoToLoad;
        }

        @Override
        public void run() {
            // This first check skips all work for a row that was rebound before the task got a
            // thread.
            if (isReused(photoToLoad)) {
                return;
            }
            String key = memoryKey(photoToLoad.getUrl(), photoToLoad.getLimitSizes());
            // Checked before loading, so only a bitmap already in memory when the task started is
            // shown without a fade.
            final boolean fromMemory = memory.contains(key);
            final Bitmap bitmap = loadToMemory(photoToLoad.getUrl(), photoToLoad.getLimitSizes());
            // checked again after the slow part: the row may have been bound to another url
            if (isReused(photoToLoad)) {
                return;
            }
            // The final check runs in the same main-thread task as the display, so a rebind made
            // on the main thread cannot slip in between them.
            mainHandler.post(() -> {
                if (!isReused(photoToLoad)) {
                    new BitmapDisplayer(bitmap, photoToLoad, fadeInAfterDownload && !fromMemory).run();
                }
            });
        }
    }

    /**
     * True when the view was collected, when its entry was removed (empty url, clearMemory,
     * rotateCache) or when it now names another url. Only an exact match lets the result through.
     */
    private boolean isReused(PhotoToLoad photoToLoad) {
        ImageView imageView = photoToLoad.getImageView().get();
        if (imageView == null) {
            return true;
        }
        String url = imageViews.get(imageView);
        return url == null || !url.equals(photoToLoad.getUrl());
    }

    private static void showStub(ImageView imageView, int stubDrawable, ImageView.ScaleType stubScale) {
        imageView.setScaleType(stubScale);
        imageView.setImageResource(stubDrawable);
    }

    /**
     * Plain concatenation: url "a.jpg" with limit 500 gives the key "a.jpg500".
     */
    private static String memoryKey(String url, int limitSizes) {
        return url + limitSizes;
    }

    /**
     * The text "null", in any case, also counts as empty, alongside null and "".
     */
    private static boolean isEmptyUrl(String url) {
        return url == null || url.isEmpty() || url.equalsIgnoreCase("null");
    }
    // </editor-fold>

    // <editor-fold desc="lifecycle">

    /** Forgets the bitmaps and the views' urls; queued loads are dropped when they finish. */
    public void clearMemory() {
        imageViews.clear();
        memory.clear();
    }

    /** The older lists' form, called when the list closes: stops the workers and forgets all. */
    public void clearMemory(boolean withRecycle) {
        stopTasksAndClearMemory();
    }

    /** The older lists' form, called when the list is left: takes no new tasks (those running end). */
    public void removeAllTasks() {
        // Tasks already queued still run, but submit takes no new ones until resume builds a new
        // pool.
        executorService.shutdown();
    }

    public void stopTasksAndClearMemory() {
        // Interrupts running workers and drops queued tasks, then clears the url map so that any
        // task that still finishes finds its view reused.
        executorService.shutdownNow();
        clearMemory();
    }

    /** Starts the workers again after stopTasksAndClearMemory. */
    public void resume() {
        // Also restarts a pool stopped by removeAllTasks; a pool that is still running is kept as
        // it is.
        if (executorService.isShutdown()) {
            executorService = createExecutor();
        }
    }
    // </editor-fold>

    // <editor-fold desc="files">

    /**
     * The cached file is decoded when readable; otherwise (or when it does not decode) the image
     * is downloaded again over it.
     */
    public static Bitmap getBitmapFromFileOrUrl(String url, FileCache fileCache, int limitSizes) {
        // Gives callers outside the loader the same path, without a progress listener.
        return getBitmapFromFileOrUrl(url, fileCache, limitSizes, null);
    }

    private static Bitmap getBitmapFromFileOrUrl(String url, FileCache fileCache, int limitSizes, DownloadListener listener) {
        if (isEmptyUrl(url)) {
            return null;
        }
        // A file that does not exist yet fails canRead and goes straight to the download.
        File file = fileCache.getFile(url);
        if (file.canRead()) {
            Bitmap bitmap = ImageUtils.readDownscaledBitmap(file, limitSizes);
            if (bitmap != null) {
                if (listener != null) {
                    listener.onReceivedData(0, 0);
                }
                return bitmap;
            }
        }
        boolean downloaded = false;
        // At most two attempts: attempt 0 and, only if it failed, attempt 1.
        for (int attempt = 0; attempt <= 1 && !downloaded; attempt++) {
            downloaded = download(file, url, listener);
        }
        if (listener != null) {
            listener.onReceivedData(0, 0);
        }
        if (downloaded) {
            // The new file is decoded with the same size limit; a download that does not decode
            // still gives null.
            return ImageUtils.readDownscaledBitmap(file, limitSizes);
        }
        return null;
    }

    /**
     * Turns the cached file of a picture (the item's "url") by the angle, counter-clockwise, as the
     * server turned the picture itself; the view asked for it loads it again. True when the file
     * was rewritten.
     */
    public boolean rotateCache(ImageView imageView, JSONObject item, int angle) {
        // A missing or JSON-null url ends with false, like an empty one.
        String url = item.isNull("url") ? null : item.optString("url");
        if (isEmptyUrl(url)) {
            return false;
        }
        File file = fileCache.getFile(url);
        // Decoded at full size, not downscaled, so the rewritten file keeps the picture's
        // resolution.
        Bitmap bitmap = file.canRead() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (bitmap == null) {
            return false;
        }
        Matrix matrix = new Matrix();
        // For example, angle 90 gives postRotate(-90), and width and height swap in the rotated
        // bitmap.
        matrix.postRotate(-angle);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Written as PNG over the cached file whatever its earlier format; BitmapFactory
        // recognises the format from the file's content, not from its name.
        try (OutputStream os = new FileOutputStream(file)) {
            rotated.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
        // The whole memory cache is cleared because it holds this url once per size limit, under
        // keys that can't be picked out. Removing the view's entry lets the next request for this
        // url get past the reuse skip.
        memory.clear();
        imageViews.remove(imageView);
        return true;
    }

    /** The picture of a local file, downscaled to limitSizes (null when it does not decode). */
    public static Bitmap decodeFile(File file, int limitSizes) {
        return ImageUtils.readDownscaledBitmap(file, limitSizes);
    }

    /** The cached file of url, downloaded first when the cache has none; null when it can't be had. */
    public static File precacheImage(String url, FileCache fileCache) {
        if (isEmptyUrl(url)) {
            return null;
        }
        File file = fileCache.getFile(url);
        // One retry, so at most two downloads.
        if (file.canRead() || downloadFile(file, url, 1)) {
            return file;
        }
        return null;
    }

    /**
     * Shows a local picture file in the view, decoded off the main thread; the placeholder stays
     * when it does not decode.
     */
    public static void displayBitmapAsync(final ImageView imageView, final String filePath, final int limitSizes) {
        // The placeholder is set first and stays if decoding fails. Decoding runs on a new thread
        // of its own, outside the loader's pool and caches.
        imageView.setImageResource(R.drawable.default_no);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final Bitmap bitmap = ImageUtils.readDownscaledBitmap(new File(filePath), limitSizes);
            if (bitmap != null) {
                handler.post(() -> {
                    imageView.setImageBitmap(bitmap);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                });
            }
        }).start();
    }

    /**
     * Downloads url into file, trying again up to retries times. The bytes go to a temporary
     * file first, so a cut download never stands as a cached image.
     */
    public static boolean downloadFile(File file, String url, int retries) {
        // retries counts extra attempts: 1 allows up to two downloads, and 0 allows one.
        for (int attempt = 0; attempt <= retries; attempt++) {
            if (download(file, url)) {
                return true;
            }
        }
        return false;
    }

    private static boolean download(File file, String url) {
        return download(file, url, null);
    }

    private static boolean download(File file, String url, DownloadListener listener) {
        // The part file's name carries the thread id, so two workers fetching the same url at once
        // write separate part files.
        File part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
        HttpURLConnection connection = null;
        try {
            File dir = file.getParentFile();
            // The cache folder is created if it is missing; if that fails, opening the part file
            // throws an IOException, which counts as a failed download.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            // Any status outside 200–299 fails; for example, 404 / 100 gives 4. The early return
            // still runs the finally block below.
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            try (InputStream is = connection.getInputStream(); OutputStream os = new FileOutputStream(part)) {
                byte[] buffer = new byte[32 * 1024];
                int count;
                int received = 0;
                // The content length is -1 when the server does not send it, and the listener then
                // receives -1 as the total.
                int total = connection.getContentLength();
                while ((count = is.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                    received += count;
                    if (listener != null) {
                        listener.onReceivedData(received, total);
                    }
                }
            }
            // The old file is removed first because renameTo does not promise to replace an
            // existing file. If it can't be removed, the download counts as failed and the old
            // file stays.
            if (file.exists() && !file.delete()) {
                return false;
            }
            // Success only when the rename lands; after that, the part path no longer exists.
            return part.renameTo(file);
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            // Removes any leftover part file after a failure; after a successful rename there is
            // nothing left to remove.
            part.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
    // </editor-fold>
}
