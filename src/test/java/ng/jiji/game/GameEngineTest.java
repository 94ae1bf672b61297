/*
 * Runs GameEngine under Robolectric, with recording proxies in place of its view, game view and
 * audio player. Each call on a proxy is logged by name and arguments, and the test checks that
 * log. The main looper's clock is moved forward by hand to trigger the engine's timed steps: the
 * start countdown and the delayed game over. GamePrefs on the test application holds the best
 * score from one game to the next within a test.
 */
package ng.jiji.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameEngineTest {

    /**
     * Shared by all three proxies, so the order of calls across them is kept in one list.
     */
    private final List<String> calls = new ArrayList<>();
    private final GamePrefs prefs = new GamePrefs(RuntimeEnvironment.getApplication());
    private final GameEngine engine = new GameEngine(prefs);
    // Held here as GameActivity holds its own: the engine keeps them only weakly.
    private final GameEngine.IView view = recorder(GameEngine.IView.class);
    private final GameEngine.IGameView gameView = recorder(GameEngine.IGameView.class);
    private final GameEngine.IAudioPlayer audioPlayer = recorder(GameEngine.IAudioPlayer.class);

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Every call is logged as its name followed by its arguments, for example
        // "showCoinsCount[2]". isFinishing returns false, so the engine treats the view as alive,
        // and all other calls return null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getName().equals("isFinishing")) return false;
            calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
            return null;
        });
    }

    private static GameObject object(GameObject.Type type) {
        GameObject o = new GameObject();
        o.type = type;
        return o;
    }

    /**
     * Moves the main looper's clock forward and runs any tasks that fall due, which triggers the
     * engine's delayed steps.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The engine is paused after each test so its scheduled work stops.
     */
    @After
    public void stop() {
        engine.pauseGame();
    }

    @Test
    public void coinsScoreAndAHitEndsTheGameTwoSecondsLaterKeepingTheBestScore() {
        // Resuming disables the player until the countdown ends, and 4.5 s is enough for it to
        // become NORMAL.
        engine.resumeGame(view, gameView, audioPlayer);
        assertTrue(calls.contains("setPlayerState[DISABLED]"));
        idle(4500);
        assertTrue(calls.contains("setPlayerState[NORMAL]"));

        engine.onGameObjectInteraction(object(GameObject.Type.COIN));
        engine.onGameObjectInteraction(object(GameObject.Type.COIN));
        assertTrue(calls.contains("showCoinsCount[2]"));
        // One hit from an enemy plays the bomb sound and starts the game-over delay.
        engine.onGameObjectInteraction(object(GameObject.Type.SMALL_ENEMY));
        assertTrue(calls.contains("playBomb"));
        idle(1900);
        // At 1.9 s after the hit the game is not yet over, and by 2.1 s it is, so the delay is
        // about 2 s.
        assertFalse(calls.toString().contains("showGameOver"));
        idle(200);
        // The arguments are the score of 2 and true, since 2 beats the earlier best.
        assertTrue(calls.contains("showGameOver[2, true]"));
        assertEquals(2, prefs.getBestScore());

        calls.clear();
        engine.startNewGame();
        idle(4500);
        engine.onGameObjectInteraction(object(GameObject.Type.COIN));
        engine.onGameObjectInteraction(object(GameObject.Type.BIG_ENEMY));
        idle(2100);
        // The second game scores 1 and false, because 1 does not beat the stored best of 2, and
        // the best of 2 is shown and kept.
        assertTrue(calls.contains("showGameOver[1, false]"));
        assertTrue(calls.contains("showCoinsBestScore[2]"));
        assertEquals(2, prefs.getBestScore());
    }
}
