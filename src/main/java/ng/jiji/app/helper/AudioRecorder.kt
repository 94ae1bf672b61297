/*
 * Records microphone audio as 16-bit PCM at 44100 Hz, encodes it to AAC with MediaCodec, and
 * writes each encoded frame into the output file behind a 7-byte ADTS header. startRecording runs
 * the whole capture loop on the calling thread and returns only after the loop ends or setup
 * fails, so stopRecording has to be called from another coroutine or thread. The two methods
 * coordinate only through the shared state field: stopRecording moves it to Finishing, the loop
 * sees that and exits, and its finally block sets it back to Idle and releases the recorder,
 * encoder and stream.
 */
package ng.jiji.app.helper

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaRecorder
import android.media.audiofx.AutomaticGainControl
import android.media.audiofx.NoiseSuppressor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.delay

class AudioRecorder @Inject constructor() {
    companion object {
        const val SAMPLE_RATE = 44100
        /**
         * createADTSHeader writes this into the header's sampling-frequency field, so it has to
         * change together with SAMPLE_RATE.
         */
        const val SAMPLE_RATE_INDEX = 4

        const val MEDIA_TYPE = "audio/mp4a-latm"
        const val CHANNELS = 1
        const val BIT_RATE = 32000
    }

    /**
     * This minimum AudioRecord buffer for the rate and format is also the size of each read chunk
     * and the encoder's maximum input size.
     */
    private val bufferSize = AudioRecord.getMinBufferSize(
        SAMPLE_RATE,
        if (CHANNELS == 1) AudioFormat.CHANNEL_IN_MONO else AudioFormat.CHANNEL_IN_STEREO,
        AudioFormat.ENCODING_PCM_16BIT
    )
    private var state: State = State.Idle

    /**
     * Returns true when the loop ends through stopRecording. Returns false if a recording is
     * already running, if the recorder cannot start, or on a read or I/O error. AudioRecord
     * initialization and encoder setup failures throw after undoing everything opened so far.
     */
    fun startRecording(output: File): Boolean {
        if (state != State.Idle) return false
        state = State.Recording
        val destination = FileOutputStream(output)
        var file = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            SAMPLE_RATE,
            if (CHANNELS == 1) AudioFormat.CHANNEL_IN_MONO else AudioFormat.CHANNEL_IN_STEREO,
            AudioFormat.ENCODING_PCM_16BIT,
            bufferSize
        )
        if (file.state != AudioRecord.STATE_INITIALIZED) {
            file.release()
            destination.close()
            state = State.Idle
            throw RuntimeException("Unable to initialize AudioRecord")
        }

        // Disable microphone noise
        if (NoiseSuppressor.isAvailable()) NoiseSuppressor.create(file.audioSessionId)
            ?.apply { enabled = true }

        // Enable automatic gain control
        if (AutomaticGainControl.isAvailable()) AutomaticGainControl.create(file.audioSessionId)
            ?.apply { enabled = true }

        // Start recording
        try {
            // A start failure returns false instead of throwing, after the same cleanup.
            file.startRecording()
        } catch (_: Exception) {
            file.release()
            destination.close()
            state = State.Idle
            return false
        }

