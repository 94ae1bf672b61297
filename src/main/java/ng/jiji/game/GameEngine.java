/*
 * Runs a falling-object game. startNewGame resets the score, clears the canvas and queues delayed
 * countdown messages, then startPlaying switches to PLAYING and starts one thread producing coins
 * and enemies while a second thread produces background objects. Both threads hand their objects
 * to the handler as messages. Contacts from the canvas arrive in onGameObjectInteraction, which
 * counts coins or ends the round. gameState (COUNT_DOWN, PLAYING, GAME_OVER) decides what each
 * step does. The view, canvas and audio player are held weakly and mostly reached through useView,
 * useGameView and useAudioPlayer, which skip the call when the target is gone.
 */
package ng.jiji.game;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

class GameEngine implements IGameEventListener {

    private int columnCount = 10;
    private long startTime;
    private int coins;
    private GameState gameState = GameState.COUNT_DOWN;
    private final GamePrefs prefs;
    private int bestScore;
    /**
     * Receives the countdown, new-object, new-static-object and coin-consumed messages that the
     * engine and both generator threads send.
     */
    private final Handler handler;

    private WeakReference<IGameView> gameView;
    private WeakReference<IView> view;
    private WeakReference<IAudioPlayer> audioPlayer;

    private Thread gameObjectsGeneratorThread;
    private Thread staticObjectsGeneratorThread;

    GameEngine(GamePrefs prefs) {
        this.prefs = prefs;
        this.bestScore = prefs.getBestScore();
        handler = new GameViewEventHandler(this);
    }

    /**
     * What happens depends on the state: PLAYING reapplies the player state, GAME_OVER shows the
     * result again, and COUNT_DOWN starts a fresh game. Because pauseGame sets GAME_OVER, a resume
     * after a pause shows the result screen.
     */
    void resumeGame(IView view, IGameView gameView, IAudioPlayer audioPlayer) {
        this.audioPlayer = new WeakReference<>(audioPlayer);
        this.view = new WeakReference<>(view);
        this.gameView = new WeakReference<>(gameView);

        switch (gameState) {
            case PLAYING:
                setPlayerState(PlayerState.NORMAL);
                break;
            case GAME_OVER:
                showGameOver();
                break;
            case COUNT_DOWN:
                startNewGame();
                break;
        }
    }

    /**
     * Drops all three references, stops the music and both generators, and ends the round.
     */
    void pauseGame() {
        this.view = new WeakReference<>(null);
        this.gameView = new WeakReference<>(null);

        useAudioPlayer(p -> p.playBGMusic(false));
        this.audioPlayer = new WeakReference<>(null);

        stopThreads(true);
        gameState = GameState.GAME_OVER;
    }

    private void showBestScore(){
        useView(v -> v.showCoinsBestScore(bestScore));
    }

