/*
 * Player modes that GameView draws and handles differently; FAIL freezes the field and blocks
 * dragging.
 */
package ng.jiji.game;

public enum PlayerState {
	NORMAL,
	DISABLED,
	FAIL,
	GAIN
}
