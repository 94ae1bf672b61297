/*
 * Collects device identifiers (IMEI, Android ID, advertising ID) and caches each in a static field
 * once a usable value is read. It combines them into one prefixed id, preferring IMEI, then
 * Android ID, then advertising ID. It also keeps an app-generated id stable across calls:
 * getDeviceJijiID checks shared preferences first, then an encrypted device.ini file in up to four
 * directories. Only when a Session uid exists does it create a new id, write it to every writable
 * directory and store it in preferences. Hash helpers turn HMAC-SHA1, SHA-1 and MD5 digests into
 * lowercase hex.
 */
package ng.jiji.app.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import ng.jiji.app.api.Session;

import se.simbio.encryption.Encryption;

public class DeviceInfo {

    /**
     * Each of these three caches stays null until a usable value is read, and the shown code never
     * clears it. While a cache is null, the matching getter queries the system again on every
     * call.
     */
    public static String osid;
    public static String imei;
    public static String advId;
    /**
     * Holds the combined prefixed id. It is set only when one of the three sources gives a value,
     * so an empty result is recomputed on the next call.
     */
    private static String deviceID = null;

    private static final String PREF_JIJI_ID = "stable_jiji_id";
    private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";
    /**
     * Lookup table from a 4-bit nibble (0..15) to its lowercase hex character.
     */
    final private static char[] hexArray = "0123456789abcdef".toCharArray();

