/*
 * Plays one YouTube video full screen and logs how far the user watched it. start packs the video
 * id and optional advert id into the intent, and onCreate reads them back. onCreate also restores
 * the play/pause flag and position from saved state and attaches a player listener that keeps
 * currentSecond and needResume current while the video runs. onSaveInstanceState writes those two
 * fields out, so a recreated activity reloads the video at the same second and state. Leaving
 * through the close view or back logs a watched event with the last reported second.
 */
package ng.jiji.app.pages.youtube

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.ui.util.ext.fullscreen
import ng.jiji.app.ui.util.ext.setOnClick

class YouTubeActivity : AppCompatActivity() {

    companion object {

        private const val ARG_VIDEO_ID = "ARG_VIDEO_ID"
        private const val ARG_ADVERT_ID = "ARG_ADVERT_ID"

        private const val STATE_PLAYING = "STATE_PLAYING"
        private const val STATE_CURRENT_SECOND = "STATE_CURRENT_SECOND"

        fun start(context: Context, youtubeId: String, advertId: Long? = null) {
            val intent = Intent(context, YouTubeActivity::class.java)
            intent.putExtra(ARG_VIDEO_ID, youtubeId)
            // The nullable Long is stored as a boxed extra; a null advert id comes back in
            // onCreate as the default 0 from getLongExtra.
            intent.putExtra(ARG_ADVERT_ID, advertId)
            context.startActivity(intent)
        }

    }

    private var videoId = ""

    private var advertId: Long? = null

    private var needResume = true

    private var currentSecond = 0f

    private lateinit var vYouTubePlayer: YouTubePlayerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube)
        fullscreen()

        videoId = intent.getStringExtra(ARG_VIDEO_ID) ?: ""
        val ad = intent.getLongExtra(ARG_ADVERT_ID, 0)
        // Zero or negative ids become null, so a missing advert extra (read as 0) is treated as no
        // advert.
        advertId = ad.takeIf { it > 0 }

        // Without saved state, playback starts at second 0 and plays; with saved state, both
        // values come from the previous instance.
        needResume = savedInstanceState?.getBoolean(STATE_PLAYING) ?: true
        currentSecond = savedInstanceState?.getFloat(STATE_CURRENT_SECOND) ?: 0f

        // finish only schedules closing, so the rest of onCreate still runs with the empty id.
        if (videoId.isEmpty()) {
            finish()
        }

        findViewById<View>(R.id.ivClose)
            .setOnClick {
                // The event is logged before finishing, while videoId and currentSecond still hold
                // the session's values.
                eventYoutubeVideoWatched()
                finish()
            }

        vYouTubePlayer = findViewById<YouTubePlayerView>(R.id.vYoutubePlayer)

        // Registering the view as a lifecycle observer lets the player react to this activity's
        // lifecycle events.
        lifecycle.addObserver(vYouTubePlayer)

        vYouTubePlayer
            .addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {

                override fun onReady(youTubePlayer: YouTubePlayer) {
                    // Loading at currentSecond resumes a restored activity where it stopped;
                    // needResume then picks play or pause.
                    youTubePlayer.loadVideo(videoId, currentSecond)
                    if (needResume) {
                        youTubePlayer.play()
                    } else {
                        youTubePlayer.pause()
                    }
                }

                override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                    // The error name is both sent to Crashlytics and shown to the user; the
                    // activity stays open.
                    FirebaseCrashlytics.getInstance().recordException(Exception(error.name))
                    Toast
                        .makeText(
                            this@YouTubeActivity,
                            getString(R.string.you_tube_player_error, error.name),
                            Toast.LENGTH_LONG
                        )
                        .show()
                }

                override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                    currentSecond = second
                }

                override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                    // Every state other than PAUSED, including buffering and ended, counts as
                    // playing for restore purposes.
                    needResume = state != PlayerConstants.PlayerState.PAUSED
                }

            })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_PLAYING, needResume)
        outState.putFloat(STATE_CURRENT_SECOND, currentSecond)
        super.onSaveInstanceState(outState)
    }

    /**
     * The event is logged after super has started finishing; the fields it reads are still set.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        eventYoutubeVideoWatched()
    }

    private fun eventYoutubeVideoWatched() {
        try {
            // For example, video "abc" with advert 42 gives "abc_42"; with no advert it gives
            // "abc_". Only an empty video id without an advert yields "_", which is skipped.
            val videoAdvertIds = "${videoId}_${advertId?.toString().orEmpty()}"
            if (videoAdvertIds != "_") {
                JijiApp.app().eventsManager.log(Event.YoutubeVideoWatched(videoAdvertIds, currentSecond.toInt()))
            }
        } catch (ex: Exception) {
            // Logging failures are printed and reported rather than thrown, so closing the screen
            // proceeds.
            ex.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }
}
