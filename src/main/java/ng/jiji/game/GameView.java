/*
 * Runs a falling-object game on a custom Android view and lets the player drag a sprite
 * horizontally. The engine adds objects through the IGameView methods. Each onDraw places every
 * object from the time since its creation, drops objects that have passed the bottom, tests each
 * remaining one against the player box and reports hits to the listener. Objects the engine
 * removes move to a dead list, where they play a short shrink or explosion animation. Sizes and
 * bitmaps depend on view width and column count and are rebuilt when either changes.
 */
package ng.jiji.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class GameView extends View implements View.OnTouchListener, GameEngine.IGameView {

	public GameView(Context context) {
		super(context);
		init(context, null);
	}

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * gameObjects are still falling and collide, deadObjects only play their exit animation, and
	 * staticObjects are scenery without collisions.
	 */
	private final LinkedList<GameObject> gameObjects = new LinkedList<>();
	private final LinkedList<GameObject> deadObjects = new LinkedList<>();
	private final LinkedList<GameStaticObject> staticObjects = new LinkedList<>();
	private IGameEventListener listener;

	private Bitmap[] gameObjectsBitmaps;
	private Bitmap[] staticObjectsBitmaps;
	private Paint paint;
	/**
	 * initSizes rebuilds bitmaps only when the new width differs from this field, so its starting
	 * value decides whether the first call builds them.
	 */
	private int width = 10;
	private int height = 10;
	private int columnCount = 11;
	private float rowWidth;
	private PlayerState playerState = PlayerState.DISABLED;
	private PointF playerCenter = new PointF();
	private float playerBottomMargin = 10;
	private PointF playerSize = new PointF();
	private float initialObjectSpeed = 0.1f;
	private Bitmap[] playerBitmaps;
	private boolean playerDragged = false;
	private float initialRotateSpeed = 0.1f;
	private long playerAnimationStart = 0;
	private long fpsTime = 0;
	private int frames = 0;
	private long lastAliveTime; // только пока нет взрыва

	private static final long BLOW_ANIMATION_TIME = 3000;
	private static final long COIN_CONSUME_ANIMATION_TIME = 300;
	private static final long PLAYER_ANIMATION_TIME = 300;

	private void init(Context context, AttributeSet attrs) {

		Log.v("game", "view ha: " + isHardwareAccelerated());

		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnTouchListener(this);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		final float densityFactor = getResources().getDisplayMetrics().density;
		// Speed is in pixels per millisecond, 100 dp per second: at density 2 it is 0.2 px/ms.
		initialObjectSpeed = 100 * densityFactor / 1000;
		initialRotateSpeed = 0.18f;
		playerBottomMargin = 70 * densityFactor;

		initSizes(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
	}


	private void initSizes(int w, int h) {
		if (width != w) {
			this.width = w;
			playerCenter.x = this.width / 2f;
			// Example: width 1080 with 11 columns gives about 98.2 px per column, so the player is
			// about 98.2 px wide and 130.8 px tall after the fixed aspect ratio.
			rowWidth = this.width / (float) columnCount;
			this.playerSize.x = rowWidth;
			this.playerSize.y = playerSize.x / 0.75085324f;
			// Order matters: the draw methods pick index 0 small enemy, 1 big enemy, 2 coin and
			// any other type, 3 explosion.
			gameObjectsBitmaps = new Bitmap[] {
					getBitmapOfWidth(R.drawable.g_enemy_small, (int)(rowWidth * 0.6f)),
					getBitmapOfWidth(R.drawable.g_enemy_big, (int)(rowWidth * 0.9f)),
					getBitmapOfWidth(R.drawable.g_coin, (int)(rowWidth * 1f)),
					getBitmapOfWidth(R.drawable.g_bang, (int)(rowWidth * 1.5f)),
			};
			// drawPlayer uses index 0 for NORMAL and DISABLED, 2 for GAIN and 3 for FAIL.
			playerBitmaps = new Bitmap[] {
					getBitmapOfWidth(R.drawable.g_rocket, (int)playerSize.x),
					getBitmapOfWidth(R.drawable.g_rocket_disabled, (int)playerSize.x),
					getBitmapOfWidth(R.drawable.g_rocket_gain, (int)playerSize.x),
					getBitmapOfWidth(R.drawable.g_rocket_fail, (int)playerSize.x),
			};
			// Indexed directly by GameStaticObject.type.
			staticObjectsBitmaps = new Bitmap[] {
				getBitmapOfWidth(R.drawable.g_static_1, (int)(rowWidth * 0.5f)),
				getBitmapOfWidth(R.drawable.g_static_2, (int)(rowWidth * 0.5f)),
				getBitmapOfWidth(R.drawable.g_static_3, (int)(rowWidth * 2f)),
			};
		}
		// Height is applied on every call, so the player's vertical position follows resizes even
		// when width is unchanged.
		this.height = h;
		playerCenter.y = height - playerBottomMargin - playerSize.y / 2f;
	}

	/**
	 * Scales by width and keeps the aspect ratio, e.g. a 200 px resource asked for 59 px uses
	 * scale 0.295; the decoded original is recycled only when a scaled copy replaces it.
	 */
	Bitmap getBitmapOfWidth(int resId, int width) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
		if (bitmap.getWidth() == width)
			return bitmap;
		float scale = width / (float)bitmap.getWidth();
		Matrix scaleMx = new Matrix();
		scaleMx.postScale(scale, scale);
		Bitmap res = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMx, true);
		bitmap.recycle();
		return res;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Sizes from the constructor come from the display, so the first real layout or any resize
		// rebuilds them here.
		if (getWidth() != width || getHeight() != height) {
			Log.v("game", "canvas ha: " + canvas.isHardwareAccelerated());
			initSizes(getWidth(), getHeight());
		}

		paint.setAlpha(255);
		// static objects
		for (final Iterator<GameStaticObject> iter = staticObjects.iterator(); iter.hasNext(); ) {
			final GameStaticObject obj = iter.next();
			if (!drawStaticObjectAtTime(canvas, obj, lastAliveTime))
				iter.remove();
		}

		paint.setAlpha(255);
		// After FAIL, lastAliveTime stops advancing, which freezes falling objects in place, while
		// dead animations below keep using the current time.
		final long time = System.currentTimeMillis();
		if (playerState != PlayerState.FAIL)
			lastAliveTime = time;
		// moving objects
		for (final Iterator<GameObject> iter = gameObjects.iterator(); iter.hasNext(); ) {
			final GameObject obj = iter.next();
			if (!drawGameObjectAtTime(canvas, obj, lastAliveTime))
				iter.remove();
		}
		// player
		paint.setAlpha(255);
		drawPlayer(canvas, playerState);

		// dead objects
		for (final Iterator<GameObject> iter = deadObjects.iterator(); iter.hasNext(); ) {
			final GameObject obj = iter.next();
			// a is animation progress: explosions run 3000 ms, other types 300 ms, so a coin hit
			// 150 ms ago gives 0.5; entries past 1 are dropped.
			float a = (float) (time - obj.interactionTime) / (obj.type == GameObject.Type.BLOW ? BLOW_ANIMATION_TIME : COIN_CONSUME_ANIMATION_TIME);
			if (a < 0)
				a = 0;
			if (a > 1) {
				iter.remove();
				continue;
			}
			drawDeadObjectAtTime(canvas, obj, obj.interactionTime, a);
		}

		// Self-invalidation keeps a redraw loop running; it stops only when the player has failed
		// and no dead animation is left.
		if (playerState != PlayerState.FAIL || !deadObjects.isEmpty())
			invalidate();
	}

	/**
	 * Returns false once the object's position reaches the view height, which tells onDraw to
	 * remove it.
	 */
	private boolean drawStaticObjectAtTime(Canvas canvas, GameStaticObject obj, long time) {
		final Bitmap bmp = staticObjectsBitmaps[obj.type];
		final long t = time - obj.creationTime;
		final float x = obj.x * width;
		float y = calculateYCoordinate(t, obj.speed);
		if (y < height) {
			float halfHeight = bmp.getHeight() / 2f;
			// After this shift y is the bitmap centre and its bottom edge sits at the time-based
			// position, so objects enter from above the top edge; rotation and scale pivot on the
			// centre.
			y = y - halfHeight;
			canvas.save();
			paint.setAlpha(obj.alpha);
			if (obj.rotation != 0)
				canvas.rotate(obj.rotation, x, y);
			canvas.scale(obj.size, obj.size, x, y);
			canvas.drawBitmap(bmp, x - bmp.getWidth() / 2f, y - halfHeight, paint);
			canvas.restore();
			return true;
		}
		return false;
	}

	/**
	 * Non-DISABLED states keep scale 0.5, a vertical factor of 1.0; DISABLED pulses over 600 ms,
	 * e.g. 150 ms in gives a=150, scale 0.5.
	 */
	public void drawPlayer(Canvas canvas, PlayerState playerState) {
		float scale = 0.5f;
		Bitmap bitmap;
		switch (playerState) {
			case NORMAL:
				bitmap = playerBitmaps[0];
				paint.setAlpha(255);
				break;
			case GAIN:
				bitmap =  playerBitmaps[2];
				paint.setAlpha(255);
				break;
			case FAIL:
				bitmap = playerBitmaps[3];
				playerDragged = false;
				paint.setAlpha(255);
				break;
			default:
				bitmap =  playerBitmaps[0];
				paint.setAlpha(160);
				long a = (System.currentTimeMillis() - playerAnimationStart) % 600;
				if (a > 300)
					a = 600 - a;
				scale = a / 300f;
				break;

		}
		canvas.save();
		canvas.scale(1, scale * 0.2f + 0.9f, playerCenter.x, playerCenter.y);
		canvas.drawBitmap(bitmap,
				playerCenter.x - bitmap.getWidth() / 2f,
				playerCenter.y - bitmap.getHeight() / 2f,
				paint);
		canvas.restore();
	}

	/**
	 * Collision is tested only for objects still on screen and not after a failure, using the
	 * bitmap centre.
	 */
	public boolean drawGameObjectAtTime(Canvas canvas, GameObject obj, long time) {
		Bitmap bitmap;
		switch (obj.type) {
			case BIG_ENEMY:
				bitmap = gameObjectsBitmaps[1];
				break;
			case SMALL_ENEMY:
				bitmap = gameObjectsBitmaps[0];
				break;
			default:
				bitmap = gameObjectsBitmaps[2];
				break;
		}
		final long t = time - obj.creationTime;
		float x = calculateXCoordinate(obj.columnIndex);
		float y = calculateYCoordinate(t, obj.speed);
		if (y < height) {
			float halfHeight = bitmap.getHeight() / 2f;
			y = y - halfHeight;
			if (obj.rotateSpeed != 0) {
				canvas.save();
				float alpha = calculateObjectRotation(t, obj.rotateSpeed, obj.speed);
				canvas.rotate(alpha, x, y);
				canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - halfHeight, paint);
				canvas.restore();
			} else {
				canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - halfHeight, paint);
			}
			float pHalfHeight = playerSize.y / 2f;
			float pHalfWidth = playerSize.x / 2f;
			if (playerState != PlayerState.FAIL)
				checkObjectInteractionWithPlayer(obj,
					x, y, bitmap.getWidth() / 2, bitmap.getHeight() / 2,
					playerCenter.x, playerCenter.y, pHalfWidth, pHalfHeight);
			return true;
		}
		return false;
	}

	/**
	 * time is the interaction time, so the object stays where it was hit. Enemies and coins shrink
	 * toward the player centre and fade from alpha 255 to 55; an explosion grows to full size in
	 * the first 1/15 of its run (200 ms) and sits halfway between object and player.
	 */
	public void drawDeadObjectAtTime(Canvas canvas, GameObject obj, long time, float a) {
		Bitmap bitmap;
		switch (obj.type) {
			case BIG_ENEMY:
				bitmap = gameObjectsBitmaps[1];
				break;
			case SMALL_ENEMY:
				bitmap = gameObjectsBitmaps[0];
				break;
			case BLOW:
				bitmap = gameObjectsBitmaps[3];
				break;
			default:
				bitmap = gameObjectsBitmaps[2];
				break;
		}
		final long t = time - obj.creationTime;
		float x = calculateXCoordinate(obj.columnIndex);
		float y = calculateYCoordinate(t, obj.speed);
		if (y < height) {
			float halfHeight = bitmap.getHeight() / 2f;
			y = y - halfHeight;
			canvas.save();
			if (obj.type != GameObject.Type.BLOW) {
				canvas.scale(1 - a, 1 - a, playerCenter.x, playerCenter.y);
				paint.setAlpha(255 - (int)(a * 200));
			} else {
				float s = a * 15;
				if (s > 1)
					s = 1;
				paint.setAlpha(55 + (int) (s * 200));
				x = (x + playerCenter.x) / 2f;
				y = (y + playerCenter.y) / 2f;
				canvas.scale(s, s, x, y);
			}
			canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - halfHeight, paint);
			canvas.restore();
		}
	}

	/**
	 * Angle in degrees grows linearly with elapsed time, so faster falling objects also spin
	 * faster.
	 */
	private float calculateObjectRotation(long t, float rotateSpeed, float speed) {
		return t * rotateSpeed * initialRotateSpeed * speed;
	}

	/**
	 * Axis-aligned box overlap: both vertical and horizontal ranges must intersect, and it fires
	 * on every drawn frame while they do.
	 */
	private void checkObjectInteractionWithPlayer(final GameObject obj,
												  float x, float y, int halfWidth, int halfHeight, float playerX, float playerY, float playerHalfWidth, float playerHalfHeight) {
		if (y + halfHeight > playerY - playerHalfHeight && y - halfHeight < playerY + playerHalfHeight) {
			if (x + halfWidth > playerX - playerHalfWidth && x - halfWidth < playerX + playerHalfWidth) {
				// interaction
				obj.interactionTime = System.currentTimeMillis();
				if (listener != null) {
					listener.onGameObjectInteraction(obj);
				}
			}
		}
	}

	/**
	 * Example: 1000 ms at 0.2 px/ms with factor 1.5 gives y = 300 px.
	 */
	private float calculateYCoordinate(long t, float speedFactor) {
		return t * initialObjectSpeed * speedFactor;
	}

	/**
	 * Returns the column centre and accepts fractional columns: column 5 of 11 at width 1080 gives
	 * 490.9 + 49.1 = 540.
	 */
	float calculateXCoordinate(float column) {
		return (column / columnCount) * width + rowWidth / 2f;
	}

	@Override
	public void createGameObject(GameObject object) {
		gameObjects.add(object);
		invalidate();
	}

	@Override
	public void createStaticObjects(Collection<? extends GameStaticObject> objects) {
		staticObjects.addAll(objects);
		invalidate();
	}

	@Override
	public void removeGameObject(GameObject object) {
		// The dead animation is timed from obj.interactionTime, so it should be set before the
		// object arrives here.
		deadObjects.add(object);
		gameObjects.remove(object);
	}

	@Override
	public void setColumnCount(int count) {
		if (columnCount != count) {
			columnCount = count;
			// Clearing the width makes initSizes rebuild the column width, player size and bitmaps.
			int w = width;
			width = 0;
			initSizes(w, height);
		}
		invalidate();
	}

	@Override
	public void setPlayerLocation(float column) {
		playerCenter.x = calculateXCoordinate(column);
		invalidate();
	}

	@Override
	public void setPlayerState(PlayerState state) {
		playerState = state;
		// Restarts the DISABLED pulse from its lowest point.
		playerAnimationStart = System.currentTimeMillis();
		invalidate();
	}

	@Override
	public void removeAllGameObjects() {
		gameObjects.clear();
		deadObjects.clear();
		staticObjects.clear();
		invalidate();
	}

	@Override
	public void setObjectInteractionListener(IGameEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void createDeadObject(GameObject object) {
		deadObjects.add(object);
		invalidate();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (playerState == PlayerState.FAIL) {
			playerDragged = false;
			return false;
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				if (event.getX() > playerCenter.x - playerSize.x / 2f && event.getX() < playerCenter.x + playerSize.x / 2f) {
					playerDragged = true;
					return true;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				playerDragged = false;
				return true;
			case MotionEvent.ACTION_UP:
				playerDragged = false;
				return true;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_HOVER_MOVE:
				if (playerDragged) {
					playerCenter.x = event.getX();
					fixPlayerXCoordinate();
					return true;
				}
		}

		return false;
	}

	/**
	 * Keeps the whole sprite inside the view, e.g. half width 49 limits the centre to 49 to width
	 * minus 49.
	 */
	private void fixPlayerXCoordinate() {
		float halfWidth = playerSize.x / 2f;
		if (playerCenter.x < halfWidth)
			playerCenter.x = halfWidth;
		else if (playerCenter.x > width - halfWidth)
			playerCenter.x = width - halfWidth;
	}

}
