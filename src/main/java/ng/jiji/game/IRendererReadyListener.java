/*
 * Notifies when a game view is ready, passing it, and when it is destroyed.
 */
package ng.jiji.game;

interface IRendererReadyListener {

	void onRendererReady(GameEngine.IGameView view);
	void onRendererDestroyed();

}
