/*
 * Waits 200 ms, then plays the audio at the seek progress. If the seeked message is already the
 * current one, it asks to play at that position. Otherwise it makes that message current and asks
 * to start it as new audio. The duration comes from the stored durations for the URL, falling back
 * to the item's own.
 */
package ng.jiji.app.ui.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class OnActionAudioSeekCoroutine(
    private val action: ChatAction,
    private val viewModel: ChatViewModel,
    private val url: String
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        delay(200)
        // The action must be an AudioWaveformSeekProgress; any other type throws here.
        action as ChatAction.AudioWaveformSeekProgress

        if (action.item.message == viewModel.currentAudioMessage) {
            val duration = viewModel.durations[url] ?: action.item.duration
            viewModel.event(
                ChatViewModel.PlayAudioAtPosition(url, action.progress, duration)
            )
        } else {
            viewModel.currentAudioMessage = action.item.message
            val duration = viewModel.durations[url] ?: action.item.duration
            viewModel.event(
                ChatViewModel.PlayNewAudio(
                    url,
                    duration,
                    action.progress
                )
            )
        }
    }
}
