/*
 * Loads thumbnails for image cells off the main thread and posts them back.
 * loadImageFromFileOrGalleryId tags the ImageView with the file path and shows a memory-cache hit
 * at once. On a miss it clears the view and queues a ReadBitmapTask on a three-thread pool. The
 * task decodes a downscaled file, falls back to a MediaStore thumbnail through
 * IGalleryImageProvider, and sends the result to a main-looper Handler. That handler caches the
 * bitmap and sets it only if the view's tag still matches, so recycled cells never show another
 * row's image.
 */
package ng.jiji.app.pages.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ng.jiji.app.R;
import ng.jiji.imageloader.cache.ImagesMemoryCache;
import ng.jiji.utils.images.ImageUtils;

public class GalleryImageLoader implements IGalleryImageProvider {

	/**
	 * View tag key holding the path of the latest image requested for that view.
	 */
	private static final int TAG_THUMBNAIL_ID = R.id.img_url_tag;
	private final Context appContext;

	private final ImagesMemoryCache imagesMemoryCache;
	private final ExecutorService executorService;

	private final Handler onBitmapLoadedHandler;

	GalleryImageLoader(Context appContext) {
		this.appContext = appContext;
		imagesMemoryCache = new ImagesMemoryCache();

		// At most three decodes run at once, and further tasks wait in the pool's queue.
		executorService = Executors.newFixedThreadPool(3);

		// Bound to the main looper, so cache writes and ImageView updates happen on the UI thread.
		onBitmapLoadedHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				try {
					ImageDisplayInfo photo = (ImageDisplayInfo) msg.obj;
					// put to the cache
					imagesMemoryCache.put(photo.filePath, photo.bmp);
					// check if the image is still attached to the view
					ImageView img = photo.imageViewRef.get();
					// If the view was rebound to another path or collected, the bitmap is still
					// cached but not shown.
					if (img != null && photo.filePath.equals(img.getTag(TAG_THUMBNAIL_ID))) {
						img.setScaleType(ImageView.ScaleType.CENTER_CROP);
						img.setImageBitmap(photo.bmp);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	void loadImageFromFileOrGalleryId(ImageView img, final String filePath, final int imageGalleryId, int displaySize) {
		// Tagging happens before the cache check so that any pending load for the view's previous
		// path is ignored when it arrives.
		img.setTag(TAG_THUMBNAIL_ID, filePath);

		//check cache
		try {
			Bitmap cachedBitmap = imagesMemoryCache.get(filePath);
			if (cachedBitmap != null) {
				img.setImageBitmap(cachedBitmap);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		//set empty bitmap if not loaded
		img.setImageBitmap(null);

		//enqueue a task to load photo
		ImageDisplayInfo photo = new ImageDisplayInfo(img, filePath, imageGalleryId, displaySize);
		executorService.execute(new ReadBitmapTask(photo, this, onBitmapLoadedHandler));
	}

	@Override
	public Bitmap readImageFromGallery(int imageGalleryId) {
		Bitmap bmp = null;
		try {
			bmp = MediaStore.Images.Thumbnails.getThumbnail(appContext.getContentResolver(), imageGalleryId, MediaStore.Images.Thumbnails.MINI_KIND, null);
		} catch (Exception e) {
			try {
				bmp = MediaStore.Images.Thumbnails.getThumbnail(appContext.getContentResolver(), imageGalleryId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return bmp;
	}

	static class ImageDisplayInfo {
		/**
		 * Held weakly so that queued tasks do not keep views alive.
		 */
		private final WeakReference<ImageView> imageViewRef;

		private final String filePath;
		private final int imageGalleryId;
		private final int displaySize;

		/**
		 * Filled in by the worker thread before the message is sent.
		 */
		private Bitmap bmp;

		ImageDisplayInfo(ImageView img, String filePath, int imageGalleryId, int displaySize) {
			this.displaySize = displaySize;
			this.imageViewRef = new WeakReference<>(img);
			this.filePath = filePath;
			this.imageGalleryId = imageGalleryId;
		}
	}

	static class ReadBitmapTask implements Runnable {

		private final ImageDisplayInfo photoToLoad;
		private final Handler handler;
		private final IGalleryImageProvider galleryImageProvider;

		ReadBitmapTask(ImageDisplayInfo photoToLoad, IGalleryImageProvider galleryImageProvider, Handler h) {
			this.photoToLoad = photoToLoad;
			this.handler = h;
			this.galleryImageProvider = galleryImageProvider;
		}

		@Override
		public void run() {
			Bitmap bmp = null;
			try {
				// A failed decode is swallowed and leaves bmp null, which falls through to the
				// gallery thumbnail.
				bmp = ImageUtils.readDownscaledBitmap(new File(photoToLoad.filePath), photoToLoad.displaySize);
			} catch (Exception ignored) {
			}

			if (bmp == null) {
				//if can't load the file, then load the gallery thumbnail
				bmp = galleryImageProvider.readImageFromGallery(photoToLoad.imageGalleryId);
			}

			// When both sources fail nothing is posted, so the cell stays blank.
			if (bmp != null) {
				photoToLoad.bmp = bmp;
				Message msg = handler.obtainMessage(0, photoToLoad);
				handler.sendMessage(msg);
			}
		}
	}
}
