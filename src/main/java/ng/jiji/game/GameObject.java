/*
 * Plain data for one falling coin, enemy or blast. The copy constructor copies every field,
 * including creationTime, which onPlayerHitByObject uses to turn the hitting object into a BLOW at
 * the same spot.
 */
package ng.jiji.game;

class GameObject {

    Type type;
    float speed = 1;
    long creationTime = System.currentTimeMillis();
    long interactionTime = 0;
    float rotateSpeed = 0;
    int columnIndex;

    GameObject() {}

    GameObject(GameObject object) {
        creationTime = object.creationTime;
        interactionTime = object.interactionTime;
        type = object.type;
        speed = object.speed;
        rotateSpeed = object.rotateSpeed;
        columnIndex = object.columnIndex;
    }

    enum Type {
        COIN,
        SMALL_ENEMY,
        BIG_ENEMY,
        BLOW
    }

}
