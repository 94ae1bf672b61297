/*
 * A full-screen image viewer for a JSON list of images that pans, pinch-zooms and flings between
 * them. When given a manager and a toolbar, it can also rotate, delete or set a main photo through
 * server calls. Touches pass through a scale detector, a fling detector and the view's own touch
 * listener, and all three edit one shared Matrix that is pushed to the view with setImageMatrix.
 * ObjectAnimator drives the property names "matrixTrans", "matrixRotation" and "matrixAnimation",
 * which resolve by reflection to the setMatrix... setters below. setInitialMatrix refits and
 * centers the image from width and height (set in onMeasure) and bmWidth and bmHeight (set in
 * setImageBitmap), while zoomInImage_v11 fills the list, index, loader and thumbnail that loading
 * and navigation read.
 */
package ng.jiji.app.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.app.interfaces.NavigateCallbacks;
import ng.jiji.app.menu.Previews;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class TouchImageView extends ImageView implements View.OnClickListener {

	// These matrices will be used to scale points of the image
	Matrix matrix = new Matrix();
	/**
	 * Start and end values of the 3x3 matrix that setMatrixAnimation interpolates between;
	 * setInitialMatrix fills both when it runs animated.
	 */
	float[] sourceMatrix = new float[9];
	float[] destMatrix = new float[9];

	// The states (events) which the user is trying to perform
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	static final int FLING = 3;
	/**
	 * CLICK is compared against pixel distances in ACTION_UP and is never stored in mode.
	 */
	static final int CLICK = 3;
	int mode = NONE;

	// These PointF objects are used to record the point(s) the user is touching
	PointF last = new PointF();
	PointF start = new PointF();
	/**
	 * Bounds for saveScale, which is relative to the fitted size, so 1 means the image exactly
	 * fits the view.
	 */
	float minScale = 0.5f;
	float maxScale = 5.0f;

	/**
	 * Half of the empty margin on each axis after the image is fitted, so the image sits centered.
	 */
	float redundantXSpace, redundantYSpace;

	float width, height;
	private static final int ZOOM_DURATION = 200;
	/**
	 * origWidth and origHeight are the fitted image size in view pixels; onScale uses them to
	 * choose the zoom pivot.
	 */
	float right, bottom, origWidth, origHeight;
	/**
	 * Bitmap pixel size; these keep their previous values when a null bitmap is set.
	 */
	float bmWidth, bmHeight;
	float saveScale = 1f;
	
	ScaleGestureDetector mScaleDetector;
	GestureDetector mFlingDetector;
	ObjectAnimator mFlingAnimation;
	/**
	 * mFlingDestination is the total offset a fling glide will apply, and mAlreadyAnimatedOffset
	 * is the part already applied by earlier frames.
	 */
	PointF mFlingDestination, mAlreadyAnimatedOffset;
	/**
	 * Thumbnail rectangle in the parent's coordinates, used by animateToThumb to slide back.
	 */
	Rect startBounds;
	WeakReference<ImageLoader> mImageLoader;
	Previews.UserImagesManager mManager;
	View mToolRemove, mToolRotateLeft, mToolRotateRight;
	TextView mToolSetMain, mToolRotate;
	WeakReference<View> mThumbView;
	JSONArray images;
	/**
	 * Position of the shown image in images.
	 */
	int index = 0;
	
	/**
	 * mRotation is the angle currently applied to the matrix, and destRotation is the target
	 * angle, built up in steps of 90.
	 */
	float mRotation = 0, destRotation = 0;

	public TouchImageView(Context context) {
		super(context);
		sharedConstructing(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		sharedConstructing(context);
	}
	
	/**
	 * Clears the editing manager and tools through setEditableMode(null, null), then sets a top
	 * margin equal to the menu height and a bottom margin of zero.
	 */
	public void setCustomToolbarMode(View toolbar) {
		setEditableMode(null, null);

		RelativeLayout.LayoutParams params;
		if (getLayoutParams() instanceof RelativeLayout.LayoutParams)
			params = (RelativeLayout.LayoutParams) getLayoutParams();
		else
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.topMargin = getResources().getDimensionPixelSize(R.dimen.default_menu_height); 
		params.bottomMargin = 0;
	}
	
	/**
	 * A non-null manager enables the tool branches in onClick. The toolbar must contain all five
	 * ids, because each found view gets this view as its click listener.
	 */
	public void setEditableMode(Previews.UserImagesManager manager, View toolbar) {
		mManager = manager;
		if (toolbar == null) {
			mToolSetMain = null;
			mToolRemove = null;
			mToolRotate = null;
			mToolRotateLeft = null;
			mToolRotateRight = null;
		}
		else {
			mToolSetMain = (TextView) toolbar.findViewById(R.id.set_main_photo);
			mToolRemove = toolbar.findViewById(R.id.delete_photo);

			mToolRotate = (TextView) toolbar.findViewById(R.id.rotate);
			mToolRotateLeft = toolbar.findViewById(R.id.rotate_left);
			mToolRotateRight = toolbar.findViewById(R.id.rotate_right);
	
			mToolRemove.setOnClickListener(this);
			mToolSetMain.setOnClickListener(this);
			mToolRotate.setOnClickListener(this);
			mToolRotateLeft.setOnClickListener(this);
			mToolRotateRight.setOnClickListener(this);
		}
		
		RelativeLayout.LayoutParams params;
		if (getLayoutParams() instanceof RelativeLayout.LayoutParams)
			params = (RelativeLayout.LayoutParams) getLayoutParams();
		else
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.topMargin = getResources().getDimensionPixelSize(R.dimen.default_menu_height); 
		// While editing, the bottom margin leaves room for two toolbar heights; for example, a 48
		// px toolbar gives 96 px.
		params.bottomMargin = (manager != null ? getResources().getDimensionPixelSize(R.dimen.preview_toolbar_height) : 0) * 2; 
	}

	public interface OnNavigationListener {
		void onClose();
		void onIndexChanged(int index, int size, JSONObject currImage);
	}
	OnNavigationListener mNavigationListener;

	/**
	 * Reports the current index straight away, so the listener is in sync without waiting for
	 * navigation.
	 */
	public void setNavigationListener(OnNavigationListener listener) {
		mNavigationListener = listener;
		indexChanged();
	}

	/**
	 * Each cleanup step is wrapped on its own because the weak references stay null if
	 * zoomInImage_v11 never ran.
	 */
	public void free() {
		setVisibility(View.GONE);
		mNavigationListener = null;
		try { mThumbView.clear(); } catch (Exception e) {}
		try { mImageLoader.get().setDownloadListener(null); } catch (Exception e) {}
		try { mImageLoader.clear(); } catch (Exception e) {}
		mFlingAnimation = null;
		images = null;
		setImageResource(R.drawable.default_no);
	}

	/**
	 * Any failure, such as no listener, no list or an index out of range, is swallowed, so no
	 * notification is sent.
	 */
	private void indexChanged() {
		try {
			mNavigationListener.onIndexChanged(index, images.length(), images.getJSONObject(index));
		} catch (Exception e) {}
	}

	private void sharedConstructing(Context context) {
		super.setClickable(true);

		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Turns off the double-tap-and-drag zoom, so only two-finger pinches change the scale.
			mScaleDetector.setQuickScaleEnabled(false);
		}

		mFlingDetector = new GestureDetector(context, new FlingListener());
		mFlingDetector.setIsLongpressEnabled(false);
		matrix.setTranslate(1f, 1f);
		setImageMatrix(matrix);
		setScaleType(ScaleType.MATRIX);

		setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Both detectors see each event first, so ZOOM mode set in onScaleBegin is already
				// in place when the switch below runs.
				mScaleDetector.onTouchEvent(event);
				mFlingDetector.onTouchEvent(event);
				PointF curr;
				curr = new PointF(0f, 0f);
				// Multi-finger gestures use the average pointer position; for example, pointers at
				// (100,200) and (300,400) give (200,300).
				if (event.getPointerCount() > 1) {
					// average position of all pointers
					for (int i = event.getPointerCount() - 1; i >= 0; i--) {
						curr.offset(event.getX(i), event.getY(i));
					}
					curr.x /= event.getPointerCount();
					curr.y /= event.getPointerCount();
				} else {
					curr.offset(event.getX(), event.getY());
				}
				// getAction keeps the pointer index bits, so secondary-pointer down and up events
				// match none of these cases.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					last.set(curr.x, curr.y);
					start.set(last);
					if (mode == NONE)
						mode = DRAG;
					break;
				case MotionEvent.ACTION_UP:
					// A release under 3 px from the press on both axes counts as a tap. For
					// example, a press at (100,100) and a release at (102,101) snap the image back
					// and go through onClick, which closes the preview unless a tool was hit.
					int xDiff = (int) Math.abs(curr.x - start.x);
					int yDiff = (int) Math.abs(curr.y - start.y);
					if (xDiff < CLICK && yDiff < CLICK) {
						setInitialMatrix(true);
						TouchImageView.this.onClick(TouchImageView.this);
					} else {
						// A drag with almost no zoom, or a pinch that ends below the fitted size,
						// animates back to the fitted position.
						if (mode == DRAG && saveScale < 1.1)
							setInitialMatrix(true);
						else if (mode == ZOOM && saveScale < 1)
							setInitialMatrix(true);
					}
					mode = NONE;
					break;
				case MotionEvent.ACTION_MOVE:
					// Panning happens only in DRAG or FLING mode; during ZOOM, moves are ignored
					// and the ScaleListener does the work.
					if (mode == DRAG || mode == FLING) {
						PointF delta = new PointF(curr.x - last.x, curr.y - last.y);

						matrix.postTranslate(delta.x, delta.y);
						last.set(curr.x, curr.y);
					}
					break;
				}

				// The matrix is reapplied after every event, including events that did not change
				// it.
				setImageMatrix(matrix);
				invalidate();
				return true; // indicate event was handled
			}

		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (bm != null) {
			bmWidth = bm.getWidth();
			bmHeight = bm.getHeight();
		}
	}

	/**
	 * Called by the "matrixTrans" animator with fractions from 0 to 1. It applies only the change
	 * since the last frame; for example, with a destination of (400,0), fractions 0.25 and then
	 * 0.5 translate by 100 and then by another 100.
	 */
	@SuppressWarnings("unused")
	public void setMatrixTrans(float fraction) {
		PointF trans = new PointF(mFlingDestination.x * fraction, mFlingDestination.y * fraction);
		matrix.postTranslate(trans.x - mAlreadyAnimatedOffset.x, trans.y - mAlreadyAnimatedOffset.y);
		mAlreadyAnimatedOffset = trans;
		setImageMatrix(matrix);
		invalidate();
	}
	
	/**
	 * Called by the "matrixRotation" animator. It rotates by the difference from mRotation around
	 * the scaled view center; for example, going from 0 to 45 rotates by 45 degrees.
	 */
	@SuppressWarnings("unused")
	public void setMatrixRotation(float newRotation) {
		matrix.postRotate(newRotation - mRotation, width * saveScale / 2, height * saveScale / 2);
		mRotation = newRotation;
		setImageMatrix(matrix);
		invalidate();
	}
	
	/**
	 * Checks if there is an image after the current one
	 * @return true if there is a next image, false otherwise
	 */
	boolean hasNextImage() {
		// True only while at least one image follows the current index.
		return images != null && index < images.length() - 1;
	}
	
	/**
	 * Checks if there is an image before the current one
	 * @return true if there is a previous image, false otherwise
	 */
	boolean hasPrevImage() {
		return index > 0;
	}

	/**
	 * Used after a deletion: it clamps the index to the shortened list. For example, deleting the
	 * last of 3 images at index 2 moves to index 1, and an empty list gives -1, which closes the
	 * preview and returns false.
	 */
	boolean loadCurrentImageOrCancel() {
		boolean loaded = false;
		if (index >= images.length())
			index = images.length() - 1;
		if (index < 0) {
			cancelPreview(false);
		}
		else {
			loadImageAtIndex(index);
			setInitialMatrix(false);
			indexChanged();
			loaded = true;
		}
		return loaded;
	}
	
	/**
	 * Moving to a neighbor refits the new image without animation, which also resets the rotation
	 * to 0.
	 */
	public boolean loadNextImage() {
		boolean loaded = false;
		if (hasNextImage()) {
			index++;
			loadImageAtIndex(index);
			setInitialMatrix(false);
			indexChanged();
			loaded = true;
		}
		return loaded;
	}

	public boolean loadPrevImage() {
		boolean loaded = false;
		if (hasPrevImage()) {
			index--;
			loadImageAtIndex(index);
			setInitialMatrix(false);
			indexChanged();
			loaded = true;
		}
		return loaded;
	}

	/**
	 * The tag set here decides in onClick whether the rotate button enters rotate mode or saves.
	 */
	void updateRotateToolbar(boolean extended) {
		if (mManager != null) {
			if (extended) {
				mToolRotate.setTag("save");
				mToolRotate.setText("Save changes");
				mToolRotateLeft.setVisibility(View.VISIBLE);
				mToolRotateRight.setVisibility(View.VISIBLE);
			}
			else {
				mToolRotate.setTag("rotate");
				mToolRotate.setText("Rotate photo");
				mToolRotateLeft.setVisibility(View.GONE);
				mToolRotateRight.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Handles both the toolbar buttons and taps on the image itself. Any other view, or any click
	 * when no manager is set, closes the preview with the thumbnail animation.
	 */
	@Override
	public void onClick(View v) {
		if (mManager != null) {
			if (v == mToolRemove) {
				removeCurrent();
				return;
			}
			else if (v == mToolSetMain) {
				setCurrentAsMain();
				return;
			}
			else if (v == mToolRotate) {
				// The first tap refits the image and shows the left and right buttons; the next
				// tap, once the tag is "save", sends the rotation.
				if (v.getTag() != null && v.getTag().equals("save")) {
					rotateCurrent();
					return;
				}
				else {
					setInitialMatrix(false);
					updateRotateToolbar(true);
				}
				return;
			}
			else if (v == mToolRotateLeft) {
				animateRotate(true);
				updateRotateToolbar(true);
				return;
			}
			else if (v == mToolRotateRight) {
				animateRotate(false);
				updateRotateToolbar(true);
				return;
			}
		}
		
		cancelPreview(true);
	}

	void saveRotate() {
		
		
	}
	
	/**
	 * Rounds destRotation to the nearest multiple of 90 and maps it into the range 0 to 270. For
	 * example, -90 becomes 270, and 450 becomes 90.
	 */
	int normalizedAngle() {
		int angle = 0;
		angle = 90 * Math.round(destRotation / 90);
		while (angle < 0)
			angle += 360;
		angle %= 360;
		if (!(angle == 90 || angle == 180 || angle == 270))
			angle = 0;
		return angle;
	}
	
	/**
	 * Sends the inverse of the normalized angle to the server: one right turn (90) sends 270, and
	 * one left turn (-90, normalized to 270) sends 90. A net angle of 0 only shows a toast.
	 */
	void rotateCurrent() {
		try {
			final JSONObject im = images.getJSONObject(index);
			long id = im.getLong("id");
			// The context must implement NavigateCallbacks; if the cast fails, the outer catch
			// silently does nothing.
			final NavigateCallbacks sender = (NavigateCallbacks) getContext();
			final int angle = (360 - normalizedAngle()) % 360;
			if (angle == 0) {
				Toast.makeText(getContext(), "Photo has not been changed. Nothing to do.", Toast.LENGTH_SHORT).show();
			}
			else {
				final Dialog dlg = sender.progressDlg(R.string.requesting_data);
				Api.userAdvertImageRotate(sender, id, angle, new OnFinish() {
					@Override
					public void onFinish(JSONObject result, Status status) {
						try { dlg.dismiss(); } catch (Exception e) {}
						if (status == Status.S_OK) {
							try {
								// Any reply without status "ok" shows its message, then its
								// result, or else a generic text, and returns before touching the
								// cache or the list.
								if (result.isNull("status") || !result.getString("status").equals("ok")) {
									try {
										if (! result.isNull("message"))
											Toast.makeText(getContext(), result.getString("message"), Toast.LENGTH_SHORT).show();
										else if (! result.isNull("result"))
											Toast.makeText(getContext(), result.getString("result"), Toast.LENGTH_SHORT).show();
										else
											Toast.makeText(getContext(), "Error. Please, try again later", Toast.LENGTH_SHORT).show();
									}
									catch (Exception e) {
										e.printStackTrace();
									}
									return;
								}
							}
							catch (Exception e) {
								e.printStackTrace();
							}
							// rotateCache returning true means the local cached copy was rotated,
							// and the toast is chosen accordingly.
							boolean cacheRotated = false;
							try {
								cacheRotated = mImageLoader.get().rotateCache(TouchImageView.this, im, angle);
							}
							catch (Exception e) {
								e.printStackTrace();
							}
							
							try {
								// The manager receives the server's new image id, or -1 when the
								// reply has none.
								if (mManager != null)
									images = mManager.imageRotated(images, im, result.optInt("img_id", -1));
							}
							catch (Exception e) {
								e.printStackTrace();
							}
							
							Toast.makeText(getContext(), cacheRotated ? "Changes have been saved successfully!" : "Changes have been saved and will be applied within 5 minutes!", Toast.LENGTH_SHORT).show();
							((View) mToolRotate.getParent()).setVisibility(View.GONE);
						}
						else {
							Toast.makeText(getContext(), "Connection error", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		} catch (Exception e) {}
	}

	/**
	 * Each tap adds ±90 to destRotation and restarts the animation from the current mRotation, so
	 * quick repeated taps chain; for example, two right taps animate toward 180.
	 */
	void animateRotate(boolean left) {
		destRotation += left ? -90 : 90;
		try {
			if (mFlingAnimation != null && mFlingAnimation.isRunning())
				mFlingAnimation.cancel();
		}
		catch (Exception e) {}
		mFlingAnimation = ObjectAnimator.ofFloat(TouchImageView.this, "matrixRotation", mRotation, destRotation);
		mFlingAnimation.setInterpolator(new DecelerateInterpolator());
		mFlingAnimation.setDuration(500);
		mFlingAnimation.start();
	}
	
	/**
	 * On success, the manager rebuilds the list and the toolbar is refreshed for the same image
	 * object.
	 */
	void setCurrentAsMain() {
		try {
			final JSONObject im = images.getJSONObject(index);
			long id = im.getLong("id");
			final NavigateCallbacks sender = (NavigateCallbacks) getContext();
			Dialog dlg = sender.progressDlg(R.string.requesting_data);
			Api.userAdvertImageSetMain(sender, id, new OnFinish() {
				@Override
				public void onFinish(JSONObject result, Status status) {
					try { dlg.dismiss(); } catch (Exception e) {}
					if (status == Status.S_OK) {
						if (mManager != null)
							images = mManager.mainPhotoChanged(images, im);
						updateToolbar(im);
					}
				}
			});
			
		} catch (Exception e) {}
		
	}
	
	/**
	 * After confirmation, an image with no id is removed locally without a server call. Otherwise,
	 * the list changes only after the delete request succeeds; in both cases the viewer then moves
	 * to a remaining image or closes.
	 */
	void removeCurrent() {
		
		new AlertDialog.Builder(getContext())
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("Delete photo")
			.setMessage("Are you sure you want to delete this photo?")
			.setPositiveButton("Yes, delete", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					try {
						final JSONObject im = images.getJSONObject(index);
						long id = im.optLong("id", -1);
						if (id == -1) {
							if (mManager != null)
								images = mManager.photoDeleted(images, im);
							loadCurrentImageOrCancel();
						}
						else {
							final NavigateCallbacks sender = (NavigateCallbacks) getContext();
							Dialog dlg = sender.progressDlg(R.string.requesting_data);
							Api.userAdvertImageDelete(sender, id, new OnFinish() {
								@Override
								public void onFinish(JSONObject result, Status status) {
									try { dlg.dismiss(); } catch (Exception e) {}
									if (status == Status.S_OK) {
										if (mManager != null)
											images = mManager.photoDeleted(images, im);
										loadCurrentImageOrCancel();
									}
								}
							});
						}
					} catch (Exception e) {}
						
				}
			}).setNegativeButton("No", null).show();
				
		
	}
	
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			mode = ZOOM;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// The factor for each event is clamped to 0.8–1.2, and the total to minScale–maxScale.
			// For example, at 4.5 a factor of 1.2 would give 5.4, so saveScale becomes 5 and the
			// applied factor becomes 5/4.5, about 1.11.
			float mScaleFactor = Math.min(Math.max(.8f, detector.getScaleFactor()), 1.2f);
			float origScale = saveScale;
			saveScale *= mScaleFactor;
			if (saveScale > maxScale) {
				saveScale = maxScale;
				mScaleFactor = maxScale / origScale;
			} else if (saveScale < minScale) {
				saveScale = minScale;
				mScaleFactor = minScale / origScale;
			}

			right = width * saveScale - width - (2 * redundantXSpace * saveScale);
			bottom = height * saveScale - height - (2 * redundantYSpace * saveScale);
			// While the scaled image is no larger than the view on either axis, zoom pivots on the
			// view center; after that, it pivots on the fingers' focus point.
			if (origWidth * saveScale <= width || origHeight * saveScale <= height) {
				matrix.postScale(mScaleFactor, mScaleFactor, width / 2, height / 2);
			} else {
				matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
			}

			return true;
		}
	}
	
	private class FlingListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Attaches the end action to the animator that onFling has just created, so it must run
		 * before start(). A mainly horizontal fling drops its vertical part and, when a neighbor
		 * exists, loads the next image (left fling) or the previous one (right fling). Any other
		 * fling closes the preview when the glide ends.
		 */
		private void handleOnFinish(float velocityX, float velocityY) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					mFlingDestination.y = 0f;
					if (velocityX < 0  && hasNextImage()) {
						mFlingAnimation.addListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								loadNextImage();
							}
						});
						return;
					} else if (velocityX > 0 && hasPrevImage()) {
						mFlingAnimation.addListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								loadPrevImage();
							}
						});
						return;
					}
				} else {
					mFlingDestination.x = 0f;
				}
				mFlingAnimation.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						cancelPreview(false);
					}
				});
			}
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The threshold is twice the scaled view size per second; for example, at width 1080
			// and saveScale 1, horizontal flings need more than 2160 px/s.
			if (Math.abs(velocityX) > saveScale * width * 2 || Math.abs(velocityY) > saveScale * height * 2) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					// Dividing the velocity by this factor makes the dominant axis travel exactly
					// one view size. For example, vx -4320 with width 1080 gives a factor of 4, a
					// destination x of -1080 and a 250 ms glide.
					float animationDistanceFactor = Math.max(Math.abs(velocityX) / width, Math.abs(velocityY) / height); 
					mFlingDestination = new PointF(velocityX / animationDistanceFactor, velocityY / animationDistanceFactor);
					mAlreadyAnimatedOffset = new PointF(0, 0);
					mode = FLING;
					mFlingAnimation = ObjectAnimator.ofFloat(TouchImageView.this, "matrixTrans", 0, 1);
					mFlingAnimation.setDuration((int) (1000 / animationDistanceFactor));
					mFlingAnimation.setInterpolator(new DecelerateInterpolator());
					handleOnFinish(velocityX, velocityY);
					mFlingAnimation.start();
				}
				else {
					setInitialMatrix(false);
					TouchImageView.this.onClick(TouchImageView.this);
				}
			}
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && saveScale > 1.9f) {
				float lessAnimationDistanceFactor = 2.0f;
				mFlingDestination = new PointF(velocityX / 5 / lessAnimationDistanceFactor, velocityY / 5 / lessAnimationDistanceFactor);
				mAlreadyAnimatedOffset = new PointF(0, 0);
				mode = FLING;
				mFlingAnimation = ObjectAnimator.ofFloat(TouchImageView.this, "matrixTrans", 0, 1);
				mFlingAnimation.setDuration((int) (1000 / lessAnimationDistanceFactor));
				mFlingAnimation.setInterpolator(new DecelerateInterpolator());
				mFlingAnimation.start();
			}
			else {
				// Any other fling snaps back to the fitted position with animation.
				setInitialMatrix(true);
			}
			return true;
		}
	}

	/**
	 * Called by the "matrixAnimation" animator. It interpolates each matrix element linearly; for
	 * example, a scale of 2 moving to 1 is 1.5 at fraction 0.5.
	 */
	@SuppressWarnings("unused")
	public void setMatrixAnimation(float fraction) {
		float[] values = new float[sourceMatrix.length];
		for (int i = sourceMatrix.length - 1; i >= 0; i--) {
			values[i] = sourceMatrix[i] + (destMatrix[i] - sourceMatrix[i]) * fraction; 
		}
		matrix.setValues(values);
		setImageMatrix(matrix);
		invalidate();
	}
	
	/**
	 * The animated path keeps the current rotation and animates from the current matrix. The
	 * non-animated path resets the rotation to 0 and applies the result at once.
	 */
	private void setInitialMatrix(boolean animated) {
		if (animated) {
			// save current matrix
			matrix.getValues(sourceMatrix);
		}
		else {
			// reset new image to proper rotation
			mRotation = 0;
		}

		// reset new image
		float scaleX = width / bmWidth;
		float scaleY = height / bmHeight;
		// The image is fitted by the smaller axis ratio. For example, a 2000x1000 bitmap in a
		// 1080x1920 view gets scale 0.54, shows at 1080x540, and is centered with redundantYSpace
		// 690 and redundantXSpace 0.
		float scale = Math.min(scaleX, scaleY);
		matrix.setScale(scale, scale);
		setImageMatrix(matrix);
		saveScale = 1f;

		// Center the image
		redundantYSpace = height - (scale * bmHeight);
		redundantXSpace = width - (scale * bmWidth);
		redundantYSpace /= (float) 2;
		redundantXSpace /= (float) 2;

		matrix.postTranslate(redundantXSpace, redundantYSpace);

		origWidth = width - 2 * redundantXSpace;
		origHeight = height - 2 * redundantYSpace;
		right = width * saveScale - width - (2 * redundantXSpace * saveScale);
		bottom = height * saveScale - height - (2 * redundantYSpace * saveScale);

		// saveScale is 1 here, so the rotation pivots on the view center.
		matrix.postRotate(mRotation, width * saveScale / 2, height * saveScale / 2);
		
		// The fitted matrix becomes the animation target, and the view keeps the old matrix until
		// the "matrixAnimation" frames arrive.
		if (animated && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			matrix.getValues(destMatrix);
			mFlingAnimation = ObjectAnimator.ofFloat(TouchImageView.this, "matrixAnimation", 0, 1);
			mFlingAnimation.setDuration(300);
			mFlingAnimation.setInterpolator(new DecelerateInterpolator());
			mFlingAnimation.start();
		}
		else {
			setImageMatrix(matrix);
		}
	}

	/**
	 * Every measure pass refits the image and resets its rotation.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		setInitialMatrix(false);
	}

	/**
	 * Slides the view to the thumbnail's top in 100 ms, then restores the thumbnail's opacity and
	 * hides the view, whether the animation ends or is cancelled. It does nothing if startBounds
	 * was never set.
	 */
	private void animateToThumb() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && startBounds != null) {
			AnimatorSet set = new AnimatorSet();
			ObjectAnimator animation1 = ObjectAnimator.ofFloat(TouchImageView.this, View.Y, startBounds.top);
			set.play(animation1);
			set.setDuration(100);
			set.setInterpolator(new DecelerateInterpolator());
			set.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						try { mThumbView.get().setAlpha(1f); } catch (Exception e) {}
						TouchImageView.this.setVisibility(View.GONE);
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						try { mThumbView.get().setAlpha(1f); } catch (Exception e) {}
						TouchImageView.this.setVisibility(View.GONE);
					}
				}
			});
			set.start();
		}
	}

	/**
	 * "Zoom" animation helper which shows image view starting from view given. 
	 */
	public void zoomInImage_v11(final View thumbView, JSONArray imageArray, int idx, ImageLoader imageLoader) {
		// Runs only on Honeycomb and later, where the property animators used here exist.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			
			mImageLoader = new WeakReference<ImageLoader>(imageLoader);
			mThumbView = new WeakReference<View>(thumbView);
			images = imageArray;
			index = idx;
			
			loadImageAtIndex(index);
			

			startBounds = new Rect();
			final Rect finalBounds = new Rect();
			final Point globalOffset = new Point();

			// Both rectangles are global; subtracting the parent's global offset turns them into
			// parent coordinates, and the final top is pushed down by the menu height.
			thumbView.getGlobalVisibleRect(startBounds);
			((View)getParent()).getGlobalVisibleRect(finalBounds, globalOffset);
			
			int menu = getContext().getResources().getDimensionPixelSize(R.dimen.default_menu_height);
			
			startBounds.offset(-globalOffset.x, -globalOffset.y);
			finalBounds.offset(-globalOffset.x, -globalOffset.y + menu);

			// Moves the start up by half of the space left beside the thumbnail; for example, a
			// 1920 px parent, a 150 px menu and a 300 px thumbnail move it up by 735 px.
			startBounds.offset(0, -(finalBounds.height()-menu-startBounds.height())/2);
			
			// The thumbnail is dimmed while the preview is open; animateToThumb and cancelPreview
			// set it back to 1.
			thumbView.setAlpha(.5f);
			
			setVisibility(View.VISIBLE);
			
			AnimatorSet set = new AnimatorSet();
			// The view slides from the thumbnail position to its final top while fading from 0.5
			// to 1 over ZOOM_DURATION.
			set.play(ObjectAnimator.ofFloat(TouchImageView.this, View.Y, startBounds.top, finalBounds.top)).with(
					ObjectAnimator.ofFloat(TouchImageView.this, View.ALPHA, 0.5f, 1f));
			set.setDuration(ZOOM_DURATION);
			set.setInterpolator(new DecelerateInterpolator());
			set.start();
		}

	}
	
	/**
	 * Clears the image and tells the listener before hiding the view, either at once or through
	 * the slide back to the thumbnail.
	 */
	public void cancelPreview(boolean animated) {
		try {
			this.setImageBitmap(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mNavigationListener != null)
			mNavigationListener.onClose();
		try {
			if (animated) {
				animateToThumb();
			}
			else {
				setVisibility(View.GONE);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					try {
						mThumbView.get().setAlpha(1f);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An image with no positive id gets a disabled set-main button and a hidden rotate group. A
	 * main image shows a disabled "Main photo" label, and any other image gets an enabled bold
	 * button.
	 */
	void updateToolbar(JSONObject im) {
		if (mManager != null) {
			boolean rotationEnabled = true;
			if (im.optInt("id", 0) <= 0) {
				rotationEnabled = false;
				mToolSetMain.setEnabled(false);
				mToolSetMain.setText("Set photo as main");
				mToolSetMain.setTypeface(null, Typeface.BOLD);
			}
			else {
				if (im.optBoolean("is_main", false)) {
					mToolSetMain.setText("Main photo");
					mToolSetMain.setTypeface(null, Typeface.NORMAL);
					mToolSetMain.setEnabled(false);
				}
				else {
					mToolSetMain.setText("Set photo as main");
					mToolSetMain.setEnabled(true);
					mToolSetMain.setTypeface(null, Typeface.BOLD);
				}
			}
			
			if (rotationEnabled)
				((View) mToolRotate.getParent()).setVisibility(View.VISIBLE);
			else
				((View) mToolRotate.getParent()).setVisibility(View.GONE);
		}
	}
	
	void loadImageAtIndex(int index) {
		View parent = (View) getParent(); 
		try {
			JSONObject im = images.getJSONObject(index);
			destRotation = 0;
			updateToolbar(im);
			updateRotateToolbar(false);
			String url = im.getString("url");
			if (url.equals("memory")) {
				url = im.getString("file");
				if (!url.startsWith("file://"))
					url = "file://" + url;
			}
			mImageLoader.get().DisplayImage(url, TouchImageView.this, ScaleType.MATRIX, R.drawable.default_no, ScaleType.CENTER_INSIDE, Math.max(parent.getWidth(), parent.getHeight()));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
