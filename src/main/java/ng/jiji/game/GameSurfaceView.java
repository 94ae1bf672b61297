/*
 * Hosts the game surface: it creates a renderer thread when the surface appears, hands it to the
 * ready listener, forwards size changes, and stops and joins the thread when the surface goes
 * away. Horizontal touch drags move the player relative to where the press began.
 */
package ng.jiji.game;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
    private IRendererReadyListener rendererListener;
    private GameSurfaceRendererThread renderer;
    private float startX;
    private float playerStartX;

    public GameSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public GameSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GameSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Registers for surface lifecycle callbacks and touch events; the renderer itself is only made
     * in surfaceCreated.
     */
    private void init(Context context) {
        Log.v("game", "view ha: " + isHardwareAccelerated());
        getHolder().addCallback(this);
        setOnTouchListener(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Relies on surfaceCreated having already made the renderer; the new size reaches it under
        // the holder lock.
        renderer.setSize(getResources(), width, height);
    }

    /**
     * Works in either order: if the renderer already exists the listener hears about it at once,
     * and otherwise surfaceCreated tells it.
     */
    public void setRendererReadyListener(IRendererReadyListener listener) {
        this.rendererListener = listener;
        if (renderer != null) {
            rendererListener.onRendererReady(renderer);
        }
    }

    /**
     * A fresh thread is made for each surface, since a finished Thread cannot be started again;
     * the listener receives it before drawing begins.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        renderer = new GameSurfaceRendererThread(getHolder(), getResources());
        renderer.setRunning(true);
        if (rendererListener != null) {
            rendererListener.onRendererReady(renderer);
        }
        renderer.start();
    }

    public GameEngine.IGameView getRenderer() {
        return renderer;
    }

    /**
     * Stops drawing before the surface goes: the listener is told first, the interaction callback
     * is cut off, and join is retried through interrupts until the thread has ended. Clearing
     * renderer then makes onTouch ignore events.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (rendererListener != null) {
            rendererListener.onRendererDestroyed();
        }
        renderer.setObjectInteractionListener(null);
        renderer.setRunning(false);
        boolean retry = true;
        while (retry) {
            try {
                renderer.join();
                retry = false;
                renderer = null;
            } catch (InterruptedException ignored) {
                retry = true;
            }
        }
    }

    /**
     * Drags move the player by the finger's offset from where the press began, not to the finger:
     * pressing at 200 with the player at 500 and moving to 260 puts it at 560.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (renderer == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                playerStartX = renderer.getPlayerAbsoluteX();
                renderer.playerDragged = true;
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
            case MotionEvent.ACTION_MOVE: {
                if (renderer.playerDragged) {
                    renderer.setPlayerAbsoluteX(playerStartX + event.getX() - startX);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (renderer.playerDragged) {
                    renderer.playerDragged = false;
                    renderer.setPlayerAbsoluteX(playerStartX + event.getX() - startX);
                }
                break;
            // Pointer events restart or end the drag like the primary ones, and getX() reads the
            // first pointer's position.
            case MotionEvent.ACTION_POINTER_DOWN:
                startX = event.getX();
                playerStartX = renderer.getPlayerAbsoluteX();
                renderer.playerDragged = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (renderer.playerDragged) {
                    renderer.playerDragged = false;
                    renderer.setPlayerAbsoluteX(playerStartX + event.getX() - startX);
                }
                break;
            // Unhandled actions are not consumed.
            default:
                return false;
        }
        return true;
    }
}
