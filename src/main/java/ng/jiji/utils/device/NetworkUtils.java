/*
 * Static helpers over the device's network hardware: one lists the network interfaces as a List,
 * and the other fetches the telephony service. The private constructor stops the class from being
 * instantiated.
 */
package ng.jiji.utils.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public final class NetworkUtils {

    private NetworkUtils() { }

    /**
     * All network interfaces of the device (up or down); an empty list if there are none.
     */
    public static List<NetworkInterface> getNetworkInterfaces() throws SocketException {
        java.util.Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        // NetworkInterface.getNetworkInterfaces can return null, so the null check is needed
        // before Collections.list copies the enumeration.
        return interfaces == null ? Collections.emptyList() : Collections.list(interfaces);
    }

    public static TelephonyManager getCarrierManager(Context context) {
        // The cast holds because TELEPHONY_SERVICE yields a TelephonyManager.
        return (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
