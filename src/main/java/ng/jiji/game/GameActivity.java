/*
 * Hosts the game screen: onCreate binds the views and builds the prefs, engine and audio player,
 * and registers the engine as the canvas's interaction listener. The isActivityShown and
 * isRendererCreated flags feed updateEngineState, which resumes the engine only when both are true
 * and pauses it otherwise; isEngineStarted makes each transition reach the engine once. The engine
 * calls back through the IView methods to show the countdown, the score, the best score and the
 * result panel. Clicks close the screen, toggle and store the music setting, or restart the game.
 */
package ng.jiji.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;

public abstract class GameActivity extends Activity implements GameEngine.IView, View.OnClickListener {

    boolean isActivityShown = false;
    boolean isRendererCreated = false;
    boolean isEngineStarted = false;

    private GameEngine engine;
    private TextView coinsView;
    private TextView bestResultView;
    private View resultPanel;
    private TextView resultScore;
    private ImageView resultLabel;
    private ImageView[] countDowns;
    private ImageView musicStateView;
    private GameEngine.IGameView gameView;

    private GamePrefs prefs;

    private GameAudioPlayer audioPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game);
        coinsView = findViewById(R.id.coins);
        bestResultView = findViewById(R.id.coins_best);
        gameView = findViewById(R.id.game_canvas);
        // Set once the layout has inflated the canvas; together with isActivityShown it decides
        // whether updateEngineState may resume the engine.
        isRendererCreated = true;

        findViewById(R.id.logo).setOnClickListener(this);
        findViewById(R.id.restart).setOnClickListener(this);

        musicStateView = findViewById(R.id.volume);
        musicStateView.setOnClickListener(this);

        resultPanel = findViewById(R.id.result_layout);
        resultLabel = resultPanel.findViewById(R.id.result_label);
        resultScore = resultPanel.findViewById(R.id.final_score);

        prefs = new GamePrefs(getApplicationContext());
        engine = new GameEngine(prefs);
        // Touches on the canvas reach the engine's onGameObjectInteraction through this listener.
        gameView.setObjectInteractionListener(engine);

        countDowns = new ImageView[]{
                findViewById(R.id.countdown1),
                findViewById(R.id.countdown2)
        };

        audioPlayer = new GameAudioPlayer(getApplicationContext());
        // Restores the saved music choice, defaulting to on; enabling it loads the sounds and
        // creates the music player.
        audioPlayer.setMusicEnabled(prefs.getMusicEnabled(true));
        musicStateView.setImageResource(audioPlayer.isMusicEnabled() ? R.drawable.g_volume : R.drawable.g_silent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActivityShown = true;
        updateEngineState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityShown = false;
        updateEngineState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the music player, the sounds and their thread; the stored setting stays.
        audioPlayer.setMusicEnabled(false);
    }

    /**
     * Keeps the engine in step with visibility: onStart resumes it, and onStop pauses it, which
     * also ends the current round.
     */
    private void updateEngineState() {
        if (!isActivityShown || !isRendererCreated) {
            if (isEngineStarted) {
                isEngineStarted = false;
                engine.pauseGame();
            }
        }
        else {
            if (!isEngineStarted) {
                isEngineStarted = true;

                // The engine keeps the activity, canvas and player only through weak references,
                // so they are handed over again on every resume.
                engine.resumeGame(this, gameView, audioPlayer);
            }
        }
    }

    @Override
    public void prepareNewGame() {
        resultPanel.setVisibility(View.GONE);
        for (ImageView v: countDowns) {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCountDown(int num) {
        if (resultPanel.getVisibility() == View.VISIBLE) {
            resultPanel.setVisibility(View.GONE);
        }
        // A negative number hides both images and ends the countdown display.
        if (num < 0) {
            for (ImageView v: countDowns) {
                v.setVisibility(View.GONE);
            }
            return;
        }

        // Two images alternate by parity, so the previous number keeps fading while the next one
        // appears; for example, 3 uses countDowns[1] and 2 uses countDowns[0].
        ImageView countDown = countDowns[num % 2];

        switch (num) {
            case 0:
                countDown.setImageResource(R.drawable.g_countdown_go);
                break;
            case 1:
                countDown.setImageResource(R.drawable.g_countdown_1);
                break;
            case 2:
                countDown.setImageResource(R.drawable.g_countdown_2);
                break;
            case 3:
                countDown.setImageResource(R.drawable.g_countdown_3);
                break;
            // Numbers above 3 change nothing and do not make the image visible.
            default:
                return;
        }
        countDown.setVisibility(View.VISIBLE);

        // The previous animation leaves the image at alpha 0 and scale 4, so it is reset before
        // animating again.
        countDown.setAlpha(1);
        countDown.setScaleX(1);
        countDown.setScaleY(1);
        // Fades out while growing to four times its size, over 1000 ms for "go" (0) and 1500 ms
        // for the numbers.
        ViewCompat.animate(countDown)
                .alpha(0)
                .scaleX(4)
                .scaleY(4)
                .setDuration(num == 0 ? 1000 : 1500)
                .start();
    }

    @Override
    public void showCoinsCount(int coins) {
        coinsView.setText(String.valueOf(coins));
    }

    @Override
    public void showCoinsBestScore(int bestScore) {
        bestResultView.setText(String.valueOf(bestScore));
    }

    @Override
    public void showGameOver(int coins, boolean isNewBest) {
        resultPanel.setVisibility(View.VISIBLE);
        // The label shows the high-score image only when the engine reports a strictly higher
        // score than the stored best.
        resultLabel.setImageResource(isNewBest ? R.drawable.g_high_score : R.drawable.g_game_over);
        resultScore.setText(String.valueOf(coins));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.logo) {
            finish();
        } else if (id == R.id.volume) {
            toggleMusic();
        } else if (id == R.id.restart) {
            engine.startNewGame();
        }
    }

    /**
     * Flips the player's state, updates the icon and persists the choice, so the next onCreate
     * restores it.
     */
    private void toggleMusic() {
        boolean musicEnabled = !audioPlayer.isMusicEnabled();
        audioPlayer.setMusicEnabled(musicEnabled);
        musicStateView.setImageResource(musicEnabled ? R.drawable.g_volume : R.drawable.g_silent);
        prefs.setMusicEnabled(musicEnabled);
    }

    /**
     * Moves interaction events onto the main looper and delivers them to a weakly held listener;
     * once that listener has been collected, messages are dropped silently.
     */
    private static class ObjectInteractionHandler
            extends Handler
            implements IGameEventListener {

        private final WeakReference<IGameEventListener> listenerRef;

        ObjectInteractionHandler(IGameEventListener listener) {
            super(Looper.getMainLooper());
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            IGameEventListener listener = listenerRef.get();
            if (listener != null) {
                listener.onGameObjectInteraction((GameObject) msg.obj);
            }
        }

        @Override
        public void onGameObjectInteraction(GameObject object) {
            // The object travels in the message's obj field with what set to 0, and handleMessage
            // casts it back.
            sendMessage(obtainMessage(0, object));
        }

    }

}
