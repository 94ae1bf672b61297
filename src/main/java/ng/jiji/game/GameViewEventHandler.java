/*
 * Moves engine events onto the main thread: messages are handled on the main looper and turned
 * into calls on the engine's audio player, game view or view. The engine is held weakly, so queued
 * messages don't keep it alive, and once it is collected messages are ignored. The what code picks
 * the action, with the payload in obj or arg1.
 */
package ng.jiji.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Collection;

class GameViewEventHandler extends Handler {

	static final int MSG_NEW_OBJECT = 1;
	static final int MSG_COUNTDOWN = 2;
	static final int MSG_NEW_STATIC_OBJECT = 3;
	static final int MSG_CONSUME_COIN = 4;

	private WeakReference<GameEngine> engineRef;

	GameViewEventHandler(GameEngine engine) {
		super(Looper.getMainLooper());
		engineRef = new WeakReference<>(engine);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		final GameEngine engine = engineRef.get();
		if (engine == null)
			return;
		switch (msg.what) {
			case MSG_CONSUME_COIN:
				// A consumed coin plays its sound and then goes to the game view's dead list for
				// its exit animation.
				final GameObject obj = (GameObject)msg.obj;
				engine.useAudioPlayer(GameEngine.IAudioPlayer::playCoin);
				engine.useGameView( v -> v.removeGameObject(obj));
				break;
			case MSG_NEW_STATIC_OBJECT:
				// Unchecked cast: senders of this code must put a collection of static objects in
				// obj.
				final Collection<? extends GameStaticObject> objs = (Collection<? extends GameStaticObject>)msg.obj;
				engine.useGameView(v -> v.createStaticObjects(objs));
				break;
			case MSG_COUNTDOWN:
				// arg1 carries the countdown level for both the sound and the on-screen display.
				final int level = msg.arg1;
				engine.useAudioPlayer(a -> a.playCountDown(level));
				engine.useView(v -> v.showCountDown(level));
				break;
			case MSG_NEW_OBJECT:
				final GameObject object = (GameObject)msg.obj;
				engine.useGameView(v -> v.createGameObject(object));
				break;
		}
	}
}
