// Stand-in for Amplituda 2.x (com.github.lincollincol:amplituda, not served); it cannot decode audio the device has no MediaCodec decoder for, and unlike the FFmpeg-based library it has no cache, no output compression and no byte-array/resource/stream input.
package linc.com.amplituda;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import linc.com.amplituda.exceptions.AmplitudaException;

/** Reads the amplitudes of an audio file or URL: decodes it with MediaExtractor and MediaCodec, blocking. */
public final class Amplituda {
  /** Amplitudes per second of audio. */
  private static final int AMPLITUDES_PER_SECOND = 16;
  private static final long TIMEOUT_US = 10_000;

  /**
   * The context is ignored because this stub keeps no cache; the library uses it for its cache
   * files.
   */
  public Amplituda(Context context) {}

  /** Decodes {@code audio} (a file path or an http(s) URL) on the calling thread; call it off the main thread. */
  public AmplitudaProcessingOutput<String> processAudio(String audio) {
    MediaExtractor extractor = new MediaExtractor();
    MediaCodec codec = null;
    try {
      extractor.setDataSource(audio);
      MediaFormat format = null;
      for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
        MediaFormat candidate = extractor.getTrackFormat(i);
        String mime = candidate.getString(MediaFormat.KEY_MIME);
        if (mime != null && mime.startsWith("audio/")) {
          extractor.selectTrack(i);
          format = candidate;
        }
      }
      if (format == null) throw new IllegalArgumentException("no audio track in " + audio);
      codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
      codec.configure(format, null, null, 0);
      codec.start();
      Pcm pcm = new Pcm(format);
      decode(extractor, codec, pcm);
      pcm.flush();
      long durationMillis = format.containsKey(MediaFormat.KEY_DURATION)
          ? format.getLong(MediaFormat.KEY_DURATION) / 1000 : pcm.frames * 1000 / Math.max(1, pcm.sampleRate);
      return new AmplitudaProcessingOutput<>(new AmplitudaResult<>(pcm.amplitudes, durationMillis), null);
    } catch (Exception | LinkageError e) {
      return new AmplitudaProcessingOutput<>(null, new AmplitudaException("Could not process " + audio, e));
    } finally {
      if (codec != null) {
        try {
          codec.stop();
        } catch (IllegalStateException ignored) {
          // not started
        }
        codec.release();
      }
      extractor.release();
    }
  }

  private static void decode(MediaExtractor extractor, MediaCodec codec, Pcm pcm) {
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    boolean inputDone = false;
    int idle = 0;
    while (true) {
      if (!inputDone) {
        int in = codec.dequeueInputBuffer(TIMEOUT_US);
        if (in >= 0) {
          int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
          if (size < 0) {
            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            inputDone = true;
          } else {
            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
            extractor.advance();
          }
        }
      }
      int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
      if (out == MediaCodec.INFO_TRY_AGAIN_LATER && inputDone && ++idle > 100) {
        return; // the decoder gave no end-of-stream within a second after the input ended
      } else if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        pcm.setFormat(codec.getOutputFormat());
      } else if (out >= 0) {
        ByteBuffer buffer = codec.getOutputBuffer(out);
        if (buffer != null && info.size > 0) {
          buffer.position(info.offset);
          buffer.limit(info.offset + info.size);
          pcm.add(buffer.slice().order(ByteOrder.nativeOrder()));
        }
        codec.releaseOutputBuffer(out, false);
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
      }
    }
  }

  /** Turns decoded PCM into one RMS amplitude per 1/16 s. */
  private static final class Pcm {
    final List<Integer> amplitudes = new ArrayList<>();
    int sampleRate;
    int channels;
    boolean floats;
    long frames;
    private double sumOfSquares;
    private long windowSamples;

    Pcm(MediaFormat format) {
      setFormat(format);
    }

    void setFormat(MediaFormat format) {
      sampleRate = format.containsKey(MediaFormat.KEY_SAMPLE_RATE) ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 44100;
      channels = format.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 1;
      floats = format.containsKey(MediaFormat.KEY_PCM_ENCODING)
          && format.getInteger(MediaFormat.KEY_PCM_ENCODING) == AudioFormat.ENCODING_PCM_FLOAT;
    }

    void add(ByteBuffer buffer) {
      long window = Math.max(1, (long) sampleRate * channels / AMPLITUDES_PER_SECOND);
      while (floats ? buffer.remaining() >= 4 : buffer.remaining() >= 2) {
        double sample = floats ? buffer.getFloat() : buffer.getShort() / 32768.0;
        sumOfSquares += sample * sample;
        if (++windowSamples >= window) flush();
      }
    }

    void flush() {
      if (windowSamples == 0) return;
      frames += windowSamples / Math.max(1, channels);
      amplitudes.add((int) Math.round(Math.min(1.0, Math.sqrt(sumOfSquares / windowSamples)) * 100));
      sumOfSquares = 0;
      windowSamples = 0;
    }
  }
}