    /**
     * Keys HMAC-SHA1 with the key's bytes in the platform default charset and returns the 20-byte
     * MAC as 40 lowercase hex characters. Any failure, including a null argument, is rethrown as
     * SignatureException carrying only the message text.
     */
    public static String calculateRFC2104HMAC(String data, String key)
            throws SignatureException {

        String result = "";
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), HMAC_SHA1_ALGORITHM);
            Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(data.getBytes());
            result = bytesToHex(rawHmac);
        } catch (Exception e) {
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
        return result;
    }

    /**
     * Returns the raw 20-byte SHA-1 digest rather than hex. Callers can pass the result to
     * bytesToHex for text.
     */
    public static byte[] sha1(String value) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.update(value.getBytes(), 0, value.length());
        return md.digest();
    }

    /**
     * Returns the MD5 digest as 32 lowercase hex characters, or an empty string if MD5 is
     * unavailable.
     */
    public static String md5(String msg){
        String digestStr = "";
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(msg.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps a negative byte into 0..255. For example, byte -1 gives
                // "ff", and byte 10 gives "a", which the loop pads to "0a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2) h = "0" + h;
                hexString.append(h);
            }
            digestStr = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digestStr;
    }

    /**
     * Writes two characters per byte, high nibble first. For 0x3C, v=60, 60>>>4=3 gives '3' and
     * 60&0x0F=12 gives 'c', so the result is "3c". An empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Values null, "", "0" and "null" are rejected and leave the cache null, so a later call tries
     * again. An exception, for example from a missing permission, is printed and the method
     * returns whatever is cached, usually null.
     */
    public static String getDeviceIMEI(Context context) {
        if (imei ==  null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String tmp = tm.getDeviceId();
                if (tmp != null && !tmp.isEmpty() && !tmp.equals("0") &&
                        !tmp.equals("null")) {
                    imei = tmp;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return imei;
    }

    /**
     * Uses the same cache-and-reject rule as getDeviceIMEI, applied to Settings.Secure.ANDROID_ID.
     */
    public static String getDeviceAndroidId(Context context) {
        if (osid ==  null) {
            try {
                String tmp = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                if (tmp != null && !tmp.isEmpty() && !tmp.equals("0") &&
                        !tmp.equals("null")) {
                    osid = tmp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return osid;
    }

    /**
     * The advertising-id lookup blocks, so callers should not be on the main thread. Any exception
     * it throws is printed and leaves advId null.
     */
    public static String getDeviceAdvertisingId(Context context) {
        if (advId == null) {
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                String id = adInfo != null ? adInfo.getId() : null;

                if (id != null && !id.isEmpty()) {
                    advId = id;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return advId;
    }

    /**
     * returns an array of strings, containing (in specific order)
     * the combined device id, imei, android id, advertising id and jiji id
     */
    public static String[] getDeviceIDS(Context context) {
        // Callers rely on this exact order of elements. Any entry may be null, and the first entry
        // is an empty string when no source gave an id.
        return new String[] {
                getDeviceID(context),
                getDeviceIMEI(context),
                getDeviceAndroidId(context),
                getDeviceAdvertisingId(context),
                getDeviceJijiID(context)
        };
    }

    /**
     * returns just one id, prefering available, best respective ids (imei, android id, advertising id, in that order
     *  of preference if available)
     */
    public static String getDeviceID(Context context) {
        if (DeviceInfo.deviceID != null) {
            return DeviceInfo.deviceID;
        }

        // This local shadows the static field. It is returned only when all three sources fail, in
        // which case the static field stays null.
        String deviceID = "";

        try {
            String id = getDeviceIMEI(context);
            if (id != null && !id.isEmpty() && !id.equals("0") && !id.equals("null")) {
                // For example, IMEI "123" becomes "imei_123" and is cached for the rest of the
                // process.
                return DeviceInfo.deviceID = "imei_" + id;
            }
        } catch (Exception e) {   e.printStackTrace();   }

        try {
            String id = getDeviceAndroidId(context);
            if (id != null && !id.isEmpty() && !id.equals("null")) {
                // Reached only when no IMEI qualifies. For example, Android ID "abc" becomes
                // "osid_abc".
                return DeviceInfo.deviceID = "osid_" + id;
            }
        } catch (Exception e) {   e.printStackTrace();   }

        try {
            String adId = getDeviceAdvertisingId(context);
            if (adId != null && !adId.isEmpty()) {
                // This is the last fallback, giving "adid_" plus the advertising id.
                return DeviceInfo.deviceID = "adid_" + adId;
            }
        } catch (Exception e) {   e.printStackTrace();   }


        return deviceID;
    }

    /**
     * Maps location 0..3 to a candidate directory: system etc, Documents or Downloads, data/data,
     * or external Config. Any other value returns null. The caller still checks that the returned
     * directory exists before using it.
     */
    private static File dirForJijiId(int location, boolean createDirIfNotExists) {
        File myDir = null;
        switch (location) {
            case 0:
                //root
                myDir = new File(Environment.getRootDirectory().toString() + "/etc");
                if (!myDir.exists() || (!myDir.isDirectory() && createDirIfNotExists)) {
                    myDir.mkdirs();
                }
                break;
            case 1:
                //documents
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    myDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                    if (!myDir.exists() || !myDir.isDirectory()) {
                        if (createDirIfNotExists) {
                            myDir.mkdirs();
                        }
                    }
                } else {
                    myDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    if (!myDir.exists() || !myDir.isDirectory()) {
                        if (createDirIfNotExists) {
                            myDir.mkdirs();
                        }
                    }
                }
                break;
            case 2:
                //data
                myDir = new File(Environment.getDataDirectory() + "/data");
                if (!myDir.exists() || !myDir.isDirectory()) {
                    if (createDirIfNotExists) {
                        myDir.mkdirs();
                    }
                }
                break;
            case 3:
                //external
                String root = Environment.getExternalStorageDirectory().toString();
                myDir = new File(root + "/Config");
                if (!myDir.exists() || !myDir.isDirectory()) {
                    if (createDirIfNotExists) {
                        myDir.mkdirs();
                    }
                }
                break;
        }
        return myDir;
    }
    /**
     * Tries locations 0 to 3 in order without creating directories. It returns the first file
     * whose decrypted text carries the prefix, with the prefix stripped. Any failure at one
     * location moves on to the next, and the method returns null if none matches.
     */
    private static String readJijiIdFromFile(Context context) {
        // check each of the known places (/system/etc, documents or downloads, /data/data, external /Config)

        for (int i = 0; i <= 3; i++) {
            try {
                File dir = dirForJijiId(i, false);
                File file;
                if (dir != null && dir.exists() && dir.isDirectory()) {
                    file = new File(dir, "device.ini");
                    if (file.exists() && file.canRead()) {
                        //read
                        FileInputStream fis = new FileInputStream(file);
                        byte[] buffer = new byte[32 * 1024];
                        // A single read of up to 32 KB. Only the bytes returned by this one read
                        // are decrypted.
                        int bread = fis.read(buffer);
                        if (bread > 0) {
                            String data = new String(buffer, 0, bread);
                            String uid = encryptionForJijiId().decrypt(data);
                            // For example, decrypted text "sdkfjh_42_99" returns "42_99". Text
                            // without the prefix is treated as not found.
                            if (uid != null && !uid.isEmpty() && uid.startsWith(jijiIdPrefix)) {
                                return uid.substring(jijiIdPrefix.length());
                            }
                        }
                    }
                }
            } catch (Exception e) {   e.printStackTrace();   }
        }

        return null;
    }
    /**
     * Prepended before encryption so that a decrypted file can be recognised as holding an id.
     */
    private static final String jijiIdPrefix = "sdkfjh_";
    /**
     * Fixed IV for the cipher. It must stay the same across runs, or files written earlier would
     * no longer decrypt.
     */
    private static final byte[] iv = new byte[] { 0x07, (byte) 0xbf, (byte) 0xe3, (byte) 0x9a, (byte) 0xb1, (byte) 0x99, (byte) 0x94, (byte) 0x9a, (byte) 0x9c, (byte) 0xc8, (byte) 0xe6, (byte) 0xc0, 0x35, (byte) 0xd5, (byte) 0xe1, (byte) 0xea};
    /**
     * Writes to every location rather than stopping at the first success, creating directories
     * where needed. Errors are ignored per location, and the method returns true if at least one
     * write succeeded.
     */
    private static boolean writeJijiIdToFile(String input, Context context) {
        boolean written = false;
        for (int i = 0; i <= 3; i++) {
            try {
                File dir = dirForJijiId(i, true);
                File file;
                if (dir != null && dir.exists() && dir.isDirectory()) {
                    file = new File(dir, "device.ini");
                    //write to file
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(encryptionForJijiId().encrypt(jijiIdPrefix + input).getBytes());
                    fos.flush();
                    fos.close();
                    written = true;
                }
            } catch (Exception ignore) {   }
        }

        return written;
    }
    /**
     * Builds a new cipher on each call from a fixed password, salt and iv, so text encrypted in
     * one run decrypts in a later one.
     */
    private static Encryption encryptionForJijiId() throws NoSuchAlgorithmException {
        return Encryption.Builder
                .getDefaultBuilder("ENCRYPTION_PASSWORD_PLACEHOLDER", "salt", iv)
                .build();
    }

    /**
     * Set after a failed write. While it is true and no id is in preferences, getDeviceJijiID
     * returns null without touching the filesystem. The shown code never resets it.
     */
    public static boolean noPermissions = false;
    /**
     * Looks in order: preferences, then the noPermissions flag, then files, then creates a new id.
     * Returns null when no id can be found or created.
     */
    public static String getDeviceJijiID(Context context) {
        // DEVICE ID NEEDS TO BE STABLE!!!!!!!!!!!

        String stableCachedId = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString(PREF_JIJI_ID, "");

        // A cached preference value ends the lookup with no file access.
        if (!stableCachedId.isEmpty()) {
            return stableCachedId;
        }

        if (noPermissions) {
            return null;
        }

        // search in filesystem
        {
            String id = readJijiIdFromFile(context);
            if (id != null && !id.isEmpty()) {
                // Copies an id found on disk into preferences so later calls stop at the first
                // step. commit writes synchronously before the id is returned.
                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit().putString(PREF_JIJI_ID, id).commit();
                return id;
            }
        }

        //try to create a stable jiji id too
        // id may not change
        String uid = Session.uidOrNull();
        // Without a session uid no id is created, and the method returns null without setting
        // noPermissions.
        if (uid != null && !uid.isEmpty()) {
            try {
                // For example, uid "42" at 1234567890123 ms gives "42_1234567890123". The
                // timestamp makes each created id distinct.
                String id = uid + "_" + System.currentTimeMillis();
                if (writeJijiIdToFile(id, context)) {
                    PreferenceManager
                            .getDefaultSharedPreferences(context)
                            .edit().putString(PREF_JIJI_ID, id).commit();

                    return id;
                } else {
                    // No location could be written, so the method marks that and does not retry
                    // file writes on later calls.
                    noPermissions = true;
                }
            } catch (Exception e) {  e.printStackTrace();  }
        }

        return null;
    }

}
