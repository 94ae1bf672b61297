// Stand-in for Amplituda 2.x (com.github.lincollincol:amplituda, not served); it cannot decode audio the device has no MediaCodec decoder for, and unlike the FFmpeg-based library it has no cache, no output compression and no byte-array/resource/stream input.
package linc.com.amplituda.callback;

import linc.com.amplituda.exceptions.AmplitudaException;

/** Receives the error of a failed processing. */
public interface AmplitudaErrorListener {
  void onError(AmplitudaException exception);
}
