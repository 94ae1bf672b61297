/*
 * For each audio message, takes its audioFile, or audioUrl when that is null, and skips URLs
 * already in audioWaveForms. It then extracts the waveform and duration of each remaining URL,
 * storing both by URL, and redraws once at the end.
 */
package ng.jiji.app.ui.chat

import ng.jiji.app.api.model.response.ChatMessageResponse
import timber.log.Timber

internal class LoadNextWaveFormLoader(
    private val list: List<ChatMessageResponse>,
    private val viewModel: ChatViewModel
) {
    suspend operator fun invoke() {

        // fill audios urls and waves
        val urls = list
            .mapNotNull { item ->
                (item.audioFile ?: item.audioUrl)
            }
            .filterNot { url -> viewModel.audioWaveForms.containsKey(url) }
        for (url: String in urls) {
            val wave = viewModel.waveFormsClient.extractWaveFormFromAudioUrl(url)
            // A null extraction stores nothing, so that URL is tried again on a later load.
            if (wave != null) {
                val waveForm = wave.first
                val duration = wave.second
                Timber.e("extractWaveFormFromAudioUrl: ${waveForm.size}, $duration, $url")

                // Each result goes into a new map copy that is then assigned, rather than changing
                // the current map in place.
                viewModel.audioWaveForms = viewModel.audioWaveForms
                    .toMutableMap()
                    .apply { put(url, waveForm) }
                viewModel.durations = viewModel.durations
                    .toMutableMap()
                    .apply { put(url, duration) }
            }
        }

        viewModel.showItems()
    }
}