    /**
     * Generators stop when interrupted during their sleep or when they check the flag after
     * sending; the object generator is always stopped, and the background one only when requested.
     */
    private void stopThreads(boolean stopStaticGenerator) {
        if (gameObjectsGeneratorThread != null) {
            try {
                gameObjectsGeneratorThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameObjectsGeneratorThread = null;
        }

        if (stopStaticGenerator) {
            if (staticObjectsGeneratorThread != null) {
                try {
                    staticObjectsGeneratorThread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                staticObjectsGeneratorThread = null;
            }
        }
    }

    private void showGameOver() {
        stopThreads(true);
        useAudioPlayer(p -> p.playBGMusic(false));
        gameState = GameState.GAME_OVER;
        setPlayerState(PlayerState.FAIL);
        final int currentTotal = coins;
        boolean isNewBest = false;
        // Only a strictly higher score counts as a new best; a tie keeps the old record and the
        // game-over label.
        if (currentTotal > bestScore) {
            isNewBest = true;
            prefs.setBestScore(currentTotal);
            bestScore = coins;
        }
        showBestScore();
        final boolean finalIsNewBest = isNewBest;
        useView(v -> v.showGameOver(currentTotal, finalIsNewBest));
    }

    void startNewGame() {
        coins = 0;
        startTime = System.currentTimeMillis();
        gameState = GameState.COUNT_DOWN;
        useView(IView::prepareNewGame);
        IGameView gv = gameView.get();
        gv.setColumnCount(columnCount);
        gv.setPlayerLocation(columnCount / 2f - 0.5f);
        gv.removeAllGameObjects();
        showCurrentScore();
        showBestScore();
        setPlayerState(PlayerState.DISABLED);

        // Keeps a background generator that is still running instead of starting a second one.
        if (staticObjectsGeneratorThread == null
                || !staticObjectsGeneratorThread.isAlive()
                || staticObjectsGeneratorThread.isInterrupted()) {
            staticObjectsGeneratorThread = new Thread(new GameStaticObjectGeneratorTask());
            staticObjectsGeneratorThread.start();
        }

        // Queues countdown values 3, 2, 1, 0 and -1 (each passed as both args) at 500, 1500, 2500,
        // 3500 and 4500 ms; the loop exits with delay at 5500.
        int index = 3;
        long delay = 500;
        while (index >= -1) {
            Handler handler = this.handler;
            handler.sendMessageDelayed(handler.obtainMessage(GameViewEventHandler.MSG_COUNTDOWN, index, index), delay);
            index--;
            delay += 1000;
        }

        // 5500 - 1000 = 4500 ms, so play starts together with the -1 message.
        handler.postDelayed(this::startPlaying, delay - 1000);
    }

    private void showCurrentScore() {
        useView(v -> v.showCoinsCount(coins));
    }

    private void startPlaying() {
        // Skipped when the game has left COUNT_DOWN in the meantime, for example after a pause set
        // GAME_OVER.
        if (gameState != GameState.COUNT_DOWN) {
            return;
        }
        gameState = GameState.PLAYING;
        setPlayerState(PlayerState.NORMAL);

        // Stops any earlier object generator but keeps the background generator running.
        stopThreads(false);

        gameObjectsGeneratorThread = new Thread(new GameObjectGeneratorTask());
        gameObjectsGeneratorThread.start();

        if (staticObjectsGeneratorThread == null
                || !staticObjectsGeneratorThread.isAlive()
                || staticObjectsGeneratorThread.isInterrupted()) {
            staticObjectsGeneratorThread = new Thread(new GameStaticObjectGeneratorTask());
            staticObjectsGeneratorThread.start();
        }

        useAudioPlayer(p -> p.playBGMusic(true));
    }

    void useView(IViewTask task) {
        IView v = view.get();
        // A finishing activity is treated like a missing one.
        if (v != null && !v.isFinishing()) {
            task.run(v);
        }
    }

    void useGameView(IGameViewTask task) {
        IView v = view.get();
        IGameView gv = gameView.get();
        if (v != null && !v.isFinishing() && gv != null) {
            task.run(gv);
        }
    }

    void useAudioPlayer(IAudioPlayerTask task) {
        IAudioPlayer player = audioPlayer.get();
        if (player != null) {
            task.run(player);
        }
    }

    @Override
    public void onGameObjectInteraction(GameObject object) {
        // Contacts outside PLAYING are ignored, so nothing counts during the two seconds after a
        // hit.
        if (gameState != GameState.PLAYING) {
            return;
        }
        switch (object.type) {
            case COIN:
                coins++;
                handler.sendMessage(handler.obtainMessage(GameViewEventHandler.MSG_CONSUME_COIN, object));
                showCurrentScore();
                setPlayerState(PlayerState.GAIN);
                // The GAIN look lasts 100 ms; setPlayerState maps by gameState, so if the round
                // ended meanwhile FAIL is shown instead.
                handler.postDelayed(() -> setPlayerState(PlayerState.NORMAL), 100);
                break;
            case BIG_ENEMY:
            case SMALL_ENEMY:
                onPlayerHitByObject(object);
                break;
        }
    }

    /**
     * Shows a BLOW copy of the hitter, plays the bomb sound and sets GAME_OVER at once. Result
     * handling, best-score saving and thread shutdown wait 2000 ms in showGameOver.
     */
    private void onPlayerHitByObject(GameObject hitter) {
        GameObject blow = new GameObject(hitter);
        blow.type = GameObject.Type.BLOW;
        useGameView(v -> v.createDeadObject(blow));

        useAudioPlayer(IAudioPlayer::playBomb);
        gameState = GameState.GAME_OVER;
        setPlayerState(PlayerState.FAIL);
        useAudioPlayer(p -> p.playBGMusic(false));
        handler.postDelayed(this::showGameOver, 2000);
    }

    /**
     * The requested state is applied only while PLAYING; countdown always shows DISABLED and game
     * over always shows FAIL.
     */
    private void setPlayerState(PlayerState playerState) {
        switch (gameState) {
            case PLAYING:
                useGameView(v -> v.setPlayerState(playerState));
                break;
            case COUNT_DOWN:
                useGameView(v -> v.setPlayerState(PlayerState.DISABLED));
                break;
            case GAME_OVER:
                useGameView(v -> v.setPlayerState(PlayerState.FAIL));
                break;
        }
    }

    private class GameObjectGeneratorTask implements Runnable {

        private final long INITIAL_DELAY = 2000;

        @Override
        public void run() {
            Random random = new Random();
            random.setSeed(System.currentTimeMillis());

            while (true) {
                float levelFactor = getLevelFactor(startTime, coins);

                // Random pause shrinking with level: at factor 1 it is 50 to 2049 ms, and at
                // factor 3 (40 coins) it is 50 to about 716 ms.
                long delay = (long)(Math.random() * (INITIAL_DELAY / levelFactor)) + 50;
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    break;
                }

                GameObject object = new GameObject();

                // Coins take f below 1/level, big enemies take f above the midpoint of that border
                // and 1, and small enemies the rest. At factor 1 every object is a coin; at factor
                // 2 it is 50% coins, 25% big and 25% small; at factor 20 it is 5% coins and 47.5%
                // of each enemy.
                float coinBorder = 1f / levelFactor;
                float f = random.nextFloat();
                if (f < coinBorder) {
                    object.type = GameObject.Type.COIN;
                    object.speed = levelFactor;
                }
                else if (f > (1 + coinBorder) / 2) {
                    object.type = GameObject.Type.BIG_ENEMY;
                    object.speed = levelFactor;
                    object.rotateSpeed = random.nextBoolean() ? 1 : -1;
                }
                else {
                    object.type = GameObject.Type.SMALL_ENEMY;
                    // One draw in 15 makes a small enemy 1.5 times faster.
                    object.speed = levelFactor * (random.nextInt(15) == 1 ? 1.5f : 1f);
                    object.rotateSpeed = random.nextBoolean() ? 1 : -1;
                }

                object.columnIndex = generateNextColumnIndex(random);

                handler.sendMessage(handler.obtainMessage(GameViewEventHandler.MSG_NEW_OBJECT, object));

                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
            }
        }

        /**
         * Ring buffer of the last three chosen columns, starting empty as -1.
         */
        int[] prevColumn = new int[] {-1, -1, -1};
        int prevColumnIndex = 0;

        /**
         * Scans every column cyclically from a random start and takes the first one not among the
         * last three. For example, start 8 with recent {8, 9, 0} rejects 8, 9 and 0 and returns 1.
         * The fallback to startIndex is reached only when every column is recent, which needs
         * three or fewer columns.
         */
        private int generateNextColumnIndex(Random random) {
            int startIndex = random.nextInt(columnCount);
            for (int i = startIndex; i < startIndex + columnCount; i++) {
                int ci = i % columnCount;
                boolean ok = true;
                for (int p : prevColumn) {
                    if (ci == p) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    prevColumn[prevColumnIndex = (prevColumnIndex + 1) % prevColumn.length] = ci;
                    return ci;
                }
            }

            prevColumn[prevColumnIndex = (prevColumnIndex + 1) % prevColumn.length] = startIndex;
            return startIndex;
        }

    }

    /**
     * Grows by 1 per 20 coins up to 20: 0 coins gives 1, 30 gives 2.5, and 380 or more gives 20.
     */
    private float getLevelFactor(long startTime, int coins) {
        return Math.min(20, 1 + coins / 20f);
    }

    private class GameStaticObjectGeneratorTask implements Runnable {

        private final static float INITIAL_DELAY = 100;

        @Override
        public void run() {
            final long startTime = System.currentTimeMillis();

            Random random = new Random();
            random.setSeed(System.currentTimeMillis());

            while (true) {
                float levelFactor = getLevelFactor(startTime, coins);
                // Pause of 100 to 199 ms at factor 1, approaching a flat 100 ms at higher levels.
                long delay = (long)(Math.random() * (INITIAL_DELAY / levelFactor)) + 100;
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    break;
                }

                List<GameStaticObject> batch = new ArrayList<>();

                GameStaticObject object = new GameStaticObject();
                object.x = random.nextFloat();
                // sizeFactor lies in 0.25 to 0.75, skewed toward the top by the square root. size
                // = 0.3 / sizeFactor then spans 1.2 down to 0.4, and larger factors also give
                // slower, fainter objects. For example, 0.5 gives size 0.6, speed 0.5 × level and
                // alpha 30.
                float sizeFactor = (float)(Math.sqrt(random.nextFloat()) * 0.5 + 0.25);
                object.size = 0.3f / sizeFactor;
                object.speed = (1 - sizeFactor) * levelFactor;
                object.alpha = (int)(60 * (1 - sizeFactor));
                if (sizeFactor < 0.49f) {
                    object.type = 1;
                }
                else if (sizeFactor < 0.73f) {
                    object.type = 0;
                }
                else {
                    // Type 2 replaces the derived alpha, size and speed with its own random values
                    // and adds a rotation.
                    object.type = 2;
                    object.alpha = 64 + (int)(64 * random.nextFloat());
                    object.size = 1 + 1.5f * random.nextFloat();
                    object.speed = 0.2f * levelFactor;
                    object.rotation = random.nextInt(360);
                }
                batch.add(object);

                // Each message carries a batch holding one object.
                handler.sendMessage(handler.obtainMessage(GameViewEventHandler.MSG_NEW_STATIC_OBJECT, batch));

                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
            }
        }

    }

    interface IViewTask {
        void run(IView view);
    }

    interface IGameViewTask {
        void run(IGameView view);
    }

    interface IAudioPlayerTask {
        void run(IAudioPlayer player);
    }

    /**
     * Screen callbacks the engine drives; isFinishing lets useView skip a closing activity.
     */
    interface IView {
        void prepareNewGame();
        void showCountDown(int num);
        void showCoinsCount(int coins);
        void showCoinsBestScore(int bestScore);
        void showGameOver(int coins, boolean isNewBest);
        boolean isFinishing();
    }

    interface IGameView {
        void createDeadObject(GameObject object);
        void createStaticObjects(Collection<? extends GameStaticObject> batch);
        void createGameObject(GameObject object);
        void removeGameObject(GameObject object);
        void removeAllGameObjects();
        void setObjectInteractionListener(IGameEventListener listener);
        void setColumnCount(int count);
        void setPlayerLocation(float columnNumber);
        void setPlayerState(PlayerState state);
    }

    interface IAudioPlayer {
        void setMusicEnabled(boolean isEnabled);
        void playBGMusic(boolean on);
        void playCountDown(int index);
        void playCoin();
        void playBomb();
    }

}
