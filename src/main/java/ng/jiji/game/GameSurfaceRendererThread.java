/*
 * Runs the game's draw loop on its own thread, painting onto a SurfaceHolder canvas and acting as
 * the engine's view. The engine feeds it through the IGameView methods with three kinds of
 * objects: live falling objects, decorative static sprites, and dead objects that play a short
 * consume or blast animation. Each list is guarded by its own monitor, while size and bitmaps are
 * guarded by the surface holder lock that also wraps each frame. Positions are never stored: each
 * frame derives an object's y from the time since its creation and its x from its column, and
 * reports live objects that overlap the player to the listener. When the player fails, object time
 * freezes at the last alive moment, pending animations finish, and then the loop pauses.
 */
package ng.jiji.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

class GameSurfaceRendererThread extends Thread implements GameEngine.IGameView {
    /**
     * Fade-out length in milliseconds for every dead object that is not a BLOW; onDraw divides
     * elapsed time by it to get progress.
     */
    private static final long COIN_CONSUME_ANIMATION_TIME = 300;
    /**
     * How long a BLOW stays in deadObjects; its scale-up ends within the first fifteenth, so it
     * reaches full size after 200 ms.
     */
    private static final long BLOW_ANIMATION_TIME = 3000;
    /**
     * Half of one pulse cycle of the player sprite in drawPlayer's default branch; a full
     * grow-and-shrink takes 600 ms.
     */
    private static final long PLAYER_ANIMATION_TIME = 300;
    private final SurfaceHolder surfaceHolder;
    /**
     * Live objects that fall and can hit the player; guarded by locking the list itself, because
     * the engine adds and removes from another thread.
     */
    private final LinkedList<GameObject> gameObjects = new LinkedList<>();
    /**
     * Objects already hit, kept only while their animation runs.
     */
    private final LinkedList<GameObject> deadObjects = new LinkedList<>();
    private final LinkedList<GameStaticObject> staticObjects = new LinkedList<>();
    private final GamePlayer player = new GamePlayer();
    private final Resources resources;
    private volatile boolean isRunning = false;
    private volatile boolean isPaused = false;
    /**
     * Set by the view's touch handler and cleared on release or by drawPlayer on failure; true
     * while a drag is moving the player.
     */
    boolean playerDragged = false;
    private Rect bgRect = new Rect(0, 0, 100, 100), viewRect = new Rect(0, 0, 100, 100);
    private float initialObjectSpeed;
    private int width = 10;
    private int height = 10;
    /**
     * Number of columns objects fall in; the view width is split evenly between them.
     */
    private int columnCount = 11;
    private Paint paint;
    private Bitmap bgBitmap;
    private IGameEventListener listener;
    private float rowWidth;
    private int frames = 0;
    private long fpsTime = 0;
    private float initialRotateSpeed;
    /**
     * Bitmaps are picked by fixed index: game objects are small enemy, big enemy, coin, blast;
     * player is normal, disabled, gain, fail; static ones by GameStaticObject.type.
     */
    private Bitmap[] gameObjectsBitmaps;
    private Bitmap[] staticObjectsBitmaps;
    private Bitmap[] playerBitmaps;

    GameSurfaceRendererThread(SurfaceHolder surfaceHolder, Resources resources) {
        this.surfaceHolder = surfaceHolder;
        this.resources = resources;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // onDraw fills the whole view with this colour as the background before drawing sprites.
        paint.setColor(0xFF8F85CF);

        bgBitmap = BitmapFactory.decodeResource(resources, R.drawable.g_bg);
        bgRect.right = bgBitmap.getWidth();
        bgRect.bottom = bgBitmap.getHeight();

        // 100 dp per second turned into pixels per millisecond: at density 2 this is 0.2, so a
        // speed-1 object falls 200 px each second.
        initialObjectSpeed = 100 * resources.getDisplayMetrics().density / 1000f;
        // Degrees per millisecond: 180 degrees per second for an object whose rotateSpeed and
        // speed are both 1.
        initialRotateSpeed = 0.18f;

        player.bottomMargin = 70 * resources.getDisplayMetrics().density;
        fpsTime = System.currentTimeMillis();


        setSize(resources, resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels);
    }

