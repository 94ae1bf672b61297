// Stand-in for Amplituda 2.x (com.github.lincollincol:amplituda, not served); it cannot decode audio the device has no MediaCodec decoder for, and unlike the FFmpeg-based library it has no cache, no output compression and no byte-array/resource/stream input.
package linc.com.amplituda.exceptions;

/** Why an audio could not be processed. */
public class AmplitudaException extends Exception {
  public AmplitudaException(String message, Throwable cause) {
    super(message, cause);
  }
}
