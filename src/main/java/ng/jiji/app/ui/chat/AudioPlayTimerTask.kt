/*
 * Timer task that, on each run, passes the player and the optional duration to
 * chatView.updateAudioPlayTime.
 */
package ng.jiji.app.ui.chat

import android.media.MediaPlayer

import java.util.TimerTask

class AudioPlayTimerTask(
    private val chatView: ChatView,
    private val player: MediaPlayer,
    private val duration: Int?
) : TimerTask() {

    override fun run() {
        chatView.updateAudioPlayTime(player, duration)
    }
}
