/*
 * Plays the game's audio: short effects through a SoundPool and a looping background track through
 * a MediaPlayer. The MediaPlayer is created, started, paused and released only on a single-thread
 * executor, so those calls run one at a time in queue order. setMusicEnabled(true) loads
 * everything and false releases it, while isBGMusicOn remembers whether the engine wants music so
 * re-enabling can resume it. Each play method returns silently while music is disabled.
 */
package ng.jiji.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameAudioPlayer implements GameEngine.IAudioPlayer {

    private Context appContext;

    private ExecutorService executorService;
    private MediaPlayer bgMusicPlayer;
    private SoundPool soundPool;
    private boolean isBGMusicOn = false;

    /**
     * Gates all playback; the pool and the player exist only after setMusicEnabled(true) has run
     * prepare.
     */
    private boolean isMusicEnabled = true;

    /**
     * Indexed by countdown number: 3, 2 and 1, with 0 holding "go".
     */
    private final int[] countDownIds = new int[4];
    private int coinId;
    private int bombId;

    GameAudioPlayer(Context appContext) {
        this.appContext = appContext;
    }

    private void prepare() {
        // A non-null soundPool means everything is loaded, so repeated enables do not reload; at
        // most 3 streams play at once.
        if (soundPool == null) {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 50);
            countDownIds[3] = soundPool.load(appContext, R.raw.countdown_3, 1);
            countDownIds[2] = soundPool.load(appContext, R.raw.countdown_2, 1);
            countDownIds[1] = soundPool.load(appContext, R.raw.countdown_1, 1);
            countDownIds[0] = soundPool.load(appContext, R.raw.countdown_go, 1);
            coinId = soundPool.load(appContext, R.raw.coin, 1);
            bombId = soundPool.load(appContext, R.raw.bomb, 1);

            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor();
            }
            // The create runs on the executor thread, and later start and pause tasks queue behind
            // it, so they find the player already built.
            executorService.execute(() -> {
                bgMusicPlayer = MediaPlayer.create(appContext, R.raw.main_loop);
                bgMusicPlayer.setLooping(true);
            });
        }
    }

    private void playOnce(int soundId) {
        soundPool.play(soundId, 1, 1, 1, 0, 1);
    }

    private void deinitPool() {
        if (executorService != null) {
            // The player is released on the same executor, after any queued create, start or pause.
            executorService.execute(() -> {
                if (bgMusicPlayer != null) {
                    try {
                        bgMusicPlayer.stop();
                        bgMusicPlayer.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bgMusicPlayer = null;
                }
            });
            // The thread ends after the release; enabling music again starts a new one.
            executorService.shutdown();
            executorService = null;
        }
        // Every loaded sample is unloaded before the pool is released, and the null lets prepare
        // rebuild it.
        if (soundPool != null) {
            soundPool.unload(bombId);
            soundPool.unload(coinId);

            for (int id : countDownIds) {
                soundPool.unload(id);
            }

            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public void setMusicEnabled(boolean isEnabled) {
        isMusicEnabled = isEnabled;
        if (isEnabled) {
            prepare();
            // Resumes the track if the engine asked for music before the player was rebuilt.
            if (isBGMusicOn) {
                executorService.execute(() -> bgMusicPlayer.start());
            }
        }
        else {
            deinitPool();
        }
    }

    boolean isMusicEnabled() {
        return isMusicEnabled;
    }

    @Override
    public void playBGMusic(boolean on) {
        // Stored even while disabled, so enabling later knows whether to start the track.
        isBGMusicOn = on;
        if (!isMusicEnabled) {
            return;
        }
        if (on) {
            executorService.execute(() -> bgMusicPlayer.start());
        } else {
            executorService.execute(() -> {
                // Pauses only when the track is actually playing.
                if (bgMusicPlayer.isPlaying()) {
                    bgMusicPlayer.pause();
                }
            });
        }
    }

    @Override
    public void playCountDown(int index) {
        // Valid indexes are 0 to 3; anything else plays nothing.
        if (!isMusicEnabled || index < 0 || index > 3) {
            return;
        }
        playOnce(countDownIds[index]);
    }

    @Override
    public void playCoin() {
        if (!isMusicEnabled) {
            return;
        }
        playOnce(coinId);
    }

    @Override
    public void playBomb() {
        if (!isMusicEnabled) {
            return;
        }
        playOnce(bombId);
    }

}
