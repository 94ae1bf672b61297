/*
 * Wraps the private "game" SharedPreferences, holding the best score (default 0) and the music
 * setting (caller-supplied default). Writes use apply, so they are saved asynchronously and return
 * at once.
 */
package ng.jiji.game;

import android.content.Context;
import android.content.SharedPreferences;

class GamePrefs {

    private SharedPreferences prefs;

    GamePrefs(Context context) {
        prefs = context.getSharedPreferences("game", Context.MODE_PRIVATE);
    }

    int getBestScore() {
        return prefs.getInt("best_score", 0);
    }

    void setBestScore(int coins) {
        prefs.edit().putInt("best_score", coins).apply();
    }

    boolean getMusicEnabled(boolean defaultValue) {
        return prefs.getBoolean("music_enabled", defaultValue);
    }

    void setMusicEnabled(boolean isEnabled) {
        prefs.edit().putBoolean("music_enabled", isEnabled).apply();
    }

}
