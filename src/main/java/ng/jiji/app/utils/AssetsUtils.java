/*
 * Reads files bundled in the app's assets through the application singleton's AssetManager, as raw
 * bytes, UTF-8 text or a JSON object. loadJSONFromAssets builds on loadAssetsFile and turns any
 * failure, whether opening, reading or JSON parsing, into null plus a printed stack trace.
 * loadAssetsFile itself throws, so its callers must handle errors.
 */
package ng.jiji.app.utils;

import java.io.InputStream;

import ng.jiji.app.JijiApp;
import ng.jiji.utils.texts.CharEncoding;

import org.json.JSONObject;

public final class AssetsUtils {
    /**
     * Reads a JSON object from asset file
     * @param filename file name in assets folder
     * @return new JSON object, or null on error
     */
    public static JSONObject loadJSONFromAssets(String filename) {
        try {
            String json = loadAssetsFile(filename);
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a text file from assets
     * @param filename file name in assets folder
     * @return file text
     */
    public static String loadAssetsFile(String filename) throws Exception {
        final JijiApp app = JijiApp.app();
        InputStream is = app.getAssets().open(filename);
        // The buffer length comes from available() on the freshly opened asset stream, and the
        // whole buffer is decoded.
        int size = is.available();
        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();

        // Decoded as UTF-8 whatever the platform's default charset.
        return new String(buffer, CharEncoding.UTF_8);
    }

    /**
     * Reads file from assets into byte array
     * @param filename file name in assets folder
     * @return the byte array, or null on error
     */
    public static byte[] loadAssetsBytes(String filename) {
        try {
            final JijiApp app = JijiApp.app();
            InputStream is = app.getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            // Reads continue until the buffer of available() bytes is full, each positive read
            // moving the offset forward.
            int total = is.read(buffer);
            while (total < size) {
                int read = is.read(buffer, total, size - total);
                if (read >= 0) {
                    total += read;
                }
            }
            is.close();
            return buffer;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
