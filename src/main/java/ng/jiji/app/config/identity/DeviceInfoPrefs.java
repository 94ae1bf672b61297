/*
 * Gathers device identifiers and facts about the device's environment (network state, screen,
 * memory, build fields, locale) and serves them through IDeviceIDProvider and IDeviceDataProvider.
 * The identifier getters cache their results in instance fields until clearCache() resets them.
 * getDeviceID() picks the first usable value among the IMEI, the Android ID and the advertising
 * ID, and prefixes it with its source. The private "ids" SharedPreferences file keeps the
 * advertising ID and the last seen SDK level across app runs. The static helpers (md5, version
 * range check, emulator rating, network check) need no instance.
 */
package ng.jiji.app.config.identity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.analytics.models.NetworkReachabilityStatus;
import ng.jiji.app.fcm.UtilGCM;
import ng.jiji.app.receivers.AccelerometerListener;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.device.NetworkUtils;
import ng.jiji.utils.permissions.PermissionManager;

/** Gets info about user's environment */
@Deprecated
@Singleton
public class DeviceInfoPrefs implements IDeviceIDProvider, IDeviceDataProvider {
	
	/**
	 * Application context used for system services, resources and the "ids" preferences.
	 */
	private final Context appContext;
	
	/**
	 * Cached identifiers. Null means not resolved yet or not found, so the matching getter tries
	 * again on its next call.
	 */
	private String imei, osid, advId, deviceID = null;
	
	/**
	 * Zero means not yet measured. Only a positive reading is reused.
	 */
	private long totalRam = 0L;
	
	@Inject
	public DeviceInfoPrefs(Context context) {
		this.appContext = context;
	}

	@Override
	public void clearCache() {
		// Only the identifier caches are reset. totalRam and the persisted preferences keep their
		// values.
		imei = osid = advId = deviceID = null;
	}

