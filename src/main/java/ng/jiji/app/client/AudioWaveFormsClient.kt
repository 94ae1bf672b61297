/*
 * Decodes the audio at a URL with Amplituda into an amplitude array and a duration in
 * milliseconds, returning null if processing throws.
 */
package ng.jiji.app.client

import android.content.Context
import javax.inject.Inject
import jiji.ng.core_di.qualifier.AppContext
import kotlin.math.abs
import kotlin.math.max
import linc.com.amplituda.Amplituda
import linc.com.amplituda.AmplitudaResult
import linc.com.amplituda.callback.AmplitudaErrorListener

class AudioWaveFormsClient @Inject constructor(
    @AppContext val context: Context
) {

    private val amplituda: Amplituda by lazy {
        Amplituda(context)
    }

    /*
        Extract wave form from audio URL
     */
    suspend fun extractWaveFormFromAudioUrl(url: String): Pair<IntArray, Long>? {
        val ampRes = try {
            amplituda.processAudio(url)
                .get(AmplitudaErrorListener { it.printStackTrace() })
        } catch (e: Exception) {
            null
        }
        ampRes?.let {
            val amps = it.amplitudesAsList().toIntArray()
            var duration = it.getAudioDuration(AmplitudaResult.DurationUnit.MILLIS)
            // A duration whose magnitude exceeds Long.MAX_VALUE / 2000 is recomputed as its offset
            // from Long.MIN_VALUE / 1000; it is used only if that offset is below the same limit.
            if (abs(duration) > INVALID_DURATION) {
                // for some reason, audioDuration can be a huge number
                val con = Long.MIN_VALUE / 1000 - duration
                if (abs(con) < INVALID_DURATION) {
                    duration = abs(con)
                    if (duration == 1L) {
                        // estimate the duration from the number of amplitudes
                        duration = max(duration, (1000 * amps.size / 16).toLong())
                    }
                }
            }
            // abs keeps the returned duration non-negative when the check at 180 did not replace
            // it.
            return amps to abs(duration)
        }
        return null
    }

    companion object {
        const val INVALID_DURATION = Long.MAX_VALUE / 2000
    }
}
