/*
 * Shows remote and local images in ImageViews and builds per-advert image galleries in ViewPagers,
 * using a memory cache of decoded bitmaps, a file cache of downloaded bytes and an executor for
 * background work. A request records the URL it wants for a view in imageViews, then either posts
 * a cached bitmap to the UI thread or queues PhotosLoader, which reads the file cache or the
 * network, decodes a downscaled bitmap, and hands it to BitmapDisplayer. Both worker and displayer
 * compare the view's current URL in imageViews with their own and drop the result when the view
 * has since been bound to another URL. Pager galleries follow the same idea: weakPagers maps each
 * pager to the advert it shows, PagerImagesLoader fetches the full image list in the background,
 * and ImagesSetter rebuilds the adapter only if the pager still belongs to that advert.
 */
package ng.jiji.app.utils.images;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.R;
import ng.jiji.app.api.Session;
import ng.jiji.app.cache.FileCache;
import ng.jiji.app.cache.MemoryCache;
import ng.jiji.app.utils.Utils;
import ng.jiji.app.views.TouchImageView;
import ng.jiji.app.views.extra.ViewPagerSquareIndicator;
import ng.jiji.app.views.gallery.ImagePagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class for downloading from web and instantly showing images, used in ListView
 */

public class ImageLoader {

    /**
     * Decoded bitmaps, keyed by URL concatenated with the size limit, so "u" at limit 300 is
     * stored under "u300" and the same image at another limit is a separate entry.
     */
    private MemoryCache memory=new MemoryCache();
    private FileCache fileCache;
    /**
     * Last URL requested for each view; weak keys let views the UI has released drop out, and the
     * synchronized wrapper lets worker threads read it while the UI thread writes.
     */
    private Map<ImageView, String> imageViews= Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * Advert data last bound to each pager, read by cellIsReused and pagerHasAlreadyLoadedUrls to
     * tell whether a pager has moved on to another advert.
     */
    private Map<ViewPager, AdsListItemGalleryData> weakPagers=Collections.synchronizedMap(new WeakHashMap<ViewPager, AdsListItemGalleryData>());
    private ExecutorService executorService;
    public final int stubId;
    private final ImageView.ScaleType stubScale;
    /**
     * Whether a view shows the stub drawable while its download runs, instead of keeping its
     * previous image.
     */
    private boolean setStubImageWhileDownloading;
    private boolean fadeInAfterDownload;
    /**
     * When true, the already-loaded shortcuts for views and pagers are disabled, so every display
     * request reloads.
     */
    private boolean alwaysCheckIfDownloaded;

    /**
     * Progress callback: called with the running byte count and the content length during a
     * download, and with (0, 0) when a request finishes, fails or needs no download; the returned
     * boolean is not read by any call here.
     */
    public interface DownloadListener {
        public boolean onReceivedData(int totalReceived, int contentLength);
    }
    private DownloadListener mDownloadListener;

    /**
     * Creates a loader with a pool of one core thread that can grow to the given count, idle extra
     * threads ending after ten seconds; the stub drawable and scale are used whenever no per-call
     * stub is given.
     */
    public ImageLoader(Context context, int threads, int stubDrawable, ImageView.ScaleType stubImScale){
        fileCache=new FileCache(context);
        executorService=new ThreadPoolExecutor(1, threads, 10, TimeUnit.SECONDS, new LIFOThreadQueue());

        stubId = stubDrawable;
        stubScale = stubImScale;
        setStubImageWhileDownloading = true;
        // Fade-in is on by default only from API level 11 upward.
        fadeInAfterDownload = (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB);
        alwaysCheckIfDownloaded = false;
    }

    /**
     * Same as the other constructor, except that useFixedThreadPool swaps in a fixed pool of
     * exactly the given thread count.
     */
    public ImageLoader(Context context, int threads, int stubDrawable, ImageView.ScaleType stubImScale, boolean useFixedThreadPool){
        fileCache=new FileCache(context);
        if(useFixedThreadPool){
            executorService=Executors.newFixedThreadPool(threads);
        }
        else{
            executorService=new ThreadPoolExecutor(1, threads, 10, TimeUnit.SECONDS, new LIFOThreadQueue());
        }


        stubId = stubDrawable;
        stubScale = stubImScale;
        setStubImageWhileDownloading = true;
        fadeInAfterDownload = (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB);
        alwaysCheckIfDownloaded = false;
    }

