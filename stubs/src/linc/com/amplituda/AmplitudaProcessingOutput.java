// Stand-in for Amplituda 2.x (com.github.lincollincol:amplituda, not served); it cannot decode audio the device has no MediaCodec decoder for, and unlike the FFmpeg-based library it has no cache, no output compression and no byte-array/resource/stream input.
package linc.com.amplituda;

import linc.com.amplituda.callback.AmplitudaErrorListener;
import linc.com.amplituda.exceptions.AmplitudaException;

/** The outcome of {@link Amplituda#processAudio}: a result, or the error that stopped it. */
public final class AmplitudaProcessingOutput<T> {
  private final AmplitudaResult<T> result;
  private final AmplitudaException error;

  AmplitudaProcessingOutput(AmplitudaResult<T> result, AmplitudaException error) {
    this.result = result;
    this.error = error;
  }

  /** The result; on an error, {@code errorListener} gets it and the answer is null. */
  public AmplitudaResult<T> get(AmplitudaErrorListener errorListener) {
    if (error != null) {
      if (errorListener != null) errorListener.onError(error);
      return null;
    }
    return result;
  }
}
