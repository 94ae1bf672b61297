/*
 * Names three game phases: a countdown, active play and game over.
 */
package ng.jiji.game;

public enum GameState {
	COUNT_DOWN,
	PLAYING,
	GAME_OVER
}
