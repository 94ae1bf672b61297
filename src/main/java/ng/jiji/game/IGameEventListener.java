/*
 * Callback that GameView invokes with a falling object whenever it overlaps the player.
 */
package ng.jiji.game;

public interface IGameEventListener {
	void onGameObjectInteraction(GameObject object);
}