	/**
	 * Any exception from the connectivity lookup is treated as connected.
	 * getNetworkReachabilityStatus reports UNKNOWN in the same situation.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
			return networkInfo != null && networkInfo.isConnected();
		} catch (Exception e) {
			return true;
		}
	}

	@Override
	public String getPushToken() {
		return UtilGCM.getRegistrationId();
	}

	/**
	 * Returns the lowercase 32-character hex MD5 of the string's bytes in the platform default
	 * charset. It returns "" only if MD5 is unavailable, and a null input throws
	 * NullPointerException.
	 */
	public static String md5(String in) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(in.getBytes());
			StringBuilder hexString = new StringBuilder();
			for (byte digestByte : digest.digest()) {
				// Masking with 0xFF turns the signed byte into 0..255: byte -1 gives "ff", and
				// byte 10 gives "a", which the loop pads to "0a".
				String hex = Integer.toHexString(0xFF & digestByte);
				while (hex.length() < 2) {
					hex = "0" + hex;
				}
				hexString.append(hex);
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Only tried below Android M and with the read-phone-state permission. Otherwise imei stays
	 * null, and each call checks again and returns null.
	 */
	private String getDeviceIMEI() {
		if (imei == null) {
			try {
				TelephonyManager mngr = null;
				String deviceId = null;
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					mngr = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
					if(PermissionManager.INSTANCE.hasReadPhoneStatePermission(appContext)) {
						deviceId = mngr.getDeviceId();
						if (deviceId != null && !deviceId.isEmpty() && !deviceId.equals("0") && !deviceId.equals("null")) {
                            imei = deviceId;
                        }
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return imei;
	}

	@Override
	public String getDeviceAndroidId() {
		if (osid == null) {
			try {
				String deviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
				// Empty, "0" and "null" are rejected, which leaves osid null so the next call
				// queries again.
				if (deviceId != null && !deviceId.isEmpty() && !deviceId.equals("0") && !deviceId.equals("null")) {
                    osid = deviceId;
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return osid;
	}

	@Override
	public String getDeviceAdvertisingId() {
		// The live advertising ID is preferred, with the persisted copy as a fallback when it is
		// null or empty. Any exception is swallowed, leaving advId null.
		if(advId == null) {
			try {
				AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
				String id = info != null? info.getId() : null;
				SharedPreferences ids = ids(appContext);
				if(id == null || id.isEmpty()) {
					if(ids.contains(PREF_ADID)) {
                        advId = ids.getString(PREF_ADID, null);
                    }
				} else {
					advId = id;
					// Written only when no value is stored yet, so the stored copy keeps the first
					// ID seen even if a different one arrives later.
					if(!ids.contains(PREF_ADID)) {
                        ids.edit().putString(PREF_ADID, advId).apply();
                    }
				}
			} catch (Exception ignore) {}
		}
		return advId;
	}

	private static final String PREF_LAST_SDK_VERSION = "last_sdk_version";

	@Override
	public boolean isNewOSVersion() {
		SharedPreferences ids = ids(appContext);
		int currentSDK = Build.VERSION.SDK_INT;
		// Defaults to the current SDK, so the first run reports false and records the current SDK.
		int recordedSDK = ids.getInt(PREF_LAST_SDK_VERSION, currentSDK);
		// The contains check makes the first run write the current SDK even though it matches the
		// default.
		if(currentSDK != recordedSDK || !ids.contains(PREF_LAST_SDK_VERSION)) {
            ids.edit().putInt(PREF_LAST_SDK_VERSION, currentSDK).apply();
        }
		// Example: stored 28 and running 29 writes 29 and returns true. The next call reads 29 and
		// returns false.
		return currentSDK != recordedSDK;
	}
	
	@Override
	public String getDeviceID() {
		// A successful result is cached. The "" fallback is not cached, so later calls try all
		// three sources again.
		if (deviceID != null) {
            return deviceID;
        }
		try {
			// IMEI first, then Android ID, then advertising ID. The prefix ("imei_", "osid_",
			// "adid_") records which source won, so the same device can yield different IDs if,
			// for example, a permission changes.
			String deviceId = getDeviceIMEI();
            if (deviceId != null && !deviceId.isEmpty() && !deviceId.equals("0") && !deviceId.equals("null")) {
                return deviceID = "imei_" + deviceId;
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String deviceId = getDeviceAndroidId();
			if (deviceId != null && !deviceId.isEmpty() && !deviceId.equals("null")) {
                return deviceID = "osid_" + deviceId;
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String deviceId = getDeviceAdvertisingId();
			if (deviceId != null && !deviceId.isEmpty()) {
                return deviceID = "adid_" + deviceId;
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Encodes a dotted version as a number with three decimal digits per part, for at most four
	 * parts: "1.2.3" becomes 1*1000000000 + 2*1000000 + 3*1000 = 1002003000. The bounds must
	 * already be in this numeric form.
	 */
	public static boolean isAppVersionInRange(String minimumVersion, String maximumVersion, String currentVersion) {
		long versionNumber = 0;
		// Parsing happens outside any try, so a non-numeric part such as "1.2b" throws
		// NumberFormatException to the caller.
		String[] versionParts = currentVersion.split("\\.");
		for (int i = 0; i < versionParts.length; ++i) {
			switch (i) {
			case 0:
				versionNumber += Integer.parseInt(versionParts[i]) * 1000000000L;
				break;
			case 1:
				versionNumber += Integer.parseInt(versionParts[i]) * 1000000L;
				break;
			case 2:
				versionNumber += Integer.parseInt(versionParts[i]) * 1000L;
				break;
			case 3:
				versionNumber += Integer.parseInt(versionParts[i]);
				break;
			default:
				break;
			}
			if (i >= 4) {
                break;
            }
		}
		try {
            // Both bounds are inclusive. A null or empty bound is skipped, and an unparsable one
            // is logged and ignored, so the check passes on that side.
            if (minimumVersion != null && !minimumVersion.isEmpty() && versionNumber < Long.parseLong(minimumVersion)) {
                return false;
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
		try {
            if (maximumVersion != null && !maximumVersion.isEmpty() && versionNumber > Long.parseLong(maximumVersion)) {
                return false;
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public long totalMemoryOnDevice() {
		// memory.totalMem is in bytes. When no ActivityManager is available it stays 0, which is
		// returned but not cached.
		if(totalRam > 0L) return totalRam;
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
		if(manager != null) manager.getMemoryInfo(memory);
		return totalRam = memory.totalMem;
	}

	/**
	 * Private preferences file shared by the advertising ID copy and the last SDK record.
	 */
	public static SharedPreferences ids(Context context) {
		return context.getSharedPreferences("ids", Context.MODE_PRIVATE);
	}
	
	private static final String PREF_ADID = "jiji_adid";
	
	/**
	 * Static cache shared by all instances. -1 means not computed yet.
	 */
	private static int emulatorRating = -1;
	
	/**
	 * Adds one point for each of seven Build fields (product, manufacturer, brand, device, model,
	 * hardware, fingerprint) that matches a known emulator value, giving 0..7. Each check has its
	 * own try so one failing field does not stop the rest, and the score is computed once per
	 * process.
	 */
	public static int emulatorRating() {
		if(emulatorRating >= 0) return emulatorRating;
		int rating = 0;
		try {
			rating += (Build.PRODUCT.equals("sdk") || Build.PRODUCT.equals("google_sdk") || Build.PRODUCT.equals("sdk_x86") || Build.PRODUCT.equals("vbox86p") ||
					Build.PRODUCT.startsWith("sdk_google")) ? 1 : 0;
		} catch (Exception e) { e.printStackTrace(); }
		try {
			rating += (Build.MANUFACTURER.equals("unknown") || Build.MANUFACTURER.equals("Genymotion"))? 1 : 0;
		} catch (Exception e) { e.printStackTrace(); }
		try {
			rating += (Build.BRAND.equals("generic") || Build.BRAND.equals("generic_x86"))? 1 : 0;
		} catch (Exception e) { e.printStackTrace(); }
		try {
			rating += (Build.DEVICE.equals("generic") || Build.DEVICE.equals("generic_x86") || Build.DEVICE.equals("vbox86p"))? 1 : 0;
		} catch (Exception e) { e.printStackTrace(); }
		try {
			rating += (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk") || Build.MODEL.equals("Android SDK built for x86"))? 1 : 0;
		} catch (Exception e) { e.printStackTrace(); }
		try {
			rating += (Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("vbox86") || Build.HARDWARE.equals("ranchu")) ? 1 : 0;
		} catch (Exception e) { e.printStackTrace(); }
		try {
			rating += (Build.FINGERPRINT.contains("generic/sdk/generic") || Build.FINGERPRINT.contains("generic_x86/sdk_x86/generic_x86") ||
					Build.FINGERPRINT.contains("generic/google_sdk/generic") || Build.FINGERPRINT.contains("generic/vbox86p/vbox86p")) ? 1 : 0;
		} catch (Exception e) { e.printStackTrace(); }
		emulatorRating = rating;
		return rating;
	}

	@Override
	public NetworkReachabilityStatus getNetworkReachabilityStatus() {
		try {
			ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if(networkInfo == null || !networkInfo.isConnected()) return NetworkReachabilityStatus.NOT_CONNECTED;
			if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) return NetworkReachabilityStatus.WIFI;
			if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) return NetworkReachabilityStatus.CELLULAR;
			return NetworkReachabilityStatus.UNKNOWN;
		} catch (Exception e) {
			e.printStackTrace();
			return NetworkReachabilityStatus.UNKNOWN;
		}
    }

	@Override
	public Point getScreenSize() {
		WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		// Without a WindowManager, the size comes from the resources' display metrics instead of
		// the real display size.
		if(windowManager == null){
			return new Point(appContext.getResources().getDisplayMetrics().widthPixels, appContext.getResources().getDisplayMetrics().heightPixels);
        }

        // includes window decorations (statusbar bar/menu bar)
        Point screenSize = new Point();
        windowManager.getDefaultDisplay().getRealSize(screenSize);
        return screenSize;
	}

	@Override
	public boolean isNetworkReachable() {
		NetworkReachabilityStatus status = getNetworkReachabilityStatus();
		// UNKNOWN counts as unreachable, including other transports and lookup errors.
		return status == NetworkReachabilityStatus.WIFI || status == NetworkReachabilityStatus.CELLULAR;
	}

	@Override
	public DisplayMetrics getDisplayMetrics() {
		return appContext.getResources().getDisplayMetrics();
	}

	@Override
	public String getModel() {
		// Formatted as "MODEL (MANUFACTURER PRODUCT)".
		return Build.MODEL + " (" + Build.MANUFACTURER + " " + Build.PRODUCT + ")";
	}

	@Override
	public String getDeviceDescription() {
		return Build.DEVICE + "(" + Build.BRAND + ")" + " (" + Build.FINGERPRINT + ")";
	}

	@Override
	public int getOSVersion() {
		return Build.VERSION.SDK_INT;
	}

	@Override
	public Locale getLocale() {
		return Locale.getDefault();
	}

	@Override
	public TimeZone getTimeZone() {
		return TimeZone.getDefault();
	}

	@Override
	public List<NetworkInterface> getNetworkInterfaces() {
		// Returns null rather than an empty list when the lookup throws, so callers must check for
		// null.
		try {
			return NetworkUtils.getNetworkInterfaces();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }

	@Override
	public TelephonyManager getCarrierData() {
		// Returns null when the lookup throws.
		try {
			return NetworkUtils.getCarrierManager(appContext);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Runtime getRuntime() {
		return Runtime.getRuntime();
	}

	@Override
	public List<Object> getShakeSensorData() {
		// The list is built anew on each call from the current values of AccelerometerListener's
		// static fields, always in this order.
		return Lists.newArrayList(new Object[]{
				AccelerometerListener.hintDismissType,
				AccelerometerListener.accuracyMask,
				AccelerometerListener.x,
				AccelerometerListener.y,
				AccelerometerListener.z
		});
	}

}
