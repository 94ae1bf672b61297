/*
 * Drives hold-to-record voice messages on the record button by turning touch events into
 * TouchState values, which setState applies to the chat views and the recorder. A press starts the
 * chronometer and launches an IO job that creates chatView.audioFile and records into it. Sliding
 * left past a threshold, or a cancelled gesture, stops the recorder and deletes the file.
 * Releasing stops the recorder and reports the file with the chronometer time. The current state
 * lives in chatView.recordButtonState, and onTouch checks it so that moves, ups and cancels are
 * handled only after a down accepted from Idle.
 */
package ng.jiji.app.ui.chat

import android.os.Build
import android.view.MotionEvent
import android.view.View

import androidx.core.view.isVisible

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ng.jiji.app.R
import ng.jiji.app.helper.AudioRecorder
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.vibrate
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.permissions.PermissionManager

class RecordingTouchListener(
    private val chatView: ChatView
) : View.OnTouchListener {

    // Negative horizontal offset past which a left swipe cancels the recording
    private var swipeToCancelDistance =
        -min(
            chatView.view.resources.displayMetrics.widthPixels / 3f,
            150f.dpToPx()
        )

    /**
     * Raw screen X of the press. Drag distance is measured in screen coordinates, so moving the
     * button with translationX does not change the measured offset.
     */
    private var startX = 0f

    /**
     * Job that creates the file and runs the recorder; startRecording blocks it until
     * stopRecording ends the recording.
     */
    private var recordingStartJob: Job? = null

    /**
     * Stops the recorder and waits until the recording job has ended and closed the file. A stop
     * that comes before the recorder has started (a very short tap) finds it idle, so it is
     * repeated until the job ends.
     */
    private suspend fun stopRecordingAndWait() {
        // A local copy keeps the loop polling this job even if the field is later reassigned.
        val startJob = recordingStartJob
        chatView.audioRecorder.stopRecording()
        // A null job skips the loop. Otherwise the stop is retried every 50 ms until the start job
        // finishes.
        while (startJob?.isActive == true) {
            delay(50)
            chatView.audioRecorder.stopRecording()
        }
    }

    /**
     * The state is stored on chatView before the views change, so the next onTouch call sees it.
     * Touch events call this on the main thread, and the coroutines below switch to
     * Dispatchers.Main before calling it.
     */
    fun setState(newState: TouchState) {
        chatView.recordButtonState = newState
        when (newState) {
            is TouchState.Idle -> {
                chatView.ivDeleteRecording.isVisible = false

                chatView.tvCancelRecording.translationX = 0f
                chatView.tvCancelRecording.alpha = 1f
                chatView.ivRecording.alpha = 1f

                val ctx = chatView.view.context
                chatView.vRecord.imageTintList =
                    ctx.getColorStateListCompat(R.color.neutral50)
                chatView.vRecord.translationX = 0f
                chatView.vRecordAnimation.translationX = 0f

                chatView.vRecordAnimation.displayCircle = false
                chatView.vRecordAnimation.animateWaves = false

                chatView.gRecording.isVisible = false
                chatView.gChat.isVisible = true

                // Suggestions and attachments reappear only if their adapters have items. A
                // missing adapter counts as zero.
                chatView.rvSuggests.isVisible =
                    (chatView.rvSuggests.adapter?.itemCount ?: 0) > 0

                chatView.rvAttachments.isVisible =
                    (chatView.rvAttachments.adapter?.itemCount ?: 0) > 0

                // Depends on the attachments visibility set just above, so these two steps must
                // stay in this order.
                chatView.ivSend.isVisible =
                    !chatView.etChat.text.isNullOrBlank() || chatView.rvAttachments.isVisible
            }

            is TouchState.TouchDown -> {
                chatView.ivDeleteRecording.isVisible = false

                chatView.tvCancelRecording.translationX = 0f
                chatView.vRecord.translationX = 0f
                val ctx = chatView.view.context
                chatView.vRecord.imageTintList =
                    ctx.getColorStateListCompat(R.color.white_or_black)
                chatView.vRecordAnimation.translationX = 0f

                chatView.vRecordAnimation.displayCircle = true
                chatView.vRecordAnimation.animateWaves = true

                ctx.vibrate()

                chatView.gRecording.isVisible = true
                chatView.gChat.isVisible = false

                chatView.rvSuggests.isVisible = false
                chatView.rvAttachments.isVisible = false

                chatView.vRecordingChronometer.start()

                // The file is created and the recorder started on IO, off the main thread. The job
                // is stored so stopRecordingAndWait can wait for it.
                recordingStartJob = chatView.coroutineScope.launch(Dispatchers.IO) {
                    val ctx = chatView.view.context
                    chatView.audioFile = with(chatView) { ctx.provideAudioFile() }
                    // If the recorder fails to start, the file is deleted, so the exists check on
                    // release finds nothing to report.
                    if (!chatView.audioRecorder.startRecording(chatView.audioFile!!)) {
                        chatView.audioFile?.let {
                            if (it.exists()) {
                                it.delete()
                            }
                        }
                    }
                }
            }

            is TouchState.DragLeft -> {
                // Worked example: with dx -180 and a distance of -360, dx / distance is 0.5. Both
                // alphas become 0.5, and the label moves -90, half as far as the button.
                chatView.tvCancelRecording.translationX = newState.dx / 2
                chatView.tvCancelRecording.alpha =
                    1 - newState.dx / newState.slideToCancelDistance
                chatView.ivRecording.alpha =
                    1 - newState.dx / newState.slideToCancelDistance

                chatView.vRecord.translationX = newState.dx
                chatView.vRecordAnimation.translationX = newState.dx

                // Waves keep animating only within 50 dp of the start. A drag of 30 dp keeps them,
                // and 60 dp stops them.
                chatView.vRecordAnimation
                    .animateWaves = newState.dx > (-50f).dpToPx()
            }

            is TouchState.DragOutside -> {
                // The elapsed time is discarded because this recording is thrown away.
                chatView.vRecordingChronometer.stop()

                val ctx = chatView.view.context
                chatView.vRecord.imageTintList =
                    ctx.getColorStateListCompat(R.color.neutral50)
                chatView.vRecord.translationX = 0f
                chatView.vRecordAnimation.translationX = 0f

                chatView.vRecordAnimation.displayCircle = false
                chatView.vRecordAnimation.animateWaves = false
                chatView.vRecordAnimation.isVisible = false

                chatView.ivRecording.isVisible = false
                chatView.ivDeleteRecording.isVisible = true

                // Idle is set only after the recorder has stopped and the file is deleted.
                // ACTION_DOWN needs Idle, so a new press cannot start before cleanup ends.
                chatView.coroutineScope.launch(Dispatchers.IO) {
                    stopRecordingAndWait()
                    chatView.audioFile?.takeIf { it.exists() }?.delete()
                    withContext(Dispatchers.Main) {
                        setState(TouchState.Idle)
                    }
                }
            }

            is TouchState.TouchUp -> {
                // The time returned by stop is later reported along with the file.
                val time = chatView.vRecordingChronometer.stop()
                chatView.coroutineScope.launch(Dispatchers.IO) {
                    stopRecordingAndWait()
                    // The file is read after the wait, once the start job has finished setting it.
                    val audioFile = chatView.audioFile
                    withContext(Dispatchers.Main) {
                        setState(TouchState.Idle)
                        // Idle is restored first. A file that failed to start was already deleted,
                        // so it is not reported.
                        if (audioFile != null && audioFile.exists()) {
                            chatView.onAction(ChatAction.AudioRecordingFinished(audioFile, time, AudioRecorder.MEDIA_TYPE))
                        }
                    }
                }
            }
        }
    }

    fun ensureAudioPermissionsGranted(): Boolean {
        // && binds tighter than ||. Below API M the result is true at once. Otherwise both the
        // audio-record and the file read/write permissions are needed.
        val recordingPermissionGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                PermissionManager.hasAudioRecordPermission(chatView.view.context)
                && PermissionManager.hasFileReadWritePermissions(chatView.view.context)
        if (!recordingPermissionGranted) {
            // Asked again on every touch that finds a permission missing.
            chatView.onAction(ChatAction.RequestRecordingPermission)
        }
        return recordingPermissionGranted
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Returning false on ACTION_DOWN leaves the gesture unconsumed.
        if (!ensureAudioPermissionsGranted()) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press is refused while the previous recording is still stopping, because the
                // state is then TouchUp or DragOutside rather than Idle.
                if (chatView.recordButtonState != TouchState.Idle)
                    return false

                startX = event.rawX
                setState(TouchState.TouchDown)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves count only after a press or during a left drag. Once the drag has gone
                // outside, further moves are ignored.
                if (chatView.recordButtonState != TouchState.TouchDown
                    && chatView.recordButtonState !is TouchState.DragLeft
                ) {
                    return false
                }

                // Only leftward travel counts, and rightward travel is clamped to 0. Example:
                // startX 500 and rawX 320 give x = -180. With a threshold of -360 that is a
                // DragLeft, while rawX 100 gives -400, which crosses into DragOutside.
                val x = min(0f, event.rawX - startX)
                if (x <= swipeToCancelDistance)
                    setState(TouchState.DragOutside)
                else
                    setState(TouchState.DragLeft(x, swipeToCancelDistance))

                return true
            }

            // Releasing during a press or a left drag stops the recording and sends it.
            MotionEvent.ACTION_UP -> {
                if (chatView.recordButtonState != TouchState.TouchDown
                    && chatView.recordButtonState !is TouchState.DragLeft
                ) {
                    return false
                }
                setState(TouchState.TouchUp)
                return true
            }

            // A cancelled gesture is handled like a swipe past the threshold, so the recording is
            // discarded.
            MotionEvent.ACTION_CANCEL -> {
                if (chatView.recordButtonState != TouchState.TouchDown
                    && chatView.recordButtonState !is TouchState.DragLeft
                ) {
                    return false
                }
                setState(TouchState.DragOutside)
                return true
            }
        }
        // Other actions are left unconsumed.
        return false
    }
}
