/*
 * Drawing state for one decorative sprite; x is a fraction of the view width, and creationTime
 * drives its fall.
 */
package ng.jiji.game;

class GameStaticObject {
    int type, alpha;
    int rotation = 0;
    long creationTime = System.currentTimeMillis();
    float size = 1;
    float speed = 1;
    float x = 0.5f;
}