    /**
     * Holds the surfaceHolder lock, the same one run() holds around each frame, so geometry and
     * bitmaps never change mid-frame. Bitmaps are rebuilt only when the width changes; a
     * height-only change just moves the player's row.
     */
    void setSize(Resources resources, int width, int height) {
        synchronized (surfaceHolder) {
            if (this.width != width) {
                this.width = width;
                viewRect.right = this.width;
                player.center.x = this.width / 2f;
                // Each column's width; at 1100 px and 11 columns this is 100 px, which also
                // becomes the player's width.
                rowWidth = (float) this.width / columnCount;
                player.size.x = rowWidth;
                // Fixes the player's width-to-height ratio at 0.75085324, so a 100 px wide player
                // is about 133 px tall.
                player.size.y = player.size.x / 0.75085324f;
                // Sprite widths are fractions of a column: small enemy 0.6, big enemy 0.9, coin 1,
                // blast 1.5.
                gameObjectsBitmaps = new Bitmap[]{getBitmapOfWidth(resources, R.drawable.g_enemy_small, (int) (rowWidth * 0.6f)),
                        getBitmapOfWidth(resources, R.drawable.g_enemy_big, (int) (rowWidth * 0.9f)),
                        getBitmapOfWidth(resources, R.drawable.g_coin, (int) (rowWidth * 1)),
                        getBitmapOfWidth(resources, R.drawable.g_bang, (int) (rowWidth * 1.5f))};
                playerBitmaps = new Bitmap[]{getBitmapOfWidth(resources, R.drawable.g_rocket, (int) player.size.x),
                        getBitmapOfWidth(resources, R.drawable.g_rocket_disabled, (int) player.size.x),
                        getBitmapOfWidth(resources, R.drawable.g_rocket_gain, (int) player.size.x),
                        getBitmapOfWidth(resources, R.drawable.g_rocket_fail, (int) player.size.x)};
                staticObjectsBitmaps = new Bitmap[]{getBitmapOfWidth(resources, R.drawable.g_static_1, (int) (rowWidth * 0.5f)),
                        getBitmapOfWidth(resources, R.drawable.g_static_2, (int) (rowWidth * 0.5f)),
                        getBitmapOfWidth(resources, R.drawable.g_static_3, (int) (rowWidth * 2f))};
            }
            this.height = height;
            viewRect.bottom = this.height;
            // Puts the player's bottom edge bottomMargin above the view's bottom; it needs
            // player.size.y, so it runs after the width branch.
            player.center.y = this.height - player.bottomMargin - player.size.y / 2;
        }
    }

    /**
     * Scales uniformly, so the height follows the image's own aspect ratio; an image already at
     * the wanted width is returned as decoded.
     */
    private Bitmap getBitmapOfWidth(Resources resources, int imageId, int width) {
        Bitmap loaded = BitmapFactory.decodeResource(resources, imageId);
        if (loaded.getWidth() == width) {
            return loaded;
        } else {
            float scale = (float) width / loaded.getWidth();

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap result = Bitmap.createBitmap(loaded, 0, 0, loaded.getWidth(), loaded.getHeight(), matrix, true);

            // The decoded source is no longer needed once the scaled copy exists, so its pixel
            // memory is released at once.
            loaded.recycle();

            return result;
        }
    }

    void setRunning(boolean running) {
        isRunning = running;
    }

    void setPaused(boolean paused) {
        isPaused = paused;
    }

