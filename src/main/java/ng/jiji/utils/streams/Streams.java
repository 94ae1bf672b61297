/*
 * Byte stream helpers that read a whole stream into UTF-8 text or copy one stream into another,
 * both through an 8192-byte buffer.
 */
package ng.jiji.utils.streams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ng.jiji.utils.texts.CharEncoding;

public final class Streams {

    private static final int BUFFER_SIZE = 8192;

    private Streams() { }

    /** Reads the stream to its end as UTF-8 text; the stream is left open. */
    public static String readInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        // read returns -1 at the end of the stream; a read of 0 bytes just continues the loop.
        while ((read = in.read(buffer)) >= 0) {
            bos.write(buffer, 0, read);
        }
        // The bytes are decoded once at the end, so multibyte characters split across buffer reads
        // stay intact.
        return new String(bos.toByteArray(), CharEncoding.UTF_8);
    }

    /** Copies everything and closes the output stream; gives the count of bytes copied. */
    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        long total = 0;
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
                // The total is a long, so copies larger than 2 GB are still counted correctly.
                total += read;
            }
            out.flush();
        } finally {
            // The output is closed even when reading or writing throws; the input stays open for
            // the caller.
            out.close();
        }
        return total;
    }
}
