/*
 * Plain holder of the player's position, size, state and animation timestamps, with
 * package-visible fields changed directly.
 */
package ng.jiji.game;

import android.graphics.PointF;

class GamePlayer {

    final PointF center = new PointF();
    final PointF size = new PointF();
    float bottomMargin = 10;
    PlayerState state = PlayerState.DISABLED;
    long animationStart = 0;
    long lastAliveTime;

}