    /**
     * Runs until setRunning(false) with no frame delay, so lockCanvas and unlockCanvasAndPost set
     * the pace.
     */
    @Override
    public void run() {
        Canvas c;
        boolean firstFrame = true;
        while (isRunning) {
            // While paused the loop neither locks nor draws, so the last posted frame stays on
            // screen, but it keeps spinning and still exits when isRunning drops.
            if (isPaused) continue;
            c = null;
            try {
                // lockCanvas can return null, for example when the surface is not ready; that pass
                // is skipped and nothing is posted.
                c = surfaceHolder.lockCanvas();
                if (c != null) {
                    if (firstFrame) {
                        Log.v("game", "canvas ha: " + c.isHardwareAccelerated());
                        firstFrame = false;
                    }
                    synchronized (surfaceHolder) {
                        onDraw(c);
                    }
                }
            } finally {
                if (c != null) {
                    surfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
    }

    /**
     * Draws the background, static sprites, live objects, the player and then dead-object
     * animations, so later layers cover earlier ones.
     */
    private void onDraw(Canvas canvas) {
        paint.setAlpha(255);
        canvas.drawRect(viewRect, paint);
        synchronized (staticObjects) {
            // Uses the last alive time from the previous frame, so after a FAIL the static sprites
            // freeze where they were.
            long currentTime = player.lastAliveTime;
            for (Iterator<GameStaticObject> i = staticObjects.iterator(); i.hasNext(); ) {
                GameStaticObject item = i.next();
                if (!drawStaticObjectAtTime(canvas, item, currentTime)) {
                    i.remove();
                }
            }
        }
        paint.setAlpha(255);
        long currentTime = System.currentTimeMillis();
        // lastAliveTime stops advancing once the player fails, which freezes falling objects at
        // the moment of failure while dead animations keep using the real clock.
        if (player.state != PlayerState.FAIL) player.lastAliveTime = currentTime;
        synchronized (gameObjects) {
            for (Iterator<GameObject> i = gameObjects.iterator(); i.hasNext(); ) {
                GameObject item = i.next();
                // An object that has fallen past the view returns false and is dropped here;
                // drawing may also report a collision to the listener.
                if (!drawGameObjectAtTime(canvas, item, player.lastAliveTime)) {
                    i.remove();
                }
            }
        }
        paint.setAlpha(255);
        drawPlayer(canvas, player.state);
        synchronized (deadObjects) {
            for (Iterator<GameObject> i = deadObjects.iterator(); i.hasNext(); ) {
                GameObject item = i.next();
                long animationTime = item.type == GameObject.Type.BLOW ? BLOW_ANIMATION_TIME : COIN_CONSUME_ANIMATION_TIME;
                // Example: a coin hit 150 ms ago has progress 0.5, and so does a blast hit 1500 ms
                // ago.
                float progress = (currentTime - item.interactionTime) / (float) animationTime;
                // interactionTime can be stamped after currentTime within this same frame, which
                // gives a small negative value, so it is clamped.
                if (progress < 0) {
                    progress = 0;
                }
                if (progress > 1) {
                    i.remove();
                } else {
                    drawDeadObjectAtTime(canvas, item, item.interactionTime, progress);
                }
            }
            // After a failure the loop pauses as soon as the last animation is gone, leaving the
            // final frame on screen.
            if (player.state == PlayerState.FAIL && deadObjects.isEmpty()) {
                setPaused(true);
            }
        }
    }

    /**
     * Returns false once the object's unscaled bottom edge, which sits at the distance fallen,
     * reaches the view height; that tells the caller to remove it.
     */
    private boolean drawStaticObjectAtTime(Canvas c, GameStaticObject item, long currentTime) {
        Bitmap itemBitmap = staticObjectsBitmaps[item.type];
        long time = currentTime - item.creationTime;
        float x = item.x * width;
        float y = calculateYCoordinate(time, item.speed);
        if (y < height) {
            float halfHeight = itemBitmap.getHeight() / 2f;
            // y becomes the sprite's vertical centre and serves as the pivot for rotation and
            // scale; the bitmap is then drawn half its height above that.
            y = y - halfHeight;
            c.save();
            paint.setAlpha(item.alpha);
            if (item.rotation != 0) {
                c.rotate(item.rotation, x, y);
            }
            c.scale(item.size, item.size, x, y);
            c.drawBitmap(itemBitmap, x - itemBitmap.getWidth() / 2f, y - halfHeight, paint);
            c.restore();
            return true;
        }
        return false;
    }

    /**
     * Only the default branch animates; the fixed states keep sy at 0.5, which gives a vertical
     * scale of exactly 1.
     */
    private void drawPlayer(Canvas c, PlayerState state) {
        Bitmap bitmap;
        float sy = 0.5f;
        switch (state) {
            case NORMAL:
                bitmap = playerBitmaps[0];
                paint.setAlpha(255);
                break;
            case GAIN:
                bitmap = playerBitmaps[2];
                paint.setAlpha(255);
                break;
            case FAIL:
                bitmap = playerBitmaps[3];
                // Ends any drag in progress, so touch moves no longer shift the player after a
                // failure.
                playerDragged = false;
                paint.setAlpha(255);
                break;
            // Any other state draws the normal sprite semi-transparent with a pulse: anTime runs
            // from 0 to 599 ms and sy rises from 0 to 1 and falls back, so sy is 0.5 at both 150
            // and 450 ms.
            default:
                bitmap = playerBitmaps[0];
                paint.setAlpha(160);
                long anTime = (System.currentTimeMillis() - player.animationStart) % (PLAYER_ANIMATION_TIME * 2);
                sy = anTime > PLAYER_ANIMATION_TIME ? ((PLAYER_ANIMATION_TIME * 2 - anTime) / (float) PLAYER_ANIMATION_TIME) : anTime / (float) PLAYER_ANIMATION_TIME;
                break;
        }
        c.save();
        // Stretches the sprite vertically about the player's centre, between 0.9 and 1.1.
        c.scale(1, 0.9f + 0.2f * sy, player.center.x, player.center.y);
        c.drawBitmap(bitmap, player.center.x - bitmap.getWidth() / 2f, player.center.y - bitmap.getHeight() / 2f, paint);
        c.restore();
    }

    /**
     * Same placement and removal rule as static sprites, plus a box collision test against the
     * player while the player has not failed.
     */
    private boolean drawGameObjectAtTime(Canvas c, GameObject item, long currentTime) {
        Bitmap itemBitmap;
        switch (item.type) {
            case SMALL_ENEMY:
                itemBitmap = gameObjectsBitmaps[0];
                break;
            case BIG_ENEMY:
                itemBitmap = gameObjectsBitmaps[1];
                break;
            default:
                itemBitmap = gameObjectsBitmaps[2];
        }
        long time = currentTime - item.creationTime;

        float x = calculateXCoordinate(item.columnIndex);
        float y = calculateYCoordinate(time, item.speed);
        if (y < height) {
            float halfHeight = itemBitmap.getHeight() / 2f;
            y = y - halfHeight;
            if (item.rotateSpeed != 0) {
                c.save();
                float rotation = calculateObjectRotation(time, item.rotateSpeed, item.speed);
                c.rotate(rotation, x, y);
                c.drawBitmap(itemBitmap, x - itemBitmap.getWidth() / 2f, y - halfHeight, paint);
                c.restore();
            } else {
                c.drawBitmap(itemBitmap, x - itemBitmap.getWidth() / 2f, y - halfHeight, paint);
            }
            float playerHeight = player.size.y / 2f;
            float playerWidth = player.size.x / 2f;
            // The test runs on every frame the boxes overlap, on this thread and while gameObjects
            // is locked, so the listener may be called repeatedly for one object.
            if (player.state != PlayerState.FAIL) {
                checkObjectInteractionWithPlayer(item, x, y, itemBitmap.getWidth() / 2, itemBitmap.getHeight() / 2,
                        player.center.x, player.center.y, playerWidth, playerHeight);
            }
            return true;
        }
        return false;
    }

    /**
     * Draws a hit object frozen where it was at creationTime, which is its interaction time. Once
     * that position is past the view nothing is drawn, but the object stays in the list until its
     * progress passes 1.
     */
    private void drawDeadObjectAtTime(Canvas c, GameObject item, long creationTime, float progress) {
        Bitmap itemBitmap;
        switch (item.type) {
            case SMALL_ENEMY:
                itemBitmap = gameObjectsBitmaps[0];
                break;
            case BIG_ENEMY:
                itemBitmap = gameObjectsBitmaps[1];
                break;
            case BLOW:
                itemBitmap = gameObjectsBitmaps[3];
                break;
            default:
                itemBitmap = gameObjectsBitmaps[2];
                break;
        }
        long time = creationTime - item.creationTime;
        float x = calculateXCoordinate(item.columnIndex);
        float y = calculateYCoordinate(time, item.speed);
        if (y < height) {
            float halfHeight = itemBitmap.getHeight() / 2f;
            y = y - halfHeight;
            c.save();
            // Ordinary hits shrink toward the player's centre and fade: at progress 0.5 the scale
            // is 0.5 and the alpha is 155.
            if (item.type != GameObject.Type.BLOW) {
                float speed = 1 - progress;
                c.scale(speed, speed, player.center.x, player.center.y);
                paint.setAlpha(255 - (int) (progress * 200));
            } else {
                // A blast reaches full size by progress 1/15 and is drawn halfway between the
                // object and the player, with alpha rising from 55 to 255.
                float speed = Math.min(progress * 15, 1);
                paint.setAlpha((int) (200 * speed + 55));
                x = (x + player.center.x) / 2f;
                y = (y + player.center.y) / 2f;
                c.scale(speed, speed, x, y);
            }
            c.drawBitmap(itemBitmap, x - itemBitmap.getWidth() / 2f, y - halfHeight, paint);
            c.restore();
        }
    }

    private float calculateObjectRotation(long time, float rotateSpeed, float speed) {
        return time * rotateSpeed * initialRotateSpeed * speed;
    }

    /**
     * Axis-aligned overlap test of two boxes given by their centres and half extents; edges that
     * only touch do not count. It stamps the hit time that onDraw later uses for the dead
     * animation.
     */
    private void checkObjectInteractionWithPlayer(GameObject gameObject, float x, float y, int halfWidth, int halfHeight, float px, float py, float hpx, float hpy) {
        if (y + halfHeight > py - hpy && y - halfHeight < py + hpy) {
            if (x + halfWidth > px - hpx && x - halfWidth < px + hpx) {
                gameObject.interactionTime = System.currentTimeMillis();
                listener.onGameObjectInteraction(gameObject);
            }
        }
    }

    /**
     * Distance fallen in pixels from the top: at 0.3 px per ms, speed 1.5 and 2000 ms, it is 900.
     */
    private float calculateYCoordinate(long time, float speed) {
        return time * initialObjectSpeed * speed;
    }

    /**
     * Centre of a column in pixels; fractional columns give in-between positions. With width 1100
     * and 11 columns, column 3 maps to 350.
     */
    private float calculateXCoordinate(float column) {
        return column / columnCount * width + rowWidth / 2f;
    }

    /**
     * The IGameView methods may be called from the engine's thread, and each list is touched only
     * under its own lock.
     */
    @Override
    public void createGameObject(GameObject gameObject) {
        synchronized (gameObjects) {
            gameObjects.add(gameObject);
        }
    }

    @Override
    public void createStaticObjects(Collection<? extends GameStaticObject> objects) {
        synchronized (staticObjects) {
            staticObjects.addAll(objects);
        }
    }

    /**
     * The object is added to the dead list before it leaves the live list, so it is never in
     * neither list.
     */
    @Override
    public void removeGameObject(GameObject gameObject) {
        synchronized (deadObjects) {
            deadObjects.add(gameObject);
        }
        synchronized (gameObjects) {
            gameObjects.remove(gameObject);
        }
    }

    @Override
    public void setColumnCount(int columnCount) {
        synchronized (surfaceHolder) {
            this.columnCount = columnCount;
            int currentWidth = width;
            // Clearing the width makes setSize rebuild the sizes and bitmaps for the new count.
            width = 0;
            setSize(resources, currentWidth, height);
        }
    }

    /**
     * Takes a column index, possibly fractional, and does not clamp it to the view.
     */
    @Override
    public void setPlayerLocation(float location) {
        player.center.x = calculateXCoordinate(location);
    }

    /**
     * Keeps the whole sprite inside the view: with a 1100 px view and a 100 px player, x is held
     * between 50 and 1050.
     */
    void setPlayerAbsoluteX(float x) {
        float playerHeight = player.size.x / 2f;
        if (x < playerHeight) {
            player.center.x = playerHeight;
        } else if (x > width - playerHeight) {
            player.center.x = width - playerHeight;
        } else {
            player.center.x = x;
        }
    }

    float getPlayerAbsoluteX() {
        return player.center.x;
    }

    /**
     * Resetting animationStart makes the pulse start at its smallest scale. On FAIL the loop
     * pauses now if no animation is pending, otherwise onDraw pauses once they end; any other
     * state resumes drawing.
     */
    @Override
    public void setPlayerState(PlayerState state) {
        player.state = state;
        player.animationStart = System.currentTimeMillis();
        if (state == PlayerState.FAIL) {
            synchronized (deadObjects) {
                if (deadObjects.isEmpty()) {
                    setPaused(true);
                }
            }
        } else {
            setPaused(false);
        }
    }

    /**
     * Clears all three lists, each under its own lock; after a failure the loop stays paused.
     */
    @Override
    public void removeAllGameObjects() {
        synchronized (gameObjects) {
            gameObjects.clear();
        }
        synchronized (deadObjects) {
            deadObjects.clear();
            if (player.state == PlayerState.FAIL) {
                setPaused(true);
            }
        }
        synchronized (staticObjects) {
            staticObjects.clear();
        }
    }

    @Override
    public void setObjectInteractionListener(IGameEventListener listener) {
        this.listener = listener;
    }

    /**
     * Adds an object straight to the animation list; its interactionTime must already be set,
     * since onDraw measures progress from it.
     */
    @Override
    public void createDeadObject(GameObject object) {
        synchronized (deadObjects) {
            deadObjects.add(object);
        }
    }
}
