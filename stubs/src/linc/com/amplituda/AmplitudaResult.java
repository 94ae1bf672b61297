// Stand-in for Amplituda 2.x (com.github.lincollincol:amplituda, not served); it cannot decode audio the device has no MediaCodec decoder for, and unlike the FFmpeg-based library it has no cache, no output compression and no byte-array/resource/stream input.
package linc.com.amplituda;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The amplitudes of an audio and its duration. */
public final class AmplitudaResult<T> {
  /** The unit of {@link #getAudioDuration}. */
  public enum DurationUnit {
    SECONDS,
    MILLIS
  }

  private final List<Integer> amplitudes;
  private final long durationMillis;

  AmplitudaResult(List<Integer> amplitudes, long durationMillis) {
    this.amplitudes = Collections.unmodifiableList(new ArrayList<>(amplitudes));
    this.durationMillis = durationMillis;
  }

  /** One amplitude per 1/16 s of audio: the RMS of the samples, in percent of full scale (0-100). */
  public List<Integer> amplitudesAsList() {
    return amplitudes;
  }

  public long getAudioDuration(DurationUnit unit) {
    return unit == DurationUnit.SECONDS ? durationMillis / 1000 : durationMillis;
  }
}
