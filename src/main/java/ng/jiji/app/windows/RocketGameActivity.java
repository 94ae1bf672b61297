/*
 * Wraps the game screen to record a screen view when it is created and to log a game-over event
 * with the coins earned and whether it was a new best.
 */
package ng.jiji.app.windows;

import android.os.Bundle;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.game.GameActivity;

public class RocketGameActivity extends GameActivity {

    private int prevCoins = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JijiApp.app().getGlobalScreenViewsTracker().trackScreenView("game", null);
    }

    @Override
    public void showGameOver(int coinsEarned, boolean newBest) {
        super.showGameOver(coinsEarned, newBest);
        // Only nonzero results that differ from the last logged one are sent; prevCoins starts at
        // 0 for each activity instance, so two games in a row that each earn 5 coins log only the
        // first.
        if(
            coinsEarned > 0
                && coinsEarned != prevCoins
        ) {
            prevCoins = coinsEarned;
            JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                    "app_game",
                    String.valueOf(coinsEarned),
                    (newBest ? "best" : "over")
            ));
        }
    }
}