    /**
     * Rotates the cached file for item's "url" in place and reports whether the rewrite completed;
     * any failure leaves the file as it was and returns false, and the caches below are still
     * reset either way.
     */
    public boolean rotateCache(ImageView imageView, JSONObject item, int angle) {
        boolean rotated=false;

        if(item.isNull("url"))
            return rotated;

        try
        {
            File file = fileCache.getFile(item.getString("url"));
            if(file.canRead())
            {
                FileOutputStream fos = null;

                try
                {
                    Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                    Matrix matrix = new Matrix();
                    // The angle is negated, so on Android's clockwise-positive rotation a value of
                    // 90 turns the image 90 degrees counter-clockwise.
                    matrix.postRotate(-angle);
                    final Bitmap rotmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    bmp.recycle();
                    fos = new FileOutputStream(file.getAbsolutePath());
                    // The rotated image is written as PNG over the original path, whatever format
                    // was downloaded; PNG is lossless, so the quality argument has no effect.
                    rotmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    rotmap.recycle();
                    rotated=true;
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    try
                    {
                        if(fos!=null)
                        {
                            fos.close();
                        }
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            memory.remove(item.getString("url"));
        }
        catch(Exception ex)
        {

        }

        try
        {
            if(imageView!=null)
            {
                // Forgets the URL of every tracked view, so the next DisplayImage call for any of
                // them reloads instead of being skipped as already shown.
                imageViews.clear();
            }
        }
        catch(Exception ex)
        {

        }

        return rotated;
    }

    /**
     * Shutting the executor down stops new submissions; tasks already queued still run, but the
     * downloader tasks check isShutdown first and return without work.
     */
    public void removeAllTasks(){
        executorService.shutdown();
    }

    public void setDownloadListener(DownloadListener dl){
        mDownloadListener = dl;
    }

    public void limitCache(int MB){
        memory.setLimit(MB);
    }

    /**
     * Turning fade on or off also forces the stub during downloads and disables the already-loaded
     * shortcuts, so later calls always reload.
     */
    public void setFadeAfterDownload(boolean value){
        fadeInAfterDownload = value;
        setStubImageWhileDownloading = true;
        alwaysCheckIfDownloaded = true;
    }

    /**
     * Decodes synchronously on the calling thread; when the path is not a readable file or cannot
     * be decoded, the view keeps whatever it showed before.
     */
    public void loadImageFromFile(String path, ImageView imageView, ImageView.ScaleType imageScale, int limitSizes){
        File f = new File(path);
        if(f.isFile() && f.canRead()){
            Bitmap bmp = decodeFile(f, limitSizes);
            if(bmp != null) {
                imageView.setScaleType(imageScale);
                imageView.setImageBitmap(bmp);
            }
        }
    }

    /**
     * Uses the stub drawable and scale given to the constructor.
     */
    public void DisplayImage(String url, ImageView imageView, ImageView.ScaleType imageScale, int limitSizes) {
        DisplayImage(url, imageView, imageScale, stubId, stubScale, limitSizes);
    }

    /**
     * Warms only the file cache: it downloads bytes when no readable cached file exists and never
     * decodes them.
     */
    private class PhotosDownloaderOnly implements Runnable{
        String url;
        PhotosDownloaderOnly(String iurl){
            url=iurl;
        }

        @Override
        public void run(){
            try{
                // After removeAllTasks or clearMemory has shut the executor down, queued warm-up
                // tasks exit here without touching the network.
                if(executorService!=null && !executorService.isShutdown()) {
                    File f=fileCache.getFile(url);

                    if(!f.canRead()){
                        try{
                            URL imageUrl = new URL(ng.jiji.app.api.URL.fixImage(url));
                            HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
                            conn.setConnectTimeout(30000);
                            conn.setInstanceFollowRedirects(true);
                            InputStream is = conn.getInputStream();
                            OutputStream os = new FileOutputStream(f);
                            Utils.CopyStream(is, os);
                            os.close();
                        } catch (Throwable ex){
                            ex.printStackTrace();
                        }
                    }
                }} catch(Throwable ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Warms the memory cache for one URL at one size limit, loading from file or network only when
     * the entry is missing.
     */
    private class PhotosMemoryDownloader implements Runnable{
        String url;
        int limSize;
        PhotosMemoryDownloader(String iurl, int size){
            url=iurl;
            limSize = size;
        }

        @Override
        public void run(){
            try{
                if(executorService!=null && !executorService.isShutdown()) {
                    Bitmap bmp = memory.get(url+limSize);
                    if(bmp==null){
                        bmp = getBitmapFromFileOrUrl(url, limSize);
                        // A failed load stores null under the key; PhotosLoader later treats a
                        // null from the cache as a miss and loads again.
                        memory.put(url+limSize, bmp);
                    }
                }} catch(Throwable ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Makes cacheToMemory a one-shot per loader: later calls return at once.
     */
    private boolean cachedOnce = false;

    /**
     * Queues background warm-up for a batch of URLs, decoding into memory when the heap looks big
     * enough and only downloading to the file cache otherwise; all errors are swallowed.
     */
    public void cacheToMemory(ArrayList<String> urls, int limSize){
        try{
            boolean cacheToMem = true;
            if(executorService.isTerminated() || cachedOnce )
                return;

            cachedOnce = true;

            // Budgets roughly 200000 bytes per URL: with 100 URLs the threshold is 20,000,000
            // bytes, and a maximum heap at or below that switches the whole batch to file-only
            // caching.
            if(Runtime.getRuntime().maxMemory()<=urls.size() * 200000)
                cacheToMem = false;

            // Stamps start 11 ms per URL before now and step by 10 ms, so with 50 URLs they run
            // from now minus 550 to now minus 60, each distinct and all earlier than the current
            // time.
            long timstmp = System.currentTimeMillis() - urls.size() * 11;

            for(String s : urls){
                SortableRunnable runnable;
                if(cacheToMem)
                    runnable = new SortableRunnable(new PhotosMemoryDownloader(s, limSize), timstmp);
                else
                    runnable = new SortableRunnable(new PhotosDownloaderOnly(s), timstmp);

                runnable.timestamp = timstmp;
                timstmp += 10;
                executorService.submit(runnable);
            }
        } catch(Exception ex){

        }
    }

    /**
     * Runs on the UI thread after the full image list arrives, and updates the pager only if it
     * still shows this advert.
     */
    private class ImagesSetter implements Runnable{
        AdsListItemGalleryData cell;
        ViewPager pager;
        ImagesSetter(ViewPager apager, AdsListItemGalleryData acell){
            cell = acell;
            pager = apager;
        }

        @Override
        public void run(){
            if(!cellIsReused(pager, cell))
                showImagesInPager(pager, cell);
        }
    }

    /**
     * A pager counts as reused only when weakPagers maps it to a different cell; with no mapping
     * it is treated as still belonging to this cell.
     */
    private boolean cellIsReused(ViewPager pager, AdsListItemGalleryData cell){
        boolean reused = false;
        try {
            AdsListItemGalleryData its = weakPagers.get(pager);
            reused = (its != null && !its.equals(cell));
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return reused;
    }

    /**
     * Collects the gallery URLs in order — "img_url", then "image", then each entry of "img_urls"
     * — and either swaps them into the pager's current adapter or builds a new one.
     */
    private void showImagesInPager(ViewPager pager, AdsListItemGalleryData cell){
        ArrayList<String> imageUrls = new ArrayList<>();
        try {
            if (!cell.item.isNull("img_url"))
                imageUrls.add(cell.item.getString("img_url"));
            if (!cell.item.isNull("image"))
                imageUrls.add(cell.item.getString("image"));

            JSONArray otherUrls = cell.item.has("img_urls") ? cell.item.getJSONArray("img_urls") : null;
            if (otherUrls != null) {
                for (int i = 0; i <otherUrls.length(); i++) {
                    imageUrls.add(otherUrls.getString(i));
                }
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

        // The indicator's page count is set from the collected list even when collection stopped
        // partway through an error.
        cell.indicator.setTotalPages(imageUrls.size());
        if(pager.getAdapter() instanceof ImagePagerAdapter){
            ImagePagerAdapter adapter = (ImagePagerAdapter) pager.getAdapter();
            try{
                // Reusing the adapter is only possible when it already belongs to this advert id;
                // a different or missing id falls through to a new adapter.
                if(adapter.advertId == cell.item.getInt("id")) {
                    adapter.setNewData(imageUrls);
                    return;
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(
                pager.getContext(),
                imageUrls,
                500,
                this
        );
        try{
            adapter.advertId = cell.item.getInt("id");
        } catch(Exception ex){
        }
        adapter.mListener = cell.listener;
        pager.setAdapter(adapter);
    }

    /**
     * Binds an advert's gallery to a pager at once with the URLs already in the advert JSON, then
     * queues a background fetch of the full list that refreshes the pager when it completes.
     */
    public void DisplayAdvertImagesInPager(ViewPager pager, JSONObject advert, ViewPagerSquareIndicator indicator, View.OnClickListener l){
        try {
            // org.json's JSONObject does not override equals, so this skip fires only when the
            // very same advert object is bound to the pager again.
            if(pagerHasAlreadyLoadedUrls(pager, advert)) return;

            AdsListItemGalleryData cell = new AdsListItemGalleryData(advert, indicator, l);

            // Recording the cell before the background fetch is what lets ImagesSetter later
            // detect that the pager was rebound to another advert.
            weakPagers.put(pager, cell);

            ArrayList<String> imageUrls = new ArrayList<>();
            try {
                if (!advert.isNull("img_url"))
                    imageUrls.add(advert.getString("img_url"));
                if (!advert.isNull("image"))
                    imageUrls.add(advert.getString("image"));

                JSONArray otherUrls = advert.has("img_urls") ? advert.getJSONArray("img_urls") : null;
                if (otherUrls != null) {
                    for (int i = 0; i <otherUrls.length(); i++) {
                        imageUrls.add(otherUrls.getString(i));
                    }
                }
            }
            catch(Exception ex){
                ex.printStackTrace();
            }

            cell.indicator.setTotalPages(imageUrls.size());
            // Clears old listeners first so only this advert's indicator follows page changes.
            pager.clearOnPageChangeListeners();
            pager.addOnPageChangeListener(cell.indicator);

            if(pager.getAdapter() instanceof ImagePagerAdapter){
                ImagePagerAdapter adapter = (ImagePagerAdapter) pager.getAdapter();
                try{
                    if(adapter.advertId==cell.item.getInt("id")) {
                        adapter.setNewData(imageUrls);
                        return;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ImagePagerAdapter adapter = new ImagePagerAdapter(
                    pager.getContext(),
                    imageUrls,
                    500,
                    this
            );
            try{
                adapter.advertId = cell.item.getInt("id");
            } catch(Exception ex){
                ex.printStackTrace();
            }
            adapter.mListener = cell.listener;
            pager.setAdapter(adapter);

            // A submit after shutdown but before termination throws RejectedExecutionException,
            // which the outer catch swallows, leaving the pager with its initial URLs.
            if(!executorService.isTerminated())
                executorService.submit(new PagerImagesLoader(pager, cell));
        }
        catch(Exception ex){
        }
    }

    /**
     * Fetches the advert's image list, preferring the file cache under "ad_images_" plus the
     * advert id and otherwise calling the server and caching a non-empty reply, then posts
     * ImagesSetter to the pager's Activity.
     */
    private class PagerImagesLoader implements Runnable{
        AdsListItemGalleryData cell;
        ViewPager pager;
        PagerImagesLoader(ViewPager apager, AdsListItemGalleryData acell){
            cell = acell;
            pager = apager;
        }

        @Override
        public void run(){
            try {
                String json = fileCache.load("ad_images_" + cell.item.getInt("id"));
                if (json == null) {
                    json = Session.getSync(ng.jiji.app.api.URL.AD_IMAGES(cell.item.getInt("id")), null, null);
                    if(json!=null && !json.isEmpty()) {
                        fileCache.save("ad_images_" + cell.item.getInt("id"), json);
                    }
                }
                // A response that is not a JSON object throws here, and the catch ends the task
                // without touching the pager.
                JSONObject res = new JSONObject(json);
                if(!res.isNull("images")){
                    // Writes the list into the advert JSON itself, so later code reading this same
                    // object sees the full "img_urls".
                    cell.item.put("img_urls", res.getJSONArray("images"));
                }
                else{
                    cell.item.put("img_urls", new JSONArray());
                }
                ((Activity)pager.getContext()).runOnUiThread(new ImagesSetter(pager, cell));
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public void DisplayImage(String url, ImageView imageView, ImageView.ScaleType imageScale, int stubId, ImageView.ScaleType stubScale, int limitSizes)
    {
        if(null == url){
            imageView.setScaleType(stubScale);
            imageView.setImageResource(stubId);
            try
            {
                // Dropping the mapping makes any task still in flight for this view see it as
                // reused and discard its result.
                imageViews.remove(imageView);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            if(mDownloadListener!=null)
                mDownloadListener.onReceivedData(0, 0);
            return;
        }

        try
        {
            if(url.startsWith("file://"))
            {
                if(mDownloadListener!=null)
                    mDownloadListener.onReceivedData(0, 0);

                String path = url.substring(7);
                if(!path.startsWith("/"))
                    path="/"+path;

                Bitmap bmp = Session.readDownscaledBitmap(new File(path), limitSizes);

                if(bmp!=null)
                {
                    imageView.setScaleType(imageScale);
                    imageView.setImageBitmap(bmp);
                }
                else
                {
                    imageView.setScaleType(stubScale);
                    imageView.setImageResource(stubId);
                }
            }
            else
            {
                if(!imageViewHasAlreadyLoadedThisUrl(imageView, url)){
                    // Recording the URL before any task starts is what the reuse checks in
                    // PhotosLoader and BitmapDisplayer compare against.
                    imageViews.put(imageView, url);
                    if(setStubImageWhileDownloading){
                        imageView.setImageResource(stubId);
                        imageView.setScaleType(stubScale);
                    }
                    // A memory hit is still posted through runOnUiThread, which runs it
                    // immediately when already on the UI thread, and is shown without the fade.
                    Bitmap bitmap = memory.get(url+limitSizes);
                    if(bitmap != null) {
                        if(mDownloadListener!=null)
                            mDownloadListener.onReceivedData(0, 0);
                        BitmapDisplayer bd = new BitmapDisplayer(bitmap, new PhotoToLoad(url,imageView, imageScale, stubId, stubScale, limitSizes), false);
                        Activity activity = (Activity) imageView.getContext();
                        activity.runOnUiThread(bd);
                    } else {
                        if(mDownloadListener!=null)
                            mDownloadListener.onReceivedData(0, 0);
                        PhotoToLoad p=new PhotoToLoad(url,imageView, imageScale, stubId, stubScale, limitSizes);
                        // Once the executor has terminated, a miss leaves the stub in place;
                        // before that point a rejected submit is caught by the surrounding catch.
                        if(!executorService.isTerminated())
                            executorService.submit(new PhotosLoader(p));
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Always downloads, overwriting the given file, then decodes it at the size limit; any failure
     * returns null.
     */
    public static Bitmap getBitmapFromUrl(String urlStr, File file, int logSize) {
        Bitmap bitmap = null;
        try {
            URL imageUrl = new URL(ng.jiji.app.api.URL.fixImage(urlStr));
            HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is = conn.getInputStream();

            OutputStream os = new FileOutputStream(file);
            Utils.CopyStream(is, os);
            os.close();
            bitmap = decodeFile(file, logSize);
            conn.disconnect();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Static variant for callers holding their own file cache: decodes a readable cached file
     * first and only downloads when that fails; the string "null" in any letter case counts as no
     * URL.
     */
    public static Bitmap getBitmapFromFileOrUrl(String url, FileCache fileCache, int limitSizes)
    {
        Bitmap bitmap = null;

        if(url == null || url.equalsIgnoreCase("null"))
            return bitmap;

        File f=fileCache.getFile(url);

        if(f.canRead()) {
            bitmap = decodeFile(f, limitSizes);
            if(bitmap != null)
                return bitmap;
        }

        //from web
        try {
            URL imageUrl = new URL(ng.jiji.app.api.URL.fixImage(url));
            HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is = conn.getInputStream();

            OutputStream os = new FileOutputStream(f);
            Utils.CopyStream(is, os);
            os.close();
            bitmap = decodeFile(f, limitSizes);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Returns the cached file, downloading it first when it is not readable, or null when the URL
     * is missing or the download fails; it never checks that the bytes decode as an image.
     */
    public static File precacheImage(String url, FileCache fileCache){
        File f = null;

        if(url == null || url.equalsIgnoreCase("null"))
            return null;

        f=fileCache.getFile(url);

        //from web
        try{
            if(!f.canRead()){
                URL imageUrl = new URL(ng.jiji.app.api.URL.fixImage(url));
                HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
                conn.setConnectTimeout(30000);
                conn.setInstanceFollowRedirects(true);
                InputStream is = conn.getInputStream();

                OutputStream os = new FileOutputStream(f);
                Utils.CopyStream(is, os);
                os.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            f = null;
        }
        catch (Throwable ex) {
            ex.printStackTrace();
            f = null;
        }

        return f;
    }

    /**
     * Instance variant of the file-or-network lookup that streams the download by hand so the
     * listener sees progress, and clears the memory cache on running out of memory.
     */
    private Bitmap getBitmapFromFileOrUrl(String url, int limitSizes)
    {
        Bitmap bitmap = null;
        
        if(url == null || url.equalsIgnoreCase("null"))
            return bitmap;
        
        File f=fileCache.getFile(url);
        
        if(f.canRead()) {
            bitmap = decodeFile(f, limitSizes);
            if(bitmap!=null)
                return bitmap;
        }
        
        //from web
        try {
            URL imageUrl = new URL(ng.jiji.app.api.URL.fixImage(url));
            HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is = conn.getInputStream();
            
            OutputStream os = new FileOutputStream(f);

            // copy manually to report download progress
            int total = conn.getContentLength();
            try
            {
                int len = 0;
                // Reads at most 32 KiB per chunk and reports the running total after each one, so
                // a 100000-byte body produces at least four progress calls ending at 100000.
                byte[] bytes = new byte[32*1024];
                while (true)
                {
                    int count = is.read(bytes, 0, bytes.length);
                    if (count == -1)
                        break;
                    os.write(bytes, 0, count);
                    len+=count;
                    if(mDownloadListener!=null)
                        mDownloadListener.onReceivedData(len, total);
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                if(mDownloadListener!=null)
                    mDownloadListener.onReceivedData(0, 0);
                try { os.close(); } catch (IOException e) { e.printStackTrace(); }
                try { is.close(); } catch (IOException e) { e.printStackTrace(); }
                conn.disconnect();
                // A read failure returns null, leaving a partial file at the cache path.
                // canRead() then treats that file as cached.
                return null;
            }
            // The (0, 0) call after a complete download tells the listener the transfer is over.
            if(mDownloadListener!=null)
                mDownloadListener.onReceivedData(0, 0);
            
            os.close();
            is.close();
            conn.disconnect();
            bitmap = decodeFile(f, limitSizes);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        catch (Throwable ex) {
            ex.printStackTrace();
            // Dropping all cached bitmaps gives the next load a chance to fit.
            if(ex instanceof OutOfMemoryError)
                memory.clear();
        }

        return bitmap;
    }

    //decodes and resizes image to reduce memory consumption
    public static Bitmap decodeFile(File f, int limitSizes){
        Bitmap b = null;
        try
        {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels; for a
            // file that is not an image both stay -1, so the loop below never runs and the scale
            // stays 1.
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            //Find the correct scale value. It should be the power of 2.
            int scale=1;
            if(limitSizes > 0)
            {
                int dim = Math.min(o.outWidth, o.outHeight);
                // For 1600x1200 with a limit of 300: dim 1200 gives scale 2 (dim 600), then scale
                // 4 (dim 300), and 150 is below 300 so it stops; sample size 4 yields about
                // 400x300. A limit of 0 or less keeps full size.
                while(dim / 2 >= limitSizes)
                {
                    dim /= 2;
                    scale *= 2;
                }
            }

            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize=scale;
            try
            {
                fis = new FileInputStream(f);
                b = BitmapFactory.decodeStream(fis, null, o2);
            }
            catch(OutOfMemoryError err)
            {
                fis.close();
                System.gc();
                Utils.Log("SYSTEM GC");
                fis = new FileInputStream(f);
                b = BitmapFactory.decodeStream(fis, null, o2);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                fis.close();
            }
        } catch (Exception e) {e.printStackTrace();}
        return b;
    }

    //Task for the queue
    private class PhotoToLoad
    {
        public String url;
        public ImageView imageView;
        ImageView.ScaleType imageScale;
        int stubDrawable;
        ImageView.ScaleType stubScale;
        int limitSizes;
        PhotoToLoad(String u, ImageView i, ImageView.ScaleType scale, int sDrawable, ImageView.ScaleType sScale, int mlimitSizes){
            this.url=u;
            this.imageView=i;
            this.imageScale = scale;
            this.stubDrawable = sDrawable;
            stubScale = sScale;
            limitSizes=mlimitSizes;
        }
    }

    /**
     * Loads one queued request and checks for reuse both before starting and after a download, so
     * a view rebound in the meantime never gets the stale bitmap.
     */
    private class PhotosLoader implements Runnable {
        PhotoToLoad photoToLoad;
        PhotosLoader(PhotoToLoad photoToLoad){
            this.photoToLoad=photoToLoad;
        }

        @Override
        public void run() {
            if(imageViewReused(photoToLoad.imageView, photoToLoad.url))
                return;
            Bitmap bmp = memory.get(photoToLoad.url+photoToLoad.limitSizes);
            if(bmp == null){
                bmp = getBitmapFromFileOrUrl(photoToLoad.url, photoToLoad.limitSizes);
                // Stores the result even when it is null; BitmapDisplayer then shows the request's
                // stub.
                memory.put(photoToLoad.url+photoToLoad.limitSizes, bmp);
                if(imageViewReused(photoToLoad.imageView, photoToLoad.url))
                    return;
            }
            // Only bitmaps that went through this task get the fade; memory hits in DisplayImage
            // are shown without it.
            BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad, fadeInAfterDownload);
            Activity a = (Activity) photoToLoad.imageView.getContext();
            a.runOnUiThread(bd);
            if(mDownloadListener!=null)
                mDownloadListener.onReceivedData(0, 0);
        }
    }

    //Used to display bitmap in the UI thread
    private class BitmapDisplayer implements Runnable
    {
        Bitmap bitmap;
        PhotoToLoad photoToLoad;
        boolean animateDisplay;
        public BitmapDisplayer(Bitmap b, PhotoToLoad p, boolean animate){bitmap=b;photoToLoad=p;animateDisplay = animate;}
        public void run()
        {
            if(imageViewReused(photoToLoad.imageView, photoToLoad.url))
                return;
            if(bitmap != null)
            {
                photoToLoad.imageView.setScaleType(photoToLoad.imageScale);
                photoToLoad.imageView.setImageBitmap(bitmap);
                if(this.animateDisplay) {
                    Animation fadeIn = AnimationUtils.loadAnimation(photoToLoad.imageView.getContext(), R.anim.show_image_anim);
                    fadeIn.setFillBefore(false);
                    photoToLoad.imageView.startAnimation(fadeIn);
                }
            }
            else {
                photoToLoad.imageView.setScaleType(photoToLoad.stubScale);
                photoToLoad.imageView.setImageResource(photoToLoad.stubDrawable);
            }
        }
    }
    
    /**
     * True when the view has no recorded URL, because it was cleared or given a null URL, or when
     * it now wants a different one.
     */
    private boolean imageViewReused(ImageView imageView, String url){
        String tag=imageViews.get(imageView);
        return tag == null || !tag.equals(url);
    }

    /**
     * TouchImageView always reloads; for other views a repeat request for the URL they already
     * hold is skipped, unless alwaysCheckIfDownloaded is set.
     */
    private boolean imageViewHasAlreadyLoadedThisUrl(ImageView imageView, String url){
        if(alwaysCheckIfDownloaded || imageView instanceof TouchImageView)
            return false;
        String tag=imageViews.get(imageView);
        return tag!=null && tag.equals(url);
    }

    private boolean pagerHasAlreadyLoadedUrls(ViewPager pager, JSONObject item){
        if(alwaysCheckIfDownloaded)
            return false;
        AdsListItemGalleryData tag=weakPagers.get(pager);
        return tag != null && tag.item.equals(item);
    }

    /**
     * Resets every cache and mapping and shuts down the executor; from then on new downloads are
     * rejected, and callers swallow the resulting exception.
     */
    public void clearMemory(boolean withRecycle)
    {
        imageViews.clear();
        weakPagers.clear();
        memory.clear();
        executorService.shutdown();
    }

    /**
     * Shows the default image centered inside the view, decodes the file in an AsyncTask, and on
     * success switches to the bitmap with center crop; a failed decode leaves the default image in
     * place.
     */
    public static void displayBitmapAsync(final ImageView iv, String filePath, int logSize){
        try{
            iv.setImageResource(R.drawable.default_no);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }catch(Exception ex){ex.printStackTrace();}
        new AsyncTask<String, Void, Bitmap>(){

            @Override
            protected Bitmap doInBackground(String... params) {
                // The size limit travels as a string parameter and is parsed back here, so execute
                // must pass it as decimal text.
                return Session.readDownscaledBitmap(new File(params[0]), Integer.parseInt(params[1]));
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                if(result != null){
                    try{
                        iv.setImageBitmap(result);
                        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }catch(Exception ex){ex.printStackTrace();}
                }
            }
        }.execute(filePath, logSize+"");
    }

}