        val encoder = try {
            MediaCodec.createEncoderByType(MEDIA_TYPE)
        } catch (e: Exception) {
            file.stop()
            file.release()
            destination.close()
            state = State.Idle
            throw e
        }
        val bufferFormat = MediaFormat().apply {
            setString(MediaFormat.KEY_MIME, MEDIA_TYPE)
            setInteger(MediaFormat.KEY_SAMPLE_RATE, SAMPLE_RATE)
            setInteger(MediaFormat.KEY_CHANNEL_COUNT, CHANNELS)
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize)
            setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
            setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
        }

        try {
            encoder.configure(bufferFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        } catch (e: Exception) {
            encoder.release()
            file.stop()
            file.release()
            destination.close()
            state = State.Idle
            throw IOException(e)
        }

        try {
            encoder.start()
            val bufferInfo = MediaCodec.BufferInfo()
            while (state == State.Recording) {
                val buffer = ByteArray(bufferSize)
                val length = file.read(buffer, 0, buffer.size)
                // Negative read error codes end the recording with false, and the finally block
                // still releases everything.
                if (length == AudioRecord.ERROR_INVALID_OPERATION || length == AudioRecord.ERROR_BAD_VALUE)
                    return false

                // Waits at most 10 ms (the timeout is in microseconds) for a free input buffer; if
                // none is free, the chunk just read is dropped.
                val inputBufferIndex = encoder.dequeueInputBuffer(10_000)
                if (inputBufferIndex >= 0) {
                    val inputBuffer = encoder.getInputBuffer(inputBufferIndex)!!
                    inputBuffer.clear()
                    inputBuffer.put(buffer)
                    // Every chunk is queued with presentation time 0, and the end-of-stream flag
                    // is set only if stopRecording changed state during this iteration.
                    encoder.queueInputBuffer(
                        inputBufferIndex, 0, length, 0, if (state == State.Recording) 0
                        else MediaCodec.BUFFER_FLAG_END_OF_STREAM
                    )
                }

                // Drains every output buffer that is already ready, without waiting. Negative
                // codes other than INFO_TRY_AGAIN_LATER, such as a format change, are skipped.
                var outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 0)
                while (outputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (outputBufferIndex >= 0) {
                        val outputBuffer =
                            encoder.getOutputBuffer(outputBufferIndex)!!
                        outputBuffer.position(bufferInfo.offset)
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                        // Codec config data is not written; every other frame is written as its
                        // ADTS header followed by its payload.
                        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                            val packet =
                                createADTSHeader(bufferInfo.size - bufferInfo.offset)
                            destination.write(packet)
                            val data = ByteArray(outputBuffer.remaining())
                            outputBuffer[data]
                            destination.write(data)
                        }
                        outputBuffer.clear()
                        encoder.releaseOutputBuffer(outputBufferIndex, false)
                    }
                    outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 0)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            // Resetting to Idle here lets a waiting stopRecording return early and allows a new
            // startRecording.
            state = State.Idle
            encoder.stop()
            file.stop()
            encoder.release()
            file.release()
            destination.close()
        }
        return true
    }

    /**
     * Does nothing unless recording. Otherwise it requests finishing and polls every 100 ms, up to
     * timeout/100 times (10 for the default 1000 ms), then returns even if the loop is still
     * running.
     */
    suspend fun stopRecording(timeout: Long = 1_000L) {
        if (state != State.Recording) return
        state = State.Finishing
        // Wait until the recording stops
        val attempts = timeout / 100
        for (i in 1..attempts) {
            if (state == State.Idle) {
                break
            }
            delay(100)
        }
    }

    private fun createADTSHeader(packetSize: Int): ByteArray {
        val profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC // AAC LC profile
        val freqIdx = SAMPLE_RATE_INDEX // 44.1KHz
        val chanCfg = 1 // mono

        // The frame length includes the 7 header bytes. For packetSize 100, fullSize is 107,
        // giving byte 3 length bits 0, byte 4 = 13, and byte 5 = (3 shl 5) or 0x1F = 127.
        val fullSize = packetSize + 7
        val packet = ByteArray(7)
        packet[0] = 0xFF.toByte() // 11111111		= syncword
        packet[1] = 0xF1.toByte() // 1111 0 00 1	= syncword + MPEG-4 + Layer + no CRC
        packet[2] =
            ((profile - 1) shl 6).toByte()// profile(2) + SamplingRate(4) + Priv.Bit(1) + channel cfg[0] (1)
        packet[2] = (packet[2].toInt() or (freqIdx shl 2)).toByte()
        packet[2] = (packet[2].toInt() or (chanCfg shr 2)).toByte()
        packet[3] = (chanCfg shl 6 or (fullSize shr 11 and 3)).toByte()
        packet[4] = (fullSize shr 3 and 0xFF).toByte()
        packet[5] = (fullSize and 0x07 shl 5 or 0x1F).toByte()
        packet[6] = 0xFC.toByte() // 11111100

        return packet
    }

    /**
     * Idle becomes Recording in startRecording and Recording becomes Finishing in stopRecording;
     * it returns to Idle in the loop's finally block or on a setup failure.
     */
    private enum class State {
        Idle, Recording, Finishing,
    }
}
